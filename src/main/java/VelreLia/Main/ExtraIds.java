/*
 * Holds two int resource ID constants, each named after its own hexadecimal value.
 */
package VelreLia.Main;

/**
 * Further resource IDs.
 */
public final class ExtraIds {
  public static final int extraResId7F0A0001 = 0x7F0A0001;
  public static final int extraResId7F0A0000 = 0x7F0A0000;
}
