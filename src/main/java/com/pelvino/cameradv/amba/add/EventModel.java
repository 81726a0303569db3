package com.pelvino.cameradv.amba.add;

import org.greenrobot.eventbus.EventBus;

/**
 * An EventBus event between screens: a tag (text or number) and an optional object.
 */
public class EventModel {

    public final String modelTag;
    public final int modelTagId;
    private Object obj;

    public EventModel(String modelTag, int modelTagId) {
        this.modelTag = modelTag;
        this.modelTagId = modelTagId;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     * Posts this event on the default bus.
     */
    public void send() {
        EventBus.getDefault().post(this);
    }
}
