package com.google.pguide;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows a maker's permission guide page. */
public class PermissionGuideActivity extends AppCompatActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      WebView webView = new WebView(this);
      setContentView(webView);
      webView.loadUrl(getIntent().getStringExtra("url"));
   }
}
