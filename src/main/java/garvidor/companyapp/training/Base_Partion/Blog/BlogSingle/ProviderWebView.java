package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * Loads an HTML text into a WebView and hides the loading view once the page has finished.
 */
public class ProviderWebView {

    public ProviderWebView(Context context, WebView webView, String html, final LinearLayout loading) {
        // The client is set before loading so the finish of this load is not missed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loading.setVisibility(View.GONE);
            }
        });
        // With a null base URL the HTML is shown as about:blank.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
