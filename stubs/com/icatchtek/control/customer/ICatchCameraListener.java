package com.icatchtek.control.customer;

import com.icatchtek.control.customer.type.ICatchCamEvent;

/**
 * Stand-in for the iCatch SDK's event listener (not the real SDK). Called on the camera's thread.
 */
public interface ICatchCameraListener {
    void receive(ICatchCamEvent event);
}
