/* The current route, up to 500 waypoints in map datum, and its files.
 * File layout (the route picker in MainMenus reads it): lines "R,<number>,<route name>," start a route,
 * each followed by its "W,<route number>,<wp number>,<wp number>,<wp name>,<lat>,<lon>," lines (WGS 84);
 * other lines are ignored. rtSaveRoute writes one route in this layout, whatever the extension. */
#include "velrelia.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define RT_MAX 500

VR_FN(jdouble, latWGS842Map)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon);
VR_FN(jdouble, lonWGS842Map)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon);
VR_FN(jdouble, latMap2WGS84)(JNIEnv *env, jclass cls, jdouble x, jdouble y);
VR_FN(jdouble, lonMap2WGS84)(JNIEnv *env, jclass cls, jdouble x, jdouble y);

static char route_name[128];
static struct { char name[64]; double lat, lon; } wps[RT_MAX];
static int count;

/* Commas would split the file's fields. */
static void set_text(char *dst, size_t size, JNIEnv *env, jstring s)
{
	char *c = vr_cstring(env, s);
	snprintf(dst, size, "%s", c);
	free(c);
	for (char *p = dst; *p; p++)
		if (*p == ',' || *p == '\r' || *p == '\n')
			*p = ' ';
}

void vr_field(const char *line, int n, char *out, size_t size)
{
	while (--n > 0 && (line = strchr(line, ',')) != NULL)
		line++;
	line = line ? line + strspn(line, " \t") : "";
	size_t len = strcspn(line, ",\r\n");
	while (len > 0 && (line[len - 1] == ' ' || line[len - 1] == '\t'))
		len--;
	snprintf(out, size, "%.*s", (int) (len < size ? len : size - 1), line);
}

static int insert_at(int at, double lat, double lon)
{
	if (count >= RT_MAX)
		return -1;
	memmove(&wps[at + 1], &wps[at], (count - at) * sizeof wps[0]);
	snprintf(wps[at].name, sizeof wps[at].name, "RWP%d", count + 1);
	wps[at].lat = lat;
	wps[at].lon = lon;
	count++;
	return at;
}

VR_FN(jint, rtLoadRouteFile)(JNIEnv *env, jclass cls, jstring i1, jint i2)
{
	char *path = vr_cstring(env, i1), line[1024], f[128], lat[64], lon[64];
	FILE *in = fopen(path, "r");
	free(path);
	if (in == NULL)
		return -1;
	pthread_mutex_lock(&vr_lock_route);
	int route = -1;
	count = 0;
	route_name[0] = 0;
	while (fgets(line, sizeof line, in)) {
		vr_field(line, 1, f, sizeof f);
		if (strcmp(f, "R") == 0 && ++route == i2)
			vr_field(line, 3, route_name, sizeof route_name);
		if (strcmp(f, "W") == 0 && route == i2 && count < RT_MAX) {
			vr_field(line, 6, lat, sizeof lat);
			vr_field(line, 7, lon, sizeof lon);
			double la = atof(lat), lo = atof(lon);
			vr_field(line, 5, wps[count].name, sizeof wps[count].name);
			wps[count].lat = Java_VelreLia_Main_cLib_latWGS842Map(env, cls, la, lo);
			wps[count++].lon = Java_VelreLia_Main_cLib_lonWGS842Map(env, cls, la, lo);
		}
	}
	pthread_mutex_unlock(&vr_lock_route);
	fclose(in);
	return count;
}

VR_FN(void, rtClearRoute)(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&vr_lock_route);
	count = 0;
	route_name[0] = 0;
	pthread_mutex_unlock(&vr_lock_route);
}

VR_FN(jint, rtGetRouteNumWp)(JNIEnv *env, jclass cls)
{
	return count;
}

VR_FN(jdouble, rtGetRouteWpLat)(JNIEnv *env, jclass cls, jint i)
{
	return i >= 0 && i < count ? wps[i].lat : 0;
}

VR_FN(jdouble, rtGetRouteWpLon)(JNIEnv *env, jclass cls, jint i)
{
	return i >= 0 && i < count ? wps[i].lon : 0;
}

VR_FN(jstring, rtGetWpName)(JNIEnv *env, jclass cls, jint i)
{
	pthread_mutex_lock(&vr_lock_route);
	jstring s = vr_jstring(env, i >= 0 && i < count ? wps[i].name : "");
	pthread_mutex_unlock(&vr_lock_route);
	return s;
}

