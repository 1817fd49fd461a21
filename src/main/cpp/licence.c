/* Licence checks and device identity. Every licence check refuses. */
#include "velrelia.h"
#include <stdio.h>
#include <stdlib.h>

static char device_id[9] = "00000000";

/* Receives seven device ids (not paths); keeps the id shown by getSizeCode: FNV-1a of all seven. */
VR_FN(jint, InitializeCPPcode)(JNIEnv *env, jclass cls, jstring internalRoot, jstring exPath, jstring mapPath,
	jstring wpPath, jstring trPath, jstring tmpPath, jstring langPath)
{
	jstring ids[7] = { internalRoot, exPath, mapPath, wpPath, trPath, tmpPath, langPath };
	unsigned hash = 2166136261u;
	for (int i = 0; i < 7; i++) {
		char *c = vr_cstring(env, ids[i]);
		for (unsigned char *p = (unsigned char *) c; ; p++) {
			hash = (hash ^ *p) * 16777619u;
			if (*p == 0)
				break;
		}
		free(c);
	}
	snprintf(device_id, sizeof device_id, "%08X", hash);
	return 0;
}

VR_FN(jboolean, CheckWpFileExists)(JNIEnv *env, jclass cls, jstring s1, jstring s2, jint i1, jint i2)
{
	return JNI_FALSE;
}

VR_FN(jint, SetUTM)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(jint, SetLatLon)(JNIEnv *env, jclass cls, jint i)
{
	return 0;
}

VR_FN(jstring, getSizeCode)(JNIEnv *env, jclass cls)
{
	return vr_jstring(env, device_id);
}
