/*
 * Shows a centered XPopup dialog that asks the user to accept the agreement and privacy terms
 * before going on. onCreate builds the agreement text from string resources and wires the two
 * buttons. Cancel ends the whole process. Confirm stores the "PrivacyDialog" preference flag as
 * true, then calls the optional OnPositiveListener, then dismisses. Callers can chain
 * setOnPositiveListener onto the constructor because it returns the dialog.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.pelvino.cameradv.DisclaimerActivity;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.utils.PreferencesUtils;

/**
 * desc   : 隐私权限弹窗
 */
public class PrivacyDialog extends CenterPopupView {

    /**
     * Optional callback run on confirm; it stays null unless setOnPositiveListener is called, and
     * the confirm handler checks for null before calling it.
     */
    private OnPositiveListener mOnPositiveListener;

    public PrivacyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView protocolTV = findViewById(R.id.protocol_tv);
        // The agreement text is built from six string resources appended in this order. Only
        // agreementStr and privacyStr get click spans, and both open DisclaimerActivity.
        SpannableString introStr = new SpannableString(getContext().getString(R.string.xy_title));
        SpannableString agreementStr = new SpannableString(getContext().getString(R.string.xy_user_title));
        agreementStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), DisclaimerActivity.class);
                // The two links differ only in this extra: 2 here, 1 for the privacyStr link.
                intent.putExtra("EXTRA_TYPE", 2);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint tp) {
                // Sets the link color to home_main_color and turns off the underline, so the link
                // differs from the plain text only by color.
                super.updateDrawState(tp);
                tp.setColor(getContext().getColor(R.color.home_main_color));
                tp.setUnderlineText(false);
            }
        }, 0, agreementStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString andStr = new SpannableString(getContext().getString(R.string.and));
        SpannableString privacyStr = new SpannableString(getContext().getString(R.string.xy_ys));
        privacyStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), DisclaimerActivity.class);
                intent.putExtra("EXTRA_TYPE", 1);
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint tp) {
                super.updateDrawState(tp);
                tp.setColor(getContext().getColor(R.color.home_main_color));
                tp.setUnderlineText(false);
            }
        }, 0, privacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString lastContent1 = new SpannableString(getContext().getString(R.string.xy_content1));
        SpannableString lastContent2 = new SpannableString(getContext().getString(R.string.xy_content2));
        // The parts are appended in reading order, so the two link spans keep their offsets inside
        // their own SpannableString and need no recalculation.
        protocolTV.append(introStr);
        protocolTV.append(agreementStr);
        protocolTV.append(andStr);
        protocolTV.append(privacyStr);
        protocolTV.append(lastContent1);
        protocolTV.append(lastContent2);
        // Without LinkMovementMethod, the TextView does not pass touches to the ClickableSpans,
        // and neither link would open DisclaimerActivity.
        protocolTV.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.action_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // System.exit ends the app process, not just this dialog, so declining the terms
                // closes the app.
                System.exit(0);
            }
        });
        findViewById(R.id.action_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the listener runs, so code that the listener starts
                // already sees the terms as accepted.
                PreferencesUtils.putBoolean(getContext(), "PrivacyDialog", true);
                if (null != mOnPositiveListener) {
                    mOnPositiveListener.onPositiveListener();
                }
                // The dialog dismisses after the listener returns, whether or not a listener was
                // set.
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        // The cap is 40% of the screen height; for example, a 2000 px tall screen gives (int)(2000
        // * 0.4f) = 800.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.4f);
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected int getPopupWidth() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.85f);
    }

    @Override
    protected int getPopupHeight() {
        // Scales the screen height by 0.55; a 2000 px screen gives 1100.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.55f);
    }

    /**
     * Returns this so the call can be chained after construction; passing null removes the
     * callback.
     */
    public PrivacyDialog setOnPositiveListener(OnPositiveListener listener) {
        mOnPositiveListener = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_privacy;
    }

    public interface OnPositiveListener {
        void onPositiveListener();
    }
}
