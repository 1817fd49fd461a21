/* M8: waypoints (stub: no waypoints). */
#include "velrelia.h"

VR_FN(jint, createWaypoint)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jdouble alt, jint symbol)
{
	return -1;
}

VR_FN(void, wpSetWaypointName)(JNIEnv *env, jclass cls, jint i, jstring s)
{
}

VR_FN(void, wpSetWaypointDescription)(JNIEnv *env, jclass cls, jint i, jstring s)
{
}

VR_FN(void, wpSetWaypointLatLon)(JNIEnv *env, jclass cls, jint i, jdouble x, jdouble y)
{
}

VR_FN(jdouble, wpGetLat)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(jdouble, wpGetLon)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(void, wpSetForeColor)(JNIEnv *env, jclass cls, jint i, jlong l)
{
}

VR_FN(void, wpSetBackColor)(JNIEnv *env, jclass cls, jint i, jlong l)
{
}

VR_FN(void, wpSetWaypointProximity)(JNIEnv *env, jclass cls, jint i, jint j)
{
}

VR_FN(jint, wpGetProximity)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(jint, wpGetForeColor)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(jint, wpGetBackColor)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(jstring, wpGetName)(JNIEnv *env, jclass cls, jint i)
{
	return vr_jstring(env, "");
}

VR_FN(jstring, wpGetDescription)(JNIEnv *env, jclass cls, jint i)
{
	return vr_jstring(env, "");
}

VR_FN(jint, wpLoadBinaryWaypoints)(JNIEnv *env, jclass cls)
{
	return 0;
}

VR_FN(jint, wpNumWaypoints)(JNIEnv *env, jclass cls)
{
	return 0;
}

VR_FN(jint, wpNumWaypointSets)(JNIEnv *env, jclass cls)
{
	return 0;
}

VR_FN(jstring, wpGetSetName)(JNIEnv *env, jclass cls, jint i)
{
	return vr_jstring(env, "");
}

VR_FN(jint, wpGetWpNumberFromName)(JNIEnv *env, jclass cls, jstring i)
{
	return -1;
}

VR_FN(void, wpDeleteWaypoint)(JNIEnv *env, jclass cls, jint i)
{
}

VR_FN(jint, wpDeleteAllWaypoints)(JNIEnv *env, jclass cls)
{
	return 0;
}

VR_FN(jint, wpDeleteWaypointSet)(JNIEnv *env, jclass cls, jstring i)
{
	return 0;
}

VR_FN(jint, wpImportWpFile)(JNIEnv *env, jclass cls, jstring i)
{
	return -1;
}

VR_FN(void, wpExportWaypoints)(JNIEnv *env, jclass cls, jstring i)
{
}

VR_FN(jint, gpxLoadGpxFile)(JNIEnv *env, jclass cls, jstring filename)
{
	return -1;
}

VR_FN(jint, wpCheckProximityWaypoints)(JNIEnv *env, jclass cls, jdouble i1, jdouble i2)
{
	return -1;
}

VR_FN(void, wpCalcWpNearest)(JNIEnv *env, jclass cls, jdouble i1, jdouble i2, jint i3)
{
}

VR_FN(jint, wpGetDistSortArrayIndex)(JNIEnv *env, jclass cls, jint i)
{
	return -1;
}

VR_FN(jdouble, wpGetDistSortArrayDistance)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(jdouble, wpGetDistSortArrayBearing)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(jint, wpGetDistSortArrayApproaching)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(jint, wpScreenWps)(JNIEnv *env, jclass cls, jintArray wpIndexArray, jint wpIndexStart, jint wpIndexEnd, jint x2, jint y2, jdouble mapScale, jint gp, jdouble mapScale2, jboolean inMovementMode)
{
	return 0;
}
