/* Waypoints. 10000 slots that keep their index; a slot with an empty name is free. Each
 * waypoint may belong to a set (an imported file). The table is written to <dataDir>/Waypoints.wpb
 * after every change and read back by wpLoadBinaryWaypoints at start-up. Positions are kept in WGS84;
 * the callers give and get them in the current map's datum.
 * .wpt files: 4 header lines (title, datum, two reserved), then one waypoint a line:
 * number,name,lat,lon,date,symbol,status,display format,fore colour,back colour,description,
 * pointer direction,display format 2,proximity (m),altitude (ft, -777 unknown), in the datum of the
 * second line. Colours are Windows BGR numbers, text is in the data-file code page with ',' written
 * as byte 209. */
#include "velrelia.h"
#include <iconv.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define WP_MAX 10000
#define SET_MAX 100

typedef struct {
	char name[128], desc[256];
	double lat, lon, alt;
	int symbol, proximity, fore, back, set;	/* set -1: none */
} waypoint;

static waypoint wps[WP_MAX];
static char sets[SET_MAX][128];
static int nsets;
/* The distance order of the last wpCalcWpNearest. */
typedef struct {
	int i, approaching;
	double dist, bearing;
} ranked;
static ranked nearest[WP_MAX];
static int nnearest;
static double last_dist[WP_MAX];
static char inside[WP_MAX];

static int used(int i)
{
	return i >= 0 && i < WP_MAX && wps[i].name[0];
}

static void store_path(char *path)
{
	vr_data_dir(path, PATH_MAX);
	strcat(path, "/Waypoints.wpb");
}

static void save(void)
{
	char path[PATH_MAX + 16];
	store_path(path);
	FILE *f = fopen(path, "wb");
	if (f == NULL)
		return;
	fwrite(&nsets, sizeof nsets, 1, f);
	fwrite(sets, sizeof sets[0], nsets, f);
	for (int i = 0; i < WP_MAX; i++)
		if (used(i)) {
			fwrite(&i, sizeof i, 1, f);
			fwrite(&wps[i], sizeof wps[i], 1, f);
		}
	fclose(f);
}

/* Puts w in the first free slot: its index, or -1 when the table is full. */
static int add(const waypoint *w)
{
	for (int i = 0; i < WP_MAX; i++)
		if (!used(i)) {
			wps[i] = *w;
			inside[i] = 0;
			last_dist[i] = 0;
			return i;
		}
	return -1;
}

static void set_text(JNIEnv *env, char *field, size_t size, jstring s)
{
	char *c = vr_cstring(env, s);
	snprintf(field, size, "%s", c);
	free(c);
}

/* The index of the set named after the file at path (made if new), or -1 when there are too many. */
static int file_set(const char *path)
{
	const char *name = strrchr(path, '/') ? strrchr(path, '/') + 1 : path;
	for (int s = 0; s < nsets; s++)
		if (strcmp(sets[s], name) == 0)
			return s;
	if (nsets == SET_MAX)
		return -1;
	snprintf(sets[nsets], sizeof sets[0], "%s", name);
	return nsets++;
}

/* File text (UTF-8, or the data-file code page with ',' as byte 209) to UTF-8 in field. */
static void from_file(JNIEnv *env, char *field, size_t size, char *raw)
{
	jstring s = vr_jstring(env, raw);
	char *c = vr_cstring(env, s);
	if (strcmp(c, raw) != 0) {
		for (char *p = raw; *p; p++)
			if ((unsigned char) *p == 209)
				*p = ',';
		free(c);
		(*env)->DeleteLocalRef(env, s);
		s = vr_jstring(env, raw);
		c = vr_cstring(env, s);
	}
	snprintf(field, size, "%s", c);
	free(c);
	(*env)->DeleteLocalRef(env, s);
}

