/*
 * Builds and places a floating menu in a PopupWindow, either as a vertical list of text rows or,
 * when useGrid is set, as rows of up to five icon-over-label cells. The constructor hooks a
 * MultiModeTouchListener onto the anchor view, converts fixed offsets and the row width to pixels,
 * and reads the screen size. setItems rebuilds the content view and stores popupWidth and
 * popupHeight. show() combines those sizes with anchorX and anchorY to choose a position and
 * animation. useGrid should be set before setItems, because setItems, setItemClickListener and
 * show() each branch on it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsatec.chat.R;

import java.util.ArrayList;

public final class PopupMenuBuilder extends PopupWindow {

    /**
     * Anchor point in pixels, read only by show(); no code in this class assigns them.
     */
    public int anchorX;
    public int anchorY;
    /**
     * Pixel size of the built content, stored by setItems and used by show() to clamp or flip the
     * popup.
     */
    public int popupHeight;
    public int popupWidth;
    public boolean useGrid;

    public final Context context;
    /**
     * Grid cells in item order, so a position here equals the item index given to its
     * ItemClickHandler; it is filled only in grid mode.
     */
    public final ArrayList gridItems = new ArrayList();

    public PopupMenuItemClickListener itemClickListener;
    public LinearLayout contentLayout;
    /**
     * Offsets of -13 dp and 22 dp in pixels, used only by list-mode placement in show().
     */
    public final int verticalOffset;
    public final int horizontalOffset;
    public final int itemWidth;
    public View anchorView;
    /**
     * The screen size is captured once at construction and used for every later show().
     */
    public final Point screenSize;
    public final ArrayList items;

    public PopupMenuBuilder(Context context, View view, int i) {
        super(context);

        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        View view2 = this.anchorView;
        if (view2!= null) {
            view2.setOnTouchListener(null);
            this.anchorView = null;
        }
        if (view != null) {
            this.anchorView = view;
            // The listener receives this popup. It replaces any touch listener the anchor view
            // already had.
            view.setOnTouchListener(new MultiModeTouchListener(this, 0));
        }

        this.context = context;
        this.verticalOffset = DisplayUtil.dpToPx(context, -13.0f);
        this.horizontalOffset = DisplayUtil.dpToPx(context, 22.0f);
        // A positive i sets the list row width in dp; zero or a negative value falls back to 150
        // dp.
        this.itemWidth = DisplayUtil.dpToPx(context, i > 0 ? (float) i : 150.0f);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int i2 = displayMetrics.widthPixels;
        int i3 = displayMetrics.heightPixels;
        this.screenSize = new Point(i2, i3);
        this.items = new ArrayList();
    }

    /**
     * Replaces items with the contents of arrayList and builds a new contentLayout from scratch,
     * so each call discards the previous views and sizes.
     */
    public final void setItems(ArrayList arrayList) {
        ArrayList arrayList2 = this.items;
        arrayList2.clear();
        arrayList2.addAll(arrayList);
        if (this.useGrid) {
            ArrayList arrayList3 = this.gridItems;
            arrayList3.clear();
            Context context = this.context;
            // Grid cells are 58 dp wide and 60 dp tall, with 21 dp icons and 4 dp container
            // padding on each side.
            int dpToPx = DisplayUtil.dpToPx(context, 58.0f);
            int dpToPx2 = DisplayUtil.dpToPx(context, 60.0f);
            int dpToPx3 = DisplayUtil.dpToPx(context, 21.0f);
            int dpToPx4 = DisplayUtil.dpToPx(context, 4.0f);
            int size = arrayList2.size();
            int max = Math.max(1, size);
            // min is the column count. Max keeps it at one when empty, so the width still holds
            // one cell. For example, 7 items give min(5, 7) = 5 columns and (7 + 4) / 5 = 2 rows,
            // while 0 items give 1 column and 0 rows.
            int min = Math.min(5, max);
            // grid with up to five cells per row
            int i6 = size == 0 ? 0 : (size + 4) / 5;
            int parseColor = Color.parseColor("#FAFAFA");
            int parseColor2 = Color.parseColor("#FF635F");
            LinearLayout linearLayout = new LinearLayout(context);
            this.contentLayout = linearLayout;
            linearLayout.setOrientation(1);
            this.contentLayout.setBackgroundResource(R.drawable.floatmenu_wechat_bg);
            this.contentLayout.setPadding(dpToPx4, dpToPx4, dpToPx4, dpToPx4);
            this.contentLayout.setElevation(DisplayUtil.dpToPx(context, 10.0f));
            this.contentLayout.setClipToOutline(true);
            for (int i13 = 0; i13 < i6; i13++) {
                LinearLayout linearLayout2 = new LinearLayout(context);
                linearLayout2.setOrientation(0);
                linearLayout2.setGravity(1);
                // Row r holds item indexes from r*5 up to, but excluding, min(r*5 + 5, size). With
                // 7 items, row 1 holds indexes 5 and 6.
                int i9 = i13 * 5;
                int min2 = Math.min(i9 + 5, size);
                for (int i12 = i9; i12 < min2; i12++) {
                    MenuItemData menuItem = (MenuItemData) arrayList2.get(i12);
                    // Destructive items get the red colour for both icon tint and label; all
                    // others use the light colour.
                    int i14 = menuItem.destructive ? parseColor2 : parseColor;
                    LinearLayout linearLayout3 = new LinearLayout(context);
                    linearLayout3.setOrientation(1);
                    linearLayout3.setGravity(1);
                    linearLayout3.setClickable(true);
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    stateListDrawable.addState(new int[]{16842919}, new ColorDrawable(Color.parseColor("#22FFFFFF")));
                    // StateListDrawable uses the first matching state, so the empty state set must
                    // be added last as the fallback.
                    stateListDrawable.addState(new int[0], new ColorDrawable(0));
                    linearLayout3.setBackground(stateListDrawable);
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // With iconRes -1 the ImageView stays empty but still takes its 21 dp slot, so
                    // labels line up across cells.
                    if (menuItem.iconRes  != -1) {
                        // mutate() gives this view its own drawable state, so the tint does not
                        // change other uses of the same resource.
                        Drawable mutate = context.getResources().getDrawable(menuItem.iconRes).mutate();
                        mutate.setTint(i14);
                        imageView.setImageDrawable(mutate);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx3, dpToPx3);
                    layoutParams.topMargin = DisplayUtil.dpToPx(context, 8.0f);
                    linearLayout3.addView(imageView, layoutParams);
                    TextView textView = new TextView(context);
                    textView.setText(menuItem.title);
                    textView.setTextSize(11.0f);
                    textView.setTextColor(i14);
                    textView.setGravity(17);
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);

                    textView.setPadding(DisplayUtil.dpToPx(context, 2.0f), DisplayUtil.dpToPx(context, 5.0f), DisplayUtil.dpToPx(context, 2.0f), 0);
                    linearLayout3.addView(textView, new LinearLayout.LayoutParams(-1, -2));
                    // A listener is attached here only if one was set before setItems;
                    // setItemClickListener binds the cells when it is set later.
                    if (this.itemClickListener != null) {
                        linearLayout3.setOnClickListener(new ItemClickHandler(this, i12, 0));
                    }
                    arrayList3.add(linearLayout3);
                    linearLayout2.addView(linearLayout3, new LinearLayout.LayoutParams(dpToPx, dpToPx2));
                }
                this.contentLayout.addView(linearLayout2, new LinearLayout.LayoutParams(-1, dpToPx2));
            }
            // The size comes from the fixed cell dimensions rather than measurement. For example,
            // 7 items give a width of 2 paddings + 5 cells and a height of 2 paddings + 2 rows.
            this.popupWidth = (dpToPx4 * 2) + (dpToPx * min);
            this.popupHeight = (dpToPx4 * 2) + (dpToPx2 * i6);
            setContentView(this.contentLayout);
            setWidth(this.popupWidth);
            setHeight(this.popupHeight);
            // Returning here skips the list-mode build below.
            return;
        }
        Context context2 = this.context;
        LinearLayout linearLayout4 = new LinearLayout(context2);
        this.contentLayout = linearLayout4;
        linearLayout4.setBackgroundDrawable(context2.getResources().getDrawable(R.drawable.floatmenu_bg_shadow_v9));
        this.contentLayout.setOrientation(1);
        int dpToPx5 = DisplayUtil.dpToPx(context2, 8.0f);
        int dpToPx6 = DisplayUtil.dpToPx(context2, 10.0f);
        this.contentLayout.setPadding(dpToPx5, dpToPx6, dpToPx5, dpToPx6);
        this.contentLayout.setElevation(DisplayUtil.dpToPx(context2, 12.0f));
        int dpToPx7 = DisplayUtil.dpToPx(context2, 22.0f);
        for (int i16 = 0; i16 < arrayList2.size(); i16++) {
            TextView textView2 = new TextView(context2);
            textView2.setClickable(true);
            textView2.setBackgroundDrawable(context2.getResources().getDrawable(R.drawable.floatmenu_item_selector));
            textView2.setPadding(DisplayUtil.dpToPx(context2, 16.0f), DisplayUtil.dpToPx(context2, 12.0f), DisplayUtil.dpToPx(context2, 16.0f), DisplayUtil.dpToPx(context2, 12.0f));
            // Every row is forced to itemWidth, so the measured popup width follows itemWidth plus
            // the container's horizontal padding.
            textView2.setWidth(this.itemWidth);
            textView2.setGravity(8388627);
            textView2.setTextSize(15.0f);
            textView2.setTextColor(Color.parseColor("#1C1C1E"));
            textView2.setSingleLine(true);
            textView2.setEllipsize(TextUtils.TruncateAt.END);
            MenuItemData menuItem2 = (MenuItemData) arrayList2.get(i16);

            if (menuItem2.iconRes  != -1) {
                Drawable mutate2 = context2.getResources().getDrawable(menuItem2.iconRes).mutate();
                // setCompoundDrawables uses the drawable's existing bounds, so the bounds must be
                // set to 22 dp first or the icon would not be sized.
                mutate2.setBounds(0, 0, dpToPx7, dpToPx7);
                mutate2.setTint(Color.parseColor("#3C3C43"));
                textView2.setCompoundDrawablePadding(DisplayUtil.dpToPx(context2, 12.0f));
                textView2.setCompoundDrawables(mutate2, null, null, null);
            }
            textView2.setText(menuItem2.title);
            if (this.itemClickListener != null) {
                textView2.setOnClickListener(new ItemClickHandler(this, i16, 0));
            }
            this.contentLayout.addView(textView2);
        }
        // Both specs use mode 0 (UNSPECIFIED) with size 0, so the layout reports its natural size,
        // which then becomes the popup size.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
        this.contentLayout.measure(makeMeasureSpec, makeMeasureSpec2);
        int measuredWidth = this.contentLayout.getMeasuredWidth();
        this.popupWidth = measuredWidth;
        int measuredHeight = this.contentLayout.getMeasuredHeight();
        this.popupHeight = measuredHeight;
        setContentView(this.contentLayout);
        setWidth(measuredWidth);
        setHeight(measuredHeight);
    }

    /**
     * Stores the listener and gives every existing cell or row a new ItemClickHandler for its
     * index, so it works before or after setItems. Grid mode takes views from gridItems; list mode
     * takes the content layout's children, which are exactly the item rows in order.
     */
    public final void setItemClickListener(PopupMenuItemClickListener itemClickListener2) {
        int i = 0;
        this.itemClickListener = itemClickListener2;
        if (this.useGrid) {
            while (true) {
                ArrayList arrayList = this.gridItems;
                if (i < arrayList.size()) {
                    View view = (View) arrayList.get(i);
                    view.setOnClickListener(new ItemClickHandler(this, i, 0));
                    i++;
                } else {
                    return;
                }
            }
        } else {
            LinearLayout linearLayout = this.contentLayout;
            if (linearLayout != null) {
                while (i < linearLayout.getChildCount()) {
                    View childAt = linearLayout.getChildAt(i);
                    childAt.setOnClickListener(new ItemClickHandler(this, i, 0));
                    i++;
                }
            }
        }
    }

    /**
     * Returns at once if the popup is already showing. Otherwise the grid and list layouts use
     * different placement rules, each with a matching animation style.
     */
    public final void show() {
        if (isShowing()) {
            return;
        }
        Context context = this.context;

        Point point = this.screenSize;
        if (this.useGrid) {
            // The margin is 8 dp and the gap to the anchor is 6 dp. For example, at 3 px per dp,
            // with screen width 1080, popupWidth 600 and anchorX 1000, x = max(24, min(700, 456))
            // = 456, which keeps the popup 24 px from the right edge.
            int dpToPx = DisplayUtil.dpToPx(context, 8.0f);
            int dpToPx2 = DisplayUtil.dpToPx(context, 6.0f);
            int i3 = this.anchorX;
            // centre horizontally on the anchor, clamped to the screen edges
            int min = Math.max(dpToPx, Math.min(i3 - (this.popupWidth / 2), (point.x - this.popupWidth) - dpToPx));
            int i4 = this.anchorY;
            // open above the anchor when there is enough room
            boolean z = i4 - this.popupHeight - dpToPx2 > dpToPx * 4;
            // The popup opens above only if its top would be more than four margins below the
            // screen top. For example, anchorY 900, popupHeight 400 and gap 18 give y = 482 since
            // 482 > 96. Otherwise it opens 18 px below the anchor. Either way, y is clamped to
            // stay within the margin at both screen edges.
            int max = Math.max(dpToPx, Math.min(z ? i4 - this.popupHeight - dpToPx2 : i4 + dpToPx2, (point.y - this.popupHeight) - dpToPx));
            int i5 = life.dp.app.R.style.floatmenu_Animation_top_left;
            // The animation follows the direction: bottom_left when opening above the anchor,
            // top_left when opening below.
            if (z) {
                i5 = life.dp.app.R.style.floatmenu_Animation_bottom_left;
            }
            setAnimationStyle(i5);
            showAtLocation(this.anchorView, 8388659, min, max);
            return;
        }

        // In list mode, an anchor in the left half opens the popup to its right, and one in the
        // right half puts the popup's right side near the anchor. It opens downward when anchorY +
        // popupHeight stays under the screen height, otherwise upward.
        int halfWidth = point.x / 2;
        int i9 = this.verticalOffset;
        int i10 = this.horizontalOffset;
        if (this.anchorX <= halfWidth) {
            // verticalOffset is negative, so adding it lifts a downward popup slightly and
            // subtracting it when opening upward moves that popup down. For example, anchorY 2000,
            // popupHeight 500 and screen height 2340 fail this test and open upward.
            if (this.anchorY + this.popupHeight < point.y) {
                setAnimationStyle(life.dp.app.R.style.floatmenu_Animation_top_left);
                showAtLocation(this.anchorView, 8388659, this.anchorX + i10, this.anchorY + i9);
                return;
            } else {
                setAnimationStyle(life.dp.app.R.style.floatmenu_Animation_bottom_left);
                showAtLocation(this.anchorView, 8388659, this.anchorX + i10, (this.anchorY - this.popupHeight) - i9);
                return;
            }
        }

        // Same height test for a right-half anchor; x starts popupWidth to the left of the anchor.
        if (this.anchorY + this.popupHeight < point.y) {
            setAnimationStyle(life.dp.app.R.style.floatmenu_Animation_top_right);
            showAtLocation(this.anchorView, 8388659, (this.anchorX - this.popupWidth) + i10, this.anchorY + i9);
        } else {
            setAnimationStyle(life.dp.app.R.style.floatmenu_Animation_bottom_right);
            showAtLocation(this.anchorView, 8388659, (this.anchorX - this.popupWidth) - i10, (this.anchorY - this.popupHeight) - i9);
        }
    }
}
