/*
 * A fragment that shows the feedback page in a WebView with JavaScript enabled. The binding and
 * the WebView are kept in fields from onCreateView until onDestroyView. onDestroyView tears the
 * WebView down and clears both fields.
 */
package com.valrivio.dorvitor.detector.ui.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.databinding.FeedbackBinding
import app.ui.ActionRunnable
import com.valrivio.dorvitor.detector.util.Utils
import feedback.FeedbackWebViewClient

class FeedbackFragment : Fragment() {

    var binding: FeedbackBinding? = null
    var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FeedbackBinding.inflate(inflater, container, false)
        this.binding = binding
        webView = binding.webView
        webView?.run {
            webViewClient = FeedbackWebViewClient(0)
            settings.javaScriptEnabled = true
            // Posting defers the runnable until after this method returns. The page's address is
            // the feedback_url setting.
            post(ActionRunnable({ loadUrl(Utils.getString(context, "feedback_url", "https://feedback.example/")) }, 6))
        }
        return binding.root
    }

    /**
     * The teardown runs in order: it stops loading, replaces the page with a blank one, drops the
     * history, and only then destroys the view.
     */
    override fun onDestroyView() {
        webView?.run {
            stopLoading()
            loadUrl("about:blank")
            clearHistory()
            destroy()
        }
        // The fields are cleared so the destroyed WebView and its binding are not reused.
        webView = null
        binding = null
        super.onDestroyView()
    }
}
