/*
 * Single implementation of two SDK-version checkers: a value of 0 delegates to
 * CookieManagerHostApiImpl.e, and any other to WebViewHostApiImpl.WebViewPlatformView.b, each
 * given the requested version.
 */
package io.flutter.plugins.webviewflutter;

public final class a implements CookieManagerHostApiImpl.AndroidSdkChecker, WebViewHostApiImpl.WebViewPlatformView.AndroidSdkChecker {
    public final int a;

    public a(int i) {
        this.a = i;
    }

    @Override // io.flutter.plugins.webviewflutter.CookieManagerHostApiImpl.AndroidSdkChecker
    public final boolean sdkIsAtLeast(int version) {
        switch (this.a) {
            case 0:
                return CookieManagerHostApiImpl.e(version);
            default:
                return WebViewHostApiImpl.WebViewPlatformView.b(version);
        }
    }
}