VR_FN(jint, rtGetLastWpRoute)(JNIEnv *env, jclass cls)
{
	return count - 1;
}

/* Metres from waypoint i1 to the last one in the direction of travel (to the first when reversed). */
VR_FN(jdouble, rtRouteDistance)(JNIEnv *env, jclass cls, jint i1, jboolean haveAddedWaypoint)
{
	double d = 0;
	pthread_mutex_lock(&vr_lock_route);
	int step = haveAddedWaypoint ? -1 : 1;
	for (int i = i1; i >= 0 && i < count && i + step >= 0 && i + step < count; i += step)
		d += vr_distance(wps[i].lat, wps[i].lon, wps[i + step].lat, wps[i + step].lon);
	pthread_mutex_unlock(&vr_lock_route);
	return d;
}

VR_FN(jint, rtAddWp2Route)(JNIEnv *env, jclass cls, jdouble x, jdouble y)
{
	pthread_mutex_lock(&vr_lock_route);
	int r = insert_at(count, x, y);
	pthread_mutex_unlock(&vr_lock_route);
	return r;
}

/* Into the leg where the new point adds the least distance; at the end while there is no leg. */
VR_FN(jint, rtInsertRouteWp)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	pthread_mutex_lock(&vr_lock_route);
	int best = count;
	double least = 0;
	for (int i = 1; i < count; i++) {
		double added = vr_distance(wps[i - 1].lat, wps[i - 1].lon, lat, lon)
			+ vr_distance(lat, lon, wps[i].lat, wps[i].lon)
			- vr_distance(wps[i - 1].lat, wps[i - 1].lon, wps[i].lat, wps[i].lon);
		if (best == count || added < least) {
			best = i;
			least = added;
		}
	}
	int r = insert_at(best, lat, lon);
	pthread_mutex_unlock(&vr_lock_route);
	return r;
}

VR_FN(void, rtDeleteRouteWaypoint)(JNIEnv *env, jclass cls, jint i)
{
	pthread_mutex_lock(&vr_lock_route);
	if (i >= 0 && i < count) {
		memmove(&wps[i], &wps[i + 1], (count - i - 1) * sizeof wps[0]);
		count--;
	}
	pthread_mutex_unlock(&vr_lock_route);
}

VR_FN(void, rtSetRouteName)(JNIEnv *env, jclass cls, jstring s)
{
	pthread_mutex_lock(&vr_lock_route);
	set_text(route_name, sizeof route_name, env, s);
	pthread_mutex_unlock(&vr_lock_route);
}

VR_FN(jstring, rtGetRouteName)(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&vr_lock_route);
	jstring s = vr_jstring(env, route_name);
	pthread_mutex_unlock(&vr_lock_route);
	return s;
}

VR_FN(void, rtSetWaypointName)(JNIEnv *env, jclass cls, jint i, jstring s)
{
	pthread_mutex_lock(&vr_lock_route);
	if (i >= 0 && i < count)
		set_text(wps[i].name, sizeof wps[i].name, env, s);
	pthread_mutex_unlock(&vr_lock_route);
}

VR_FN(void, rtSetWaypointLatLon)(JNIEnv *env, jclass cls, jint i, jdouble x, jdouble y)
{
	pthread_mutex_lock(&vr_lock_route);
	if (i >= 0 && i < count) {
		wps[i].lat = x;
		wps[i].lon = y;
	}
	pthread_mutex_unlock(&vr_lock_route);
}

VR_FN(void, rtSaveRoute)(JNIEnv *env, jclass cls, jstring s)
{
	char *path = vr_cstring(env, s);
	FILE *out = fopen(path, "w");
	free(path);
	if (out == NULL)
		return;
	pthread_mutex_lock(&vr_lock_route);
	fprintf(out, "VelreLia Route File\r\nWGS 84\r\nR,1,%s,\r\n", route_name);
	for (int i = 0; i < count; i++) {
		double lat = Java_VelreLia_Main_cLib_latMap2WGS84(env, cls, wps[i].lat, wps[i].lon);
		double lon = Java_VelreLia_Main_cLib_lonMap2WGS84(env, cls, wps[i].lat, wps[i].lon);
		fprintf(out, "W,1,%d,%d,%s,%.7f,%.7f,\r\n", i + 1, i + 1, wps[i].name, lat, lon);
	}
	pthread_mutex_unlock(&vr_lock_route);
	fclose(out);
}
