package com.talvero.main.ui

import android.os.Bundle
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvero.common.base.view.BaseActivity
import com.talvero.common.common.URLConstants
import com.talvero.main.databinding.ActivityWebViewBinding

/** The app's web address (URLConstants.SERVER) in a WebView; also the main screen the login opens. */
@Route(path = "/main/ui/MainActivity")
class WebViewActivity : BaseActivity<ActivityWebViewBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A WebView runs no JavaScript unless it is enabled here.
        binding.webView.settings.javaScriptEnabled = true
        // Links open inside the view rather than in a browser.
        binding.webView.webViewClient = WebViewClient()
        // This loads the bare server address, the same base that URLConstants.login builds on.
        binding.webView.loadUrl(URLConstants.SERVER)
    }
}
