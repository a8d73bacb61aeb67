/*
 * Wraps the default EventBus. The isRegistered checks let register and unRegister be repeated with
 * no effect, where EventBus itself throws when one subscriber registers twice.
 */
package com.renberix.fengchao.utils;

import com.renberix.fengchao.model.Event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
