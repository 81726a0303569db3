package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.scankit.ViewfinderView;

/**
 * Stand-in for Huawei ScanKit's scan screen, not the real library. This machine has no camera to
 * read a code with, so the user (or a test) types or pastes the code's text and taps OK; the text
 * goes back as an HmsScan under ScanUtil.RESULT. Back cancels.
 */
public class ScanKitActivity extends Activity {

    static final String EXTRA_SCAN_TYPES = "scanTypes";

    private EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        root.addView(new ViewfinderView(this, null), new LinearLayout.LayoutParams(size, size));
        codeText = new EditText(this);
        codeText.setHint("Text of the code");
        root.addView(codeText);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int scanType = getIntent().getIntExtra(EXTRA_SCAN_TYPES, HmsScan.QRCODE_SCAN_TYPE);
                Intent data = new Intent();
                data.putExtra(ScanUtil.RESULT, new HmsScan(codeText.getText().toString(), scanType));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
