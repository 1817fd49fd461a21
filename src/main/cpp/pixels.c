/* Map pixels: the load tile and the map picture. */
#include "velrelia.h"
#include <stdint.h>
#include <math.h>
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

/* The map picture (AppSettings.renderMap): fills image (width x height RGB565) with the current map
   around image pixel (centerX, centerY), zoom image pixels per output pixel, turned by rotation
   (0, 90, 180, 270: the map's "up" shown at that many degrees clockwise), nearest pixel. Outside the
   image: background; an image that is not decoded shows the load tile. */
VR_FN(void, LoadWp3)(JNIEnv *env, jclass cls, jobject image, jint centerX, jint centerY, jint width, jint height, jdouble zoom, jint rotation, jint background, jint layer)
{
	uint16_t *out = image ? (*env)->GetDirectBufferAddress(env, image) : NULL;
	if (out == NULL || width <= 0 || height <= 0 || (*env)->GetDirectBufferCapacity(env, image) < (jlong) width * height)
		return;
	/* screen offset (sx, sy) -> image offset: turned back by the rotation */
	int r = ((rotation % 360) + 360) % 360 / 90;
	const int ux[4] = { 1, 0, -1, 0 }, uy[4] = { 0, -1, 0, 1 }, vx[4] = { 0, 1, 0, -1 }, vy[4] = { 1, 0, -1, 0 };
	pthread_mutex_lock(&vr_lock_map);
	int w = vr_map_open ? vr_map.w : 0, h = vr_map_open ? vr_map.h : 0, tile_h = load_tile_len / 256;
	for (int oy = 0; oy < height && !vr_exit_paint; oy++) {
		for (int ox = 0; ox < width; ox++) {
			int sx = ox - width / 2, sy = oy - height / 2;
			int ix = (int) floor(centerX + (sx * ux[r] + sy * vx[r]) * zoom);
			int iy = (int) floor(centerY + (sx * uy[r] + sy * vy[r]) * zoom);
			uint16_t c = (uint16_t) background;
			if (ix >= 0 && iy >= 0 && ix < w && iy < h) {
				if (vr_map_pixels)
					c = vr_map_pixels[(size_t) iy * w + ix];
				else if (tile_h > 0)
					c = load_tile[iy % tile_h * 256 + ix % 256];
			}
			out[(size_t) oy * width + ox] = c;
		}
	}
	pthread_mutex_unlock(&vr_lock_map);
}
