/*
 * A shutter button whose picture follows the photo or record mode and whose started state is held
 * in the view's selected flag.
 */
package com.pelvino.cameradv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelvino.cameradv.R;

public class CamShutterWidget extends ImageView {
    public static final int MODE_PHOTO = 1;
    public static final int MODE_RECORD = 2;
    private int mMode;

    public CamShutterWidget(Context context) {
        this(context, null);
    }

    public CamShutterWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every new shutter begins in record mode.
        changeMode(MODE_RECORD);
    }


    public void start() {
        status(true);
    }

    public void stop() {
        status(false);
    }

    public boolean isStart() {
        // The started state has no field of its own; it is read back from the selected flag that
        // status sets.
        return isSelected();
    }

    public void status(boolean isStart) {
        setSelected(isStart);
    }

    public void changeMode(int mode) {
        mMode = mode;
        // Only MODE_PHOTO shows the photo picture; MODE_RECORD and any other value show the record
        // one.
        setImageResource(getMode() == MODE_PHOTO ? R.drawable.take_photo_style : R.drawable.record_style);
    }

    public int getMode() {
        return mMode;
    }

}
