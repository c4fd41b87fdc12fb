/*
 * View binding for activity_web_view, whose root is itself the WebView: inflate builds the layout
 * and hands it to bind, which casts the root and keeps it as both the root and the webView field.
 */
package com.talvero.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import com.talvero.main.R;

public final class ActivityWebViewBinding implements ViewBinding {
    private final WebView rootView;
    public final WebView webView;

    private ActivityWebViewBinding(WebView rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    public WebView getRoot() {
        return this.rootView;
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached even when attachToParent is true, then adds the view by hand, so
        // parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWebViewBinding bind(View rootView) {
        // The web view is the layout's root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a WebView makes this cast throw ClassCastException.
        WebView webView = (WebView) rootView;
        return new ActivityWebViewBinding(webView, webView);
    }
}
