/* Start-up, paths, environment; the shared helpers of velrelia.h. */
#include "velrelia.h"
#include <iconv.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

char vr_app_home[PATH_MAX], vr_files_dir[PATH_MAX], vr_maps_dir[PATH_MAX], vr_data_files_dir[PATH_MAX];
int vr_codepage = 1252;
volatile int vr_exit_paint;
static char time_zone[32];

pthread_mutex_t vr_lock_map = PTHREAD_MUTEX_INITIALIZER, vr_lock_index = PTHREAD_MUTEX_INITIALIZER,
	vr_lock_layout = PTHREAD_MUTEX_INITIALIZER, vr_lock_wp = PTHREAD_MUTEX_INITIALIZER,
	vr_lock_route = PTHREAD_MUTEX_INITIALIZER, vr_lock_tracks = PTHREAD_MUTEX_INITIALIZER,
	vr_lock_names = PTHREAD_MUTEX_INITIALIZER;

#if __BYTE_ORDER__ == __ORDER_LITTLE_ENDIAN__
#define UTF16_NATIVE "UTF-16LE"
#else
#define UTF16_NATIVE "UTF-16BE"
#endif

/* UTF-8 to UTF-16; 0 if s is not valid UTF-8. */
static int utf8_to_utf16(const unsigned char *s, size_t n, jchar *u, size_t *k)
{
	static const unsigned min[5] = { 0, 0, 0x80, 0x800, 0x10000 };
	size_t i = 0, o = 0;
	while (i < n) {
		unsigned c = s[i], len = c < 0x80 ? 1 : (c >> 5) == 6 ? 2 : (c >> 4) == 14 ? 3 : (c >> 3) == 30 ? 4 : 0;
		if (len == 0 || i + len > n)
			return 0;
		unsigned cp = len == 1 ? c : (c & (0x7F >> len));
		for (unsigned j = 1; j < len; j++) {
			if ((s[i + j] & 0xC0) != 0x80)
				return 0;
			cp = cp << 6 | (s[i + j] & 0x3F);
		}
		if (cp < min[len] || cp > 0x10FFFF || (cp >= 0xD800 && cp < 0xE000))
			return 0;
		if (cp >= 0x10000) {
			cp -= 0x10000;
			u[o++] = 0xD800 | cp >> 10;
			u[o++] = 0xDC00 | (cp & 0x3FF);
		} else
			u[o++] = cp;
		i += len;
	}
	*k = o;
	return 1;
}

/* Code page text to UTF-16; what iconv cannot convert is taken as Latin-1. */
static size_t cp_to_utf16(const char *s, size_t n, jchar *u)
{
	char name[16], *in = (char *) s, *out = (char *) u;
	size_t inl = n, outl = n * sizeof(jchar), o;
	snprintf(name, sizeof name, "CP%d", vr_codepage);
	iconv_t cd = iconv_open(UTF16_NATIVE, name);
	if (cd != (iconv_t) -1) {
		iconv(cd, &in, &inl, &out, &outl);
		iconv_close(cd);
	}
	o = (n * sizeof(jchar) - outl) / sizeof(jchar);
	while (inl-- > 0)
		u[o++] = (unsigned char) *in++;
	return o;
}

jstring vr_jstring(JNIEnv *env, const char *text)
{
	size_t n = text ? strlen(text) : 0, k;
	jchar *u = malloc((n + 1) * sizeof(jchar));
	if (u == NULL)
		return (*env)->NewStringUTF(env, "");
	if (!utf8_to_utf16((const unsigned char *) text, n, u, &k))
		k = cp_to_utf16(text, n, u);
	jstring s = (*env)->NewString(env, u, (jsize) k);
	free(u);
	return s;
}

char *vr_cstring(JNIEnv *env, jstring s)
{
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	char *r = strdup(c ? c : "");
	if (c)
		(*env)->ReleaseStringUTFChars(env, s, c);
	return r ? r : calloc(1, 1);
}

void vr_data_dir(char *out, size_t size)
{
	snprintf(out, size, "%s", vr_files_dir);
	char *slash = strrchr(out, '/');
	if (slash && slash != out)
		*slash = 0;
}

static void set_dir(JNIEnv *env, char *dir, jstring s)
{
	char *c = vr_cstring(env, s);
	snprintf(dir, PATH_MAX, "%s", c);
	free(c);
}

VR_FN(jint, SdAppPath)(JNIEnv *env, jclass cls, jstring drive, jstring VERSION_DIR, jstring TEMP_DIR, jstring LANG_DIR)
{
	set_dir(env, vr_app_home, drive);
	set_dir(env, vr_files_dir, VERSION_DIR);
	set_dir(env, vr_maps_dir, TEMP_DIR);
	set_dir(env, vr_data_files_dir, LANG_DIR);
	return 0;
}

VR_FN(jint, setTimeZone)(JNIEnv *env, jclass cls, jstring timezone)
{
	char *c = vr_cstring(env, timezone);
	snprintf(time_zone, sizeof time_zone, "%s", c);
	free(c);
	return 0;
}

VR_FN(jboolean, CheckIfSdExists)(JNIEnv *env, jclass cls)
{
	struct stat st;
	return stat(vr_app_home, &st) == 0 && S_ISDIR(st.st_mode) ? JNI_TRUE : JNI_FALSE;
}

VR_FN(jint, setExitPaint)(JNIEnv *env, jclass cls, jboolean value)
{
	vr_exit_paint = value;
	return 0;
}

/* The label names the code page after "CP" (e.g. "Windows CP1252 - West European Latin"); 1252 otherwise. */
VR_FN(void, SetDataFileCodepage)(JNIEnv *env, jclass cls, jstring code)
{
	char *c = vr_cstring(env, code), *p = strstr(c, "CP");
	int n = p ? atoi(p + 2) : 0;
	vr_codepage = n > 0 ? n : 1252;
	free(c);
}

VR_FN(jint, allocNativeMemoryBlock)(JNIEnv *env, jclass cls, jlong i)
{
	char *volatile p = i > 0 ? malloc((size_t) i) : NULL;
	if (p == NULL)
		return 0;
	memset(p, 0, (size_t) i);
	free(p);
	return 1;
}
