/*
 * Builds a dialog that asks for a camera Wi-Fi name and password and checks them before passing
 * them on. show creates the dialog itself so the OK button can be given its own listener, which
 * keeps the dialog open while the input is wrong. Valid input goes to the OnInputValueListener, if
 * one is set, and then the dialog closes.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvino.cameradv.R;

public class CamWifiSettingDialog extends AlertDialog.Builder {

    private final TextInputLayout mNameInput;
    private final TextInputLayout mPasswordInput;
    private OnInputValueListener mListener;

    public CamWifiSettingDialog(@NonNull Context context) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_set_cam_wifi, null);
        setView(view);
        mNameInput = view.findViewById(R.id.til_name);
        mPasswordInput = view.findViewById(R.id.til_password);
        // The back key and outside taps do not close the dialog; only Cancel or valid input does.
        setCancelable(false);
        setNegativeButton(R.string.dialog_cancel, null);
        // The null listener here is replaced in show, once the button exists.
        setPositiveButton(R.string.dialog_ok, null);
    }

    @Override
    public AlertDialog show() {
        AlertDialog alertDialog = create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton gives null until the dialog is shown, so the listener is attached in
                // onShow. Replacing the default handler stops the button from dismissing the
                // dialog on every click.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickPositive(alertDialog);
                    }
                });
            }
        });
        alertDialog.show();
        return alertDialog;
    }

    private void onClickPositive(AlertDialog dialog) {
        String name = mNameInput.getEditText().getText().toString();
        String password = mPasswordInput.getEditText().getText().toString();
        // Name must be 1 to 32 characters and password 8 to 26. Checking stops at the first error,
        // so a bad name hides any password error. For example, a valid name with password "abc123"
        // (6 characters) shows the length message and keeps the dialog open.
        if (TextUtils.isEmpty(name)) {
            mNameInput.setError(getContext().getString(R.string.camcore_wifi_tip_name_is_required));
            return;
        } else if (name.length() > 32) {
            mNameInput.setError(getContext().getString(R.string.camcore_wifi_tip_wrong_format));
            return;
        } else {
            // Clears any error left from an earlier attempt.
            mNameInput.setErrorEnabled(false);
        }
        if (TextUtils.isEmpty(password)) {
            mPasswordInput.setError(getContext().getString(R.string.camcore_wifi_tip_password_is_required));
            return;
        } else if (password.length() < 8) {
            mPasswordInput.setError(getContext().getString(R.string.camcore_wifi_password_length_wrong));
            return;
        } else if (password.length() > 26) {
            mPasswordInput.setError(getContext().getString(R.string.camcore_wifi_tip_wrong_format));
            return;
        } else {
            mPasswordInput.setErrorEnabled(false);
        }
        if (mListener != null) {
            mListener.onInputValue(name, password);
        }
        dialog.dismiss();
    }

    public void setOnInputValueListener(OnInputValueListener listener) {
        this.mListener = listener;
    }

    public interface OnInputValueListener {
        void onInputValue(String name, String password);
    }
}
