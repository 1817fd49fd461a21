/* The current map: its .map calibration file, its image and the pixel <-> lat/lon fit.
   The .map file is the widely used text calibration format: line 3 names the image, line 5 the datum,
   "PointNN,xy,x,y,in,deg,latD,latM,N|S,lonD,lonM,E|W,..." lines (or MMPXY/MMPLL corner lines) calibrate
   it and "IWH,Map Image Width/Height,w,h" gives the image size. PNG and JPEG images are decoded with
   stb_image; other images (e.g. .ozf) are not, and the map shows the load tile in their place. */
#include "velrelia.h"
#include <dirent.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <stb/stb_image.h>

struct vr_cal vr_map;
int vr_map_open;
uint16_t *vr_map_pixels;

/* Splits s at commas in place, fields trimmed of blanks; returns the count. */
static int split(char *s, char **f, int max)
{
	int n = 0;
	while (n < max) {
		while (*s == ' ' || *s == '\t')
			s++;
		f[n++] = s;
		char *e = strchr(s, ','), *t = e ? e : s + strlen(s);
		while (t > s && (t[-1] == ' ' || t[-1] == '\t'))
			t--;
		if (e == NULL) {
			*t = 0;
			break;
		}
		*t = 0;
		s = e + 1;
	}
	return n;
}

/* The image named in the .map: its base name (maybe a Windows path), found in the .map's folder
   whatever its case. */
static void find_image(struct vr_cal *cal, const char *name)
{
	const char *base = name;
	for (const char *p = name; *p; p++)
		if (*p == '/' || *p == '\\')
			base = p + 1;
	char dir[PATH_MAX];
	snprintf(dir, sizeof dir, "%s", cal->path);
	char *slash = strrchr(dir, '/');
	if (slash)
		*slash = 0;
	else
		strcpy(dir, ".");
	DIR *d = opendir(dir);
	struct dirent *e;
	while (d && *base && (e = readdir(d)) != NULL)
		if (strcasecmp(e->d_name, base) == 0) {
			snprintf(cal->image, sizeof cal->image, "%s/%s", dir, e->d_name);
			break;
		}
	if (d)
		closedir(d);
}

/* Least-squares fit of v = c0 + c1*x + c2*y over n points; two points give scale and offset only. */
static int fit(int n, const double *x, const double *y, const double *v, double *c, int is_lon)
{
	double mx = 0, my = 0;
	for (int i = 0; i < n; i++) {
		mx += x[i] / n;
		my += y[i] / n;
	}
	double sxx = 0, sxy = 0, syy = 0, sxv = 0, syv = 0, mv = 0;
	for (int i = 0; i < n; i++) {
		double dx = x[i] - mx, dy = y[i] - my;
		sxx += dx * dx, sxy += dx * dy, syy += dy * dy, sxv += dx * v[i], syv += dy * v[i], mv += v[i] / n;
	}
	double det = sxx * syy - sxy * sxy;
	if (n >= 3 && fabs(det) > 1e-9 * (sxx * syy + 1)) {
		c[1] = (sxv * syy - syv * sxy) / det;
		c[2] = (syv * sxx - sxv * sxy) / det;
	} else if (is_lon ? sxx > 0 : syy > 0) {
		c[1] = is_lon ? sxv / sxx : 0;
		c[2] = is_lon ? 0 : syv / syy;
	} else
		return 0;
	c[0] = mv - c[1] * mx - c[2] * my;
	return 1;
}

