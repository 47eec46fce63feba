/*
 * Relays page callbacks in one of two modes fixed by the constructor. The no-argument constructor
 * makes a fan-out that passes each callback to every PageChangeListener in its list, in list
 * order. The activity constructor makes a ChatImageBrowserActivity handler that logs the pager's
 * translation and scale. On scrollStateChanged, that handler records the position as the selected
 * index and refreshes the page indicator. pageScrolled does nothing in the activity mode.
 */
package unnamed;

import android.util.Log;

import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class PageChangeForwarder extends PageChangeListener {
    /**
     * 0 for the activity handler, 1 for the list fan-out; only the two constructors set it.
     */
    public final int kind;
    /**
     * Holds the ArrayList of listeners when kind is 1 and the ChatImageBrowserActivity when kind
     * is 0.
     */
    public final Object target;

    public PageChangeForwarder() {
        super();
        this.kind = 1;
        // The list starts empty; 3 is only its initial capacity.
        this.target = new ArrayList(3);
    }

    @Override // unnamed.PageChangeListener
    public final void pageSelected(int position) {
        switch (this.kind) {
            case 0:
                StringBuilder builder = MiscUtils2.newBuilderIntStrings(position, "onPageScrollStateChanged state=", ", vpTransY=");
                ChatImageBrowserActivity chatImageBrowserActivity = (ChatImageBrowserActivity) this.target;
                Log.d("ChatImageBrowserTrace", builder.append(chatImageBrowserActivity.pager.getTranslationY()).append(", vpScaleY=").append(chatImageBrowserActivity.pager.getScaleY()).toString());
                break;
            default:
                try {
                    // Adding or removing a listener while this loop runs makes the iterator throw
                    // ConcurrentModificationException. It is rethrown as IllegalStateException
                    // with the caught exception as its cause.
                    Iterator it = ((ArrayList) this.target).iterator();
                    while (it.hasNext()) {
                        ((PageChangeListener) it.next()).pageSelected(position);
                    }
                    break;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override // unnamed.PageChangeListener
    public void pageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only kind 1 is handled, so the activity mode ignores scroll progress.
        switch (this.kind) {
            case 1:
                try {
                    Iterator it = ((ArrayList) this.target).iterator();
                    while (it.hasNext()) {
                        ((PageChangeListener) it.next()).pageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    break;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override // unnamed.PageChangeListener
    public final void scrollStateChanged(int position) {
        switch (this.kind) {
            case 0:
                ChatImageBrowserActivity chatImageBrowserActivity = (ChatImageBrowserActivity) this.target;
                // Stores the position before updatePageIndicator runs and before the log line
                // reads the activity's fields.
                chatImageBrowserActivity.selectedIndex = position;
                chatImageBrowserActivity.updatePageIndicator(position);
                Log.d("ChatImageBrowserTrace", "onPageSelected position=" + position + ", vpTransY=" + chatImageBrowserActivity.pager.getTranslationY() + ", vpScaleY=" + chatImageBrowserActivity.pager.getScaleY() + ", dismissDragging=" + chatImageBrowserActivity.dismissing + ", dismissAnimating=" + chatImageBrowserActivity.dragBlocked);
                break;
            default:
                try {
                    Iterator it = ((ArrayList) this.target).iterator();
                    while (it.hasNext()) {
                        ((PageChangeListener) it.next()).scrollStateChanged(position);
                    }
                    break;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    /**
     * Binds the callbacks to the given activity; no listener list is created in this mode.
     */
    public PageChangeForwarder(ChatImageBrowserActivity chatImageBrowserActivity) {
        super();
        this.kind = 0;
        this.target = chatImageBrowserActivity;
    }
}
