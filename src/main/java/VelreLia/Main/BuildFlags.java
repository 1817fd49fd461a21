/*
 * Holds a single compile-time constant, DEBUG, fixed at false.
 */
package VelreLia.Main;

public final class BuildFlags {
	public static final boolean DEBUG = false;
}
