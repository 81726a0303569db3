/*
 * Robolectric test that hosts a FragmentNavigator with two pages in a minimal activity and checks
 * that showing a page hides the other, and that the same page is visible again after the activity
 * is recreated. HostActivity builds the navigator in onCreate with the saved bundle and forwards
 * onSaveInstanceState to it. Restoring the page after recreation depends on these two calls. The
 * test reads the navigator again after recreate() because the old activity and its navigator are
 * gone.
 */
package com.pelvino.cameradv.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.FragmentNavigator;
import com.pelvino.cameradv.widget.FragmentNavigatorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home screen's navigator: one page at a time, the same page again after recreation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentNavigatorTest {

    public static class PageA extends Fragment { }

    public static class PageB extends Fragment { }

    public static class HostActivity extends FragmentActivity {
        FragmentNavigator navigator;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // Gives the container the same id that is passed to the navigator below, so that id
            // resolves inside this activity's layout.
            container.setId(R.id.ff_container);
            setContentView(container);
            navigator = new FragmentNavigator(getSupportFragmentManager(), new FragmentNavigatorAdapter() {
                @Override
                public Fragment onCreateFragment(int position) {
                    // Position 0 gives PageA and any other position gives PageB; with a count of
                    // 2, only 0 and 1 occur.
                    return position == 0 ? new PageA() : new PageB();
                }

                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public String getTag(int position) {
                    // Each position gets its own tag: "page0" and "page1".
                    return "page" + position;
                }
            }, R.id.ff_container);
            // Runs after the adapter exists. The bundle is null on first creation and is the one
            // filled by onSaveInstanceState after recreate().
            navigator.onCreate(savedInstanceState);
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // The recreated navigator's onCreate receives this bundle, so whatever the navigator
            // writes here is what it can restore.
            navigator.onSaveInstanceState(outState);
        }
    }

    @Test
    public void showsOnePageAndTheSamePageAfterRecreation() {
        // setup() takes the activity through create, start and resume, so the navigator already
        // exists when it is read here.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        FragmentNavigator navigator = controller.get().navigator;
        // No page has been shown yet, so page 1 does not exist and getFragment gives null.
        assertNull(navigator.getFragment(1));

        navigator.showFragment(0);
        navigator.showFragment(1);
        assertTrue(navigator.getFragment(0).isHidden());
        assertTrue(navigator.getFragment(1) instanceof PageB);
        assertFalse(navigator.getFragment(1).isHidden());

        // recreate() saves state and builds a new HostActivity with a new navigator, so the
        // reference must be read again.
        controller.recreate();
        navigator = controller.get().navigator;
        // Both pages exist again after recreation, and page 1 is still the visible one.
        assertTrue(navigator.getFragment(0).isHidden());
        assertFalse(navigator.getFragment(1).isHidden());
        assertTrue(navigator.getFragment(1).isAdded());

        // Switching pages after recreation shows that the restored navigator still tracks the
        // current page and hides page 1.
        navigator.showFragment(0);
        assertFalse(navigator.getFragment(0).isHidden());
        assertTrue(navigator.getFragment(1).isHidden());
    }
}
