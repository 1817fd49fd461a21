/* The map index <dataDir>/System Files/map.idx1 and the map searches it answers. One line per
   .map file: path, datum, image width and height, the six calibration numbers (tab-separated). */
#define _GNU_SOURCE /* nftw */
#include "velrelia.h"
#include <ftw.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stb/stb_image.h>

static FILE *index_out;
static struct vr_cal *found;	/* FindMaps' list */
static int found_count;

static void index_path(char *out, size_t size)
{
	char dir[PATH_MAX - 32];
	vr_data_dir(dir, sizeof dir);
	snprintf(out, size, "%s/System Files/map.idx1", dir);
}

static void write_record(FILE *out, const char *path)
{
	struct vr_cal c;
	if (vr_read_map(path, &c) && (c.w > 0 || *c.image)) {
		int n;
		/* without an IWH line the size comes from the image's header */
		if (c.w <= 0 && !stbi_info(c.image, &c.w, &c.h, &n))
			c.w = c.h = 0;
		if (c.w > 0)
			fprintf(out, "%s\t%s\t%d\t%d\t%.12g\t%.12g\t%.12g\t%.12g\t%.12g\t%.12g\n", path, c.datum, c.w, c.h,
					c.c[0], c.c[1], c.c[2], c.c[3], c.c[4], c.c[5]);
	}
}

static int visit(const char *path, const struct stat *st, int type, struct FTW *ftw)
{
	size_t n = strlen(path);
	if (type == FTW_F && n > 4 && strcmp(path + n - 4, ".map") == 0)
		write_record(index_out, path);
	return 0;
}

/* Indexes every .map file under the maps folder, afresh. */
VR_FN(jboolean, CreateMapIndexes2)(JNIEnv *env, jclass cls, jstring str)
{
	char *dir = vr_cstring(env, str), path[PATH_MAX];
	index_path(path, sizeof path);
	pthread_mutex_lock(&vr_lock_index);
	index_out = fopen(path, "w");
	if (index_out) {
		nftw(dir, visit, 16, FTW_PHYS);
		fclose(index_out);
	}
	jboolean ok = index_out != NULL;
	pthread_mutex_unlock(&vr_lock_index);
	free(dir);
	return ok;
}

/* Adds one .map file to the index. */
VR_FN(jboolean, CreateMapIndexes)(JNIEnv *env, jclass cls, jstring str)
{
	char *file = vr_cstring(env, str), path[PATH_MAX];
	index_path(path, sizeof path);
	pthread_mutex_lock(&vr_lock_index);
	FILE *out = fopen(path, "a");
	if (out) {
		write_record(out, file);
		fclose(out);
	}
	pthread_mutex_unlock(&vr_lock_index);
	free(file);
	return out != NULL;
}

/* The indexed maps covering the WGS84 position, malloc'd; *n of them. */
static struct vr_cal *covering(double lat, double lon, int *n)
{
	char path[PATH_MAX], line[PATH_MAX + 512];
	struct vr_cal *list = NULL, c;
	*n = 0;
	index_path(path, sizeof path);
	pthread_mutex_lock(&vr_lock_index);
	FILE *in = fopen(path, "r");
	while (in && fgets(line, sizeof line, in) != NULL) {
		char *f[10], *s = line;
		int k = 0;
		while (k < 10 && (f[k] = strsep(&s, "\t\n")) != NULL)
			k++;
		if (k < 10)
			continue;
		memset(&c, 0, sizeof c);
		snprintf(c.path, sizeof c.path, "%s", f[0]);
		snprintf(c.datum, sizeof c.datum, "%s", f[1]);
		c.w = atoi(f[2]);
		c.h = atoi(f[3]);
		for (int i = 0; i < 6; i++)
			c.c[i] = atof(f[4 + i]);
		double mlat = lat, mlon = lon, x, y;
		vr_datum_shift(c.datum, 0, &mlat, &mlon);
		vr_cal_xy(&c, mlat, mlon, &x, &y);
		struct vr_cal *more = x >= 0 && y >= 0 && x < c.w && y < c.h ? realloc(list, (*n + 1) * sizeof c) : NULL;
		if (more) {
			list = more;
			list[(*n)++] = c;
		}
	}
	if (in)
		fclose(in);
	pthread_mutex_unlock(&vr_lock_index);
	return list;
}