/* UTF-8 text to the file in the data-file code page, ',' as byte 209. */
static void to_file(FILE *f, const char *text)
{
	char name[24], out[1024], *in = (char *) text, *o = out;
	size_t inl = strlen(text), outl = sizeof out - 1;
	snprintf(name, sizeof name, "CP%d//TRANSLIT", vr_codepage);
	iconv_t cd = iconv_open(name, "UTF-8");
	if (cd != (iconv_t) -1) {
		iconv(cd, &in, &inl, &o, &outl);
		iconv_close(cd);
		*o = 0;
	} else
		snprintf(out, sizeof out, "%s", text);
	for (o = out; *o; o++)
		if (*o == ',')
			*o = (char) 209;
	fputs(out, f);
}

/* Windows BGR <-> Android RGB (the same swap of red and blue), opaque. */
static int swap_rb(long c)
{
	return (int) (0xFF000000 | (c & 0xFF) << 16 | (c & 0xFF00) | (c >> 16 & 0xFF));
}

static waypoint new_waypoint(double lat, double lon, double alt, int set)
{
	waypoint w = { "", "", lat, lon, alt, 0, 0, (int) 0xFF000000, (int) 0xFFFFFF00, set };
	return w;
}

/* Between the current map's datum and WGS84 (to_wgs84 1). */
static void map_datum(int to_wgs84, double *lat, double *lon)
{
	pthread_mutex_lock(&vr_lock_map);
	if (vr_map_open)
		vr_datum_shift(vr_map.datum, to_wgs84, lat, lon);
	pthread_mutex_unlock(&vr_lock_map);
}

VR_FN(jint, createWaypoint)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jdouble alt, jint symbol)
{
	map_datum(1, &lat, &lon);
	waypoint w = new_waypoint(lat, lon, alt, -1);
	w.symbol = symbol;
	pthread_mutex_lock(&vr_lock_wp);
	int i = add(&w);
	if (i >= 0) {
		snprintf(wps[i].name, sizeof wps[i].name, "WP%03d", i + 1);
		save();
	}
	pthread_mutex_unlock(&vr_lock_wp);
	return i;
}

VR_FN(void, wpSetWaypointName)(JNIEnv *env, jclass cls, jint i, jstring s)
{
	pthread_mutex_lock(&vr_lock_wp);
	if (used(i)) {
		set_text(env, wps[i].name, sizeof wps[i].name, s);
		save();
	}
	pthread_mutex_unlock(&vr_lock_wp);
}

VR_FN(void, wpSetWaypointDescription)(JNIEnv *env, jclass cls, jint i, jstring s)
{
	pthread_mutex_lock(&vr_lock_wp);
	if (used(i)) {
		set_text(env, wps[i].desc, sizeof wps[i].desc, s);
		save();
	}
	pthread_mutex_unlock(&vr_lock_wp);
}

VR_FN(void, wpSetWaypointLatLon)(JNIEnv *env, jclass cls, jint i, jdouble x, jdouble y)
{
	map_datum(1, &x, &y);
	pthread_mutex_lock(&vr_lock_wp);
	if (used(i)) {
		wps[i].lat = x;
		wps[i].lon = y;
		save();
	}
	pthread_mutex_unlock(&vr_lock_wp);
}

/* Waypoint i in the current map's datum; 0, 0 for a free slot. */
static void map_position(int i, double *lat, double *lon)
{
	*lat = *lon = 0;
	if (used(i)) {
		*lat = wps[i].lat;
		*lon = wps[i].lon;
		map_datum(0, lat, lon);
	}
}

VR_FN(jdouble, wpGetLat)(JNIEnv *env, jclass cls, jint i)
{
	double lat, lon;
	map_position(i, &lat, &lon);
	return lat;
}

VR_FN(jdouble, wpGetLon)(JNIEnv *env, jclass cls, jint i)
{
	double lat, lon;
	map_position(i, &lat, &lon);
	return lon;
}

VR_FN(void, wpSetForeColor)(JNIEnv *env, jclass cls, jint i, jlong l)
{
	pthread_mutex_lock(&vr_lock_wp);
	if (used(i)) {
		wps[i].fore = (int) l;
		save();
	}
	pthread_mutex_unlock(&vr_lock_wp);
}

