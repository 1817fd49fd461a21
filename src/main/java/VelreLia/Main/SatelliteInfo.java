/*
 * Holds one satellite's sky position in degrees, its signal level and its in-use flag.
 */
package VelreLia.Main;

public class SatelliteInfo {
	float azimuth;
	float elevation;
	float signal;
	boolean inUse;
}
