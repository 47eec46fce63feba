/*
 * Turns an HTTP response into a success or failure callback carried by Message codes: 0 holds the
 * body, 1 an array of throwable and body, while 2 and 3 hold nothing. When the constructing thread
 * has a Looper, the messages go through the handler field; otherwise b(Message) dispatches them at
 * once through a(Message), which calls the empty hooks a(String) and a(Throwable). The static
 * a(Activity, …) separately sets an activity's title and action bar.
 */
package io.card.payment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class f {
    private Handler a = null;

    public void a(Throwable throwable) {
    }

    public void a(String body) {
    }

    public f() {
        // Constructing a Handler on a thread without a Looper throws, so the check leaves the
        // field null instead.
        if (Looper.myLooper() != null) {
            this.a = new aj(this);
        }
    }

    /**
     * The handler's obtainMessage sets it as the message target; without a handler, a pooled
     * Message is filled in by hand.
     */
    private Message a(int what, Object obj) {
        Handler handler = this.a;
        if (handler != null) {
            return handler.obtainMessage(what, obj);
        }
        Message obtain = Message.obtain();
        obtain.what = what;
        obtain.obj = obj;
        return obtain;
    }

    public static boolean c() {
        return true;
    }

    public static boolean d() {
        return true;
    }

    // Without a handler the message is dispatched on the calling thread.
    private void b(Message message) {
        Handler handler = this.a;
        if (handler != null) {
            handler.sendMessage(message);
        } else {
            a(message);
        }
    }

    public final void a() {
        b(a(2, null));
    }

    public final void b() {
        b(a(3, null));
    }

    public static void a(Activity activity, TextView textView, String title, String prefix, Drawable drawable) {
        if (prefix == null) {
            prefix = "";
        }
        activity.setTitle(prefix + title);
        // c() always returns true, so this branch always runs and the else branch is never
        // reached.
        if (c()) {
            ActionBar actionBar = activity.getActionBar();
            actionBar.setBackgroundDrawable(l.b);
            actionBar.setTitle(title);
            // getIdentifier yields 0 when no such id exists, so findViewById may return null; -1
            // is opaque white and 8 is View.GONE.
            int identifier = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
            TextView titleView = (TextView) activity.findViewById(identifier);
            if (titleView != null) {
                titleView.setTextColor(-1);
            }
            actionBar.setDisplayHomeAsUpEnabled(false);
            if (drawable != null) {
                actionBar.setIcon(drawable);
            } else {
                actionBar.setDisplayShowHomeEnabled(false);
            }
            if (textView != null) {
                textView.setVisibility(8);
            }
        } else if (textView != null) {
            textView.setText(title);
        }
    }

    // 0 carries the response body, 1 a failure; other codes are ignored.
    public final void a(Message message) {
        int what = message.what;
        if (what == 0) {
            a((String) message.obj);
        } else if (what == 1) {
            // Slot 0 holds the throwable; the body in slot 1 is not passed on.
            Object[] args = (Object[]) message.obj;
            a((Throwable) args[0]);
        }
    }

    public final void a(Throwable throwable, String body) {
        b(a(1, new Object[]{throwable, body}));
    }

    /**
     * Example: a 404 with a body sends code 1 with HttpResponseException(404, reason) and that
     * body; a 204 with no entity sends code 0 with a null body.
     */
    public final void a(HttpResponse httpResponse) {
        StatusLine statusLine = httpResponse.getStatusLine();
        String body = null;
        try {
            HttpEntity entity = httpResponse.getEntity();
            if (entity != null) {
                entity = new BufferedHttpEntity(entity);
                body = EntityUtils.toString(entity);
            }
        } catch (IOException e) {
            // A read failure is reported once and no status-based message follows.
            a(e, (String) null);
            return;
        }
        if (statusLine.getStatusCode() < 200 || 300 <= statusLine.getStatusCode()) {
            a(new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase()), body);
        } else {
            b(a(0, body));
        }
    }
}
