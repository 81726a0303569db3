/*
 * Shows a centered popup with scan-code tips and a "don't show again" style checkbox. The single
 * confirm button saves the choice, closes the popup, and calls the confirm listener afterwards.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.utils.PreferencesUtils;

/**
 * desc：扫码的一些注意事项
 */
public class ScanCodeTipsDialog extends CenterPopupView implements View.OnClickListener {
    private CheckBox checkBox;
    /**
     * There is no null check when confirming, so setOnConfirmListener must be called before the
     * button can be pressed.
     */
    private OnConfirmListener listener;

    public ScanCodeTipsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        checkBox = findViewById(R.id.checkbox);
        findViewById(R.id.actionConfirm).setOnClickListener(this);
    }


    public ScanCodeTipsDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_scan_code_tips;
    }

    @Override
    public void onClick(View v) {
        // The flag is only ever set to true here. Leaving the box unchecked leaves any stored
        // value as it is.
        if (checkBox.isChecked()) {
            PreferencesUtils.putBoolean(getContext(), "SHOW_SCAN_TIPS", true);
        }
        // dismissWith runs the callback after the dismiss finishes, so onConfirm fires once the
        // popup has closed.
        dismissWith(new Runnable() {
            @Override
            public void run() {
                listener.onConfirm();
            }
        });
    }
}
