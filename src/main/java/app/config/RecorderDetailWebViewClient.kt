/*
 * WebView client that only adds logging of load failures under the CfgRecorderDetailActivity tag,
 * after the base class has handled each failure.
 */
package app.config

import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class RecorderDetailWebViewClient : WebViewClient() {

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // With a null error the message becomes the text "null" rather than throwing.
        val errorMessage = (error?.description).toString()
        Log.i("CfgRecorderDetailActivity", "showError: $errorMessage")
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        // A null response likewise yields "HTTP Error null".
        val errorMessage = "HTTP Error " + errorResponse?.statusCode
        Log.i("CfgRecorderDetailActivity", "showError: $errorMessage")
    }
}
