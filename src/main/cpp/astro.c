/* Sun times, magnetic variation, geoid and SRTM elevation. */
#include "velrelia.h"
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define RAD (M_PI / 180)
/* EGM96 geoid heights on a 15' grid (GTX), as Debian's proj-data package installs them. */
#define GEOID_FILE "/usr/share/proj/egm96_15.gtx"

static char srtm_name[16];
static pthread_mutex_t srtm_lock = PTHREAD_MUTEX_INITIALIZER;

/* "status,year,month,day,hour,minute,second" in GMT of the day's sunrise (rise) or sunset; kind 0 sun,
 * 1 civil, 2 nautical, 3 astronomical twilight; status 1: no such event that day, -1: bad input.
 * The sunrise algorithm of the Almanac for Computers (1990), good to a minute or two. */
static jstring sun(JNIEnv *env, int year, int month, int day, double lat, double lon, int kind, int rise)
{
	static const double ZENITH[] = { 90.833, 96, 102, 108 };
	char out[64];
	struct tm tm = { .tm_year = year - 1900, .tm_mon = month - 1, .tm_mday = day };
	time_t t0 = timegm(&tm);
	if (kind < 0 || kind > 3 || month < 1 || month > 12 || day < 1 || day > 31 || fabs(lat) > 90)
		return vr_jstring(env, "-1");
	double lh = lon / 15, t = tm.tm_yday + 1 + ((rise ? 6 : 18) - lh) / 24, M = 0.9856 * t - 3.289;
	double L = fmod(M + 1.916 * sin(M * RAD) + 0.020 * sin(2 * M * RAD) + 282.634 + 360, 360);
	double RA = fmod(atan(0.91764 * tan(L * RAD)) / RAD + 360, 360);
	RA = (RA + floor(L / 90) * 90 - floor(RA / 90) * 90) / 15;
	double sinDec = 0.39782 * sin(L * RAD), cosDec = cos(asin(sinDec));
	double cosH = (cos(ZENITH[kind] * RAD) - sinDec * sin(lat * RAD)) / (cosDec * cos(lat * RAD));
	if (!(cosH >= -1 && cosH <= 1))
		return vr_jstring(env, "1");
	double H = (rise ? 360 - acos(cosH) / RAD : acos(cosH) / RAD) / 15;
	double ut = fmod(H + RA - 0.06571 * t - 6.622 - lh + 48, 24);
	time_t ev = t0 + (time_t) lround(ut * 3600);
	gmtime_r(&ev, &tm);
	snprintf(out, sizeof out, "0,%d,%d,%d,%d,%d,%d", tm.tm_year + 1900, tm.tm_mon + 1, tm.tm_mday, tm.tm_hour, tm.tm_min, tm.tm_sec);
	return vr_jstring(env, out);
}

VR_FN(jstring, getSunRise)(JNIEnv *env, jclass cls, jint year, jint month, jint day, jdouble lat, jdouble lon, jint tz)
{
	return sun(env, year, month, day, lat, lon, tz, 1);
}

VR_FN(jstring, getSunSet)(JNIEnv *env, jclass cls, jint year, jint month, jint day, jdouble lat, jdouble lon, jint tz)
{
	return sun(env, year, month, day, lat, lon, tz, 0);
}

/* Declination (east positive) from the platform's World Magnetic Model, android.hardware.GeomagneticField,
 * at sea level at noon GMT of the date; -777 when that class cannot answer. */
VR_FN(jdouble, getMagVar)(JNIEnv *env, jclass cls, jint year, jint month, jint day, jdouble lat, jdouble lon)
{
	struct tm tm = { .tm_year = year - 1900, .tm_mon = month - 1, .tm_mday = day, .tm_hour = 12 };
	jclass c = (*env)->FindClass(env, "android/hardware/GeomagneticField");
	jmethodID init = c ? (*env)->GetMethodID(env, c, "<init>", "(FFFJ)V") : NULL;
	jobject f = init ? (*env)->NewObject(env, c, init, (jfloat) lat, (jfloat) lon, 0.0f, (jlong) timegm(&tm) * 1000) : NULL;
	jmethodID get = f ? (*env)->GetMethodID(env, c, "getDeclination", "()F") : NULL;
	jdouble v = get ? (*env)->CallFloatMethod(env, f, get) : -777;
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
		v = -777;
	}
	return v;
}

