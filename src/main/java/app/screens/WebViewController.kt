/*
 * Shows HTML content, a remote URL or an asset file in a WebView, chosen by keys in the argument
 * bundle. `create` writes only the arguments that are not null. The WebView stays invisible until
 * a page finishes loading. Every link the user follows is handed off to another app: `tel:` links
 * open the dialer, and any other link opens a viewer.
 */
package app.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import com.passportparking.mobile.newhaven.R
import app.ui.binding.WebViewBinding as ViewWebBinding
import java.io.IOException
import timber.log.Timber

/**
 * Simple controller wrapping a WebView that displays a given string,
 * either a filename in the `assets` folder, or a string of source.
 *
 */
class WebViewController : BasePaymentFragment {
  constructor() : super()
  constructor(args: Bundle) : super(args)

  override val screenTag = "webview"
  val webBinding by viewBinding(ViewWebBinding::bind)

  override fun onViewCreated(view: View) {
    super.onViewCreated(view)
    bindToolbarWithDefaults(webBinding.toolbar)
    webBinding.webView.visibility = View.INVISIBLE
    webBinding.webView.webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webBinding.webView.visibility = View.VISIBLE
      }

      // Returning true for every URL means the WebView never navigates away from the first page
      // itself.
      override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url.startsWith("tel:")) {
          val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
          startActivity(intent)
        } else {
          view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        return true
      }
    }

    // Content wins over url, and url over filename. With none, nothing loads and the view stays
    // invisible.
    if (args.containsKey("content")) {
      // A content value stored as null is loaded as an empty page.
      webBinding.webView.loadDataWithBaseURL(null, args.getString("content") ?: "", "text/html; charset=utf-8", null, null)
    } else if (args.containsKey("url")) {
      webBinding.webView.loadUrl(args.getString("url")!!)
    } else if (args.containsKey("filename")) {
      try {
        // The filename is resolved under the app's `assets` folder through the `android_asset`
        // file URL.
        webBinding.webView.loadUrl("file:///android_asset/" + args.getString("filename"))
      } catch (e: IOException) {
        Timber.e(e)
      }
    }
  }

  override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
    inflater.inflate(R.layout.view_web, container, false)

  companion object {
    fun create(
      content: String? = null,
      filename: String? = null,
      url: String? = null
    ): WebViewController {
      // Only keys with non-null values are written, so the `containsKey` checks in `onViewCreated`
      // pick the first source given.
      val args = Bundle()
      url?.let { args.putString("url", it) }

      if (filename != null) {
        args.putString("filename", filename)
      }

      if (content != null) {
        args.putString("content", content)
      }

      return WebViewController(args)
    }
  }

  fun getScreenName(): String = screenTag
}
