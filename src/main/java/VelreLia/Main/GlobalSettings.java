/*
 * Adds no members; code reads and writes AppSettings statics through this name.
 */
package VelreLia.Main;

public class GlobalSettings extends AppSettings {}
