/*
 * Shows a web page built entirely in code, with no layout file. The screen has a top bar with back
 * and refresh buttons and a title, a 2 dp horizontal progress bar, and a WebView that fills the
 * rest of the height. The WebView gets JavaScript, DOM storage and cookies, including third-party
 * cookies. It loads inline HTML whose script polls until the messenger function zE exists and then
 * opens it. Back presses walk the WebView history before leaving, and onDestroy destroys the
 * WebView. The click listeners and the chrome client receive this activity, which keeps webView
 * and progressBar in public fields.
 */
package com.selsatec.chat.logic.more;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ActivityWebChromeClient;
import unnamed.WebActivityClickListener;

public class ZendeskWebActivity extends Activity {

    public static final int DEFAULT_FLAG = 0;

    public WebView webView;
    public ProgressBar progressBar;

    /**
     * Rounds to the nearest pixel. At density 2.75, 8 dp gives 22 px, and 2 dp gives 5.5, which
     * rounds to 6.
     */
    public final int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.parseColor("#FDF7FB"));

        LinearLayout topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        topBar.setBackgroundColor(Color.parseColor("#FDF7FB"));

        ImageButton backBtn = new ImageButton(this);
        backBtn.setImageResource(android.R.drawable.ic_media_previous);
        backBtn.setBackgroundColor(Color.TRANSPARENT);
        // Index 0 marks the back button and index 1 the refresh button for the shared listener
        // type.
        backBtn.setOnClickListener(new WebActivityClickListener(this, 0));

        TextView title = new TextView(this);
        title.setText("Zendesk");
        title.setTextColor(Color.parseColor("#7A284B"));
        title.setTextSize(17f);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);

        ImageButton refreshBtn = new ImageButton(this);
        refreshBtn.setImageResource(android.R.drawable.ic_popup_sync);
        refreshBtn.setBackgroundColor(Color.TRANSPARENT);
        refreshBtn.setOnClickListener(new WebActivityClickListener(this, 1));

        LinearLayout.LayoutParams buttonParams =
                new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
        // Zero width with weight 1 lets the title take all the space left between the two 40 dp
        // buttons.
        LinearLayout.LayoutParams titleParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

        topBar.addView(backBtn, buttonParams);
        topBar.addView(title, titleParams);
        topBar.addView(refreshBtn, buttonParams);

        // The horizontal style gives a thin bar. A max of 100 matches the 0 to 100 progress scale
        // that WebView reports.
        progressBar = new ProgressBar(
                this,
                null,
                android.R.attr.progressBarStyleHorizontal
        );
        progressBar.setMax(100);

        webView = new WebView(this);

        FrameLayout.LayoutParams webParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

        FrameLayout webContainer = new FrameLayout(this);
        webContainer.addView(webView, webParams);

        rootLayout.addView(
                topBar,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        rootLayout.addView(
                progressBar,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dpToPx(2)
                )
        );

        // Height 0 with weight 1 lets the web container fill whatever height the top bar and
        // progress bar leave.
        rootLayout.addView(
                webContainer,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        1f
                )
        );

        setContentView(rootLayout);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The third-party cookie setting applies to one WebView, so it must come after the WebView
        // is created.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Scripts may open windows, but multiple-window support is off, so no separate WebView
        // window is created.
        settings.setSupportMultipleWindows(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        );

        webView.setBackgroundColor(Color.parseColor("#FDF7FB"));
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new ActivityWebChromeClient(this, 3));

        // openZendeskWidget returns false until zE is a function, and its show and open calls are
        // each wrapped in a try so one failing does not block the other. retryOpenWidget(20) on
        // page load makes up to 21 attempts, 800 ms apart, about 16 seconds in total. The button's
        // retryOpenWidget(10) makes up to 11 attempts over 8 seconds.
        String zendeskHtml =
                "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta charset=\"utf-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\">" +
                "<style>" +
                "html,body{" +
                "margin:0;" +
                "padding:0;" +
                "width:100%;" +
                "height:100%;" +
                "background:#fdf7fb;" +
                "font-family:-apple-system,BlinkMacSystemFont,'Segoe UI',sans-serif;" +
                "overflow:hidden;" +
                "}" +
                ".wrap{" +
                "min-height:100%;" +
                "display:flex;" +
                "flex-direction:column;" +
                "align-items:center;" +
                "justify-content:center;" +
                "padding:24px;" +
                "text-align:center;" +
                "color:#7a284b;" +
                "}" +
                ".title{" +
                "font-size:22px;" +
                "font-weight:700;" +
                "margin-bottom:10px;" +
                "}" +
                ".desc{" +
                "font-size:14px;" +
                "line-height:1.6;" +
                "color:#8a4b67;" +
                "max-width:320px;" +
                "}" +
                ".button{" +
                "margin-top:18px;" +
                "border:0;" +
                "border-radius:14px;" +
                "background:#2563eb;" +
                "color:#fff;" +
                "font-size:15px;" +
                "font-weight:700;" +
                "padding:14px 22px;" +
                "}" +
                "</style>" +
                "<script>" +
                "function openZendeskWidget(){" +
                "if(typeof zE!=='function'){return false;}" +
                "try{zE('messenger','show');}catch(e){}" +
                "try{zE('messenger','open');}catch(e){}" +
                "return true;" +
                "}" +
                "function retryOpenWidget(times){" +
                "if(openZendeskWidget()){return;}" +
                "if(times<=0){return;}" +
                "setTimeout(function(){retryOpenWidget(times-1);},800);" +
                "}" +
                "window.addEventListener('load',function(){" +
                "retryOpenWidget(20);" +
                "});" +
                "</script>" +
                "<script id=\"ze-snippet\" " +
                "src=\"https://static.zdassets.com/ekr/snippet.js?key=YOUR_ZENDESK_KEY\"></script>" +
                "</head>" +
                "<body>" +
                "<div class=\"wrap\">" +
                "<div class=\"title\">Connecting to Zendesk</div>" +
                "<div class=\"desc\">If the chat window does not open automatically, tap the button below.</div>" +
                "<button class=\"button\" onclick=\"retryOpenWidget(10)\">Open Live Support</button>" +
                "</div>" +
                "</body>" +
                "</html>";

        // A base URL gives the inline page an https origin that its scripts, DOM storage and
        // cookies are scoped to. The null history URL adds no separate history entry.
        webView.loadDataWithBaseURL(
                "https://helpdesk.example",
                zendeskHtml,
                "text/html",
                "utf-8",
                null
        );
    }

    @Override
    public final void onBackPressed() {
        // Steps back through pages visited inside the WebView first, and closes the activity only
        // when there is no history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            // The field is cleared after destroy so the null check in onBackPressed never reaches
            // a destroyed view.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
