package feedback

import android.webkit.WebViewClient

/**
 * The feedback page's WebView client: with a client set, the page's links open inside the WebView
 * rather than in a browser. kind tells the creating sites apart.
 */
class FeedbackWebViewClient(private val kind: Int) : WebViewClient()
