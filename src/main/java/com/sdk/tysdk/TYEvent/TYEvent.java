/*
 * A single shared instance that hands every posted object to EventBus's default bus, so
 * subscribers registered there receive it.
 */
package com.sdk.tysdk.TYEvent;

import org.greenrobot.eventbus.EventBus;

public class TYEvent {
    private static final TYEvent INSTANCE = new TYEvent();

    public static TYEvent getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
