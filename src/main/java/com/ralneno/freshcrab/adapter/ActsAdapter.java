/*
 * Feeds a ListView of activities, one row per entry of the list passed to the constructor, with
 * each row showing that activity's title. The adapter keeps the caller's list object itself, so
 * the view shows changes to that list only after it is told to redraw.
 */
package com.ralneno.freshcrab.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.ActListBean;

import java.util.List;

/**
 * 活动列表适配器：每行一个活动标题
 */
public class ActsAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<ActListBean.DataBean> list;

    public ActsAdapter(Activity activity, List<ActListBean.DataBean> list) {
        this.mActivity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the row's place and not the activity;
        // it changes when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mActivity.getLayoutInflater().inflate(R.layout.item_act, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.txt_act_title)).setText(list.get(i).getAcTitle());
        return view;
    }
}
