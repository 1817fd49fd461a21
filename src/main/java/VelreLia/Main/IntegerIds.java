/*
 * Holds a single int constant, 2131230720, which is copied into readers at compile time.
 */
package VelreLia.Main;

public final class IntegerIds {
    public static final int resIdLowA = 2131230720;
}
