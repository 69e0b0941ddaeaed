/*
 * Binds the view with id recycler_view from the source into VoucherPage's mRecyclerView, failing
 * through the finder if it is absent, and unbind sets that field back to null.
 */
package com.ralneno.freshcrab.fragment.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralneno.freshcrab.R;

public class VoucherPage$$ViewBinder<T extends VoucherPage> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
