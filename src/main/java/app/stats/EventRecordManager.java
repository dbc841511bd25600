package app.stats;

import java.util.HashMap;

import filter.EventFilter;

/**
 * Decides which events are reported and keeps the last one reported, which app_background
 * carries.
 */
public class EventRecordManager {

    private static final EventRecordManager instance = new EventRecordManager();

    private String lastEventName;
    private HashMap<String, Object> lastEventParams;

    public static EventRecordManager getInstance() {
        return instance;
    }

    public synchronized String getLastEventName() {
        return lastEventName;
    }

    public synchronized HashMap<String, Object> getLastEventParams() {
        return lastEventParams;
    }

    /**
     * Events named in the online param "dbt_filter_events" (a comma list) are dropped on every
     * platform. An allowed event becomes the last event, with a copy of its params.
     */
    public boolean isEventAllowed(String eventKey, HashMap<String, Object> params, int... platforms) {
        if (EventFilter.getOnlineList("dbt_filter_events").contains(eventKey)) {
            return false;
        }
        synchronized (this) {
            lastEventName = eventKey;
            lastEventParams = new HashMap<>(params);
        }
        return true;
    }
}
