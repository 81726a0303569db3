/*
 * Shows one image full screen. The window is set to fullscreen, no-limits layout and low-profile
 * system UI before the path from the intent is handed to PhotoViewFragment. The fragment's
 * interaction callback closes the activity.
 */
package com.pelvino.cameradv.medialib.mediadetails;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.utils.ActivityUtils;

public class PhotoViewActivity extends AppCompatActivity implements PhotoViewFragment.OnFragmentInteractionListener {
    public static final String EXTRA_PATH = "EXTRA_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // FLAG_FULLSCREEN hides the status bar, FLAG_LAYOUT_NO_LIMITS lets the window extend
        // beyond the screen decorations, and low profile dims the system navigation controls.
        WindowManager.LayoutParams params = getWindow().getAttributes ();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        String path = getIntent().getStringExtra(EXTRA_PATH);
        PhotoViewFragment photoViewFragment = (PhotoViewFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // Create the fragment only on first launch. After recreation the fragment manager restores
        // the existing one.
        if (photoViewFragment == null) {
            photoViewFragment = PhotoViewFragment.newInstance(path);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    photoViewFragment, R.id.container);
        }
    }

    @Override
    public void onFragmentInteraction() {
        onBackPressed();
    }
}
