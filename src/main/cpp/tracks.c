/* The track tail file, up to 25 user tracks of 30000 points in all, and the track log.
 * .plt layout (TrackRecorder.appendTrackLine): 6 header lines, the 5th "0,width,colour (0xBBGGRR),description,...",
 * then "lat,lon,break,altitude,speed," per point in WGS 84; a break of 1 starts a new segment. */
#include "velrelia.h"
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define TRACKS 25
#define POINTS_MAX 30000

typedef struct { double lat, lon; int flag; } point;
static struct { point *p; int n, colour, width; } tracks[TRACKS + 1];
static int total, tail_next, user_next;

static FILE *open_tail(const char *mode)
{
	char dir[PATH_MAX], path[PATH_MAX + 16];
	vr_data_dir(dir, sizeof dir);
	snprintf(path, sizeof path, "%s/TrackTail.ttb", dir);
	return fopen(path, mode);
}

/* The file: the slot count n, n segment flags, then n each of lat, lon, elevation and speed. */
VR_FN(jint, trSaveTrackTail)(JNIEnv *env, jclass cls, jintArray recordIndexArr, jdoubleArray latArr, jdoubleArray lonArr, jdoubleArray elevArr, jdoubleArray timeArr)
{
	jdoubleArray arrays[4] = { latArr, lonArr, elevArr, timeArr };
	jsize n = (*env)->GetArrayLength(env, recordIndexArr);
	jint *flags = malloc(n * sizeof(jint));
	jdouble *values = malloc(4 * n * sizeof(jdouble));
	FILE *out = flags && values ? open_tail("wb") : NULL;
	if (out) {
		(*env)->GetIntArrayRegion(env, recordIndexArr, 0, n, flags);
		for (int k = 0; k < 4; k++)
			(*env)->GetDoubleArrayRegion(env, arrays[k], 0, n, values + k * n);
		fwrite(&n, sizeof n, 1, out);
		fwrite(flags, sizeof(jint), n, out);
		fwrite(values, sizeof(jdouble), 4 * n, out);
		fclose(out);
	}
	free(flags);
	free(values);
	return out ? n : 0;
}

/* Leaves the arrays as they are unless the file holds a tail of their length. Returns the points loaded. */
VR_FN(jint, trLoadTrackTail)(JNIEnv *env, jclass cls, jintArray a1, jdoubleArray a2, jdoubleArray a3, jdoubleArray a4, jdoubleArray a5)
{
	jdoubleArray arrays[4] = { a2, a3, a4, a5 };
	jsize n = (*env)->GetArrayLength(env, a1), saved = 0;
	jint *flags = malloc(n * sizeof(jint)), loaded = 0;
	jdouble *values = malloc(4 * n * sizeof(jdouble));
	FILE *in = flags && values ? open_tail("rb") : NULL;
	if (in && fread(&saved, sizeof saved, 1, in) == 1 && saved == n && fread(flags, sizeof(jint), n, in) == (size_t) n
		&& fread(values, sizeof(jdouble), 4 * n, in) == (size_t) (4 * n)) {
		(*env)->SetIntArrayRegion(env, a1, 0, n, flags);
		for (int k = 0; k < 4; k++)
			(*env)->SetDoubleArrayRegion(env, arrays[k], 0, n, values + k * n);
		for (int i = 0; i < n && i < 1000; i++)
			loaded += values[i] != 0 || values[n + i] != 0;
	}
	if (in)
		fclose(in);
	free(flags);
	free(values);
	return loaded;
}

/* The view of AppSettings.mapToScreen: image pixel -> pixel of the map bitmap. */
struct view { jint originX, originY, offsetX, offsetY; double zoom, c, s; };

static struct view view(jint originX, jint originY, jint offsetX, jint offsetY, double zoom, jint rotation)
{
	return (struct view) { originX, originY, offsetX, offsetY, zoom, round(cos(rotation * M_PI / 180)), round(sin(rotation * M_PI / 180)) };
}

/* Screen lines x0,y0,x1,y1 between consecutive points from *next on; a point whose flag is 1 starts a new segment,
 * a point at 0,0 is unset. Returns the floats written, plus 50000 when the array filled before the last point;
 * 0 while no map is open. */
