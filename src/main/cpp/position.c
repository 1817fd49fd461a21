/* Position texts in the formats of AppSettings.positionFormatNames: 0 dd.ddddd, 1 dd mm.mmm,
 * 2 dd mm ss.s, 3 UTM "31U 448251 5411932", 4 MGRS "31U DQ 48251 11932" (WGS84 ellipsoid). */
#include "velrelia.h"
#include <math.h>
#include <stdio.h>
#include <string.h>

static const double A = 6378137.0, F = 1 / 298.257223563, K0 = 0.9996;
static const char BANDS[] = "CDEFGHJKLMNPQRSTUVWX";

/* UTM zone, band letter, easting and northing (Snyder's series), with the Norway and Svalbard zones. */
static void utm(double lat, double lon, int *zone, char *band, double *e, double *n)
{
	int z = (int) floor((lon + 180) / 6) % 60 + 1, b = (int) floor((lat + 80) / 8);
	if (lat >= 56 && lat < 64 && lon >= 3 && lon < 12)
		z = 32;
	if (lat >= 72 && lat < 84 && lon >= 0 && lon < 42)
		z = lon < 9 ? 31 : lon < 21 ? 33 : lon < 33 ? 35 : 37;
	double e2 = F * (2 - F), ep2 = e2 / (1 - e2), phi = lat * M_PI / 180;
	double s = sin(phi), c = cos(phi), t = tan(phi), T = t * t, C = ep2 * c * c;
	double N = A / sqrt(1 - e2 * s * s), a = c * (lon - (z * 6 - 183)) * M_PI / 180;
	double M = A * ((1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256) * phi
			- (3 * e2 / 8 + 3 * e2 * e2 / 32 + 45 * e2 * e2 * e2 / 1024) * sin(2 * phi)
			+ (15 * e2 * e2 / 256 + 45 * e2 * e2 * e2 / 1024) * sin(4 * phi) - 35 * e2 * e2 * e2 / 3072 * sin(6 * phi));
	*e = K0 * N * (a + (1 - T + C) * pow(a, 3) / 6 + (5 - 18 * T + T * T + 72 * C - 58 * ep2) * pow(a, 5) / 120) + 500000;
	*n = K0 * (M + N * t * (a * a / 2 + (5 - T + 9 * C + 4 * C * C) * pow(a, 4) / 24
			+ (61 - 58 * T + T * T + 600 * C - 330 * ep2) * pow(a, 6) / 720)) + (lat < 0 ? 10000000 : 0);
	*zone = z;
	*band = BANDS[b < 0 ? 0 : b > 19 ? 19 : b];
}

/* One coordinate as "N51.50000", "N51 30.000" or "N51 30 00.0" (fmt 0, 1, 2). */
static void angle(char *out, size_t size, double v, const char *hemi, int fmt)
{
	char h = hemi[v < 0];
	long t;
	v = fabs(v);
	if (fmt == 1) {
		t = lround(v * 60000);
		snprintf(out, size, "%c%ld %06.3f", h, t / 60000, t % 60000 / 1000.0);
	} else if (fmt == 2) {
		t = lround(v * 36000);
		snprintf(out, size, "%c%ld %02ld %04.1f", h, t / 36000, t / 600 % 60, t % 600 / 10.0);
	} else
		snprintf(out, size, "%c%.5f", h, v);
}

