/*
 * Holds 58 int view resource ID constants, each named after its own hexadecimal value. Together
 * they cover 0x7F090000 through 0x7F090039 with no gaps or repeats, listed in no numeric order. As
 * public static final ints with constant initializers, they are compile-time constants that Java
 * inlines into every class reading them, so changing a value means recompiling those classes.
 */
package VelreLia.Main;

/**
 * View resource IDs.
 */
public final class ViewIds {
  /**
   * The values are distinct, so these constants can serve as case labels in a single switch
   * without duplicate-label errors.
   */
  public static final int resId7F09001D = 0x7F09001D;
  public static final int resId7F09001C = 0x7F09001C;
  public static final int resId7F09001B = 0x7F09001B;
  public static final int resId7F090004 = 0x7F090004;
  public static final int resId7F090028 = 0x7F090028;
  public static final int resId7F09000F = 0x7F09000F;
  public static final int resId7F09001F = 0x7F09001F;
  public static final int resId7F09001E = 0x7F09001E;
  public static final int resId7F09000D = 0x7F09000D;
  public static final int resId7F090006 = 0x7F090006;
  public static final int resId7F090001 = 0x7F090001;
  public static final int resId7F090003 = 0x7F090003;
  public static final int resId7F09001A = 0x7F09001A;
  public static final int resId7F090037 = 0x7F090037;
  public static final int resId7F090038 = 0x7F090038;
  public static final int resId7F09002A = 0x7F09002A;
  public static final int resId7F09002C = 0x7F09002C;
  public static final int resId7F09000A = 0x7F09000A;
  public static final int resId7F09000B = 0x7F09000B;
  public static final int resId7F090032 = 0x7F090032;
  public static final int resId7F090005 = 0x7F090005;
  public static final int resId7F090027 = 0x7F090027;
  public static final int resId7F090021 = 0x7F090021;
  public static final int resId7F090019 = 0x7F090019;
  public static final int resId7F09000E = 0x7F09000E;
  public static final int resId7F09000C = 0x7F09000C;
  public static final int resId7F090023 = 0x7F090023;
  public static final int resId7F090009 = 0x7F090009;
  public static final int resId7F090007 = 0x7F090007;
  public static final int resId7F090008 = 0x7F090008;
  public static final int resId7F090031 = 0x7F090031;
  public static final int resId7F09002E = 0x7F09002E;
  public static final int resId7F09002F = 0x7F09002F;
  public static final int resId7F090024 = 0x7F090024;
  public static final int resId7F090000 = 0x7F090000;
  public static final int resId7F090026 = 0x7F090026;
  public static final int resId7F090011 = 0x7F090011;
  public static final int resId7F090018 = 0x7F090018;
  public static final int resId7F090013 = 0x7F090013;
  public static final int resId7F090016 = 0x7F090016;
  public static final int resId7F090015 = 0x7F090015;
  public static final int resId7F090014 = 0x7F090014;
  public static final int resId7F090012 = 0x7F090012;
  public static final int resId7F090017 = 0x7F090017;
  public static final int resId7F090036 = 0x7F090036;
  public static final int resId7F090033 = 0x7F090033;
  public static final int resId7F090034 = 0x7F090034;
  public static final int resId7F090035 = 0x7F090035;
  public static final int resId7F090010 = 0x7F090010;
  public static final int resId7F090022 = 0x7F090022;
  public static final int resId7F090002 = 0x7F090002;
  public static final int resId7F09002D = 0x7F09002D;
  public static final int resId7F090030 = 0x7F090030;
  public static final int resId7F090020 = 0x7F090020;
  public static final int resId7F090039 = 0x7F090039;
  public static final int resId7F090029 = 0x7F090029;
  public static final int resId7F090025 = 0x7F090025;
  public static final int resId7F09002B = 0x7F09002B;
}
