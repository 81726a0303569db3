/*
 * Opens MainActivity's settings tab under a plain Application, replacing the app's own application
 * class. It checks the version text, that confirming the cache clear empties Glide's disk cache
 * folder and shows the success toast, and that the policy and agreement rows start
 * DisclaimerActivity with the matching EXTRA_TYPE and content. MyApplication.isInitSdk is set
 * before the activity is built and reset in tearDown, since the static field would otherwise stay
 * set for later tests in the same process.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.pelvino.cameradv.widget.PreferenceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** MainActivity's preferences tab (PreferenceFragment): version, clearing Glide's cache, policy rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceTest {

    @After
    public void tearDown() {
        MyApplication.isInitSdk = false;
    }

    @Test
    public void showsVersionClearsCacheAfterConfirmAndOpensPolicyAndAgreement() throws Exception {
        MyApplication.isInitSdk = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) activity.findViewById(R.id.iv_tab_settings).getParent()).performClick();
        View view = null;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            // Several fragments may be attached; only the visible PreferenceFragment holds the
            // views checked below.
            if (tab instanceof PreferenceFragment && tab.isVisible()) view = tab.getView();
        }
        assertEquals("Version:1.0.6", ((TextView) view.findViewById(R.id.tv_version)).getText().toString());

        // Glide is a process-wide singleton: drop one an earlier test made for another cache folder.
        Glide.tearDown();
        File cache = new File(activity.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        // Both the folder and an entry in it must be created, so the check after clearing proves
        // something was deleted.
        assertTrue(new File(cache, "x.0").getParentFile().mkdirs() && new File(cache, "x.0").createNewFile());
        view.findViewById(R.id.sub_use).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls up to 200 rounds of 10 ms, about 2 s. The clear finishes apart from the click, so
        // the test sleeps and idles the main looper to run what is posted back, stopping at the
        // first toast.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.success_clean_cache), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(cache, "x.0").exists());

        // The build is for the China region, where the policy and agreement rows show.
        int[][] rows = {{R.id.sub_policy, 1, R.string.privacy_policy_content}, {R.id.sub_agreement, 2, R.string.user_agreement_content}};
        // Each row is {view id, expected EXTRA_TYPE, string resource of the content}: the policy
        // is type 1, the agreement type 2.
        for (int[] row : rows) {
            assertEquals(View.VISIBLE, view.findViewById(row[0]).getVisibility());
            view.findViewById(row[0]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(row[1], intent.getIntExtra("EXTRA_TYPE", 0));
            // The started Intent is only recorded, so DisclaimerActivity is built from it by hand
            // to check which content its WebView loaded.
            DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class, intent).setup().get();
            WebView web = disclaimer.findViewById(R.id.webView);
            assertEquals(disclaimer.getString(row[2]), shadowOf(web).getLastLoadDataWithBaseURL().data);
        }
    }
}
