/*
 * Keeps a process-wide singleton with a stack of activities. It starts screens through one place,
 * so each launch plays the same enter transition.
 */
package com.ralneno.crabsale.base;

import android.app.Activity;
import android.content.Intent;

import com.ralneno.crabsale.R;

import java.util.Stack;

/**
 * 界面栈：BaseActivity 创建时登记、销毁时移除；界面跳转统一从这里发起，进入动画与 finish 的退出动画成对
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * Lazy creation is synchronized, so concurrent first calls still get a single instance.
     */
    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The stack allows duplicates; remove drops only the first match.
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void startActivity(Activity from, Class<?> target) {
        startActivity(from, new Intent(from, target));
    }

    public void startActivity(Activity from, Intent intent) {
        from.startActivity(intent);
        // overridePendingTransition only takes effect when called right after the start call. It
        // slides in the new screen while the current one stays put.
        from.overridePendingTransition(R.anim.in, R.anim.stay);
    }

    public void startActivity(Activity from, Intent intent, int requestCode) {
        // Same transition for launches that expect a result under requestCode.
        from.startActivityForResult(intent, requestCode);
        from.overridePendingTransition(R.anim.in, R.anim.stay);
    }
}
