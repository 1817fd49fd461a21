/* Screen layout (pages and elements) read from a layout file (*.pa1) by LoadParameters.
 *
 * Text, one record a line, fields separated by commas, '#' starts a comment line:
 *   design,<DesignW>,<DesignH>
 *   page,<no>,<PageName>
 *   e,<PageNo>,<Type>,<Code>,<x>,<y>,<w>,<h>,<bw>[,<Getter>=<value>]...
 * Each "e" line is one element; its index (0-based, file order) is what the getters take. The
 * named fields carry the getter's name (TitleText=Speed, ParStyle=1, ...); a field not given has
 * the default in FIELDS. Colours are #RRGGBB, #AARRGGBB or a decimal int. Pages are 1..21, at most
 * 300 elements; values hold no commas. */
#include "velrelia.h"
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_ELEMENTS 300
#define MAX_PAGES 21

/* Every element field: getter name and default (the first eight are the positional ones). */
#define FIELDS(X) \
	X(PageNo, "0") X(Type, "") X(Code, "0") X(x, "0") X(y, "0") X(w, "0") X(h, "0") X(bw, "0") \
	X(TitleText, "") X(TitleFontSize, "0") X(TitleBackStyle, "0") X(TitleBackColor, "#404040") \
	X(TitleForeColor, "#FFFFFF") X(ActiveTitleBackColor, "#808080") X(BorderColor, "#000000") \
	X(BorderRadius, "0") X(ParForeColor, "#000000") X(ParBackColor, "#FFFFFF") \
	X(OriginalParBackColor, "#FFFFFF") X(ParStyle, "0") X(ParBackStyle, "0") X(ParFontSize, "0") \
	X(Justification, "") X(Decimals, "Auto") X(Unit1, "") X(DisplayUnits, "1") X(NameText, "") \
	X(GlyphStyle, "0") X(StdGlyphCode, "") X(ButtonStyle, "0") X(ButtonCanBeActive, "0") \
	X(BottomBelowMap, "0") X(TopBelowMap, "0") X(LeftRightMap, "0") X(RightRightMap, "0") \
	X(DrawStyle, "0") X(OnMap, "0") X(MapNumber, "-1") X(SubPageNo, "0") \
	X(GaugeColor, "#FFFFFF") X(GaugeMinorTicks, "4") X(GaugeMajorTicks, "5") X(GaugeDecimals, "0") \
	X(GaugeMin, "0") X(GaugeMax, "100") X(GaugeTickColor, "#000000") X(GaugeTextColor, "#000000") \
	X(GaugeFontSize, "10") X(GaugeBorderWidth, "0") X(GaugeBorderColor, "#404040") \
	X(GaugePinColor, "#000000") X(GaugeNeedleColor, "#FF0000") X(GaugeText, "")

#define ENUM(name, def) F_##name,
enum { FIELDS(ENUM) NF };
#define NAME(name, def) #name,
static const char *const field_name[NF] = { FIELDS(NAME) };
#define DEF(name, def) def,
static const char *const field_def[NF] = { FIELDS(DEF) };

typedef struct {
	const char *s[NF];	/* text, pointing into buf or at the default */
	int n[NF];		/* the same as a number (colours as ARGB) */
} element;

static struct {
	char *buf;		/* the file, split in place */
	int count, pages, design_w, design_h;
	element e[MAX_ELEMENTS];
	const char *page_name[MAX_PAGES + 1];
	int has_map[MAX_PAGES + 1], has_sat[MAX_PAGES + 1], has_nwp[MAX_PAGES + 1];
} L;

static int is_int(const char *s)
{
	char *end;
	strtol(s, &end, 10);
	return *s && *end == 0;
}

static int number(const char *s)
{
	if (*s == '#') {
		unsigned v = (unsigned) strtoul(s + 1, NULL, 16);
		return (int) (strlen(s + 1) <= 6 ? 0xFF000000u | v : v);
	}
	return (int) strtoll(s, NULL, 10);
}

static char *trim(char *s)
{
	while (isspace((unsigned char) *s))
		s++;
	char *end = s + strlen(s);
	while (end > s && isspace((unsigned char) end[-1]))
		*--end = 0;
	return s;
}

/* Splits line at commas into at most max trimmed fields. */
static int split(char *line, char **f, int max)
{
	int n = 0;
	while (n < max) {
		char *comma = strchr(line, ',');
		if (comma)
			*comma = 0;
		f[n++] = trim(line);
		if (!comma)
			break;
		line = comma + 1;
	}
	return n;
}

