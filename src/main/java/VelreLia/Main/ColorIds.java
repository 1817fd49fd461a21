/*
 * Nine int constants cover 2131099648 to 2131099656 with no gaps or repeats, but the names don't
 * follow value order: resIdLowB is the highest, at 2131099648 + 8.
 */
package VelreLia.Main;

public final class ColorIds {
    public static final int resIdLowA = 2131099648;
    public static final int resIdLowB = 2131099656;
    public static final int resIdLowC = 2131099650;
    public static final int resIdLowD = 2131099652;
    public static final int resIdLowE = 2131099653;
    public static final int resIdLowF = 2131099651;
    public static final int resIdLowG = 2131099655;
    public static final int resIdLowH = 2131099649;
    public static final int resIdLowI = 2131099654;
}
