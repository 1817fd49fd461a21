/* M11: name search database (stub: no database). */
#include "velrelia.h"

VR_FN(jint, nsOpenDatabase)(JNIEnv *env, jclass cls, jstring filename)
{
	return -1;
}

VR_FN(void, nsCloseDatabase)(JNIEnv *env, jclass cls)
{
}

VR_FN(jint, nsSearch)(JNIEnv *env, jclass cls, jstring key, jboolean wildcard, jboolean caseSensitive)
{
	return 0;
}

VR_FN(void, nsLoadSearchRecord)(JNIEnv *env, jclass cls, jint n)
{
}

VR_FN(void, nsLoadRecord)(JNIEnv *env, jclass cls, jint n)
{
}

VR_FN(jstring, nsGetName)(JNIEnv *env, jclass cls)
{
	return vr_jstring(env, "");
}

VR_FN(jstring, nsGetType)(JNIEnv *env, jclass cls)
{
	return vr_jstring(env, "");
}

VR_FN(jdouble, nsGetLat)(JNIEnv *env, jclass cls)
{
	return 0;
}

VR_FN(jdouble, nsGetLon)(JNIEnv *env, jclass cls)
{
	return 0;
}
