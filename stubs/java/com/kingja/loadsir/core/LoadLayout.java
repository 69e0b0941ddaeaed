// Stand-in for the LoadSir library (com.kingja.loadsir): the frame that takes the registered view's
// place and shows either that view or one state view.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {

    private final View successView;
    private final Callback.OnReloadListener listener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();

    LoadLayout(Context context, View successView, Callback.OnReloadListener listener) {
        super(context);
        this.successView = successView;
        this.listener = listener;
        addView(successView);
    }

    void showSuccess() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == successView ? VISIBLE : GONE);
        }
    }

    void showCallback(Class<? extends Callback> type) {
        Callback callback = callbacks.get(type);
        if (callback == null) {
            try {
                callback = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + type, e);
            }
            callbacks.put(type, callback);
        }
        View stateView = callback.obtainView(getContext(), this, listener);
        if (stateView.getParent() == null) {
            addView(stateView);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = child == stateView || (child == successView && callback.getSuccessVisible());
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
