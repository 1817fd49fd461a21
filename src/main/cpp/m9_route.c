/* M9: the route (stub: no route). */
#include "velrelia.h"

VR_FN(jint, rtLoadRouteFile)(JNIEnv *env, jclass cls, jstring i1, jint i2)
{
	return 0;
}

VR_FN(void, rtClearRoute)(JNIEnv *env, jclass cls)
{
}

VR_FN(jint, rtGetRouteNumWp)(JNIEnv *env, jclass cls)
{
	return 0;
}

VR_FN(jdouble, rtGetRouteWpLat)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(jdouble, rtGetRouteWpLon)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(jstring, rtGetWpName)(JNIEnv *env, jclass cls, jint i)
{
	return vr_jstring(env, "");
}

VR_FN(jint, rtGetLastWpRoute)(JNIEnv *env, jclass cls)
{
	return -1;
}

VR_FN(jdouble, rtRouteDistance)(JNIEnv *env, jclass cls, jint i1, jboolean haveAddedWaypoint)
{
	return 0;
}

VR_FN(jint, rtAddWp2Route)(JNIEnv *env, jclass cls, jdouble x, jdouble y)
{
	return -1;
}

VR_FN(jint, rtInsertRouteWp)(JNIEnv *env, jclass cls, jdouble startInsertIndex, jdouble movedItemIndex2)
{
	return -1;
}

VR_FN(void, rtDeleteRouteWaypoint)(JNIEnv *env, jclass cls, jint i)
{
}

VR_FN(void, rtSetRouteName)(JNIEnv *env, jclass cls, jstring s)
{
}

VR_FN(jstring, rtGetRouteName)(JNIEnv *env, jclass cls)
{
	return vr_jstring(env, "");
}

VR_FN(void, rtSetWaypointName)(JNIEnv *env, jclass cls, jint i, jstring s)
{
}

VR_FN(void, rtSetWaypointLatLon)(JNIEnv *env, jclass cls, jint i, jdouble x, jdouble y)
{
}

VR_FN(void, rtSaveRoute)(JNIEnv *env, jclass cls, jstring s)
{
}
