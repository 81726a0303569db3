/*
 * Shows one of two texts from string resources as HTML in a WebView, under a toolbar whose
 * navigation button closes the screen.
 */
package com.pelvino.cameradv;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows the privacy policy (EXTRA_TYPE 1) or the user agreement (EXTRA_TYPE 2, and any other
 * value) under a toolbar titled with its name.
 */
public class DisclaimerActivity extends AppCompatActivity {

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final int TYPE_POLICY = 1;
    public static final int TYPE_AGREEMENT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        WebView webView = findViewById(R.id.webView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra falls back to TYPE_AGREEMENT, so only the value 1 selects the policy.
        boolean policy = getIntent().getIntExtra(EXTRA_TYPE, TYPE_AGREEMENT) == TYPE_POLICY;
        setTitle(policy ? R.string.xy_ys : R.string.xy_user_title);
        String text = getString(policy ? R.string.privacy_policy_content : R.string.user_agreement_content);
        // The string resource is rendered as HTML with no base URL.
        webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }
}
