package com.pelvino.cameradv.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns a player screen with the phone while enabled: held upright it is portrait, on either side
 * it is landscape the matching way round; upside down keeps the current orientation.
 */
public class OrientationPlayHelper {

    private final Activity mActivity;
    private final OrientationEventListener mOrientationListener;

    public OrientationPlayHelper(Activity activity) {
        mActivity = activity;
        mOrientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                int requested = orientationFor(orientation);
                if (requested != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        && mActivity.getRequestedOrientation() != requested) {
                    mActivity.setRequestedOrientation(requested);
                }
            }
        };
    }

    /**
     * The screen orientation for a device rotation in degrees (clockwise from upright), or
     * UNSPECIFIED to leave it as it is.
     */
    static int orientationFor(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        if (degrees >= 315 || degrees < 45) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        if (degrees < 135) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        if (degrees < 225) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public void setOrientationListenerEnable() {
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
    }

    public void setOrientationListenerDisable() {
        mOrientationListener.disable();
    }
}
