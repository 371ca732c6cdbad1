package com.facebook.ads.internal.j;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad SDK's event builder: a() makes the event of a click, a_2 names the click's kind. */
public final class a {
    public enum a_2 {
        OPEN_LINK
    }

    public static Map<String, String> a(long time, a_2 type, String requestId) {
        Map<String, String> event = new HashMap<String, String>();
        event.put("event", "click");
        event.put("type", type.name());
        event.put("time", String.valueOf(time));
        event.put("request_id", requestId);
        return event;
    }
}