VR_FN(void, wpSetBackColor)(JNIEnv *env, jclass cls, jint i, jlong l)
{
	pthread_mutex_lock(&vr_lock_wp);
	if (used(i)) {
		wps[i].back = (int) l;
		save();
	}
	pthread_mutex_unlock(&vr_lock_wp);
}

VR_FN(void, wpSetWaypointProximity)(JNIEnv *env, jclass cls, jint i, jint j)
{
	pthread_mutex_lock(&vr_lock_wp);
	if (used(i)) {
		wps[i].proximity = j;
		inside[i] = 0;
		save();
	}
	pthread_mutex_unlock(&vr_lock_wp);
}

VR_FN(jint, wpGetProximity)(JNIEnv *env, jclass cls, jint i)
{
	return used(i) ? wps[i].proximity : 0;
}

VR_FN(jint, wpGetForeColor)(JNIEnv *env, jclass cls, jint i)
{
	return used(i) ? wps[i].fore : 0;
}

VR_FN(jint, wpGetBackColor)(JNIEnv *env, jclass cls, jint i)
{
	return used(i) ? wps[i].back : 0;
}

VR_FN(jstring, wpGetName)(JNIEnv *env, jclass cls, jint i)
{
	pthread_mutex_lock(&vr_lock_wp);
	jstring s = vr_jstring(env, used(i) ? wps[i].name : "");
	pthread_mutex_unlock(&vr_lock_wp);
	return s;
}

VR_FN(jstring, wpGetDescription)(JNIEnv *env, jclass cls, jint i)
{
	pthread_mutex_lock(&vr_lock_wp);
	jstring s = vr_jstring(env, used(i) ? wps[i].desc : "");
	pthread_mutex_unlock(&vr_lock_wp);
	return s;
}

VR_FN(jint, wpLoadBinaryWaypoints)(JNIEnv *env, jclass cls)
{
	char path[PATH_MAX + 16];
	int i, n = 0;
	store_path(path);
	pthread_mutex_lock(&vr_lock_wp);
	memset(wps, 0, sizeof wps);
	memset(inside, 0, sizeof inside);
	FILE *f = fopen(path, "rb");
	if (f == NULL || fread(&nsets, sizeof nsets, 1, f) != 1 || nsets < 0 || nsets > SET_MAX
			|| fread(sets, sizeof sets[0], nsets, f) != (size_t) nsets)
		nsets = 0;
	else
		while (fread(&i, sizeof i, 1, f) == 1 && i >= 0 && i < WP_MAX && fread(&wps[i], sizeof wps[i], 1, f) == 1)
			n++;
	if (f)
		fclose(f);
	pthread_mutex_unlock(&vr_lock_wp);
	return n;
}

VR_FN(jint, wpNumWaypoints)(JNIEnv *env, jclass cls)
{
	int n = 0;
	for (int i = 0; i < WP_MAX; i++)
		n += used(i);
	return n;
}

VR_FN(jint, wpNumWaypointSets)(JNIEnv *env, jclass cls)
{
	return nsets;
}

VR_FN(jstring, wpGetSetName)(JNIEnv *env, jclass cls, jint i)
{
	return vr_jstring(env, i >= 0 && i < nsets ? sets[i] : "");
}

VR_FN(jint, wpGetWpNumberFromName)(JNIEnv *env, jclass cls, jstring i)
{
	char *name = vr_cstring(env, i);
	int found = -1;
	pthread_mutex_lock(&vr_lock_wp);
	for (int k = 0; k < WP_MAX && found < 0; k++)
		if (used(k) && strcmp(wps[k].name, name) == 0)
			found = k;
	pthread_mutex_unlock(&vr_lock_wp);
	free(name);
	return found;
}

VR_FN(void, wpDeleteWaypoint)(JNIEnv *env, jclass cls, jint i)
{
	pthread_mutex_lock(&vr_lock_wp);
	if (used(i)) {
		wps[i].name[0] = 0;
		save();
	}
	pthread_mutex_unlock(&vr_lock_wp);
}

