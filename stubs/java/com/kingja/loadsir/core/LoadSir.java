// Stand-in for the LoadSir library (com.kingja.loadsir): wraps a view in a LoadLayout that swaps it
// for loading, empty or error views. The default (built with beginBuilder) names the state shown
// first.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

public class LoadSir {

    private static LoadSir defaultLoadSir = new LoadSir(null);

    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Class<? extends Callback> defaultCallback) {
        this.defaultCallback = defaultCallback;
    }

    public static LoadSir getDefault() {
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Puts a LoadLayout where the target view stood (same parent, index and layout params) with the
     * target inside it, and shows the default state.
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        View view = (View) target;
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int index = 0;
        if (parent != null) {
            index = parent.indexOfChild(view);
            parent.removeView(view);
        }
        LoadLayout loadLayout = new LoadLayout(view.getContext(), view, onReloadListener);
        if (parent != null) {
            parent.addView(loadLayout, index, params);
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        LoadService loadService = new LoadService(loadLayout);
        if (defaultCallback != null) {
            loadService.showCallback(defaultCallback);
        }
        return loadService;
    }

    public static class Builder {
        private Class<? extends Callback> defaultCallback;

        /** Each LoadLayout makes its own instance of a callback's class when it first shows it. */
        public Builder addCallback(Callback callback) {
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        public void commit() {
            defaultLoadSir = new LoadSir(defaultCallback);
        }
    }
}
