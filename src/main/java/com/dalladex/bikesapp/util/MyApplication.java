/*
 * Tells whether another app's task is on top, by asking ActivityManager for the single most recent
 * running task and comparing its top activity's package with this app's.
 */
package com.dalladex.bikesapp.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class MyApplication {

    // Checks whether the top task belongs to another application
    public static boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {

        }

        // Reached with an empty task list, with the top task belonging to this app, or after any
        // swallowed exception.
        return false;
    }
}
