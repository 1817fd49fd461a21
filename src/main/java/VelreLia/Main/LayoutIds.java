/*
 * Thirty-nine int constants occupy 2130903040 through 2130903078, each value used once. The fields
 * resIdLowA to resIdLowZ take the first 26 values in name order, and resIdA to resIdM follow at
 * offsets 26 to 38. Because the values are distinct compile-time constants, they can sit together
 * as switch case labels. Every reading class keeps its own inlined copy until it is recompiled.
 */
package VelreLia.Main;

public final class LayoutIds {
    /**
     * resIdA = 2130903040 + 26 = 2130903066, immediately after resIdLowZ at 2130903065.
     */
    public static final int resIdA = 2130903066;
    public static final int resIdB = 2130903067;
    public static final int resIdC = 2130903068;
    public static final int resIdD = 2130903069;
    public static final int resIdE = 2130903070;
    public static final int resIdF = 2130903071;
    public static final int resIdG = 2130903072;
    public static final int resIdH = 2130903073;
    public static final int resIdI = 2130903074;
    public static final int resIdJ = 2130903075;
    public static final int resIdK = 2130903076;
    public static final int resIdL = 2130903077;
    /**
     * resIdM, at 2130903040 + 38 = 2130903078, is the highest value in the class.
     */
    public static final int resIdM = 2130903078;
    /**
     * resIdLowA holds the base of the run; from here each name adds one up to resIdLowZ.
     */
    public static final int resIdLowA = 2130903040;
    public static final int resIdLowB = 2130903041;
    public static final int resIdLowC = 2130903042;
    public static final int resIdLowD = 2130903043;
    public static final int resIdLowE = 2130903044;
    public static final int resIdLowF = 2130903045;
    public static final int resIdLowG = 2130903046;
    public static final int resIdLowH = 2130903047;
    public static final int resIdLowI = 2130903048;
    public static final int resIdLowJ = 2130903049;
    public static final int resIdLowK = 2130903050;
    public static final int resIdLowL = 2130903051;
    public static final int resIdLowM = 2130903052;
    public static final int resIdLowN = 2130903053;
    public static final int resIdLowO = 2130903054;
    public static final int resIdLowP = 2130903055;
    public static final int resIdLowQ = 2130903056;
    public static final int resIdLowR = 2130903057;
    public static final int resIdLowS = 2130903058;
    public static final int resIdLowT = 2130903059;
    public static final int resIdLowU = 2130903060;
    public static final int resIdLowV = 2130903061;
    public static final int resIdLowW = 2130903062;
    public static final int resIdLowX = 2130903063;
    public static final int resIdLowY = 2130903064;
    /**
     * resIdLowZ = 2130903040 + 25 closes the lower-case run.
     */
    public static final int resIdLowZ = 2130903065;
}
