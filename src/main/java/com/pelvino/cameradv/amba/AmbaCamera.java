package com.pelvino.cameradv.amba;

import com.pelvino.cameradv.core.SJCamera;

/** The TCP/JSON family's camera (chip 1): written by the family's issue. */
public class AmbaCamera extends SJCamera {
    @Override
    public int getCameraChip() {
        return 1;
    }
}
