/*
 * Keeps a list of live activities by listening to application lifecycle callbacks: an activity is
 * added when created and removed when destroyed. getInstance builds the singleton lazily,
 * registers it with the Application, and seeds it with the current activity, because activities
 * created earlier are never reported. finishActivity then finishes every tracked activity whose
 * class matches exactly.
 */
package com.belneren.mexueteacher.mine.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belneren.mexueteacher.tinker.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open, kept from the application's lifecycle callbacks (registered the
 * first time the registry is asked for), so ActivityCloser can finish those of one class.
 */
public class ActivityRegistry implements Application.ActivityLifecycleCallbacks {

    private static ActivityRegistry instance;
    /**
     * Activities created before the first getInstance call are missing, except the current one
     * added there.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Synchronized so two threads cannot create two registries and register both with the
     * Application.
     */
    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
            Application app = (Application) SampleApplicationLike.mContext.getApplicationContext();
            app.registerActivityLifecycleCallbacks(instance);
            Activity current = SampleApplicationLike.getInstance().getCurrActivity();
            if (current != null) {
                instance.activities.add(current);
            }
        }
        return instance;
    }

    public void finishActivity(Class<?> clazz) {
        // Loops over a copy so the list can change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match, so subclasses are not finished; activities already finishing are
            // skipped.
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the first entry equal to the destroyed activity.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