static void add_element(char **f, int nf)
{
	element *el = &L.e[L.count];
	for (int k = 0; k < NF; k++)
		el->s[k] = field_def[k];
	for (int k = 1; k < nf; k++) {
		char *eq = strchr(f[k], '=');
		if (k <= 8 && eq == NULL) {
			if (*f[k])
				el->s[k - 1] = f[k];
			continue;
		}
		if (eq == NULL)
			continue;
		*eq = 0;
		for (int j = 0; j < NF; j++)
			if (strcmp(trim(f[k]), field_name[j]) == 0)
				el->s[j] = trim(eq + 1);
	}
	/* Java parses these, so they stay numeric */
	if (!is_int(el->s[F_Code]))
		el->s[F_Code] = "0";
	if (!is_int(el->s[F_Decimals]))
		el->s[F_Decimals] = "Auto";
	for (int k = 0; k < NF; k++)
		el->n[k] = number(el->s[k]);
	if (el->n[F_GaugeMajorTicks] < 1)
		el->n[F_GaugeMajorTicks] = 1;
	int p = el->n[F_PageNo];
	if (p < 1 || p > MAX_PAGES)
		return;
	if (p > L.pages)
		L.pages = p;
	if (strcmp(el->s[F_Type], "map") == 0)
		L.has_map[p] = 1;
	if (el->n[F_Code] == 168 || el->n[F_Code] == 169 || el->n[F_Code] == 174)
		L.has_sat[p] = 1;
	if (el->n[F_Code] == 163)
		L.has_nwp[p] = 1;
	L.count++;
}

static void parse(char *text)
{
	char *f[64];
	for (char *line = text, *next; line; line = next) {
		next = strchr(line, '\n');
		if (next)
			*next++ = 0;
		line = trim(line);
		if (*line == '#' || *line == 0)
			continue;
		int nf = split(line, f, 64);
		if (strcmp(f[0], "design") == 0 && nf >= 3) {
			L.design_w = atoi(f[1]);
			L.design_h = atoi(f[2]);
		} else if (strcmp(f[0], "page") == 0 && nf >= 2) {
			int p = atoi(f[1]);
			if (p >= 1 && p <= MAX_PAGES) {
				L.page_name[p] = nf >= 3 ? f[2] : "";
				if (p > L.pages)
					L.pages = p;
			}
		} else if (strcmp(f[0], "e") == 0 && L.count < MAX_ELEMENTS)
			add_element(f, nf);
	}
}

/* styleFName: the layout file; iniFName: its cache folder; isWideLayout: rebuild flag (no glyph or
 * page images are written, Java draws without them). Returns the number of elements. */
VR_FN(jint, LoadParameters)(JNIEnv *env, jclass cls, jstring styleFName, jstring iniFName, jboolean isWideLayout)
{
	char *path = vr_cstring(env, styleFName), *text = NULL;
	FILE *fp = fopen(path, "rb");
	free(path);
	if (fp) {
		fseek(fp, 0, SEEK_END);
		long size = ftell(fp);
		rewind(fp);
		text = size >= 0 ? malloc((size_t) size + 1) : NULL;
		if (text)
			text[fread(text, 1, (size_t) size, fp)] = 0;
		fclose(fp);
	}
	pthread_mutex_lock(&vr_lock_layout);
	free(L.buf);
	memset(&L, 0, sizeof L);
	L.buf = text;
	if (text)
		parse(text);
	int count = L.count;
	pthread_mutex_unlock(&vr_lock_layout);
	return count;
}

static int get_int(jint i, int k)
{
	pthread_mutex_lock(&vr_lock_layout);
	int v = i >= 0 && i < L.count ? L.e[i].n[k] : number(field_def[k]);
	pthread_mutex_unlock(&vr_lock_layout);
	return v;
}

static jstring get_str(JNIEnv *env, jint i, int k)
{
	pthread_mutex_lock(&vr_lock_layout);
	jstring s = vr_jstring(env, i >= 0 && i < L.count ? L.e[i].s[k] : field_def[k]);
	pthread_mutex_unlock(&vr_lock_layout);
	return s;
}

#define INT_GETTER(name) VR_FN(jint, name)(JNIEnv *env, jclass cls, jint i) { return get_int(i, F_##name); }
#define LONG_GETTER(name) VR_FN(jlong, name)(JNIEnv *env, jclass cls, jint i) { return get_int(i, F_##name); }
#define STR_GETTER(name) VR_FN(jstring, name)(JNIEnv *env, jclass cls, jint i) { return get_str(env, i, F_##name); }

