/*
 * Holds text style properties that may each be unset. mergeFrom lets a style inherit what it lacks
 * from another: it fills only unset fields and never overwrites a set one.
 */
package unnamed;

import android.text.Layout;

public final class TextStyle {

  public String fontFamily;
  public int fontColor;
  public boolean hasFontColor;
  public int backgroundColor;
  public boolean hasBackgroundColor;

  /**
   * bold, italic, underline and lineThrough use -1 for unset; mergeFrom copies any other value as
   * it is.
   */
  public int bold;
  public int italic;
  public int underline;
  public int lineThrough;
  public float fontSize;
  /**
   * The unit also marks whether fontSize is set: mergeFrom copies the size only together with the
   * unit.
   */
  public int fontSizeUnit;
  public int verticalAlign;

  public String linkUrl;

  public int textCombine;

  public RubyTextStyle rubyText;

  public int rubyPosition;

  public Layout.Alignment multilineAlignment;
  public Layout.Alignment textAlignment;

  public float maxWidth;

  // -1 (and Float.MAX_VALUE for maxWidth) marks a property as unset.
  public TextStyle() {
    bold = -1;
    italic = -1;
    underline = -1;
    lineThrough = -1;
    fontSizeUnit = -1;
    verticalAlign = -1;
    textCombine = -1;
    rubyPosition = -1;
    maxWidth = Float.MAX_VALUE;
  }

  /** Fills the properties not set in this style from {@code other}. */
  public void mergeFrom(TextStyle other) {
    // A null source leaves this style unchanged.
    if (other == null) return;
    if (!hasFontColor && other.hasFontColor) {
      fontColor = other.fontColor;
      hasFontColor = true;
    }
    // Copying an unset -1 over -1 changes nothing, so these checks need no test on other.
    if (underline == -1) {
      underline = other.underline;
    }
    if (lineThrough == -1) {
      lineThrough = other.lineThrough;
    }
    if (fontFamily == null && other.fontFamily != null) {
      fontFamily = other.fontFamily;
    }
    if (bold == -1) {
      bold = other.bold;
    }
    if (italic == -1) {
      italic = other.italic;
    }
    if (textCombine == -1) {
      textCombine = other.textCombine;
    }
    if (textAlignment == null && other.textAlignment != null) {
      textAlignment = other.textAlignment;
    }
    if (multilineAlignment == null && other.multilineAlignment != null) {
      multilineAlignment = other.multilineAlignment;
    }
    if (rubyPosition == -1) {
      rubyPosition = other.rubyPosition;
    }
    if (fontSizeUnit == -1) {
      fontSizeUnit = other.fontSizeUnit;
      // If this style has size 12 but unit -1, and other has unit 1 and size 20, the result has
      // size 20 and this style's 12 is lost.
      fontSize = other.fontSize;
    }
    if (rubyText == null) {
      // The reference is shared with other, so later changes to that RubyTextStyle show in both
      // styles.
      rubyText = other.rubyText;
    }
    // If other is also unset, the value stays Float.MAX_VALUE.
    if (maxWidth == Float.MAX_VALUE) {
      maxWidth = other.maxWidth;
    }
    if (!hasBackgroundColor && other.hasBackgroundColor) {
      backgroundColor = other.backgroundColor;
      hasBackgroundColor = true;
    }
    if (verticalAlign == -1 && other.verticalAlign != -1) {
      verticalAlign = other.verticalAlign;
    }
  }

}
