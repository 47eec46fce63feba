/*
 * URL span for chat text that opens a link in the app's own web screen, using the link's host as
 * the page title.
 */
package com.selsatec.chat.logic.chat_root;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import unnamed.ChatIntentFactory;

/**
 * 应用内打开的聊天链接（点击后通过 ChatIntentFactory.createCommonWebIntent() 启动内部浏览器页面）。
 */
final class InAppWebSpan extends URLSpan {
    public InAppWebSpan(String url) {
        super(url);
    }
    @Override public final void onClick(View view) {
        Context context = view.getContext();
        Activity activity = null;
        // Unwraps ContextWrapper layers until an Activity is found; if the view's context chain
        // holds no activity, the click is ignored.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (activity == null) return;
        String url = getURL();
        String title;
        // Falls back to the full URL as the title when the link has no host or cannot be parsed.
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            title = host != null && host.length() > 0 ? host : url;
        } catch (Exception e) {
            title = url;
        }
        activity.startActivity(
                ChatIntentFactory.createCommonWebIntent(activity, url, title, false));
    }
    /**
     * Keeps the base span's link colour but removes the underline.
     */
    @Override public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
