/*
 * Keeps one draggable call bubble, shared through the INSTANCE singleton, laid over an activity's
 * content frame and showing a friend's nickname or id, an avatar and a duration string. show
 * records the user, the duration and the dismiss action, registers application lifecycle callbacks
 * once, and builds the bubble through showWindow. resetState unregisters the callbacks and resets
 * every field. resolveActivity picks the host from the given activity, then the last host, then
 * the pending activity, then the last registered activity. All state lives in the singleton's
 * public fields, and showWindow removes any old bubble first, so only one exists at a time.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.R;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.lang.ref.WeakReference;
import java.util.Vector;

public final class FloatingCallWindow
{
    public static final FloatingCallWindow INSTANCE = new FloatingCallWindow();

    public FrameLayout windowView;
    public TextView durationView;
    /**
     * Set by show and cleared by resetState; showWindow builds nothing while it is false.
     */
    public boolean visible = false;
    public String userId;
    public String durationText = "00:00";
    public Runnable dismissAction;
    public Runnable hideAction = null;
    
    /**
     * The host the bubble was last attached to, held weakly so this state does not keep the
     * activity reachable.
     */
    public WeakReference activityRef;
    public WeakReference pendingActivityRef;
    public Application application;
    public ActivityLifecycleCallback lifecycleCallback;
    
    /**
     * Rounds to the nearest pixel: at density 2.625, 12dp gives 31.5 + 0.5 = 32.0, so 32px.
     */
    public static int dpToPx(Context context, float dp)
    {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
    }
    
    /**
     * False for a null, finishing or destroyed activity; every host candidate must pass this
     * check.
     */
    public static boolean isActivityAlive(Activity activity)
    {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
        {
            return true;
        }
        return false;
    }
    
    /**
     * Each candidate is accepted only after isActivityAlive passes, and the result is null when
     * none passes, which makes showWindow return without building anything.
     */
    public final Activity resolveActivity(Activity activity)
    {
        if (isActivityAlive(activity))
        {
            return activity;
        }

        WeakReference reference = this.activityRef;
        Activity current;
        if (reference == null)
        {
            current = null;
        }
        else
        {
            current = (Activity) reference.get();
        }

        if (isActivityAlive(current))
        {
            return current;
        }

        reference = this.pendingActivityRef;
        Activity pending;
        if (reference == null)
        {
            pending = null;
        }
        else
        {
            pending = (Activity) reference.get();
        }

        if (isActivityAlive(pending))
        {
            return pending;
        }

        // Fall back to the most recently started activity.
        Activity top;
        // lastElement throws on an empty Vector; the catch turns that, like any other exception
        // here, into no candidate.
        try
        {
            Vector stack = ActivityRegistry.activities;

            if (stack != null)
            {
                top = (Activity) stack.lastElement();
            }
            else
            {
                top = null;
            }
        }
        catch (Exception e)
        {
            top = null;
        }

        if (isActivityAlive(top))
        {
            return top;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Does nothing unless show has marked the bubble visible and set a user id.
     */
    public final void showWindow(Activity activity)
    {
        if (this.visible && this.userId != null)
        {
            Activity host = this.resolveActivity(activity);
            
            // With no live host the state stays visible, so a later showWindow call with a live
            // activity can still build the bubble.
            if (host == null)
            {
                return;
            }

            // The bubble is added into this FrameLayout; if the host has no view under that id,
            // nothing is built.
            FrameLayout content = (FrameLayout) host.findViewById(16908290);

            if (content == null)
            {
                return;
            }

            // Drops any bubble already attached, possibly to another activity, before building the
            // new one.
            this.removeWindow();
            // Remembered so that a later showWindow given a dead activity can reattach to the same
            // host.
            this.activityRef = new WeakReference(host);
            FrameLayout window = new FrameLayout(host);
            GradientDrawable background = new GradientDrawable();
            background.setColor(-299950305);
            background.setCornerRadius((float) dpToPx(host, 12));
            background.setStroke(dpToPx(host, 1.0F), 654311423);
            window.setBackground(background);
            window.setClickable(true);
            window.setFocusable(true);
            window.setElevation((float) dpToPx(host, 10.0F));
            LinearLayout row = new LinearLayout(host);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dpToPx(host, 10.0F), 0, dpToPx(host, 10.0F), 0);
            window.addView(row, new FrameLayout.LayoutParams(-1, -1));
            ImageView avatarView = new ImageView(host);
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(avatarView, new LinearLayout.LayoutParams(dpToPx(host, 40.0F), dpToPx(host, 40.0F)));
            LinearLayout column = new LinearLayout(host);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_VERTICAL);
            // Zero width with weight 1 makes the text column take all the row width left after the
            // 40dp avatar and the padding.
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
            columnParams.leftMargin = dpToPx(host, 10.0F);
            row.addView(column, columnParams);
            TextView nameView = new TextView(host);
            String nameUserId = this.userId;
            // Shows the nickname when the friend lookup finds the user, otherwise the raw user id.
            UserEntity user = MyApplication.sInstance.imManager.heartbeatManager.getFriend(nameUserId);
            nameView.setText(user != null ? user.getNickname() : nameUserId);
            nameView.setTextColor(-1);
            nameView.setSingleLine(true);
            nameView.setTextSize(13.0F);
            nameView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            column.addView(nameView);
            // Kept in a field next to windowView; removeWindow clears both.
            this.durationView = new TextView(host);
            this.durationView.setText(this.durationText);
            this.durationView.setTextColor(-1275068417);
            this.durationView.setSingleLine(true);
            this.durationView.setTextSize(12.0F);
            column.addView(this.durationView);
            String avatarUserId = this.userId;
            UserEntity avatarUser = MyApplication.sInstance.imManager.heartbeatManager.getFriend(avatarUserId);
            // Users the lookup cannot find get the bundled default avatar instead of a loaded one.
            if (avatarUser == null)
            {
                avatarView.setImageResource(R.drawable.default_avatar_yuan_40_3x);
            }
            else
            {
                WindowHelper.loadAvatar(host, avatarUser, avatarUser.getUser_uid(), avatarView, null);
            }
            // New arrays are made for each bubble and handed to the touch listener together with
            // the content frame.
            float[] touchStart = new float[2];
            float[] viewStart = new float[2];
            boolean[] dragging = new boolean[1];
            window.setOnTouchListener(new DragTouchListener(this, touchStart, viewStart, dragging, content));
            // A 220 by 64 dp bubble pinned to the top-start corner, 12dp from the left edge.
            FrameLayout.LayoutParams windowParams = new FrameLayout.LayoutParams(dpToPx(host, 220.0F), dpToPx(host, 64.0F));
            windowParams.gravity = Gravity.TOP | Gravity.START;
            windowParams.leftMargin = dpToPx(host, 12.0F);
            // Looks up the platform's status bar height resource; an id of 0 means it was not
            // found, and no height is added.
            int statusBarId = host.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight;
            if (statusBarId > 0)
            {
                statusBarHeight = host.getResources().getDimensionPixelSize(statusBarId);
            }
            else
            {
                statusBarHeight = 0;
            }

            // Puts the bubble 8dp below the status bar: at density 3 with a 72px status bar, 24 +
            // 72 = 96px.
            windowParams.topMargin = dpToPx(host, 8.0F) + statusBarHeight;
            content.addView(window, windowParams);
            this.windowView = window;
        }
    }
    
    /**
     * Full teardown: the callbacks are unregistered only when both the application and the
     * callback were recorded, then every reference is dropped so the next show starts from
     * scratch.
     */
    public final void resetState()
    {
        this.visible = false;
        this.userId = null;
        this.durationText = "00:00";
        this.hideAction = null;
        
        if (this.application != null && this.lifecycleCallback != null)
        {
            this.application.unregisterActivityLifecycleCallbacks(this.lifecycleCallback);
        }
        
        this.lifecycleCallback = null;
        this.application = null;
        this.removeWindow();
        this.dismissAction = null;
        this.activityRef = null;
        this.pendingActivityRef = null;
    }
    
    /**
     * The pending activity is updated on every call, even when the callbacks are already
     * registered and the method returns early.
     */
    public final void registerLifecycle(Activity activity)
    {
        if (isActivityAlive(activity))
        {
            this.pendingActivityRef = new WeakReference(activity);
        }
        
        // Callbacks are registered at most once until resetState clears them.
        if (this.application != null && this.lifecycleCallback != null)
        {
            return;
        }
        else
        {
            Application app;
            // Without an activity, the application singleton is used instead.
            if (activity == null)
            {
                app = MyApplication.sInstance;
            }
            else
            {
                app = activity.getApplication();
            }
            
            this.application = app;
            
            // When no application is found, no callback is registered, and the next call tries
            // again.
            if (this.application != null)
            {
                this.lifecycleCallback = new ActivityLifecycleCallback(this);
                this.application.registerActivityLifecycleCallbacks(this.lifecycleCallback);
            }
        }
    }
    
    /**
     * Can be called when no bubble is attached; the touch listener is detached first, and both
     * view fields are nulled either way.
     */
    public final void removeWindow()
    {
        if (this.windowView != null)
        {
            this.windowView.setOnTouchListener(null);
            
            // Only a FrameLayout parent is asked to remove the view, and the references are
            // dropped regardless.
            if (this.windowView.getParent() instanceof FrameLayout)
            {
                ((FrameLayout) this.windowView.getParent()).removeView(this.windowView);
            }
        }
        
        this.windowView = null;
        this.durationView = null;
    }
    
    /**
     * The order matters: registration records the pending activity, the old bubble is removed, and
     * the state is set before showWindow reads visible and userId.
     */
    public final void show(Activity activity, String userId, String durationText, Runnable dismissAction)
    {
        this.registerLifecycle(activity);
        this.removeWindow();
        this.userId = userId;
        this.durationText = durationText;
        this.dismissAction = dismissAction;
        this.visible = true;
        this.showWindow(activity);
    }
}
