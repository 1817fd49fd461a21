/* Natives that no Java code calls: neutral answers. */
#include "velrelia.h"

VR_FN(jint, GetDatumJ)(JNIEnv *env, jclass cls, jstring name)
{
	return 0;
}

VR_FN(jint, getWps)(JNIEnv *env, jclass cls, jobject wpBufferAdr, jint minX, jint minY, jint maxX, jint maxY, jdouble mapScale, jint lat, jint lon, jint g, jint numWaypoints)
{
	return 0;
}

VR_FN(void, FindWps)(JNIEnv *env, jclass cls, jobject buffer1, jobject buffer2, jint i1, jint i2, jint i3, jint i4)
{
}

VR_FN(jdouble, LoadWp2)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(jint, TestECWLoad)(JNIEnv *env, jclass cls, jstring filename)
{
	return 0;
}

VR_FN(jboolean, LoadMapTiles)(JNIEnv *env, jclass cls, jint left, jint top, jint right, jint bottom, jint shrinkFactor, jint mapCount)
{
	return JNI_FALSE;
}

VR_FN(jdouble, wpGetCurrentDistance)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(void, testozf)(JNIEnv *env, jclass cls)
{
}

VR_FN(jstring, getMACAddr)(JNIEnv *env, jclass cls)
{
	return vr_jstring(env, "");
}

VR_FN(jint, Return66)(JNIEnv *env, jclass cls)
{
	return 66;
}

VR_FN(jint, Return77)(JNIEnv *env, jclass cls)
{
	return 77;
}

VR_FN(jobject, allocNativeBuffer)(JNIEnv *env, jclass cls, jlong byteSize, jint capacity)
{
	return NULL;
}

VR_FN(void, freeNativeBuffer)(JNIEnv *env, jclass cls, jobject screenPixelBufferAdr, jint handlePixBufAdr_)
{
}

VR_FN(jboolean, SetPageGlyphMemory)(JNIEnv *env, jclass cls, jint k, jint i3, jobject glyphStringArrayBuff)
{
	return JNI_FALSE;
}

VR_FN(jboolean, GetPageGlyphMemory)(JNIEnv *env, jclass cls, jint k, jint i3, jobject glyphsArrayBuff)
{
	return JNI_FALSE;
}

VR_FN(jint, GetDatumT)(JNIEnv *env, jclass cls, jint x, jint y)
{
	return 0;
}
