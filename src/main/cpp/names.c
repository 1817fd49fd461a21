/* Name search. A database is a text file of lines "name,type code,lat,lon" (the name may hold
 * commas); the file of the same name with the extension ".types" holds lines "type code,type name".
 * Text is UTF-8 or the data-file code page. The key is matched without regard to case, with '*' and
 * '?' as wildcards: names that start with it ("match from the left") or contain it. */
#define _GNU_SOURCE
#include "velrelia.h"
#include <fnmatch.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	char *name, *type;
	double lat, lon;
} record;

static record *records, *current;
static int nrecords, *found, nfound;

/* Reads the lines of path, splitting each at its last (fields - 1) commas; calls put for each. */
static void read_lines(const char *path, int fields, void (*put)(char **field))
{
	char line[1024], *field[4];
	FILE *f = fopen(path, "r");
	while (f && fgets(line, sizeof line, f)) {
		line[strcspn(line, "\r\n")] = 0;
		int k = fields - 1;
		for (char *p = line + strlen(line); k > 0 && p > line; p--)
			if (p[-1] == ',') {
				p[-1] = 0;
				field[k--] = p;
			}
		field[0] = line;
		if (k == 0)
			put(field);
	}
	if (f)
		fclose(f);
}

static void put_record(char **field)
{
	record *r = realloc(records, (size_t) (nrecords + 1) * sizeof *r);
	if (r == NULL)
		return;
	records = r;
	r[nrecords++] = (record) { strdup(field[0]), strdup(field[1]), atof(field[2]), atof(field[3]) };
}

/* Replaces the type codes of the records by their names. */
static void put_type(char **field)
{
	for (int i = 0; i < nrecords; i++)
		if (strcmp(records[i].type, field[0]) == 0) {
			free(records[i].type);
			records[i].type = strdup(field[1]);
		}
}

static void close_database(void)
{
	for (int i = 0; i < nrecords; i++) {
		free(records[i].name);
		free(records[i].type);
	}
	free(records);
	free(found);
	records = current = NULL;
	found = NULL;
	nrecords = nfound = 0;
}

VR_FN(jint, nsOpenDatabase)(JNIEnv *env, jclass cls, jstring filename)
{
	char *path = vr_cstring(env, filename), types[PATH_MAX];
	pthread_mutex_lock(&vr_lock_names);
	close_database();
	read_lines(path, 4, put_record);
	snprintf(types, sizeof types, "%s", path);
	char *dot = strrchr(types, '.');
	if (dot && !strchr(dot, '/'))
		*dot = 0;
	strncat(types, ".types", sizeof types - strlen(types) - 1);
	read_lines(types, 2, put_type);
	int n = nrecords;
	pthread_mutex_unlock(&vr_lock_names);
	free(path);
	return n;
}

VR_FN(void, nsCloseDatabase)(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&vr_lock_names);
	close_database();
	pthread_mutex_unlock(&vr_lock_names);
}

/* Called as (key, false, match from the left); the number of names found. */
VR_FN(jint, nsSearch)(JNIEnv *env, jclass cls, jstring key, jboolean wildcard, jboolean caseSensitive)
{
	char *k = vr_cstring(env, key), *pattern = malloc(strlen(k) + 3);
	pthread_mutex_lock(&vr_lock_names);
	free(found);
	found = malloc((size_t) (nrecords + 1) * sizeof *found);
	nfound = 0;
	if (pattern && found) {
		sprintf(pattern, "%s%s*", caseSensitive ? "" : "*", k);
		for (int i = 0; i < nrecords; i++)
			if (fnmatch(pattern, records[i].name, FNM_CASEFOLD) == 0)
				found[nfound++] = i;
	}
	int n = nfound;
	pthread_mutex_unlock(&vr_lock_names);
	free(pattern);
	free(k);
	return n;
}

VR_FN(void, nsLoadSearchRecord)(JNIEnv *env, jclass cls, jint n)
{
	current = n >= 0 && n < nfound ? &records[found[n]] : NULL;
}

VR_FN(void, nsLoadRecord)(JNIEnv *env, jclass cls, jint n)
{
	current = n >= 0 && n < nrecords ? &records[n] : NULL;
}

VR_FN(jstring, nsGetName)(JNIEnv *env, jclass cls)
{
	return vr_jstring(env, current ? current->name : "");
}

VR_FN(jstring, nsGetType)(JNIEnv *env, jclass cls)
{
	return vr_jstring(env, current ? current->type : "");
}

VR_FN(jdouble, nsGetLat)(JNIEnv *env, jclass cls)
{
	return current ? current->lat : 0;
}

VR_FN(jdouble, nsGetLon)(JNIEnv *env, jclass cls)
{
	return current ? current->lon : 0;
}
