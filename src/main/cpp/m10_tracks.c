/* M10: track tail, user tracks, track log (stub: no tracks). */
#include "velrelia.h"

VR_FN(jint, trSaveTrackTail)(JNIEnv *env, jclass cls, jintArray recordIndexArr, jdoubleArray latArr, jdoubleArray lonArr, jdoubleArray elevArr, jdoubleArray timeArr)
{
	return 0;
}

VR_FN(jint, trLoadTrackTail)(JNIEnv *env, jclass cls, jintArray a1, jdoubleArray a2, jdoubleArray a3, jdoubleArray a4, jdoubleArray a5)
{
	return 0;
}

VR_FN(jint, trGetTrackTailPoints)(JNIEnv *env, jclass cls, jboolean hasSegment, jintArray segmentPointArray, jdoubleArray segmentXArray, jdoubleArray segmentYArray, jfloatArray segmentColor, jint minX, jint minY, jint maxX, jint maxY, jdouble mapScale, jint paFS, jdouble paLW, jboolean paAnt)
{
	return 0;
}

VR_FN(jint, trLoadTrackFile)(JNIEnv *env, jclass cls, jstring fullName)
{
	return -2;
}

VR_FN(jint, trGetUserTrackPoints)(JNIEnv *env, jclass cls, jboolean isTTClosed, jint totalPointsBiasIndex, jfloatArray pointScrCoords, jint x1, jint y1, jint x2, jint y2, jdouble yx1, jint mapScale, jdouble yx2, jboolean isDrawingPlaceMarks)
{
	return 0;
}

VR_FN(jint, trGetTrackColor)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(jint, trGetTrackWidth)(JNIEnv *env, jclass cls, jint i)
{
	return 1;
}

VR_FN(jint, trNumTrackPointsLoaded)(JNIEnv *env, jclass cls)
{
	return 0;
}

VR_FN(jint, trClearAllTracks)(JNIEnv *env, jclass cls)
{
	return 0;
}

VR_FN(void, trLogTrack2File)(JNIEnv *env, jclass cls, jdouble d1, jdouble d2, jdouble d3, jdouble d4, jint i1, jdouble d5, jint i2, jint i3, jdouble d6, jstring s1, jstring s2, jstring s3, jstring s4)
{
}
