/*
 * Holds one int constant, 2131165184, which Java inlines wherever it is read.
 */
package VelreLia.Main;

public final class DimenIds {
    public static final int resIdLowA = 2131165184;
}