VR_FN(jint, wpDeleteAllWaypoints)(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&vr_lock_wp);
	memset(wps, 0, sizeof wps);
	nsets = 0;
	nnearest = 0;
	save();
	pthread_mutex_unlock(&vr_lock_wp);
	return 1;
}

/* Deletes the set's waypoints and the set; 1 when done, 0 when there is no such set. */
VR_FN(jint, wpDeleteWaypointSet)(JNIEnv *env, jclass cls, jstring i)
{
	char *name = vr_cstring(env, i);
	int s, done = 0;
	pthread_mutex_lock(&vr_lock_wp);
	for (s = 0; s < nsets && strcmp(sets[s], name) != 0; s++)
		;
	if (s < nsets) {
		for (int k = 0; k < WP_MAX; k++) {
			if (wps[k].set == s)
				wps[k].name[0] = 0;
			if (wps[k].set > s)
				wps[k].set--;
		}
		memmove(sets[s], sets[s + 1], (size_t) (nsets - s - 1) * sizeof sets[0]);
		nsets--;
		save();
		done = 1;
	}
	pthread_mutex_unlock(&vr_lock_wp);
	free(name);
	return done;
}

/* 0 when loaded, 99 when the table filled up, -1 when the file cannot be read. */
VR_FN(jint, wpImportWpFile)(JNIEnv *env, jclass cls, jstring i)
{
	char *path = vr_cstring(env, i), line[2048];
	FILE *f = fopen(path, "r");
	int result = -1;
	char datum[64] = "";
	pthread_mutex_lock(&vr_lock_wp);
	int set = f ? file_set(path) : -1;
	for (int n = 0; set >= 0 && fgets(line, sizeof line, f); n++) {
		char *field[16], *p = line;
		int k = 0;
		result = 0;
		line[strcspn(line, "\r\n")] = 0;
		if (n == 1)
			snprintf(datum, sizeof datum, "%.63s", line);
		while (k < 16 && p) {
			field[k++] = p;
			if ((p = strchr(p, ',')))
				*p++ = 0;
		}
		for (int j = 0; j < k; j++) {
			while (*field[j] == ' ')
				field[j]++;
			for (char *e = field[j] + strlen(field[j]); e > field[j] && e[-1] == ' '; )
				*--e = 0;
		}
		if (n < 4 || k < 4 || !*field[1])
			continue;
		double feet = k > 14 ? atof(field[14]) : -777;
		double lat = atof(field[2]), lon = atof(field[3]);
		vr_datum_shift(datum, 1, &lat, &lon);
		waypoint w = new_waypoint(lat, lon, feet == -777 ? -777 : feet * 0.3048, set);
		from_file(env, w.name, sizeof w.name, field[1]);
		if (k > 10)
			from_file(env, w.desc, sizeof w.desc, field[10]);
		if (k > 5)
			w.symbol = atoi(field[5]);
		if (k > 9) {
			w.fore = swap_rb(atol(field[8]));
			w.back = swap_rb(atol(field[9]));
		}
		if (k > 13)
			w.proximity = (int) atof(field[13]);
		if (add(&w) < 0) {
			result = 99;
			break;
		}
	}
	if (set >= 0)
		save();
	pthread_mutex_unlock(&vr_lock_wp);
	if (f)
		fclose(f);
	free(path);
	return result;
}

VR_FN(void, wpExportWaypoints)(JNIEnv *env, jclass cls, jstring i)
{
	char *path = vr_cstring(env, i);
	FILE *f = fopen(path, "w");
	if (f) {
		fputs("VelreLia Waypoint File Version 1.1\r\nWGS 84\r\nReserved 2\r\nReserved 3\r\n", f);
		pthread_mutex_lock(&vr_lock_wp);
		for (int k = 0, n = 1; k < WP_MAX; k++)
			if (used(k)) {
				waypoint *w = &wps[k];
				fprintf(f, "%d,", n++);
				to_file(f, w->name);
				fprintf(f, ",%.6f,%.6f,%.5f,%d,1,3,%d,%d,", w->lat, w->lon, 25569 + time(NULL) / 86400.0, w->symbol,
						swap_rb(w->fore) & 0xFFFFFF, swap_rb(w->back) & 0xFFFFFF);
				to_file(f, w->desc);
				fprintf(f, ",0,0,%d,%.0f\r\n", w->proximity, w->alt == -777 ? -777 : w->alt / 0.3048);
			}
		pthread_mutex_unlock(&vr_lock_wp);
		fclose(f);
	}
	free(path);
}

