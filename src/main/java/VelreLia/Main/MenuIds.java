/*
 * Two int constants with adjacent values, 2130968576 and 2130968577.
 */
package VelreLia.Main;

public final class MenuIds {
    public static final int resIdLowA = 2130968576;
    public static final int resIdLowB = 2130968577;
}
