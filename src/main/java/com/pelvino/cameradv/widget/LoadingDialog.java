/*
 * Loading dialog that spins a progress view while shown and can display a tip text. The views and
 * the rotate animation are created in onCreate, which runs on the first show, so setTips needs the
 * dialog to have been shown first.
 */
package com.pelvino.cameradv.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelvino.cameradv.R;

/***
 * 加载对话框
 */
public class LoadingDialog extends Dialog {
    private Animation rotate;
    private View progressBar;
    private TextView textView;

    public LoadingDialog(Context context) {
        this(context, R.style.LoadingDialogStyle);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_loading);
        textView = findViewById(R.id.textview);
        progressBar = findViewById(R.id.progress);

        rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);

        // The back key may close it, but touches outside do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public void setTips(String tips) {
        textView.setText(tips);
    }

    @Override
    public void show() {
        super.show();

        // Started after super.show, which is when onCreate has set progressBar and rotate.
        progressBar.startAnimation(rotate);
    }

    @Override
    public void dismiss() {
        progressBar.clearAnimation();
        super.dismiss();

    }
}