/* Big-endian unsigned number of n bytes. */
static unsigned long long be(const unsigned char *p, int n)
{
	unsigned long long v = 0;
	while (n-- > 0)
		v = v << 8 | *p++;
	return v;
}

/* Geoid height in metres at WGS84 lat/lon, bilinear in GEOID_FILE; 0 (no correction) without it. */
VR_FN(jdouble, getGeoidValue)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	unsigned char h[40], b[4];
	double g[6], v[4];
	FILE *f = fopen(GEOID_FILE, "rb");
	if (f == NULL || fread(h, 1, 40, f) != 40) {
		if (f)
			fclose(f);
		return 0;
	}
	for (int i = 0; i < 4; i++) {
		unsigned long long u = be(h + 8 * i, 8);
		memcpy(&g[i], &u, 8);
	}
	long rows = (long) be(h + 32, 4), cols = (long) be(h + 36, 4);
	double y = (lat - g[0]) / g[2], x = fmod(lon - g[1] + 720, 360) / g[3];
	long r = (long) floor(y), c = (long) floor(x);
	r = r < 0 ? 0 : r > rows - 2 ? rows - 2 : r;
	for (int i = 0; i < 4; i++) {
		unsigned int u = 0;
		fseek(f, 40 + 4 * ((r + i / 2) * cols + (c + i % 2) % cols), SEEK_SET);
		if (fread(b, 1, 4, f) == 4)
			u = (unsigned int) be(b, 4);
		float fv;
		memcpy(&fv, &u, 4);
		v[i] = fv;
	}
	fclose(f);
	double fy = y - r, fx = x - c;
	return (v[0] * (1 - fx) + v[1] * fx) * (1 - fy) + (v[2] * (1 - fx) + v[3] * fx) * fy;
}

/* Terrain height at (lat, lon), nearest sample of the SRTM tile <appHome>/SRTM/N51W001.hgt (1201 or 3601
 * big-endian int16 per side, north row first): -9999 for a void, -9998 when there is no tile. */
VR_FN(jdouble, srtmGetElevation)(JNIEnv *env, jclass cls, jdouble x1, jdouble y1)
{
	int la = (int) floor(x1), lo = (int) floor(y1);
	char name[16], path[PATH_MAX + 32];
	unsigned char b[2];
	snprintf(name, sizeof name, "%c%02d%c%03d.hgt", la < 0 ? 'S' : 'N', abs(la), lo < 0 ? 'W' : 'E', abs(lo));
	snprintf(path, sizeof path, "%s/SRTM/%s", vr_app_home, name);
	FILE *f = fopen(path, "rb");
	if (f == NULL)
		return -9998;
	fseek(f, 0, SEEK_END);
	long n = lround(sqrt(ftell(f) / 2.0));
	long row = lround((la + 1 - x1) * (n - 1)), col = lround((y1 - lo) * (n - 1));
	fseek(f, 2 * (row * n + col), SEEK_SET);
	size_t got = n > 1 ? fread(b, 1, 2, f) : 0;
	fclose(f);
	if (got != 2)
		return -9998;
	pthread_mutex_lock(&srtm_lock);
	strcpy(srtm_name, name);
	pthread_mutex_unlock(&srtm_lock);
	short v = (short) (b[0] << 8 | b[1]);
	return v == -32768 ? -9999 : v;
}

VR_FN(jstring, srtmFileName)(JNIEnv *env, jclass cls)
{
	char name[16];
	pthread_mutex_lock(&srtm_lock);
	strcpy(name, srtm_name);
	pthread_mutex_unlock(&srtm_lock);
	return vr_jstring(env, name);
}
