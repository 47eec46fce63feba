/*
 * Base for a full-width popup sized to cover the display plus the status and navigation bars. The
 * constructor stores the listener and index, inflates the layout, and lets the subclass fill it
 * through initContent. It then installs the layout and sets the size, focus, animation, background
 * and touch listener. initContent runs inside this constructor, so a subclass's own field
 * initializers have not run yet when it is called.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

import life.dp.app.R;

public abstract class BottomPopup extends PopupWindow {
  public View.OnClickListener clickListener = null;
  public final View contentView;

  public int selectedIndex = -1;

  public BottomPopup(Activity activity, View.OnClickListener listener, int layoutResId, int index) {
    super(activity);
    forceLayoutInScreen(this);

    clickListener = listener;
    selectedIndex = index;

    contentView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(layoutResId, null);

    initContent(contentView);
    setContentView(contentView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

    int height;
    int deviceHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
    int statusBarHeight = WindowInsetsHelper.getStatusBarHeight(activity);

    try {
      Resources resources = activity.getResources();
      // An undefined dimension gives identifier 0, the lookup then throws, and the navigation bar
      // counts as 0.
      height = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
    } catch (Exception e) {
      Log.w("getNavigationBarHeight", e);
      height = 0;
    }

    // Example: a 2000 px display, a 63 px status bar and a 126 px navigation bar give a height of
    // 2189 px.
    setHeight(deviceHeight + statusBarHeight + height);
    setFocusable(true);
    setAnimationStyle(R.style.widget_choice_item_popup_AnimBottom);

    setBackgroundDrawable(new ColorDrawable(-1342176762));

    contentView.setOnTouchListener(new MultiTouchListener(this, 0));
  }

  public abstract void initContent(View view);

  // lets the popup extend over the system bars
  public static void forceLayoutInScreen(PopupWindow popupWindow) {
    popupWindow.setClippingEnabled(false);

    // If the private field is absent or inaccessible, the failure is logged and only the clipping
    // change applies.
    try {
      Field declaredField = PopupWindow.class.getDeclaredField("mLayoutInScreen");
      declaredField.setAccessible(true);
      declaredField.set(popupWindow, Boolean.TRUE);
    } catch (NoSuchFieldException e) {
      Log.w("vp0", e);
    } catch (IllegalAccessException e) {
      Log.w("vp0", e);
    }
  }
}
