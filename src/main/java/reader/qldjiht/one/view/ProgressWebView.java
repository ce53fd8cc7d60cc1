/*
 * Adds a horizontal ProgressBar as a child of the WebView and installs a WebChromeClient that
 * moves it on each progress event.
 */
package reader.qldjiht.one.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar at its top that follows page loading and hides at 100.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView's LayoutParams take width, height, x and y, so the bar spans the full width, is
        // 5 pixels tall (not dp) and sits at 0,0.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5, 0, 0));
        addView(progressBar);
        // A later setWebChromeClient call by a user replaces this client, and the bar then stops
        // updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
