package com.pelvino.cameradv.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's events go through EventBus's default bus.
 */
public class EventBusUtils {

    /**
     * A subscriber that is already registered is left alone, so a screen may call this again.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static boolean removeStickyEvent(Object event) {
        return EventBus.getDefault().removeStickyEvent(event);
    }
}
