/*
 * Action mode backed by an ActionBarContextView. Title, subtitle and the title-optional state are
 * read from and written to that view, and setCustomView hands the custom view to it too. finish,
 * invalidate and menu clicks are forwarded to callbackWrapper. The fields are public and assigned
 * from outside, and most methods assume contextView, context and callbackWrapper are non-null.
 * onFinished is reported at most once.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ClickTask implements MenuBuilderHelper {
    public Context context;
    public ActionBarContextView contextView;
    public ConferenceRoom callbackWrapper;
    public MenuModel menu;
    /**
     * Guards finish so onFinished is delivered once. Nothing here resets it.
     */
    public boolean finished;
    /**
     * Holds the custom view weakly. getCustomView returns null after the view is collected or
     * after setCustomView(null).
     */
    public WeakReference customViewRef;

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater wrapper is built on every call, from the context view's context rather
        // than the context field.
        return new MenuInflaterWrapper(this.contextView.getContext());
    }

    @Override
    public final MenuModel getMenu() {
        return this.menu;
    }

    @Override
    public final void finish() {
        if (!this.finished) {
            this.finished = true;
            this.callbackWrapper.onFinished(this);
        }
    }

    @Override
    public final void invalidate() {
        this.callbackWrapper.onInvalidate(this, this.menu);
    }

    @Override
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.contextView.setTitle(title);
    }

    @Override
    public final void setTitle(int resId) {
        // The resource id is resolved through the context field and then goes through the
        // CharSequence overload.
        this.setTitle(this.context.getString(resId));
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setSubtitle(int resId) {
        this.setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // The hint is stored on the inherited field and also pushed to the view, but
        // isTitleOptional reads contextView.s instead.
        this.titleOptionalHint = titleOptional;
        this.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.contextView.s;
    }

    @Override
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final View getCustomView() {
        return this.customViewRef != null ? (View) this.customViewRef.get() : null;
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        // Casts the wrapper's callback to ActionItemListener, so a callback of another type throws
        // ClassCastException here.
        return ((ActionItemListener) this.callbackWrapper.callback).onMenuItemClicked(this, menuItem);
    }

    @Override
    public final void onMenuChanged(MenuModel menuModel) {
        // A menu change first re-runs invalidate, then calls n() on contextView.d when it is
        // present.
        this.invalidate();
        androidx.appcompat.widget.b actionMenu = this.contextView.d;
        if (actionMenu != null) {
            actionMenu.n();
        }
    }
}
