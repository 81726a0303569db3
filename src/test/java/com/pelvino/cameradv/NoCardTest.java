/*
 * Builds SDCardInfoActivity against a StandInCamera rule created with false, waits for the no-card
 * message to show, then checks its long text and that the format action and card info group are
 * gone.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.pelvino.cameradv.ly.StandInCamera;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A camera without an SD card. */
@RunWith(RobolectricTestRunner.class)
public class NoCardTest {

    @Rule
    public StandInCamera cam = new StandInCamera(false);

    @Test
    public void theCardScreenSaysSoAndOffersNoFormat() {
        SDCardInfoActivity activity = Robolectric.buildActivity(SDCardInfoActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.tv_no_sdcard);
        // Visibility is awaited rather than asserted, so the checks below run only after the
        // screen has updated.
        StandInCamera.await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_sd_card_long), message.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.action_format).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.card_info_group).getVisibility());
    }
}
