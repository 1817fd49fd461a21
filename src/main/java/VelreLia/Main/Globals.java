/*
 * Declares nothing of its own; all it offers comes from AppSettings.
 */
package VelreLia.Main;

public class Globals extends AppSettings {}
