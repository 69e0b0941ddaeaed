/*
 * Binds each product entry to a row that shows its image, name, detail text and a price with a yen
 * sign in front.
 */
package com.ralneno.freshcrab.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.ProListBean;
import com.ralneno.freshcrab.util.GlideRoundTransform;

import java.util.List;

/**
 * 全部商品适配器
 */

public class AllGoodsAdapter extends BaseQuickAdapter<ProListBean.ProBean, BaseViewHolder> {
    public AllGoodsAdapter(int layoutResId, @Nullable List<ProListBean.ProBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProListBean.ProBean item) {
        ImageView view = helper.getView(R.id.img_goods);
        // Glide loads the image asynchronously, rounds it through GlideRoundTransform and sets it
        // into the view when the load finishes; the request is tied to mContext.
        Glide.with(mContext).load(item.getImgUrl()).transform(new GlideRoundTransform(mContext)).into(view);
        helper.setText(R.id.txt_goods_name, item.getProName());
        helper.setText(R.id.txt_goods_sign, item.getProDetail());
        // The price is shown exactly as returned, with no formatting; for example, "88" is shown
        // as "¥88".
        helper.setText(R.id.txt_goods_price, "¥" + item.getProPrice());
    }
}
