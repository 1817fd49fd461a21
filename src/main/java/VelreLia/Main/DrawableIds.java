/*
 * Fifty-one int constants fill the run 2130837504 to 2130837554, one value each, with no gaps. The
 * fields named resIdLowA to resIdLowZ take the first 26 values in name order, and resIdA to resIdY
 * follow at once, so a value's offset from 2130837504 shows which field holds it. Each field is a
 * static final int with a constant initializer, so Java copies the number into every class that
 * reads it. Changing a value here therefore leaves the old number in any reader that is not
 * recompiled.
 */
package VelreLia.Main;

public final class DrawableIds {
    /**
     * resIdA starts the upper-case group at 2130837504 + 26 = 2130837530, one past resIdLowZ, and
     * the group ends with resIdY at offset 50.
     */
    public static final int resIdA = 2130837530;
    public static final int resIdB = 2130837531;
    public static final int resIdC = 2130837532;
    public static final int resIdD = 2130837533;
    public static final int resIdE = 2130837534;
    public static final int resIdF = 2130837535;
    public static final int resIdG = 2130837536;
    public static final int resIdH = 2130837537;
    public static final int resIdI = 2130837538;
    public static final int resIdJ = 2130837539;
    public static final int resIdK = 2130837540;
    public static final int resIdL = 2130837541;
    public static final int resIdM = 2130837542;
    public static final int resIdN = 2130837543;
    public static final int resIdO = 2130837544;
    public static final int resIdP = 2130837545;
    public static final int resIdQ = 2130837546;
    public static final int resIdR = 2130837547;
    public static final int resIdS = 2130837548;
    public static final int resIdT = 2130837549;
    public static final int resIdU = 2130837550;
    public static final int resIdV = 2130837551;
    public static final int resIdW = 2130837552;
    public static final int resIdX = 2130837553;
    public static final int resIdY = 2130837554;
    /**
     * resIdLowA is the lowest value in the class; from here each name adds one, so resIdLowZ =
     * 2130837504 + 25 = 2130837529.
     */
    public static final int resIdLowA = 2130837504;
    public static final int resIdLowB = 2130837505;
    public static final int resIdLowC = 2130837506;
    public static final int resIdLowD = 2130837507;
    public static final int resIdLowE = 2130837508;
    public static final int resIdLowF = 2130837509;
    public static final int resIdLowG = 2130837510;
    public static final int resIdLowH = 2130837511;
    public static final int resIdLowI = 2130837512;
    public static final int resIdLowJ = 2130837513;
    public static final int resIdLowK = 2130837514;
    public static final int resIdLowL = 2130837515;
    public static final int resIdLowM = 2130837516;
    public static final int resIdLowN = 2130837517;
    public static final int resIdLowO = 2130837518;
    public static final int resIdLowP = 2130837519;
    public static final int resIdLowQ = 2130837520;
    public static final int resIdLowR = 2130837521;
    public static final int resIdLowS = 2130837522;
    public static final int resIdLowT = 2130837523;
    public static final int resIdLowU = 2130837524;
    public static final int resIdLowV = 2130837525;
    public static final int resIdLowW = 2130837526;
    public static final int resIdLowX = 2130837527;
    public static final int resIdLowY = 2130837528;
    /**
     * resIdLowZ closes the lower-case run, and the very next value belongs to resIdA, so this
     * block has no free number between the two groups.
     */
    public static final int resIdLowZ = 2130837529;
}
