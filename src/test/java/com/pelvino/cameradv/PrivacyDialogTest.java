/*
 * Shows PrivacyDialog through an XPopup builder over a bare Robolectric activity. It clicks each
 * clickable span in the protocol text and checks the EXTRA_TYPE of every activity those clicks
 * start. It then taps confirm and checks three things: the stored consent flag, the positive
 * callback, and that the dialog has left the view tree.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.pelvino.cameradv.utils.PreferencesUtils;
import com.pelvino.cameradv.widget.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** PrivacyDialog: its links open the agreement and policy; Agree stores the consent and goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyDialogTest {

    @Test
    public void linksOpenTheTextsAndAgreeStoresConsentAndGoesOn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array, because the lambda may only capture effectively final locals yet
        // must record that the positive listener ran.
        boolean[] wentOn = {false};
        PrivacyDialog dialog = new PrivacyDialog(activity).setOnPositiveListener(() -> wentOn[0] = true);
        // show() attaches the dialog's content, which the findViewById lookups below need.
        new XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(dialog).show();

        TextView text = dialog.findViewById(R.id.protocol_tv);
        // The cast holds only if the dialog set a Spanned text; spans are gathered over its whole
        // length and exactly two must be clickable.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(text);
            // The agreement link comes first (EXTRA_TYPE 2), then the policy (1).
            assertEquals(2 - i, shadowOf(activity).getNextStartedActivity().getIntExtra("EXTRA_TYPE", 0));
        }

        // The flag must start false so that true after the click proves the confirm button wrote
        // it; Robolectric gives each test fresh preferences.
        assertFalse(PreferencesUtils.getBoolean(activity, "PrivacyDialog", false));
        dialog.findViewById(R.id.action_confirm).performClick();
        assertTrue(PreferencesUtils.getBoolean(activity, "PrivacyDialog", false));
        assertTrue(wentOn[0]);
        // A null parent shows the confirm click also dismissed the popup.
        assertNull(dialog.getParent());
    }
}
