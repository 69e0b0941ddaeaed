/*
 * Binds shopping-cart entries into swipeable list rows and reports each row action back to the
 * host by layout position. Quantity increase and decrease and checkbox taps go to an
 * OnCountChangeListener registered through setOnCountChangeListener. Tapping the row opens
 * DetailActivity for the product. The delete button revealed by the swipe layout is handled by the
 * OnDeleteListener given to the constructor. One Set of SwipeListLayout instances, supplied by the
 * host, is passed into the RecyclerOnSlipStatusListener of every row, so all rows' swipe listeners
 * work on the same collection.
 */
package com.ralneno.freshcrab.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.activity.DetailActivity;
import com.ralneno.freshcrab.bean.ProCarListBean;
import com.ralneno.freshcrab.callback.OnDeleteListener;
import com.ralneno.freshcrab.callback.RecyclerOnSlipStatusListener;
import com.ralneno.freshcrab.view.SwipeListLayout;

import java.util.List;
import java.util.Set;

public class ShopCarAdapter extends BaseQuickAdapter<ProCarListBean.ProCarBean, BaseViewHolder> {

    /**
     * Optional. Count and select callbacks are skipped while it is null.
     */
    private OnCountChangeListener listener;
    private OnDeleteListener onDeleteListener;
    /**
     * Shared with the host and with every row's swipe listener. It is assigned only in the
     * constructor.
     */
    private Set<SwipeListLayout> sets ;
    public ShopCarAdapter(int layoutResId, @Nullable List<ProCarListBean.ProCarBean> data, Set<SwipeListLayout> sets, OnDeleteListener onDeleteListener) {
        super(layoutResId, data);
        this.sets = sets;
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ProCarListBean.ProCarBean item) {
        ImageView view = helper.getView(R.id.img_goods);
        Glide.with(mContext).load(item.getCarProductIcon())
                .placeholder(R.mipmap.img_default)
                .into(view);
        helper.setText(R.id.txt_goods_price, "¥" + item.getCarProductPprice());
        helper.setText(R.id.txt_goods_counts, item.getCarProductNum());
        helper.setText(R.id.txt_goods_name, item.getCarProductName());
        helper.setText(R.id.txt_goods_sign, item.getCarProductDes());
        // Type "1" is labelled 礼卡 (gift card) and anything else 现货 (in stock). getCarPtype must
        // not be null.
        helper.setText(R.id.txt_goods_type, item.getCarPtype().equals("1") ? "礼卡" : "现货");

        helper.getView(R.id.txt_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.countAdd(helper.getLayoutPosition());
                }
            }
        });
        helper.getView(R.id.txt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.countDelete(helper.getLayoutPosition());
                }
            }
        });
        helper.getView(R.id.ll_shopcar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity, so the adapter has to be used with an Activity
                // context. The product id is sent twice, inside the detail URL and as the proId
                // extra.
                ActivityManager.getInstance().startActivity((Activity) mContext,
                        new Intent(mContext, DetailActivity.class)
                            .putExtra("url","https://mall.example/product/"+item.getCarProductId()+"?from=Android")
                        .putExtra("proId",item.getCarProductId()));
            }
        });
        final CheckBox cb = helper.getView(R.id.cb_goods);
        // The checked state is reset from the bean on every bind, so a recycled row shows the
        // right state. The click does not flip item.isSelect itself; it passes the checkbox, the
        // position and the bean's current value to onSelect, and the host updates the bean.
        cb.setChecked(item.isSelect());
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(cb, helper.getLayoutPosition(),item.isSelect());
                }
            }
        });


        // 获取view
        final SwipeListLayout swipeListLayout = helper.getView(R.id.swipe_group);
        TextView tv_delete = helper.getView(R.id.tv_delete);
        // A fresh status listener is built on each bind, linking this row's layout to the shared
        // set.
        final RecyclerOnSlipStatusListener onSwipeStatusListener = new RecyclerOnSlipStatusListener(swipeListLayout, sets);

        swipeListLayout.setOnSwipeStatusListener(onSwipeStatusListener);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is closed before the delete callback runs. The row's status listener is
                // handed over together with the position.
                swipeListLayout.setStatus(SwipeListLayout.Status.Close, true);
                onDeleteListener.onDelete(helper.getLayoutPosition(),onSwipeStatusListener);
            }
        });
    }


    /**
     * Host callbacks for quantity and selection changes, each keyed by the layout position read at
     * click time.
     */
    public interface OnCountChangeListener {
        void countAdd(int position);

        void countDelete(int position);

        void onSelect(CheckBox cb, int position,boolean isFlag);
    }

    public void setOnCountChangeListener(OnCountChangeListener listener) {
        this.listener = listener;
    }
}
