/*
 * Process-wide list of open activities kept by one eagerly created instance; a duplicate add
 * leaves a single entry, and removing an absent activity does nothing.
 */
package com.dalvavo.cleartools.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的Activity列表. BaseActivity/BaseFragmentActivity在onCreate时加入, 在finish或onDestroy时移出.
 */
public class AtyContainer {

    private static final AtyContainer instance = new AtyContainer();
    private final List<Activity> activityStack = new ArrayList<Activity>();

    private AtyContainer() {
    }

    public static AtyContainer getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有Activity. finish()会回调removeActivity, 所以遍历的是一份拷贝.
     */
    public void finishAllActivity() {
        List<Activity> activities = new ArrayList<Activity>(activityStack);
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop so entries for activities that were already finishing, and so
        // skipped, are dropped too.
        activityStack.clear();
    }
}