/* The path of the current map and its metres per pixel (0 when no map is open). */
static double current(char *path)
{
	pthread_mutex_lock(&vr_lock_map);
	double mpp = vr_map_open ? vr_cal_mpp(&vr_map) : 0;
	strcpy(path, vr_map_open ? vr_map.path : "");
	pthread_mutex_unlock(&vr_lock_map);
	return mpp;
}

/* Among the maps covering the position other than the current one: mode 0 the one whose scale is
   nearest the current map's, 1 the most detailed, 4 the next more detailed than the current map,
   5 the next less detailed. */
static jstring choose(JNIEnv *env, double lat, double lon, int mode)
{
	char now[PATH_MAX];
	double mpp = current(now), best_d = 0;
	int n, best = -1;
	struct vr_cal *list = covering(lat, lon, &n);
	for (int i = 0; i < n; i++) {
		double m = vr_cal_mpp(&list[i]), d = mode == 0 ? fabs(m - mpp) : mode == 1 ? m : mode == 4 ? mpp - m : m - mpp;
		if (strcmp(list[i].path, now) != 0 && (mode < 4 || d > 0) && (best < 0 || d < best_d))
			best = i, best_d = d;
	}
	jstring s = vr_jstring(env, best >= 0 ? list[best].path : "");
	free(list);
	return s;
}

/* Whether the current map covers the WGS84 position. */
static int on_current(double lat, double lon)
{
	double x = -1, y = -1;
	pthread_mutex_lock(&vr_lock_map);
	if (vr_map_open) {
		vr_datum_shift(vr_map.datum, 0, &lat, &lon);
		vr_cal_xy(&vr_map, lat, lon, &x, &y);
	}
	int on = x >= 0 && y >= 0 && x < vr_map.w && y < vr_map.h;
	pthread_mutex_unlock(&vr_lock_map);
	return on;
}

/* all = false (following GPS): a map only when the current one no longer covers the position.
   all = true (a point picked on the map or in a list): also a more detailed map than the current one. */
VR_FN(jstring, mmCheck4NewMap)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jboolean all)
{
	if (!on_current(lat, lon))
		return choose(env, lat, lon, all ? 1 : 0);
	return all ? choose(env, lat, lon, 4) : vr_jstring(env, "");
}

/* The most detailed map covering the position, when it is not the current map. */
VR_FN(jstring, mmCheck4BestMap)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	char now[PATH_MAX];
	double mpp = current(now);
	int n;
	struct vr_cal *list = covering(lat, lon, &n);
	int better = 0;
	for (int i = 0; i < n; i++)
		better |= vr_cal_mpp(&list[i]) < mpp;
	free(list);
	return better ? choose(env, lat, lon, 1) : vr_jstring(env, "");
}

/* The maps covering a position given in the current map's datum, kept for getFindMaps. */
VR_FN(jint, FindMaps)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	pthread_mutex_lock(&vr_lock_map);
	if (vr_map_open)
		vr_datum_shift(vr_map.datum, 1, &lat, &lon);
	pthread_mutex_unlock(&vr_lock_map);
	int n;
	struct vr_cal *list = covering(lat, lon, &n);
	pthread_mutex_lock(&vr_lock_index);
	free(found);
	found = list;
	found_count = n;
	pthread_mutex_unlock(&vr_lock_index);
	return n;
}

/* "<path>,<metres per pixel>" of the i-th map found. */
VR_FN(jstring, getFindMaps)(JNIEnv *env, jclass cls, jint i)
{
	char s[PATH_MAX + 32] = "";
	pthread_mutex_lock(&vr_lock_index);
	if (i >= 0 && i < found_count)
		snprintf(s, sizeof s, "%s,%.2f", found[i].path, vr_cal_mpp(&found[i]));
	pthread_mutex_unlock(&vr_lock_index);
	return vr_jstring(env, s);
}

VR_FN(jint, freeFindMaps)(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&vr_lock_index);
	free(found);
	found = NULL;
	found_count = 0;
	pthread_mutex_unlock(&vr_lock_index);
	return 0;
}

/* first_best 4: the next more detailed map at the WGS84 position, 5: the next less detailed one. */
VR_FN(jstring, SearchMaps)(JNIEnv *env, jclass cls, jint first_best, jdouble lat, jdouble lon)
{
	return choose(env, lat, lon, first_best == 4 ? 4 : 5);
}
