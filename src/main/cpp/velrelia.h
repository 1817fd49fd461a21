/* Shared state and helpers of the VelreLia native library (cLib.java). One .c file per module. */
#ifndef VELRELIA_H
#define VELRELIA_H

#include <jni.h>
#include <limits.h>
#include <pthread.h>

/* Definition head of the native cLib.<name>. */
#define VR_FN(ret, name) JNIEXPORT ret JNICALL Java_VelreLia_Main_cLib_##name

/* env.c: the four directories from SdAppPath (appHome, filesDir, mapsDir, dataFilesDir). */
extern char vr_app_home[PATH_MAX], vr_files_dir[PATH_MAX], vr_maps_dir[PATH_MAX], vr_data_files_dir[PATH_MAX];
/* Java's dataDir (System Files/map.idx1, TrackTail.ttb): the parent of filesDir. */
void vr_data_dir(char *out, size_t size);
/* Code page of 8-bit data-file text (SetDataFileCodepage), e.g. 1252. */
extern int vr_codepage;
/* setExitPaint: long pixel loops return early while set. */
extern volatile int vr_exit_paint;

/* One lock per shared table. */
extern pthread_mutex_t vr_lock_map, vr_lock_index, vr_lock_layout, vr_lock_wp, vr_lock_route, vr_lock_tracks, vr_lock_names;

/* Non-null jstring from text that is UTF-8 or, if not valid UTF-8, in the data-file code page. NULL gives "". */
jstring vr_jstring(JNIEnv *env, const char *text);
/* malloc'd UTF-8 copy of a Java string ("" for null); free() it. */
char *vr_cstring(JNIEnv *env, jstring s);

/* geo.c, map.c: maps. A calibration maps image pixels (origin top left) to lat/lon in the map's datum:
   lon = c[0] + c[1]*x + c[2]*y, lat = c[3] + c[4]*x + c[5]*y. */
#include <stdint.h>
struct vr_cal {
	char path[PATH_MAX], image[PATH_MAX];	/* the .map file; its image beside it ("" if not found) */
	char datum[64], projection[64];
	int w, h;
	double c[6];
};
/* Reads a .map calibration file (no image decoding); 1 on success. */
int vr_read_map(const char *path, struct vr_cal *cal);
void vr_cal_latlon(const struct vr_cal *cal, double x, double y, double *lat, double *lon);
void vr_cal_xy(const struct vr_cal *cal, double lat, double lon, double *x, double *y);
/* Ground metres per image pixel across the middle of the map. */
double vr_cal_mpp(const struct vr_cal *cal);
/* The current map, under vr_lock_map: its calibration and its RGB565 pixels (w*h; NULL when the image
   is not decoded, e.g. .ozf: the load tile shows instead). */
extern struct vr_cal vr_map;
extern int vr_map_open;
extern uint16_t *vr_map_pixels;
/* WGS84 position -> image pixel of the current map (through its datum); 0 when no map is open.
   Takes vr_lock_map. Screen pixel = the view transform of AppSettings.mapToScreen. */
int vr_wgs84_xy(double lat, double lon, double *x, double *y);
double vr_distance(double lat1, double lon1, double lat2, double lon2);
double vr_bearing(double lat1, double lon1, double lat2, double lon2);
/* WGS84 <-> the named datum; unknown names are taken as WGS84. */
void vr_datum_shift(const char *datum, int to_wgs84, double *lat, double *lon);
/* route.c: field n (1-based) of a comma-separated line without surrounding blanks, "" past the end. */
void vr_field(const char *line, int n, char *out, size_t size);

#endif
