/* Shared state and helpers of the VelreLia native library (cLib.java). One .c file per module. */
#ifndef VELRELIA_H
#define VELRELIA_H

#include <jni.h>
#include <limits.h>
#include <pthread.h>

/* Definition head of the native cLib.<name>. */
#define VR_FN(ret, name) JNIEXPORT ret JNICALL Java_VelreLia_Main_cLib_##name

/* M1: the four directories from SdAppPath (appHome, filesDir, mapsDir, dataFilesDir). */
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

/* M9: field n (1-based) of a comma-separated line without surrounding blanks, "" past the end. */
void vr_field(const char *line, int n, char *out, size_t size);

#endif
