/*
 * Feeds a ListView of recommended goods: each row shows the product image with rounded corners,
 * its name, its detail text and its price. getView reuses a recycled row when there is one and
 * fills every field again from the item at that position, so no row keeps text from an earlier
 * item.
 */
package com.ralneno.freshcrab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.ProListBean;
import com.ralneno.freshcrab.util.GlideRoundTransform;

import java.util.List;

/**
 * 推荐商品适配器：AllGoodsAdapter 的 ListView 版本
 */
public class GetGoodsOnlineAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProListBean.ProBean> list;

    public GetGoodsOnlineAdapter(Context context, List<ProListBean.ProBean> list) {
        this.mContext = context;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_get_goods_online, viewGroup, false);
        }
        // The price is shown as "¥" joined directly to getProPrice, so a price of 38.5 reads
        // "¥38.5".
        ProListBean.ProBean item = list.get(i);
        // Glide loads the URL in the background and applies GlideRoundTransform. Loading into a
        // recycled row's image view replaces that view's earlier request, so a slow old image does
        // not land on the new item.
        Glide.with(mContext).load(item.getImgUrl()).transform(new GlideRoundTransform(mContext)).into((ImageView) view.findViewById(R.id.img_goods));
        ((TextView) view.findViewById(R.id.txt_goods_name)).setText(item.getProName());
        ((TextView) view.findViewById(R.id.txt_goods_sign)).setText(item.getProDetail());
        ((TextView) view.findViewById(R.id.txt_goods_price)).setText("¥" + item.getProPrice());
        return view;
    }
}
