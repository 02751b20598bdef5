/*
 * RelativeLayout that holds a single WebView filling it, aligned to the parent's bottom with
 * scroll-container behavior off. getWebView exposes that view so callers can load content into it.
 */
package com.zensara.sdk.c;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.obnerex.immortalKing.obt.R;

public final class WebViewLayout extends RelativeLayout {

    private WebView webView;

    public WebViewLayout(Context context) {
        super(context);

        webView = new WebView(context);
        webView.setId(R.attr.login_text);
        webView.setScrollContainer(false);

        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        webView.setLayoutParams(params);

        addView(webView);
    }

    public final WebView getWebView() {
        return webView;
    }
}
