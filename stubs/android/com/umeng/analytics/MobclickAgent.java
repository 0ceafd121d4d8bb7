// Stand-in for an analytics service's client: it keeps the events it is given in memory and sends
// nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {

    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        EVENTS.add(eventId + " " + map);
    }
}
