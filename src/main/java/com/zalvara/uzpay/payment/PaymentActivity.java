/*
 * Full-screen page that loads the payment URL from the "link" intent extra into a WebView with
 * JavaScript on, and closes through its own button.
 */
package com.zalvara.uzpay.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvara.uzpay.R;

public class PaymentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        ImageButton btnClose = findViewById(R.id.imageButton3);

        Intent intent = getIntent();
        String link =  intent.getStringExtra("link");

        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(link);
        // With a WebViewClient set, link clicks and redirects stay inside this WebView instead of
        // opening an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both calls end the activity; it does not step back through the WebView's page
                // history before closing.
                onBackPressed();
                finish();
            }
        });
    }
}
