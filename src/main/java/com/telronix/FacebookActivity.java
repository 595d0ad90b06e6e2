package com.telronix;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Social screen: shows the game's page in a WebView.
 */
public class FacebookActivity extends AppCompatActivity {

    // Placeholder address of the game's page.
    static final String PAGE_URL = "https://social-page.example/p/telronix.html";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive sticky full screen, as on the other screens.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_facebook);

        webView = findViewById(R.id.webView);
        // Links open inside the WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page's own scripts need JavaScript to run inside the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(PAGE_URL);
    }
}