/* Which part of the position: 0 whole, 1 lat, 2 lon, 3 zone, 4 easting, 5 northing, 6 100 m reference, 7 its digits. */
static jstring position(JNIEnv *env, double lat, double lon, int fmt, int part)
{
	char out[64], la[24], lo[24], band, sq[3];
	int zone;
	double e, n;
	utm(lat, lon, &zone, &band, &e, &n);
	long E = (long) floor(e), Nn = (long) floor(n), e5 = E % 100000, n5 = Nn % 100000;
	/* MGRS 100 km square: column letters by zone set, row letters offset by 5 in even zones */
	static const char *COLS[] = { "STUVWXYZ", "ABCDEFGH", "JKLMNPQR" };
	static const char ROWS[] = "ABCDEFGHJKLMNPQRSTUV";
	sq[0] = COLS[zone % 3][(E / 100000 + 7) % 8];
	sq[1] = ROWS[(Nn / 100000 + (zone % 2 ? 0 : 5)) % 20];
	sq[2] = 0;
	angle(la, sizeof la, lat, "NS", fmt > 2 ? 0 : fmt);
	angle(lo, sizeof lo, lon, "EW", fmt > 2 ? 0 : fmt);
	int mgrs = fmt == 4;
	switch (part) {
	case 0:
		if (fmt == 3)
			snprintf(out, sizeof out, "%d%c %ld %ld", zone, band, E, Nn);
		else if (mgrs)
			snprintf(out, sizeof out, "%d%c %s %05ld %05ld", zone, band, sq, e5, n5);
		else
			snprintf(out, sizeof out, "%s %s", la, lo);
		break;
	case 1:
		snprintf(out, sizeof out, "%s", la);
		break;
	case 2:
		snprintf(out, sizeof out, "%s", lo);
		break;
	case 3:
		snprintf(out, sizeof out, mgrs ? "%d%c %s" : "%d%c", zone, band, sq);
		break;
	case 4:
		snprintf(out, sizeof out, mgrs ? "%05ld" : "%ld", mgrs ? e5 : E);
		break;
	case 5:
		snprintf(out, sizeof out, mgrs ? "%05ld" : "%ld", mgrs ? n5 : Nn);
		break;
	case 6:
		snprintf(out, sizeof out, "%d%c %s %03ld %03ld", zone, band, sq, e5 / 100, n5 / 100);
		break;
	default:
		snprintf(out, sizeof out, "%03ld %03ld", e5 / 100, n5 / 100);
	}
	return vr_jstring(env, out);
}

VR_FN(jstring, GetPosition)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jint format, jint unit)
{
	return position(env, lat, lon, format, 0);
}

VR_FN(jstring, GetPositionLat)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jint format, jint unit)
{
	return position(env, lat, lon, format, 1);
}

VR_FN(jstring, GetPositionLon)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jint format, jint unit)
{
	return position(env, lat, lon, format, 2);
}

VR_FN(jstring, GetPositionZone)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jint format, jint unit)
{
	return position(env, lat, lon, format, 3);
}

VR_FN(jstring, GetPositionEasting)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jint format, jint unit)
{
	return position(env, lat, lon, format, 4);
}

VR_FN(jstring, GetPositionNorthing)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jint format, jint unit)
{
	return position(env, lat, lon, format, 5);
}

VR_FN(jstring, GetPosition100m)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	return position(env, lat, lon, 4, 6);
}

VR_FN(jstring, GetPosition3digits)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	return position(env, lat, lon, 4, 7);
}

/* Inverse of utm(): "lat,lon" with that many decimals; band is the band letter (south below 'N'); "" when invalid. */
VR_FN(jstring, UTMtoDeg)(JNIEnv *env, jclass cls, jint zone, jint band, jdouble easting, jdouble northing, jint digits)
{
	char out[64] = "";
	if (zone >= 1 && zone <= 60 && band > 0 && strchr(BANDS, band)) {
		double e2 = F * (2 - F), ep2 = e2 / (1 - e2), r = sqrt(1 - e2), e1 = (1 - r) / (1 + r);
		double x = easting - 500000, y = band < 'N' ? northing - 10000000 : northing;
		double mu = y / K0 / (A * (1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256));
		double p = mu + (3 * e1 / 2 - 27 * pow(e1, 3) / 32) * sin(2 * mu) + (21 * e1 * e1 / 16 - 55 * pow(e1, 4) / 32) * sin(4 * mu)
				+ 151 * pow(e1, 3) / 96 * sin(6 * mu) + 1097 * pow(e1, 4) / 512 * sin(8 * mu);
		double s = sin(p), c = cos(p), T = tan(p) * tan(p), C = ep2 * c * c, w = 1 - e2 * s * s;
		double N = A / sqrt(w), R = A * (1 - e2) / pow(w, 1.5), D = x / (N * K0);
		double lat = p - N * tan(p) / R * (D * D / 2 - (5 + 3 * T + 10 * C - 4 * C * C - 9 * ep2) * pow(D, 4) / 24
				+ (61 + 90 * T + 298 * C + 45 * T * T - 252 * ep2 - 3 * C * C) * pow(D, 6) / 720);
		double lon = (D - (1 + 2 * T + C) * pow(D, 3) / 6 + (5 - 2 * C + 28 * T - 3 * C * C + 8 * ep2 + 24 * T * T) * pow(D, 5) / 120) / c;
		snprintf(out, sizeof out, "%.*f,%.*f", digits, lat * 180 / M_PI, digits, zone * 6 - 183 + lon * 180 / M_PI);
	}
	return vr_jstring(env, out);
}
