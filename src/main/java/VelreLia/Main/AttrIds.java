/*
 * Seven int constants hold the distinct consecutive values 2130771968 to 2130771974, assigned out
 * of name order; resIdLowB holds the lowest.
 */
package VelreLia.Main;

public final class AttrIds {
    public static final int resIdLowA = 2130771971;
    public static final int resIdLowB = 2130771968;
    public static final int resIdLowC = 2130771973;
    public static final int resIdLowD = 2130771972;
    public static final int resIdLowE = 2130771974;
    public static final int resIdLowF = 2130771970;
    public static final int resIdLowG = 2130771969;
}
