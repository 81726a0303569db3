/*
 * Shows a battery icon for a level from 0 to 5, and skips the work when the level has not changed
 * since the last call.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelvino.cameradv.R;

public class CamBatteryWidget extends ImageView {
    /**
     * Starts at -2, a value no icon case uses, so the first call with any other level always sets
     * an icon.
     */
    private int mLastLevel = -2;

    public CamBatteryWidget(Context context) {
        super(context);
    }

    public CamBatteryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBatteryLevel(int level) {
        if (mLastLevel == level) {
            return;
        }

        int iconResId;
        // Levels 0 to 4 each have their own icon; 5 and any other value, such as -1 or 9, fall
        // through to ic_battery_c.
        switch (level) {
            case 0:
                iconResId = R.mipmap.ic_battery_0;
                break;
            case 1:
                iconResId = R.mipmap.ic_battery_1;
                break;
            case 2:
                iconResId = R.mipmap.ic_battery_2;
                break;
            case 3:
                iconResId = R.mipmap.ic_battery_3;
                break;
            case 4:
                iconResId = R.mipmap.ic_battery_4;
                break;
            default:
            case 5:
                iconResId = R.mipmap.ic_battery_c;
                break;
        }
        setImageResource(iconResId);
        mLastLevel = level;
    }

}
