/*
 * Shows a bottom-styled dialog built from view_remote_camera_setting_dialog that cannot be
 * cancelled, so the ib_close button is the way to close it.
 */
package com.pelvino.cameradv.amba.add;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelvino.cameradv.R;

public class RemoteSettingCameraDialog extends Dialog implements View.OnClickListener {
    public RemoteSettingCameraDialog(Context context) {
        // Passes a theme of 0, but the two-argument constructor hands R.style.BottoDialogStyle to
        // Dialog in either case.
        this(context, 0);
    }

    public RemoteSettingCameraDialog(Context context, int themeResId) { // 在构造方法里添加个style
        super(context,R.style.BottoDialogStyle );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_remote_camera_setting_dialog);
        findViewById(R.id.ib_close).setOnClickListener(this);
        // Back presses and outside touches no longer dismiss the dialog.
        setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