INT_GETTER(PageNo) STR_GETTER(Type) STR_GETTER(Code) INT_GETTER(x) INT_GETTER(y) INT_GETTER(w) INT_GETTER(h)
INT_GETTER(bw) STR_GETTER(TitleText) INT_GETTER(TitleFontSize) INT_GETTER(TitleBackStyle)
INT_GETTER(TitleBackColor) LONG_GETTER(TitleForeColor) LONG_GETTER(ActiveTitleBackColor)
LONG_GETTER(BorderColor) INT_GETTER(BorderRadius) LONG_GETTER(ParForeColor) LONG_GETTER(ParBackColor)
LONG_GETTER(OriginalParBackColor) INT_GETTER(ParStyle) INT_GETTER(ParBackStyle) INT_GETTER(ParFontSize)
STR_GETTER(Justification) STR_GETTER(Decimals) STR_GETTER(Unit1) INT_GETTER(DisplayUnits)
STR_GETTER(NameText) INT_GETTER(GlyphStyle) STR_GETTER(StdGlyphCode) INT_GETTER(ButtonStyle)
INT_GETTER(BottomBelowMap) INT_GETTER(TopBelowMap) INT_GETTER(LeftRightMap) INT_GETTER(RightRightMap)
INT_GETTER(DrawStyle) INT_GETTER(OnMap) INT_GETTER(MapNumber) INT_GETTER(SubPageNo) INT_GETTER(GaugeColor)
INT_GETTER(GaugeMinorTicks) INT_GETTER(GaugeMajorTicks) INT_GETTER(GaugeDecimals) STR_GETTER(GaugeMin)
STR_GETTER(GaugeMax) INT_GETTER(GaugeTickColor) INT_GETTER(GaugeTextColor) INT_GETTER(GaugeFontSize)
INT_GETTER(GaugeBorderWidth) INT_GETTER(GaugeBorderColor) INT_GETTER(GaugePinColor)
INT_GETTER(GaugeNeedleColor) STR_GETTER(GaugeText)

VR_FN(jboolean, ButtonCanBeActive)(JNIEnv *env, jclass cls, jint i)
{
	return get_int(i, F_ButtonCanBeActive) != 0;
}

/* flags[no] for no in 0..last under the lock, else 0. */
static int get_locked(const int *flags, jint no, int last)
{
	pthread_mutex_lock(&vr_lock_layout);
	int v = no >= 0 && no <= last ? flags[no] : 0;
	pthread_mutex_unlock(&vr_lock_layout);
	return v;
}

VR_FN(jint, MaxPages)(JNIEnv *env, jclass cls)
{
	return get_locked(&L.pages, 0, 0);
}

VR_FN(jint, DesignW)(JNIEnv *env, jclass cls)
{
	return get_locked(&L.design_w, 0, 0);
}

VR_FN(jint, DesignH)(JNIEnv *env, jclass cls)
{
	return get_locked(&L.design_h, 0, 0);
}

VR_FN(jint, PageHasMap)(JNIEnv *env, jclass cls, jint no)
{
	return get_locked(L.has_map, no, MAX_PAGES);
}

VR_FN(jint, PageHasSatellites)(JNIEnv *env, jclass cls, jint no)
{
	return get_locked(L.has_sat, no, MAX_PAGES);
}

VR_FN(jint, PageHasNearestWp)(JNIEnv *env, jclass cls, jint no)
{
	return get_locked(L.has_nwp, no, MAX_PAGES);
}

VR_FN(jstring, PageName)(JNIEnv *env, jclass cls, jint no)
{
	pthread_mutex_lock(&vr_lock_layout);
	jstring s = vr_jstring(env, no >= 1 && no <= MAX_PAGES ? L.page_name[no] : "");
	pthread_mutex_unlock(&vr_lock_layout);
	return s;
}

/* Index of the first element with this Code, or -1. */
VR_FN(jint, parCode2Index)(JNIEnv *env, jclass cls, jstring code)
{
	char *c = vr_cstring(env, code);
	int found = -1;
	pthread_mutex_lock(&vr_lock_layout);
	for (int i = 0; i < L.count && found < 0; i++)
		if (strcmp(L.e[i].s[F_Code], c) == 0)
			found = i;
	pthread_mutex_unlock(&vr_lock_layout);
	free(c);
	return found;
}
