/*
 * Two hundred fifty-five int constants fill the run 2131034112 through 2131034366, and a check of
 * every field shows that each value in the run appears exactly once. Any two fields therefore
 * compare unequal, and all of them can serve together as switch case labels. Names and values
 * follow different orders: the names run resIdA to resIdZ and then resIdLowA, resIdLowAA and so
 * on, while the values jump around, so sorting by one does not recover the other. Each static
 * final int with a constant initializer is inlined into every class that reads it, so editing a
 * value leaves old numbers in classes that are not recompiled.
 */
package VelreLia.Main;

public final class StringIds {
    /**
     * Apart from resIdG, the fields resIdA to resIdN use offsets 61 to 74 above 2131034112, and
     * offset 65 in that range belongs to resIdLowZ. Their order is shuffled: resIdA = 2131034112 +
     * 67 = 2131034179 sits above resIdB at 66, and resIdC at 61 is the lowest.
     */
    public static final int resIdA = 2131034179;
    public static final int resIdB = 2131034178;
    public static final int resIdC = 2131034173;
    public static final int resIdD = 2131034174;
    public static final int resIdE = 2131034175;
    public static final int resIdF = 2131034176;
    /**
     * resIdG breaks from its neighbours at offset 111 (2131034223), between resIdLowBj at 110 and
     * resIdLowAZ at 112.
     */
    public static final int resIdG = 2131034223;
    public static final int resIdH = 2131034184;
    public static final int resIdI = 2131034186;
    public static final int resIdJ = 2131034185;
    public static final int resIdK = 2131034180;
    public static final int resIdL = 2131034181;
    public static final int resIdM = 2131034182;
    public static final int resIdN = 2131034183;
    /**
     * resIdO to resIdR hold offsets 28 to 31 with the middle pair swapped: resIdQ = 2131034141 is
     * offset 29, and resIdP is offset 30.
     */
    public static final int resIdO = 2131034140;
    public static final int resIdP = 2131034142;
    public static final int resIdQ = 2131034141;
    public static final int resIdR = 2131034143;
    /**
     * resIdS to resIdY span offsets 35 to 41: resIdV to resIdY count up from 35 to 38, then resIdS
     * is 39, resIdU 40 and resIdT 41.
     */
    public static final int resIdS = 2131034151;
    public static final int resIdT = 2131034153;
    public static final int resIdU = 2131034152;
    public static final int resIdV = 2131034147;
    public static final int resIdW = 2131034148;
    public static final int resIdX = 2131034149;
    public static final int resIdY = 2131034150;
    /**
     * resIdZ sits alone at offset 91 (2131034203), between resIdLowAf at 90 and resIdLowAb at 92.
     */
    public static final int resIdZ = 2131034203;
    /**
     * resIdLowA = 2131034138 is offset 26; offset 27 belongs to resIdLowY, and resIdO continues at
     * 28.
     */
    public static final int resIdLowA = 2131034138;
    /**
     * Most resIdLowA-prefixed fields with an upper-case second letter fall between offsets 42 and
     * 103. The exceptions are resIdLowAV, resIdLowAW and resIdLowAX at 149, 148 and 150,
     * resIdLowAY at 34, and resIdLowAZ at 112.
     */
    public static final int resIdLowAA = 2131034168;
    public static final int resIdLowAB = 2131034155;
    public static final int resIdLowAC = 2131034156;
    public static final int resIdLowAD = 2131034157;
    public static final int resIdLowAE = 2131034158;
    /**
     * resIdLowAF = 2131034154 (offset 42) lies below resIdLowAB to resIdLowAE at 43 to 46, so this
     * stretch starts one name later than its lowest value.
     */
    public static final int resIdLowAF = 2131034154;
    public static final int resIdLowAG = 2131034187;
    public static final int resIdLowAH = 2131034189;
    public static final int resIdLowAI = 2131034188;
    public static final int resIdLowAJ = 2131034190;
    public static final int resIdLowAK = 2131034191;
    public static final int resIdLowAL = 2131034192;
    public static final int resIdLowAM = 2131034193;
    public static final int resIdLowAN = 2131034195;
    public static final int resIdLowAO = 2131034196;
    public static final int resIdLowAP = 2131034197;
    public static final int resIdLowAQ = 2131034198;
    public static final int resIdLowAR = 2131034215;
    public static final int resIdLowAS = 2131034172;
    public static final int resIdLowAT = 2131034194;
    public static final int resIdLowAU = 2131034209;
    public static final int resIdLowAV = 2131034261;
    public static final int resIdLowAW = 2131034260;
    public static final int resIdLowAX = 2131034262;
    public static final int resIdLowAY = 2131034146;
    public static final int resIdLowAZ = 2131034224;
    /**
     * resIdLowAa and resIdLowAb have their values reversed, at 93 and 92, while resIdLowAc to
     * resIdLowAf count up from 87 to 90.
     */
    public static final int resIdLowAa = 2131034205;
    public static final int resIdLowAb = 2131034204;
    public static final int resIdLowAc = 2131034199;
    public static final int resIdLowAd = 2131034200;
    public static final int resIdLowAe = 2131034201;
    public static final int resIdLowAf = 2131034202;
    public static final int resIdLowAg = 2131034206;
    public static final int resIdLowAh = 2131034208;
    public static final int resIdLowAi = 2131034207;
    public static final int resIdLowAj = 2131034214;
    public static final int resIdLowAk = 2131034210;
    public static final int resIdLowAl = 2131034211;
    public static final int resIdLowAm = 2131034212;
    public static final int resIdLowAn = 2131034213;
    /**
     * resIdLowAo, resIdLowAp and resIdLowAq take 57, 59 and 58, leaving the middle pair out of
     * name order.
     */
    public static final int resIdLowAo = 2131034169;
    public static final int resIdLowAp = 2131034171;
    public static final int resIdLowAq = 2131034170;
    /**
     * resIdLowAr to resIdLowAz form an unbroken in-order stretch: offsets 47 to 55, one per field,
     * ending at 2131034167.
     */
    public static final int resIdLowAr = 2131034159;
    public static final int resIdLowAs = 2131034160;
    public static final int resIdLowAt = 2131034161;
    public static final int resIdLowAu = 2131034162;
    public static final int resIdLowAv = 2131034163;
    public static final int resIdLowAw = 2131034164;
    public static final int resIdLowAx = 2131034165;
    public static final int resIdLowAy = 2131034166;
    public static final int resIdLowAz = 2131034167;
    /**
     * resIdLowB and resIdLowBA are adjacent, at offsets 32 and 33.
     */
    public static final int resIdLowB = 2131034144;
    public static final int resIdLowBA = 2131034145;
    /**
     * resIdLowBB to resIdLowBG climb from 174 to 184 with gaps, and those gaps hold resIdLowDU
     * (176), resIdLowBx (179), resIdLowCi (181) and resIdLowW (182).
     */
    public static final int resIdLowBB = 2131034286;
    public static final int resIdLowBC = 2131034287;
    public static final int resIdLowBD = 2131034289;
    public static final int resIdLowBE = 2131034290;
    public static final int resIdLowBF = 2131034292;
    public static final int resIdLowBG = 2131034296;
    public static final int resIdLowBH = 2131034269;
    public static final int resIdLowBI = 2131034268;
    public static final int resIdLowBJ = 2131034270;
    /**
     * resIdLowBK = 2131034112 is offset 0, the lowest value in the class; resIdLowBO to resIdLowBT
     * then run in order from 3 to 8.
     */
    public static final int resIdLowBK = 2131034112;
    public static final int resIdLowBL = 2131034281;
    public static final int resIdLowBM = 2131034130;
    public static final int resIdLowBN = 2131034285;
    public static final int resIdLowBO = 2131034115;
    public static final int resIdLowBP = 2131034116;
    public static final int resIdLowBQ = 2131034117;
    public static final int resIdLowBR = 2131034118;
    public static final int resIdLowBS = 2131034119;
    public static final int resIdLowBT = 2131034120;
    /**
     * resIdLowBU at 152 sits just above resIdLowX at 151; resIdLowBV and resIdLowBW return to the
     * low offsets 21 and 22.
     */
    public static final int resIdLowBU = 2131034264;
    public static final int resIdLowBV = 2131034133;
    public static final int resIdLowBW = 2131034134;
    public static final int resIdLowBX = 2131034298;
    public static final int resIdLowBY = 2131034299;
    public static final int resIdLowBZ = 2131034301;
    /**
     * resIdLowBa to resIdLowBc take 113 to 115, and resIdLowBd to resIdLowBj fill 104 to 110, with
     * resIdLowBe (106) and resIdLowBf (105) swapped.
     */
    public static final int resIdLowBa = 2131034225;
    public static final int resIdLowBb = 2131034226;
    public static final int resIdLowBc = 2131034227;
    public static final int resIdLowBd = 2131034216;
    public static final int resIdLowBe = 2131034218;
    public static final int resIdLowBf = 2131034217;
    public static final int resIdLowBg = 2131034219;
    public static final int resIdLowBh = 2131034220;
    public static final int resIdLowBi = 2131034221;
    public static final int resIdLowBj = 2131034222;
    /**
     * resIdLowBk to resIdLowBu cover 137 to 147; only resIdLowBl (139) and resIdLowBm (138) are
     * out of step.
     */
    public static final int resIdLowBk = 2131034249;
    public static final int resIdLowBl = 2131034251;
    public static final int resIdLowBm = 2131034250;
    public static final int resIdLowBn = 2131034252;
    public static final int resIdLowBo = 2131034253;
    public static final int resIdLowBp = 2131034254;
    public static final int resIdLowBq = 2131034255;
    public static final int resIdLowBr = 2131034256;
    public static final int resIdLowBs = 2131034257;
    public static final int resIdLowBt = 2131034258;
    public static final int resIdLowBu = 2131034259;
    public static final int resIdLowBv = 2131034132;
    public static final int resIdLowBw = 2131034277;
    public static final int resIdLowBx = 2131034291;
    public static final int resIdLowBy = 2131034135;
    public static final int resIdLowBz = 2131034136;
    /**
     * resIdLowC = 2131034229, offset 117, sits between resIdLowDh at 116 and resIdLowDi at 118.
     */
    public static final int resIdLowC = 2131034229;
    public static final int resIdLowCA = 2131034246;
    public static final int resIdLowCB = 2131034266;
    public static final int resIdLowCC = 2131034265;
    public static final int resIdLowCD = 2131034267;
    public static final int resIdLowCE = 2131034295;
    /**
     * resIdLowCF to resIdLowCO occupy 207 to 216 in mixed order: resIdLowCG 207, CF 208, CI 209,
     * CN 210, CJ 211, CL 212, CK 213, CM 214, CO 215, CH 216.
     */
    public static final int resIdLowCF = 2131034320;
    public static final int resIdLowCG = 2131034319;
    public static final int resIdLowCH = 2131034328;
    public static final int resIdLowCI = 2131034321;
    public static final int resIdLowCJ = 2131034323;
    public static final int resIdLowCK = 2131034325;
    public static final int resIdLowCL = 2131034324;
    public static final int resIdLowCM = 2131034326;
    public static final int resIdLowCN = 2131034322;
    public static final int resIdLowCO = 2131034327;
    /**
     * resIdLowCP to resIdLowCV cover 199 to 205 as CP 199, CU 200, CV 201, CT 202, CQ 203, CR 204,
     * CS 205; offset 206 goes to resIdLowDO.
     */
    public static final int resIdLowCP = 2131034311;
    public static final int resIdLowCQ = 2131034315;
    public static final int resIdLowCR = 2131034316;
    public static final int resIdLowCS = 2131034317;
    public static final int resIdLowCT = 2131034314;
    public static final int resIdLowCU = 2131034312;
    public static final int resIdLowCV = 2131034313;
    public static final int resIdLowCW = 2131034282;
    /**
     * resIdLowCX, resIdLowCY and resIdLowCZ take 217 to 219, and resIdLowDa and resIdLowDb
     * continue the run at 220 and 221.
     */
    public static final int resIdLowCX = 2131034329;
    public static final int resIdLowCY = 2131034330;
    public static final int resIdLowCZ = 2131034331;
    /**
     * resIdLowCa to resIdLowCg fill 190 to 196: Ca 190, Ce to Cg 191 to 193, Cd 194, Cc 195, Cb
     * 196; resIdLowCj and resIdLowCk follow at 197 and 198.
     */
    public static final int resIdLowCa = 2131034302;
    public static final int resIdLowCb = 2131034308;
    public static final int resIdLowCc = 2131034307;
    public static final int resIdLowCd = 2131034306;
    public static final int resIdLowCe = 2131034303;
    public static final int resIdLowCf = 2131034304;
    public static final int resIdLowCg = 2131034305;
    public static final int resIdLowCh = 2131034278;
    public static final int resIdLowCi = 2131034293;
    public static final int resIdLowCj = 2131034309;
    public static final int resIdLowCk = 2131034310;
    public static final int resIdLowCl = 2131034280;
    /**
     * resIdLowCm to resIdLowCz lie between 119 and 136 in no name order. The gaps at 123, 129, 133
     * and 134 are held by resIdLowDg, resIdLowDe, resIdLowDf and resIdLowCA.
     */
    public static final int resIdLowCm = 2131034244;
    public static final int resIdLowCn = 2131034243;
    public static final int resIdLowCo = 2131034248;
    public static final int resIdLowCp = 2131034247;
    public static final int resIdLowCq = 2131034237;
    public static final int resIdLowCr = 2131034234;
    public static final int resIdLowCs = 2131034232;
    public static final int resIdLowCt = 2131034238;
    public static final int resIdLowCu = 2131034233;
    public static final int resIdLowCv = 2131034240;
    public static final int resIdLowCw = 2131034239;
    public static final int resIdLowCx = 2131034231;
    public static final int resIdLowCy = 2131034236;
    public static final int resIdLowCz = 2131034242;
    /**
     * resIdLowD = 2131034121, offset 9, comes right after resIdLowBT at 8, and resIdLowJ picks up
     * at 10.
     */
    public static final int resIdLowD = 2131034121;
    /**
     * Leaving out resIdLowDO (206) and resIdLowDU (176), the fields resIdLowDA to resIdLowDT
     * together with resIdLowDm to resIdLowDz fill exactly the 33 offsets 222 to 254. Within that
     * range, resIdLowDQ = 2131034112 + 254 = 2131034366 is the highest value in the class.
     */
    public static final int resIdLowDA = 2131034363;
    public static final int resIdLowDB = 2131034360;
    public static final int resIdLowDC = 2131034349;
    public static final int resIdLowDD = 2131034351;
    public static final int resIdLowDE = 2131034350;
    public static final int resIdLowDF = 2131034348;
    public static final int resIdLowDG = 2131034345;
    public static final int resIdLowDH = 2131034347;
    public static final int resIdLowDI = 2131034346;
    public static final int resIdLowDJ = 2131034344;
    public static final int resIdLowDK = 2131034334;
    public static final int resIdLowDL = 2131034338;
    public static final int resIdLowDM = 2131034339;
    public static final int resIdLowDN = 2131034340;
    public static final int resIdLowDO = 2131034318;
    public static final int resIdLowDP = 2131034365;
    public static final int resIdLowDQ = 2131034366;
    public static final int resIdLowDR = 2131034337;
    public static final int resIdLowDS = 2131034335;
    public static final int resIdLowDT = 2131034336;
    public static final int resIdLowDU = 2131034288;
    public static final int resIdLowDa = 2131034332;
    public static final int resIdLowDb = 2131034333;
    /**
     * resIdLowDc (25), resIdLowDk (1) and resIdLowDl (19) reach down into the low offsets shared
     * with the single-letter lower-case names.
     */
    public static final int resIdLowDc = 2131034137;
    public static final int resIdLowDd = 2131034297;
    public static final int resIdLowDe = 2131034241;
    public static final int resIdLowDf = 2131034245;
    public static final int resIdLowDg = 2131034235;
    public static final int resIdLowDh = 2131034228;
    public static final int resIdLowDi = 2131034230;
    public static final int resIdLowDj = 2131034283;
    public static final int resIdLowDk = 2131034113;
    public static final int resIdLowDl = 2131034131;
    public static final int resIdLowDm = 2131034364;
    public static final int resIdLowDn = 2131034343;
    public static final int resIdLowDo = 2131034342;
    public static final int resIdLowDp = 2131034355;
    public static final int resIdLowDq = 2131034357;
    public static final int resIdLowDr = 2131034361;
    public static final int resIdLowDs = 2131034359;
    public static final int resIdLowDt = 2131034356;
    public static final int resIdLowDu = 2131034358;
    public static final int resIdLowDv = 2131034341;
    public static final int resIdLowDw = 2131034362;
    public static final int resIdLowDx = 2131034352;
    public static final int resIdLowDy = 2131034353;
    public static final int resIdLowDz = 2131034354;
    /**
     * resIdLowE = 2131034114 is offset 2, right after resIdLowDk at 1.
     */
    public static final int resIdLowE = 2131034114;
    public static final int resIdLowF = 2131034284;
    public static final int resIdLowG = 2131034275;
    public static final int resIdLowH = 2131034274;
    public static final int resIdLowI = 2131034276;
    /**
     * resIdLowJ is offset 10 and resIdLowK is 16; from resIdLowK to resIdLowP the values fall by
     * one per name, ending at 11.
     */
    public static final int resIdLowJ = 2131034122;
    public static final int resIdLowK = 2131034128;
    public static final int resIdLowL = 2131034127;
    public static final int resIdLowM = 2131034126;
    public static final int resIdLowN = 2131034125;
    public static final int resIdLowO = 2131034124;
    public static final int resIdLowP = 2131034123;
    /**
     * resIdLowQ, resIdLowR and resIdLowS take 160, 159 and 161, so the first two are reversed.
     */
    public static final int resIdLowQ = 2131034272;
    public static final int resIdLowR = 2131034271;
    public static final int resIdLowS = 2131034273;
    public static final int resIdLowT = 2131034300;
    public static final int resIdLowU = 2131034129;
    public static final int resIdLowV = 2131034279;
    public static final int resIdLowW = 2131034294;
    public static final int resIdLowX = 2131034263;
    public static final int resIdLowY = 2131034139;
    /**
     * resIdLowZ = 2131034112 + 65 = 2131034177 is the last field, and it fills the one offset
     * among resIdC to resIdN that those fields leave open.
     */
    public static final int resIdLowZ = 2131034177;
}
