package VelreLia.Main;

/**
 * Styleable attribute arrays and the indices into them.
 */
public final class StyleableIndices {

  /** Attribute IDs of the first styleable (4 attributes) */
  public static final int[] attrIdsPrimary = {
      0x7F010000, 0x7F010001, 0x7F010002, 0x7F010003
  };

  // Named indices for the primary styleable
  public static final int attrIndex0 = 0;
  /**
   * Each index is a position in attrIdsPrimary. Reordering that array without updating these
   * indices reads the wrong attribute.
   */
  public static final int attrIndex1 = 1;
  public static final int attrIndex2 = 2;
  public static final int attrIndex3 = 3;

  /** Attribute IDs of the second styleable (3 attributes) */
  public static final int[] attrIdsSecondary = {
      0x7F010004, 0x7F010005, 0x7F010006
  };

  /**
   * These are positions in attrIdsSecondary, not attrIdsPrimary, even though both lists start at
   * zero.
   */
  public static final int attrIndexB0 = 0;
  public static final int attrIndexB1 = 1;
  public static final int attrIndexB2 = 2;
}
