/* M13: sun times, magnetic variation, geoid, SRTM elevation (stub: no data). */
#include "velrelia.h"

VR_FN(jstring, getSunRise)(JNIEnv *env, jclass cls, jint year, jint month, jint day, jdouble lat, jdouble lon, jint tz)
{
	return vr_jstring(env, "-1");
}

VR_FN(jstring, getSunSet)(JNIEnv *env, jclass cls, jint year, jint month, jint day, jdouble lat, jdouble lon, jint tz)
{
	return vr_jstring(env, "-1");
}

VR_FN(jdouble, getMagVar)(JNIEnv *env, jclass cls, jint year, jint month, jint day, jdouble lat, jdouble lon)
{
	return -777;
}

VR_FN(jdouble, getGeoidValue)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	return 0;
}

VR_FN(jdouble, srtmGetElevation)(JNIEnv *env, jclass cls, jdouble x1, jdouble y1)
{
	return -9998;
}

VR_FN(jstring, srtmFileName)(JNIEnv *env, jclass cls)
{
	return vr_jstring(env, "");
}