int vr_read_map(const char *path, struct vr_cal *cal)
{
	FILE *in = fopen(path, "r");
	if (in == NULL)
		return 0;
	memset(cal, 0, sizeof *cal);
	snprintf(cal->path, sizeof cal->path, "%s", path);
	enum { MAXP = 40 };
	double x[MAXP], y[MAXP], lat[MAXP], lon[MAXP], cx[9] = { 0 }, cy[9] = { 0 }, clat[9], clon[9];
	int n = 0, corner[9] = { 0 };
	char line[1024], *f[20];
	for (int ln = 0; fgets(line, sizeof line, in) != NULL; ln++) {
		line[strcspn(line, "\r\n")] = 0;
		int k = split(line, f, 20);
		if (ln == 2)
			find_image(cal, f[0]);
		else if (ln == 4)
			snprintf(cal->datum, sizeof cal->datum, "%s", f[0]);
		else if (strcmp(f[0], "Map Projection") == 0 && k > 1)
			snprintf(cal->projection, sizeof cal->projection, "%s", f[1]);
		else if (strncmp(f[0], "Point", 5) == 0 && k >= 12 && *f[2] && *f[3] && *f[6] && *f[9] && n < MAXP) {
			x[n] = atof(f[2]);
			y[n] = atof(f[3]);
			lat[n] = (atof(f[6]) + atof(f[7]) / 60) * (*f[8] == 'S' ? -1 : 1);
			lon[n] = (atof(f[9]) + atof(f[10]) / 60) * (*f[11] == 'W' ? -1 : 1);
			n++;
		} else if ((strcmp(f[0], "MMPXY") == 0 || strcmp(f[0], "MMPLL") == 0) && k >= 4) {
			int i = atoi(f[1]);
			if (i < 1 || i > 8)
				continue;
			if (f[0][3] == 'X')
				cx[i] = atof(f[2]), cy[i] = atof(f[3]), corner[i] |= 1;
			else
				clon[i] = atof(f[2]), clat[i] = atof(f[3]), corner[i] |= 2;
		} else if (strcmp(f[0], "IWH") == 0 && k >= 4) {
			cal->w = atoi(f[2]);
			cal->h = atoi(f[3]);
		}
	}
	fclose(in);
	/* the corners calibrate a map that has fewer than two points */
	for (int i = 1, points = n; i <= 8 && points < 2; i++)
		if (corner[i] == 3)
			x[n] = cx[i], y[n] = cy[i], lat[n] = clat[i], lon[n] = clon[i], n++;
	return n >= 2 && fit(n, x, y, lon, cal->c, 1) && fit(n, x, y, lat, cal->c + 3, 0);
}

void vr_cal_latlon(const struct vr_cal *cal, double x, double y, double *lat, double *lon)
{
	*lon = cal->c[0] + cal->c[1] * x + cal->c[2] * y;
	*lat = cal->c[3] + cal->c[4] * x + cal->c[5] * y;
}

void vr_cal_xy(const struct vr_cal *cal, double lat, double lon, double *x, double *y)
{
	const double *c = cal->c;
	double det = c[1] * c[5] - c[2] * c[4], u = lon - c[0], v = lat - c[3];
	*x = det != 0 ? (u * c[5] - c[2] * v) / det : 0;
	*y = det != 0 ? (c[1] * v - c[4] * u) / det : 0;
}

double vr_cal_mpp(const struct vr_cal *cal)
{
	double lat1, lon1, lat2, lon2;
	vr_cal_latlon(cal, cal->w / 2, cal->h / 2, &lat1, &lon1);
	vr_cal_latlon(cal, cal->w / 2 + 1, cal->h / 2, &lat2, &lon2);
	double d = vr_distance(lat1, lon1, lat2, lon2);
	return d > 0 ? d : 1;
}

int vr_wgs84_xy(double lat, double lon, double *x, double *y)
{
	pthread_mutex_lock(&vr_lock_map);
	int open = vr_map_open;
	if (open) {
		vr_datum_shift(vr_map.datum, 0, &lat, &lon);
		vr_cal_xy(&vr_map, lat, lon, x, y);
	} else
		*x = *y = 0;
	pthread_mutex_unlock(&vr_lock_map);
	return open;
}

