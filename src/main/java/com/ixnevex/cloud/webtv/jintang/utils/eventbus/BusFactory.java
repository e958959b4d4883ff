/*
 * Hands out the process-wide default EventBus, so posters and subscribers share one bus.
 */
package com.ixnevex.cloud.webtv.jintang.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

public class BusFactory {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
