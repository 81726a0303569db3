/*
 * Checks the home tab bar alone: activity_home is inflated into a plain themed Activity, and a
 * listener records the id of each tab it is told about. Selecting index 0 from code and then
 * clicking the settings tab must report both tabs in that order, leave only settings selected and
 * map its id to index 1.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pelvino.cameradv.databinding.ActivityHomeBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home screen's tab bar, inflated from activity_home as MainActivity does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeTabTest {

    @Test
    public void tappingATabSelectsItAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before inflating, so the layout's theme attributes resolve.
        activity.setTheme(R.style.AppTheme);
        ActivityHomeBinding binding = ActivityHomeBinding.inflate(activity.getLayoutInflater());
        List<Integer> selected = new ArrayList<>();
        binding.tab.setTabSelectListener(view -> selected.add(view.getId()));

        binding.tab.setSelectTabForIndex(0);
        ((View) binding.ivTabSettings.getParent()).performClick();

        // Selecting from code notifies the listener too: index 0 reports the album tab, then the
        // click reports settings.
        assertEquals(List.of(R.id.iv_tab_album, R.id.iv_tab_settings), selected);
        assertTrue(binding.ivTabSettings.isSelected());
        assertFalse(binding.ivTabAlbum.isSelected());
        assertEquals(1, binding.tab.getIndexForID(R.id.iv_tab_settings));
    }
}
