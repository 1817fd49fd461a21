/* M3: geodesy and datum conversion (stub: every map is WGS84). */
#include "velrelia.h"

VR_FN(jdouble, CircleDistanceMeters)(JNIEnv *env, jclass cls, jdouble fromLat, jdouble fromLon, jdouble toLat, jdouble toLon)
{
	return 0;
}

VR_FN(jdouble, CircleBearing)(JNIEnv *env, jclass cls, jdouble fromLat, jdouble fromLon, jdouble toLat, jdouble toLon)
{
	return 0;
}

VR_FN(jdouble, latWGS842Map)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	return lat;
}

VR_FN(jdouble, lonWGS842Map)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	return lon;
}

VR_FN(jdouble, latMap2WGS84)(JNIEnv *env, jclass cls, jdouble x, jdouble y)
{
	return x;
}

VR_FN(jdouble, lonMap2WGS84)(JNIEnv *env, jclass cls, jdouble x, jdouble y)
{
	return y;
}
