/*
 * Abstract contract for an action bar implementation. Subclasses must supply the title, display
 * option, menu, drawable and window title operations. The optional features have default bodies
 * that do nothing or report false: popups, expanded action views, overflow menus, title
 * truncation, key shortcuts and action modes. Callers can therefore query those features on any
 * subclass without checking support first.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

public abstract class ActionBarBridge {
    public void dismissPopups() {
    }

    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();

    public boolean hasExpandedActionView() {
        return false;
    }

    public abstract boolean hasNavigationBar();

    public boolean hasOverflowMenu() {
        return false;
    }

    public abstract boolean isTitleEmpty();

    public boolean isTitleTruncated() {
        return false;
    }

    public abstract void openOptionsMenu();

    /**
     * Returning false by default tells the caller that the shortcut was not consumed here.
     */
    public boolean onKeyShortcut(KeyEvent keyEvent) {
        return false;
    }

    public abstract boolean performMenuShortcut(int i, KeyEvent keyEvent);

    public abstract void setBackgroundDrawable(ColorDrawable colorDrawable);

    public abstract void setCustomViewVisible(boolean z);

    public abstract void setDisplayShowTitle(boolean z);

    public abstract void setHasEmbeddedTabs(boolean z);

    public abstract void setHomeAsUpEnabled(boolean z);

    public abstract void setHomeButtonEnabled(boolean z);

    public abstract void setIconDrawable(Drawable drawable);

    public abstract void setSubtitle(CharSequence charSequence);

    /**
     * The default returns null, so callers must handle the case where no action mode object is
     * created.
     */
    public ClickTask startActionMode(ConferenceRoom conferenceRoom) {
        return null;
    }

    public abstract void setWindowTitle(CharSequence charSequence);

    public abstract void dismissPopupMenus();

    public abstract void refreshMenu();
}
