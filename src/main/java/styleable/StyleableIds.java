/*
 * Holds fixed arrays of attribute resource ids grouped by widget kind. The class is abstract and
 * has only static fields, so its arrays are read without an instance.
 */
package styleable;

public abstract class StyleableIds {

  /**
   * Each array is in ascending order. Some ids recur across arrays, for example 2130969769 in
   * ChipGroupAttrs, ProgressAttrs and CardAttrs, and 2130970119 in SliderAttrs, TextInputAttrs and
   * ImageAttrs.
   */
  public static final int[] ToolbarAttrs = {2130968649, 2130968650, 2130968722, 2130969495};
  public static final int[] BottomNavAttrs = {2130969676, 2130969859};
  public static final int[] ChipGroupAttrs = {16842994, 2130969698, 2130969769};
  public static final int[] SwitchAttrs = {2130969120, 2130969121,
      2130969122, 2130969123, 2130970197};
  public static final int[] ProgressAttrs = {2130969254, 2130969769};
  public static final int[] SliderAttrs = {2130969874, 2130970119};
  public static final int[] CardAttrs = {2130969063, 2130969088, 2130969090,
      2130969091, 2130969092, 2130969172,
      2130969768, 2130969769};
  public static final int[] DrawerAttrs = {2130968784, 2130969778};
  public static final int[] TabLayoutAttrs = {2130968785, 2130969441,
      2130969650, 2130969762, 2130969779,
      2130969791, 2130969872, 2130970176};
  public static final int[] BadgeAttrs = {2130968592};
  /**
   * At fifteen ids this is the longest array, and it keeps the same ascending order.
   */
  public static final int[] TextInputAttrs = {16842766, 16842970, 16842981,
      16843014, 2130969274, 2130969281, 2130969803,
      2130969862, 2130969874, 2130969959,
      2130969960, 2130969974, 2130969975,
      2130970119, 2130970188};
  public static final int[] ButtonAttrs = {2130970118};
  public static final int[] ImageAttrs = {16842994, 2130969089,
      2130969136, 2130969137, 2130969251,
      2130969362, 2130969496, 2130969626,
      2130969867, 2130969870, 2130969948,
      2130970119, 2130970136};
  public static final int[] FabAttrs = {2130969434};



}
