/*
 * Keeps the activities it is told of in creation order, in one shared instance: onCreated pushes
 * each one on top, and onDestroyed takes it out from wherever it lies.
 */
package com.talvero.common.common;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of live activities, kept by BaseActivity's onCreate and onDestroy.
 */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void onCreated(Activity activity) {
        activities.push(activity);
    }

    public void onDestroyed(Activity activity) {
        // Removes by equality rather than popping, so an activity with others above it still
        // leaves.
        activities.remove(activity);
    }
}