static jint lines(JNIEnv *env, const point *p, int n, int *next, jfloatArray out, struct view v)
{
	jsize size = (*env)->GetArrayLength(env, out) / 4 * 4;
	double x, y;
	int open = vr_wgs84_xy(0, 0, &x, &y);
	jfloat *f = open ? malloc(size * sizeof(jfloat)) : NULL;
	jint k = 0;
	int i = *next > 0 ? *next : 1;
	for (; f && i < n && k + 4 <= size; i++) {
		if (p[i].flag || (p[i].lat == 0 && p[i].lon == 0) || (p[i - 1].lat == 0 && p[i - 1].lon == 0))
			continue;
		for (int j = i - 1; j <= i; j++) {
			vr_wgs84_xy(p[j].lat, p[j].lon, &x, &y);
			x = (x - v.originX) / v.zoom;
			y = (y - v.originY) / v.zoom;
			f[k++] = v.offsetX + x * v.c - y * v.s;
			f[k++] = v.offsetY + x * v.s + y * v.c;
		}
	}
	if (k > 0)
		(*env)->SetFloatArrayRegion(env, out, 0, k, f);
	free(f);
	*next = i;
	return open && i < n ? k + 50000 : k;
}

/* TrackRecorder passes mapOriginX/Y, viewOffsetX/Y, the zoom factor and mapRotation in minX..paFS;
 * rotationAngle and displayScale() are not needed. */
VR_FN(jint, trGetTrackTailPoints)(JNIEnv *env, jclass cls, jboolean hasSegment, jintArray segmentPointArray, jdoubleArray segmentXArray, jdoubleArray segmentYArray, jfloatArray segmentColor, jint minX, jint minY, jint maxX, jint maxY, jdouble mapScale, jint paFS, jdouble paLW, jboolean paAnt)
{
	jsize n = (*env)->GetArrayLength(env, segmentPointArray);
	jint *flags = (*env)->GetIntArrayElements(env, segmentPointArray, NULL);
	jdouble *lat = (*env)->GetDoubleArrayElements(env, segmentXArray, NULL), *lon = (*env)->GetDoubleArrayElements(env, segmentYArray, NULL);
	point *p = malloc(n * sizeof(point));
	for (int i = 0; p && i < n; i++)
		p[i] = (point) { lat[i], lon[i], flags[i] };
	(*env)->ReleaseIntArrayElements(env, segmentPointArray, flags, JNI_ABORT);
	(*env)->ReleaseDoubleArrayElements(env, segmentXArray, lat, JNI_ABORT);
	(*env)->ReleaseDoubleArrayElements(env, segmentYArray, lon, JNI_ABORT);
	if (hasSegment)
		tail_next = 0;
	jint r = p ? lines(env, p, n, &tail_next, segmentColor, view(minX, minY, maxX, maxY, mapScale, paFS)) : 0;
	free(p);
	return r;
}

/* Returns the track number 1..25; 99 when the points would pass 30000, -1 when 25 tracks are loaded,
 * -2 when the file cannot be read. Point lines whose latitude or longitude is not a number are skipped. */
VR_FN(jint, trLoadTrackFile)(JNIEnv *env, jclass cls, jstring fullName)
{
	char *path = vr_cstring(env, fullName), line[1024], f[64], *end;
	FILE *in = fopen(path, "r");
	free(path);
	if (in == NULL)
		return -2;
	pthread_mutex_lock(&vr_lock_tracks);
	int t = 1, n = 0, number = 0, r;
	while (t <= TRACKS && tracks[t].n > 0)
		t++;
	point *p = t <= TRACKS ? malloc((POINTS_MAX - total + 1) * sizeof(point)) : NULL;
	while (p && n <= POINTS_MAX - total && fgets(line, sizeof line, in)) {
		if (++number == 5) {
			vr_field(line, 2, f, sizeof f);
			tracks[t].width = atoi(f);
			vr_field(line, 3, f, sizeof f);
			tracks[t].colour = atoi(f);
		}
		if (number <= 6)
			continue;
		vr_field(line, 1, f, sizeof f);
		p[n].lat = strtod(f, &end);
		if (end == f)
			continue;
		vr_field(line, 2, f, sizeof f);
		p[n].lon = strtod(f, &end);
		if (end == f)
			continue;
		vr_field(line, 3, f, sizeof f);
		p[n++].flag = atoi(f);
	}
	r = t > TRACKS ? -1 : n > POINTS_MAX - total ? 99 : t;
	if (r == t) {
		tracks[t].p = p;
		tracks[t].n = n;
		total += n;
	} else
		free(p);
	pthread_mutex_unlock(&vr_lock_tracks);
	fclose(in);
	return r;
}

