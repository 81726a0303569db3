package com.pelvino.cameradv.ly;

import com.pelvino.cameradv.core.SJCamera;

/** The HTTP family's camera (chip 2): written by the family's issue. */
public class LYCamera extends SJCamera {
    @Override
    public int getCameraChip() {
        return 2;
    }
}
