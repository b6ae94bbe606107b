/*
 * Shows the web page whose address comes in the launching intent's "url" extra. The page is shown
 * in a WebView whose chrome and page clients are each given this activity, so they can reach its
 * public content view and progress bar.
 */
package com.google.pguide;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import guide.GuideChromeClient;
import guide.GuideWebViewClient;
import zalnoren.bratenia.cyritro.sleep.R;

/** Shows a maker's permission guide page, with a bar while it loads. */
public class PermissionGuideActivity extends AppCompatActivity {
   /**
    * These fields are public and are assigned in onCreate before either client is created, so they
    * are already set when a client receives this activity.
    */
   public View contentView;
   public ProgressBar progressBar;
   public boolean whiteBackground;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_permission_guide);
      contentView = findViewById(R.id.pg_content);
      progressBar = findViewById(R.id.pg_progress);
      WebView webView = findViewById(R.id.pg_web_view);
      webView.setWebChromeClient(new GuideChromeClient(this));
      webView.setWebViewClient(new GuideWebViewClient(this));
      webView.loadUrl(getIntent().getStringExtra("url"));
   }
}
