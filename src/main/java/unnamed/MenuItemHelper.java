/*
 * Static helpers that forward each call unchanged to the MenuItem method of the same name and
 * return its result, so the setters return whatever item MenuItem returns, for chaining. They add
 * no checks: a null item throws, and the platform's MenuItem must provide these methods.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public abstract class MenuItemHelper {

  public static int getAlphabeticModifiers(MenuItem menuItem) {
    return menuItem.getAlphabeticModifiers();
  }

  public static CharSequence getContentDescription(MenuItem menuItem) {
    return menuItem.getContentDescription();
  }

  public static ColorStateList getIconTintList(MenuItem menuItem) {
    return menuItem.getIconTintList();
  }

  public static PorterDuff.Mode getIconTintMode(MenuItem menuItem) {
    return menuItem.getIconTintMode();
  }

  public static int getNumericModifiers(MenuItem menuItem) {
    return menuItem.getNumericModifiers();
  }

  public static CharSequence getTooltipText(MenuItem menuItem) {
    return menuItem.getTooltipText();
  }

  /**
   * n is the modifier mask paired with the alphabetic shortcut character.
   */
  public static MenuItem setAlphabeticShortcut(MenuItem menuItem, char c, int n) {
    return menuItem.setAlphabeticShortcut(c, n);
  }

  public static MenuItem setContentDescription(MenuItem menuItem, CharSequence charSequence) {
    return menuItem.setContentDescription(charSequence);
  }

  public static MenuItem setIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
    return menuItem.setIconTintList(colorStateList);
  }

  public static MenuItem setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
    return menuItem.setIconTintMode(mode);
  }

  /**
   * n is the modifier mask paired with the numeric shortcut character.
   */
  public static MenuItem setNumericShortcut(MenuItem menuItem, char c, int n) {
    return menuItem.setNumericShortcut(c, n);
  }

  /**
   * Arguments follow the order of MenuItem.setShortcut: numeric character, alphabetic character,
   * numeric modifiers, alphabetic modifiers.
   */
  public static MenuItem setShortcut(MenuItem menuItem, char c, char c2, int n, int n2) {
    return menuItem.setShortcut(c, c2, n, n2);
  }

  public static MenuItem setTooltipText(MenuItem menuItem, CharSequence charSequence) {
    return menuItem.setTooltipText(charSequence);
  }
  
}
