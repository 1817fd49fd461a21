/*
 * Adds no members; everything it offers is inherited from AppSettings.
 */
package VelreLia.Main;

public class AppState extends AppSettings {}
