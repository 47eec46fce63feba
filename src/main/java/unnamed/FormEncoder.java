/*
 * These are static helpers that keep no state and never call each other, so each can be changed on
 * its own. They turn a map into a request body, size a list to its rows, and draw any drawable
 * into a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Helpers of the mall's forms and lists.
 */
public abstract class FormEncoder {
    /** The sign of the mall's only currency (id "0" of ComboItemProvider.defaultComboItems). */
    public static final String defaultCurrency = "\uff04";

    /**
     * This is Android's built-in email address pattern.
     */
    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;

    /**
     * Both null and "" count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The map as an application/x-www-form-urlencoded body (UTF-8), e.g. {a=1, b=x y} gives
     * "a=1&b=x+y"; a null value is sent as an empty one.
     */
    public static String encode(Map map) {
        StringBuilder sb = new StringBuilder();
        Iterator it = map.entrySet().iterator();
        try {
            while (it.hasNext()) {
                Map.Entry e = (Map.Entry) it.next();
                // The '&' goes only between pairs, so a one-entry map gives "a=1" with no
                // separator.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Pairs come out in the map's iteration order, so a HashMap gives no fixed order.
                sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=');
                // A null value still writes its key, giving "key=".
                if (e.getValue() != null) {
                    sb.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this path is not expected to run; it becomes
            // an unchecked exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Makes a list inside a scroll view as tall as all its rows, so that it does not scroll itself.
     */
    public static void fixHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        // Each row is built fresh with no recycled view and measured with no size limit, so it is
        // sized as if its content never wrapped.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Without layout params the summed height is dropped and nothing changes.
        if (params == null) {
            return;
        }
        // Dividers sit only between rows: three 100px rows with a 2px divider give 300 + 2*2 =
        // 304, and an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        // The caller gets the drawable's own bitmap, so drawing on it changes the drawable too.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, which is clamped to 1, so a ColorDrawable
        // becomes a 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable keeps these bounds after the call.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
