/* M12: position formatting (stub: empty texts). */
#include "velrelia.h"

VR_FN(jstring, GetPosition)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jint sizeCode, jint unit)
{
	return vr_jstring(env, "");
}

VR_FN(jstring, GetPositionLat)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jint LatLon2x, jint unit)
{
	return vr_jstring(env, "");
}

VR_FN(jstring, GetPositionLon)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jint LatLon2x, jint unit)
{
	return vr_jstring(env, "");
}

VR_FN(jstring, GetPositionZone)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jint LatLon2x, jint unit)
{
	return vr_jstring(env, "");
}

VR_FN(jstring, GetPositionEasting)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jint LatLon2x, jint unit)
{
	return vr_jstring(env, "");
}

VR_FN(jstring, GetPositionNorthing)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jint LatLon2x, jint unit)
{
	return vr_jstring(env, "");
}

VR_FN(jstring, GetPosition100m)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	return vr_jstring(env, "");
}

VR_FN(jstring, GetPosition3digits)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	return vr_jstring(env, "");
}