/* The text of <tag>...</tag> inside [from, to), entities decoded, into field (left as is if absent). */
static void gpx_text(JNIEnv *env, char *field, size_t size, const char *from, const char *to, const char *tag)
{
	char open[16], close[16], raw[1024], *o = raw;
	snprintf(open, sizeof open, "<%s>", tag);
	snprintf(close, sizeof close, "</%s>", tag);
	const char *s = strstr(from, open), *e = s ? strstr(s, close) : NULL;
	if (s == NULL || e == NULL || e > to)
		return;
	static const char *ent[][2] = { { "&amp;", "&" }, { "&lt;", "<" }, { "&gt;", ">" }, { "&quot;", "\"" }, { "&apos;", "'" } };
	for (s += strlen(open); s < e && o < raw + sizeof raw - 1; ) {
		int j;
		for (j = 0; j < 5 && strncmp(s, ent[j][0], strlen(ent[j][0])) != 0; j++)
			;
		*o++ = j < 5 ? ent[j][1][0] : *s;
		s += j < 5 ? strlen(ent[j][0]) : 1;
	}
	*o = 0;
	from_file(env, field, size, raw);
}

/* The <wpt lat lon><ele><name><desc> of a GPX file; results as wpImportWpFile. */
VR_FN(jint, gpxLoadGpxFile)(JNIEnv *env, jclass cls, jstring filename)
{
	char *path = vr_cstring(env, filename), *text = NULL;
	FILE *f = fopen(path, "rb");
	long size = 0;
	if (f && fseek(f, 0, SEEK_END) == 0 && (size = ftell(f)) >= 0 && (text = calloc(1, (size_t) size + 1))) {
		rewind(f);
		size = (long) fread(text, 1, (size_t) size, f);
	}
	if (f)
		fclose(f);
	int result = -1;
	pthread_mutex_lock(&vr_lock_wp);
	int set = text ? file_set(path) : -1;
	for (char *p = set >= 0 ? text : NULL; p && (p = strstr(p, "<wpt")); ) {
		char *gt = strchr(p, '>'), *end = strstr(p, "</wpt>"), *lat, *lon;
		result = 0;
		if (gt == NULL)
			break;
		*gt = 0;
		lat = strstr(p, "lat=");
		lon = strstr(p, "lon=");
		if (end == NULL || gt[-1] == '/')
			end = gt;
		if (lat && lon) {
			waypoint w = new_waypoint(atof(lat + 5), atof(lon + 5), -777, set);
			char ele[32] = "";
			gpx_text(env, ele, sizeof ele, gt + 1, end, "ele");
			if (ele[0])
				w.alt = atof(ele);
			gpx_text(env, w.name, sizeof w.name, gt + 1, end, "name");
			gpx_text(env, w.desc, sizeof w.desc, gt + 1, end, "desc");
			int k = add(&w);
			if (k < 0) {
				result = 99;
				break;
			}
			if (!wps[k].name[0])
				snprintf(wps[k].name, sizeof wps[k].name, "WP%03d", k + 1);
		}
		p = end + 1;
	}
	if (set >= 0) {
		result = result == 99 ? 99 : 0;
		save();
	}
	pthread_mutex_unlock(&vr_lock_wp);
	free(text);
	free(path);
	return result;
}

