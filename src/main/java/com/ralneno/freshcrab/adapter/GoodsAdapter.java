/*
 * Feeds a ListView of the goods in one order, one row per order detail with icon, name,
 * description, unit price and count. Rows are recycled through a view holder kept in the row's
 * tag, so each inflated row looks up its child views only once. Only the last row hides its
 * divider line. An optional click listener is attached to a row's content area each time getView
 * fills it, so rows drawn before the listener was set get it only when they are filled again.
 */
package com.ralneno.freshcrab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.OrderListBean;

import java.util.List;

/**
 * 订单商品列表适配器：订单确认、订单详情、支付结果和订单列表里的商品行
 */
public class GoodsAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderListBean.OrderBean.OrderDetails> orderdetails;
    /**
     * Null until setOnGoodsClickListener is called. While it is null, getView attaches nothing.
     */
    private View.OnClickListener onGoodsClickListener;

    public GoodsAdapter(Context context, List<OrderListBean.OrderBean.OrderDetails> orderdetails) {
        this.mContext = context;
        this.orderdetails = orderdetails;
    }

    /**
     * A tap on any goods row of the list goes to this listener; without one the rows do nothing.
     */
    public void setOnGoodsClickListener(View.OnClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    @Override
    public int getCount() {
        return orderdetails.size();
    }

    @Override
    public Object getItem(int i) {
        return orderdetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InnerViewHolder holder;
        if (view == null) {
            // A new row is inflated without a parent, and its holder is built once and stored as
            // the tag. The else branch relies on this to read the holder back from a recycled row.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_goods, null);
            holder = new InnerViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (InnerViewHolder) view.getTag();
        }
        OrderListBean.OrderBean.OrderDetails bean = orderdetails.get(i);
        Glide.with(mContext).load(bean.getOdProductIcon()).placeholder(R.mipmap.img_default).into(holder.goodicon);
        holder.goodName.setText(bean.getOdProductName());
        holder.goodSign.setText(bean.getOdProductDes());
        // Price gets a "¥" prefix and count an "X " prefix, so two pieces at 12.5 read "¥12.5" and
        // "X 2".
        holder.goodPrice.setText("¥" + bean.getOdProductPprice());
        holder.goodCounts.setText("X " + bean.getOdProductNum());
        // The else branch matters because a recycled row may have been the last row before. With 3
        // items, only position 2 hides the line; a row reused at position 0 must show it again.
        if (i == orderdetails.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        if (onGoodsClickListener != null) {
            holder.ll.setOnClickListener(onGoodsClickListener);
        }
        return view;
    }

    /**
     * Caches one row's child views so getView does not search the layout on every call.
     */
    private class InnerViewHolder {
        private ImageView goodicon;
        private TextView goodName;
        private TextView goodSign;
        private TextView goodPrice;
        private TextView goodCounts;
        private View line;
        private LinearLayout ll;

        public InnerViewHolder(View view) {
            goodicon = (ImageView) view.findViewById(R.id.iv_goods_icon);
            goodName = (TextView) view.findViewById(R.id.tv_goods_name);
            goodSign = (TextView) view.findViewById(R.id.tv_goods_sign);
            goodPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            goodCounts = (TextView) view.findViewById(R.id.tv_goods_count);
            line = view.findViewById(R.id.view_line);
            ll = (LinearLayout) view.findViewById(R.id.ll_goods);
        }
    }
}
