/*
 * Shows the privacy policy screen: it sets the layout and the title, then loads the policy page
 * that ships in the app's assets into the layout's web view.
 */
package com.evvivan.android;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class Privacy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        setTitle("Privacy Policy");

        WebView myWebView = (WebView) findViewById(R.id.webView);
        myWebView.loadUrl("file:////android_asset/privacy_policy.html");
        
    }
}