/* The index of a waypoint whose proximity circle (lat, lon, WGS84) has just been entered, else -1. */
VR_FN(jint, wpCheckProximityWaypoints)(JNIEnv *env, jclass cls, jdouble i1, jdouble i2)
{
	int entered = -1;
	pthread_mutex_lock(&vr_lock_wp);
	for (int i = 0; i < WP_MAX; i++) {
		if (!used(i) || wps[i].proximity <= 0)
			continue;
		double d = vr_distance(i1, i2, wps[i].lat, wps[i].lon);
		if (d <= wps[i].proximity && !inside[i] && entered < 0)
			entered = i;
		inside[i] = d <= wps[i].proximity;
	}
	pthread_mutex_unlock(&vr_lock_wp);
	return entered;
}

static int by_distance(const void *a, const void *b)
{
	double d = ((const ranked *) a)->dist - ((const ranked *) b)->dist;
	return d < 0 ? -1 : d > 0;
}

/* Sorts the waypoints by distance from (lat, lon) (map datum); mode 1 (the panel) also tracks approach. */
VR_FN(void, wpCalcWpNearest)(JNIEnv *env, jclass cls, jdouble i1, jdouble i2, jint i3)
{
	map_datum(1, &i1, &i2);
	pthread_mutex_lock(&vr_lock_wp);
	nnearest = 0;
	for (int i = 0; i < WP_MAX; i++)
		if (used(i)) {
			ranked *n = &nearest[nnearest++];
			n->i = i;
			n->dist = vr_distance(i1, i2, wps[i].lat, wps[i].lon);
			n->bearing = vr_bearing(i1, i2, wps[i].lat, wps[i].lon);
			n->approaching = n->dist < last_dist[i];
			if (i3 == 1)
				last_dist[i] = n->dist;
		}
	qsort(nearest, (size_t) nnearest, sizeof nearest[0], by_distance);
	pthread_mutex_unlock(&vr_lock_wp);
}

VR_FN(jint, wpGetDistSortArrayIndex)(JNIEnv *env, jclass cls, jint i)
{
	return i >= 0 && i < nnearest ? nearest[i].i : -1;
}

VR_FN(jdouble, wpGetDistSortArrayDistance)(JNIEnv *env, jclass cls, jint i)
{
	return i >= 0 && i < nnearest ? nearest[i].dist : 0;
}

VR_FN(jdouble, wpGetDistSortArrayBearing)(JNIEnv *env, jclass cls, jint i)
{
	return i >= 0 && i < nnearest ? nearest[i].bearing : 0;
}

VR_FN(jint, wpGetDistSortArrayApproaching)(JNIEnv *env, jclass cls, jint i)
{
	return i >= 0 && i < nnearest ? nearest[i].approaching : 0;
}

/* Called as (out, screen width, screen height, map centre x, y in image pixels, image pixels per
 * screen pixel, screen centre x, y, rotation): the named waypoints within the screen's half
 * diagonal of the map centre, whatever the rotation. */
VR_FN(jint, wpScreenWps)(JNIEnv *env, jclass cls, jintArray wpIndexArray, jint wpIndexStart, jint wpIndexEnd, jint x2, jint y2, jdouble mapScale, jint gp, jdouble mapScale2, jboolean inMovementMode)
{
	jsize cap = (*env)->GetArrayLength(env, wpIndexArray);
	jint *out = malloc((size_t) cap * sizeof(jint)), n = 0;
	double r = (hypot(wpIndexStart, wpIndexEnd) / 2 + 32) * (mapScale > 0 ? mapScale : 1);
	if (out == NULL)
		return 0;
	pthread_mutex_lock(&vr_lock_wp);
	for (int i = 0; i < WP_MAX && n < cap; i++) {
		if (!used(i) || (wps[i].lat == 0 && wps[i].lon == 0))
			continue;
		double x, y;
		if (vr_wgs84_xy(wps[i].lat, wps[i].lon, &x, &y) && fabs(x - x2) <= r && fabs(y - y2) <= r)
			out[n++] = i;
	}
	pthread_mutex_unlock(&vr_lock_wp);
	(*env)->SetIntArrayRegion(env, wpIndexArray, 0, n, out);
	free(out);
	return n;
}