/* The view as for the tail, in x1..mapScale. */
VR_FN(jint, trGetUserTrackPoints)(JNIEnv *env, jclass cls, jboolean isTTClosed, jint totalPointsBiasIndex, jfloatArray pointScrCoords, jint x1, jint y1, jint x2, jint y2, jdouble yx1, jint mapScale, jdouble yx2, jboolean isDrawingPlaceMarks)
{
	jint r = 0;
	pthread_mutex_lock(&vr_lock_tracks);
	if (isTTClosed)
		user_next = 0;
	if (totalPointsBiasIndex >= 1 && totalPointsBiasIndex <= TRACKS && tracks[totalPointsBiasIndex].n > 0)
		r = lines(env, tracks[totalPointsBiasIndex].p, tracks[totalPointsBiasIndex].n, &user_next, pointScrCoords, view(x1, y1, x2, y2, yx1, mapScale));
	pthread_mutex_unlock(&vr_lock_tracks);
	return r;
}

VR_FN(jint, trGetTrackColor)(JNIEnv *env, jclass cls, jint i)
{
	return i >= 1 && i <= TRACKS ? tracks[i].colour : 0;
}

VR_FN(jint, trGetTrackWidth)(JNIEnv *env, jclass cls, jint i)
{
	return i >= 1 && i <= TRACKS && tracks[i].n > 0 ? tracks[i].width : 1;
}

VR_FN(jint, trNumTrackPointsLoaded)(JNIEnv *env, jclass cls)
{
	return total;
}

VR_FN(jint, trClearAllTracks)(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&vr_lock_tracks);
	for (int t = 1; t <= TRACKS; t++) {
		free(tracks[t].p);
		tracks[t].p = NULL;
		tracks[t].n = tracks[t].colour = 0;
	}
	total = 0;
	pthread_mutex_unlock(&vr_lock_tracks);
	return 0;
}

/* v with up to decimals places, trailing zeros dropped (Java's "#.###"). */
static char *number(char *s, double v, int decimals)
{
	int len = sprintf(s, "%.*f", decimals, v);
	while (decimals > 0 && s[len - 1] == '0')
		s[--len] = 0;
	if (s[len - 1] == '.')
		s[len - 1] = 0;
	return s;
}

/* Appends the fix to TrackLog.plt in dataFilesDir, or for split i3 = 1..4 to the file of the day, week, month
 * or year of the date s1..s4 (the names of TrackRecorder.trackLogFileName, in English). A new file gets the header;
 * the first point written to a file in this run starts a segment. Mode, unit system and fill colour are not used. */
VR_FN(void, trLogTrack2File)(JNIEnv *env, jclass cls, jdouble d1, jdouble d2, jdouble d3, jdouble d4, jint i1, jdouble d5, jint i2, jint i3, jdouble d6, jstring s1, jstring s2, jstring s3, jstring s4)
{
	static char last[PATH_MAX + 64];
	char *y = vr_cstring(env, s1), *m = vr_cstring(env, s2), *d = vr_cstring(env, s3), *w = vr_cstring(env, s4);
	char name[PATH_MAX + 64], a[32], b[32], c[32], e[32];
	int n = snprintf(name, sizeof name, "%s/TrackLog", vr_data_files_dir);
	if (i3 == 0)
		snprintf(name + n, sizeof name - n, ".plt");
	else if (i3 == 1)
		snprintf(name + n, sizeof name - n, " %s-%s-%s daily.plt", y, m, d);
	else if (i3 == 2)
		snprintf(name + n, sizeof name - n, " %s-%s %s weekly.plt", y, m, w);
	else if (i3 == 3)
		snprintf(name + n, sizeof name - n, " %s-%s- monthly.plt", y, m);
	else if (i3 == 4)
		snprintf(name + n, sizeof name - n, " %s- yearly.plt", y);
	else
		snprintf(name + n, sizeof name - n, " .plt");
	free(y);
	free(m);
	free(d);
	free(w);
	FILE *out = fopen(name, "ab");
	if (out == NULL)
		return;
	fseek(out, 0, SEEK_END);
	if (ftell(out) == 0)
		fprintf(out, "VelreLia Track Point File Version 2.0\r\nWGS 84\r\nAltitude is in Feet\r\nReserved 3\r\n"
			"0,2,255,VelreLia Track Log File,1,,,,%d\r\n0\r\n", i1);
	int segment = strcmp(last, name) != 0;
	strcpy(last, name);
	fprintf(out, "%s,%s,%d,%s,%s,\r\n", number(a, d1, 7), number(b, d2, 7), segment, number(c, d3, 1), number(e, d4, 7));
	fclose(out);
}
