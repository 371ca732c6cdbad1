package com.facebook.ads.internal;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad SDK's event builder: clickEvent() makes the event of a click, ActionType names the click's kind. */
public final class AdEvents {
    public enum ActionType {
        OPEN_LINK
    }

    public static Map<String, String> clickEvent(long time, ActionType type, String requestId) {
        Map<String, String> event = new HashMap<String, String>();
        event.put("event", "click");
        event.put("type", type.name());
        event.put("time", String.valueOf(time));
        event.put("request_id", requestId);
        return event;
    }
}