/* Opens a map: 3 (Java then offers zoom 1 % to 500 %), or 0 when the file cannot be used. */
VR_FN(jint, getTrack)(JNIEnv *env, jclass cls, jstring filename)
{
	char *path = vr_cstring(env, filename);
	struct vr_cal cal;
	uint16_t *pix = NULL;
	int ok = vr_read_map(path, &cal), w = 0, h = 0, n;
	free(path);
	unsigned char *rgb = ok && *cal.image ? stbi_load(cal.image, &w, &h, &n, 3) : NULL;
	if (rgb && (pix = malloc((size_t) w * h * sizeof *pix)) != NULL) {
		for (size_t i = 0; i < (size_t) w * h; i++)
			pix[i] = (rgb[3 * i] >> 3) << 11 | (rgb[3 * i + 1] >> 2) << 5 | rgb[3 * i + 2] >> 3;
		cal.w = w;
		cal.h = h;
	}
	stbi_image_free(rgb);
	ok = ok && cal.w > 0 && cal.h > 0;
	pthread_mutex_lock(&vr_lock_map);
	free(vr_map_pixels);
	vr_map_pixels = ok ? pix : NULL;
	if (ok)
		vr_map = cal;
	else
		free(pix);
	vr_map_open = ok;
	pthread_mutex_unlock(&vr_lock_map);
	return ok ? 3 : 0;
}

VR_FN(void, CloseOZF)(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&vr_lock_map);
	free(vr_map_pixels);
	vr_map_pixels = NULL;
	vr_map_open = 0;
	pthread_mutex_unlock(&vr_lock_map);
}

VR_FN(jint, GetImageWidth)(JNIEnv *env, jclass cls)
{
	return vr_map_open ? vr_map.w : 0;
}

VR_FN(jint, GetImageHeight)(JNIEnv *env, jclass cls)
{
	return vr_map_open ? vr_map.h : 0;
}

/* Only multi-resolution maps (type 1) have stored zoom levels; getTrack never opens one. */
VR_FN(jint, OzfGetScales)(JNIEnv *env, jclass cls, jobject scalesBufferAdr)
{
	float *p = scalesBufferAdr ? (*env)->GetDirectBufferAddress(env, scalesBufferAdr) : NULL;
	if (p && (*env)->GetDirectBufferCapacity(env, scalesBufferAdr) >= 2)
		p[0] = p[1] = 0;
	return 0;
}

/* Image pixel -> lat/lon of the current map (0, 0 when none is open). */
static void latlon(double x, double y, double *lat, double *lon)
{
	pthread_mutex_lock(&vr_lock_map);
	if (vr_map_open)
		vr_cal_latlon(&vr_map, x, y, lat, lon);
	else
		*lat = *lon = 0;
	pthread_mutex_unlock(&vr_lock_map);
}

VR_FN(jdouble, xy2Lat)(JNIEnv *env, jclass cls, jint x, jint y)
{
	double lat, lon;
	latlon(x, y, &lat, &lon);
	return lat;
}

VR_FN(jdouble, xy2Lon)(JNIEnv *env, jclass cls, jint x, jint y)
{
	double lat, lon;
	latlon(x, y, &lat, &lon);
	return lon;
}

/* Map-datum lat/lon -> image pixel. cLib declares LatLon2x/y(lon, lat) but every caller passes the
   latitude first. */
static void xy(double lat, double lon, double *x, double *y)
{
	pthread_mutex_lock(&vr_lock_map);
	if (vr_map_open)
		vr_cal_xy(&vr_map, lat, lon, x, y);
	else
		*x = *y = 0;
	pthread_mutex_unlock(&vr_lock_map);
}

VR_FN(jint, LatLon2x)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	double x, y;
	xy(lat, lon, &x, &y);
	return (jint) lround(x);
}

VR_FN(jint, LatLon2y)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	double x, y;
	xy(lat, lon, &x, &y);
	return (jint) lround(y);
}

VR_FN(jdouble, getMapScaleX)(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&vr_lock_map);
	double mpp = vr_map_open ? vr_cal_mpp(&vr_map) : 1.0;
	pthread_mutex_unlock(&vr_lock_map);
	return mpp;
}

/* True bearing of the image's "up" at pixel (x, y): 0 for a north-up map. */
VR_FN(jdouble, GetMapVerticleAngle)(JNIEnv *env, jclass cls, jint i1, jint i2, jint i3, jint i4)
{
	double lat1, lon1, lat2, lon2;
	latlon(i1, i2, &lat1, &lon1);
	latlon(i1, i2 - 1, &lat2, &lon2);
	return lat1 == lat2 && lon1 == lon2 ? 0 : vr_bearing(lat1, lon1, lat2, lon2);
}
