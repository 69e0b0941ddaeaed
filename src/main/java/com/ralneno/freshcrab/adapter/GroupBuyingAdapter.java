/*
 * Binds each group-buy entry to a row with its title, group price, struck-through single-buy price
 * and cover image, plus an action label whose color and text follow the entry's canPay flag.
 */
package com.ralneno.freshcrab.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.TeamBuyListBean;

import java.util.List;

/**
 * 团购列表适配器
 */

public class GroupBuyingAdapter extends BaseQuickAdapter<TeamBuyListBean.DataBean, BaseViewHolder> {

    public GroupBuyingAdapter(int layoutResId, @Nullable List<TeamBuyListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamBuyListBean.DataBean item) {
        // setFlags replaces all of the paint's flags with anti-alias plus strike-through rather
        // than adding to them. Doing this on every bind keeps recycled rows consistent.
        TextView txt_price_normal = helper.getView(R.id.txt_price_oPrice);
        //代码设置中间横线
        txt_price_normal.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        //设置名字
        helper.setText(R.id.txt_teambuy_name,item.getTitle());
        //团价
        helper.setText(R.id.txt_teambuy_pPrice,"¥"+item.getPriceTogether());
        //单买价
        helper.setText(R.id.txt_price_oPrice,"单买价 ¥"+item.getOriginalPrice());
        //处理图片
        ImageView view = helper.getView(R.id.img_teambuy);
        // The placeholder is shown until the cover image finishes loading.
        Glide.with(mContext).load(item.getCoverImg()).placeholder(R.mipmap.img_act).into(view);
        // Only "0" gets the red "去开团" label; any other value, including an empty string, gets the
        // gray "已开团" label, and a null value throws.
        TextView canDo = helper.getView(R.id.txt_do);
        /**
         * 是否可团购 0：可参团
         */
        if (item.getCanPay().equals("0")){
            canDo.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            canDo.setText("去开团");
        }else {
            canDo.setBackgroundColor(mContext.getResources().getColor(R.color.gray_666));
            canDo.setText("已开团");
        }
    }
}
