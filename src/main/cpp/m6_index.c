/* M6: map index and map search (stub: no map indexed). */
#include "velrelia.h"

VR_FN(jboolean, CreateMapIndexes2)(JNIEnv *env, jclass cls, jstring str)
{
	return JNI_FALSE;
}

VR_FN(jboolean, CreateMapIndexes)(JNIEnv *env, jclass cls, jstring str)
{
	return JNI_FALSE;
}

VR_FN(jstring, mmCheck4NewMap)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon, jboolean all)
{
	return vr_jstring(env, "");
}

VR_FN(jstring, mmCheck4BestMap)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	return vr_jstring(env, "");
}

VR_FN(jint, FindMaps)(JNIEnv *env, jclass cls, jdouble lat, jdouble lon)
{
	return 0;
}

VR_FN(jstring, getFindMaps)(JNIEnv *env, jclass cls, jint i)
{
	return vr_jstring(env, "");
}

VR_FN(jint, freeFindMaps)(JNIEnv *env, jclass cls)
{
	return 0;
}

VR_FN(jstring, SearchMaps)(JNIEnv *env, jclass cls, jint first_best, jdouble lat, jdouble lon)
{
	return vr_jstring(env, "");
}
