/* Geodesy and datum conversion. Positions are WGS84 or in the datum of the current map (map.c). */
#include "velrelia.h"
#include <math.h>
#include <string.h>
#include <strings.h>

#define RAD (M_PI / 180)
#define WGS84_A 6378137.0
#define WGS84_F (1 / 298.257223563)

/* Datum names as .map files write them: ellipsoid (a, 1/f) and the shift to WGS84 in metres. */
static const struct datum {
	const char *name;
	double a, rf, dx, dy, dz;
} datums[] = {
	{ "Ord Srvy Grt Britn", 6377563.396, 299.3249646, 375, -111, 431 },
	{ "European 1950", 6378388, 297, -87, -98, -121 },
	{ "NAD27 CONUS", 6378206.4, 294.9786982, -8, 160, 176 },
	{ "Tokyo", 6377397.155, 299.1528128, -148, 507, 685 },
	{ "Pulkovo 1942", 6378245, 298.3, 28, -130, -95 },
};

double vr_distance(double lat1, double lon1, double lat2, double lon2)
{
	double s = sin((lat2 - lat1) * RAD / 2), t = sin((lon2 - lon1) * RAD / 2);
	double h = s * s + cos(lat1 * RAD) * cos(lat2 * RAD) * t * t;
	return 2 * 6371000.0 * asin(sqrt(h < 1 ? h : 1));
}

double vr_bearing(double lat1, double lon1, double lat2, double lon2)
{
	double dl = (lon2 - lon1) * RAD;
	double b = atan2(sin(dl) * cos(lat2 * RAD), cos(lat1 * RAD) * sin(lat2 * RAD) - sin(lat1 * RAD) * cos(lat2 * RAD) * cos(dl)) / RAD;
	return b < 0 ? b + 360 : b >= 360 ? b - 360 : b;
}

/* Molodensky shift of (lat, lon) on the ellipsoid (a, f) by (dx, dy, dz) metres onto a + da, f + df. */
static void molodensky(double *lat, double *lon, double a, double f, double dx, double dy, double dz, double da, double df)
{
	double p = *lat * RAD, l = *lon * RAD, e2 = 2 * f - f * f, b = a * (1 - f);
	double sp = sin(p), cp = cos(p), sl = sin(l), cl = cos(l), w = 1 - e2 * sp * sp;
	double rn = a / sqrt(w), rm = a * (1 - e2) / (w * sqrt(w));
	double dp = (-dx * sp * cl - dy * sp * sl + dz * cp + da * rn * e2 * sp * cp / a + df * (rm * a / b + rn * b / a) * sp * cp) / rm;
	*lat += dp / RAD;
	*lon += (-dx * sl + dy * cl) / (rn * cp) / RAD;
}

void vr_datum_shift(const char *datum, int to_wgs84, double *lat, double *lon)
{
	for (size_t i = 0; i < sizeof datums / sizeof datums[0]; i++) {
		const struct datum *d = &datums[i];
		if (strncasecmp(datum, d->name, strlen(d->name)) != 0)
			continue;
		double da = WGS84_A - d->a, df = WGS84_F - 1 / d->rf;
		if (to_wgs84)
			molodensky(lat, lon, d->a, 1 / d->rf, d->dx, d->dy, d->dz, da, df);
		else
			molodensky(lat, lon, WGS84_A, WGS84_F, -d->dx, -d->dy, -d->dz, -da, -df);
		return;
	}
}

/* The datum of the current map: WGS84 when no map is open. */
static void current(int to_wgs84, double *lat, double *lon)
{
	pthread_mutex_lock(&vr_lock_map);
	if (vr_map_open)
		vr_datum_shift(vr_map.datum, to_wgs84, lat, lon);
	pthread_mutex_unlock(&vr_lock_map);
}

VR_FN(jdouble, CircleDistanceMeters)(JNIEnv *env, jclass cls, jdouble fromLat, jdouble fromLon, jdouble toLat, jdouble toLon)
{
	return vr_distance(fromLat, fromLon, toLat, toLon);
}

VR_FN(jdouble, CircleBearing)(JNIEnv *env, jclass cls, jdouble fromLat, jdouble fromLon, jdouble toLat, jdouble toLon)
{
	return fromLat == toLat && fromLon == toLon ? 0 : vr_bearing(fromLat, fromLon, toLat, toLon);
}

VR_FN(jdouble, latWGS842Map)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	current(0, &lat, &lon);
	return lat;
}

VR_FN(jdouble, lonWGS842Map)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	current(0, &lat, &lon);
	return lon;
}

/* Callers pass a map-datum latitude and longitude under the declared names x, y. */
VR_FN(jdouble, latMap2WGS84)(JNIEnv *env, jclass cls, jdouble x, jdouble y)
{
	current(1, &x, &y);
	return x;
}

VR_FN(jdouble, lonMap2WGS84)(JNIEnv *env, jclass cls, jdouble x, jdouble y)
{
	current(1, &x, &y);
	return y;
}
