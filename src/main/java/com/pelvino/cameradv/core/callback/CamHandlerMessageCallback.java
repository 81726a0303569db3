/*
 * Callback that receives an Android Message together with its SJCamera.
 */
package com.pelvino.cameradv.core.callback;

import android.os.Message;

import com.pelvino.cameradv.core.SJCamera;

public interface CamHandlerMessageCallback {
    public void camHandlerMessage(SJCamera cam, Message msg);
}
