// Copy of library internals (AppCompat ToolbarWidgetWrapper's navigation click, androidx.appcompat.widget.m in the product's build) split out of ActionClickListener; left out of the build: the wrapper's fields (k, l, a, h) are private in the served AppCompat and MenuItemImpl is absent.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class ActionClickListenerLibraryKinds implements View.OnClickListener {
    public final int actionType;
    public final Object owner;
    public Object payload;

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            default:
                androidx.appcompat.widget.m wrapper = (androidx.appcompat.widget.m) this.owner;
                Window.Callback callback = wrapper.k;
                // The item is forwarded only when k is non-null and l is true.
                if (callback != null && wrapper.l) {
                    callback.onMenuItemSelected(0, (MenuItemImpl) this.payload);
                    return;
                }
                return;
        }
    }

    /**
     * The menu item is built once here. Every click passes this same instance with feature id 0.
     */
    public ActionClickListenerLibraryKinds(androidx.appcompat.widget.m wrapper) {
        this.actionType = 2;
        this.owner = wrapper;
        Context context = wrapper.a.getContext();
        CharSequence charSequence = wrapper.h;
        MenuItemImpl menuItemImpl = new MenuItemImpl();
        menuItemImpl.flags = 4096;
        menuItemImpl.modifiers = 4096;
        menuItemImpl.icon = null;
        menuItemImpl.iconTint = null;
        menuItemImpl.checkable = false;
        menuItemImpl.checked = false;
        menuItemImpl.order = 16;
        menuItemImpl.context = context;
        menuItemImpl.title = charSequence;
        this.payload = menuItemImpl;
    }
}
