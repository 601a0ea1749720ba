/*
 * Shows a web page full-screen in a WebView, taking the URL from the saved state or the arguments
 * under URL_KEY and saving it again.
 */
package app.selector.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.databinding.HtmlViewerDialogBinding

class WebPageFragment : BaseBindingFragmentDialog<HtmlViewerDialogBinding>() {

    private lateinit var url: String

    override val isFullScreen = true


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(URL_KEY, url)
    }


    companion object {
        const val URL_KEY = "bundle.key.path"

    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state wins over the arguments; either one must hold URL_KEY, or !! throws.
        url = if (savedInstanceState != null) {
            savedInstanceState.getString(URL_KEY)!!
        } else {
            requireArguments().getString(URL_KEY)!!
        }

        binding.webView.apply {
            // Scripts run in the loaded page.
            settings.javaScriptEnabled = true
            // Inside apply, a bare url would be the WebView's own (still null).
            loadUrl(this@WebPageFragment.url)
        }

    }
}
