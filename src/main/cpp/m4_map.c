/* M4: the current map (stub: no map loaded). */
#include "velrelia.h"

VR_FN(jint, getTrack)(JNIEnv *env, jclass cls, jstring filename)
{
	return 0;
}

VR_FN(void, CloseOZF)(JNIEnv *env, jclass cls)
{
}

VR_FN(jint, GetImageWidth)(JNIEnv *env, jclass cls)
{
	return 0;
}

VR_FN(jint, GetImageHeight)(JNIEnv *env, jclass cls)
{
	return 0;
}

VR_FN(jint, OzfGetScales)(JNIEnv *env, jclass cls, jobject scalesBufferAdr)
{
	return 0;
}

VR_FN(jdouble, xy2Lat)(JNIEnv *env, jclass cls, jint x, jint y)
{
	return 0;
}

VR_FN(jdouble, xy2Lon)(JNIEnv *env, jclass cls, jint x, jint y)
{
	return 0;
}

VR_FN(jint, LatLon2x)(JNIEnv *env, jclass cls, jdouble lon, jdouble lat)
{
	return 0;
}

VR_FN(jint, LatLon2y)(JNIEnv *env, jclass cls, jdouble lon, jdouble lat)
{
	return 0;
}

VR_FN(jdouble, getMapScaleX)(JNIEnv *env, jclass cls)
{
	return 1.0;
}

VR_FN(jdouble, GetMapVerticleAngle)(JNIEnv *env, jclass cls, jint i1, jint i2, jint i3, jint i4)
{
	return 0;
}
