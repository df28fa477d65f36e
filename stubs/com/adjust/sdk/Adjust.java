package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Adjust (an ad-attribution service, not here): keeps and logs the tracked events. */
public class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
        Log.i("Adjust", "trackEvent " + event);
    }
}
