/* M5: map pixels. */
#include "velrelia.h"
#include <stdint.h>
#include <string.h>

/* The 256x64 RGB565 "loading" tile, copied: the Java buffer is not kept. */
static uint16_t load_tile[256 * 64];
static int load_tile_len;

VR_FN(void, SetLoadTile)(JNIEnv *env, jclass cls, jobject image)
{
	const uint16_t *p = image ? (*env)->GetDirectBufferAddress(env, image) : NULL;
	jlong n = image ? (*env)->GetDirectBufferCapacity(env, image) : 0;
	if (p == NULL || n <= 0)
		return;
	if (n > 256 * 64)
		n = 256 * 64;
	pthread_mutex_lock(&vr_lock_map);
	memcpy(load_tile, p, (size_t) n * sizeof(uint16_t));
	load_tile_len = (int) n;
	pthread_mutex_unlock(&vr_lock_map);
}
