/*
 * Binds each of the user's group-buy entries into a list row: the original price struck through
 * next to the group price, the title, a status label, the product image and three tap targets. The
 * details tap opens GroupBuyResultActivity with a share URL built from the item's detail code and
 * start user. The order tap opens TeamOrderDetailActivity with the whole item as an extra. The
 * cancel tap is forwarded by row position to a CancleListener, which has to be registered through
 * setListener because the constructor only stores the host activity.
 */
package com.ralneno.freshcrab.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralneno.crabsale.base.ActivityManager;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.activity.GroupBuyResultActivity;
import com.ralneno.freshcrab.activity.GroupBuyingListMineActivity;
import com.ralneno.freshcrab.activity.TeamOrderDetailActivity;
import com.ralneno.freshcrab.bean.MineGroupBuyListBean;

import java.util.List;

public class GroupBuyingMineAdapter extends BaseQuickAdapter<MineGroupBuyListBean.DataBean, BaseViewHolder> {
    /**
     * Host activity, used both as the Context for the launched intents and as the activity handed
     * to ActivityManager.
     */
    private GroupBuyingListMineActivity activity;
    private CancleListener listener;

    public GroupBuyingMineAdapter(GroupBuyingListMineActivity activity, int layoutResId, @Nullable List<MineGroupBuyListBean.DataBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MineGroupBuyListBean.DataBean item) {
        TextView txt_price_normal = helper.getView(R.id.txt_price_normal);
        // setFlags replaces all paint flags rather than adding to them, so anti-aliasing is listed
        // again alongside strike-through to keep the text smooth.
        txt_price_normal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        txt_price_normal.setText("¥" + item.getOriginalPrice());
        helper.setText(R.id.txt_goods_price, "¥" + item.getPriceTogether());
        helper.setText(R.id.txt_goods_name, item.getTitle());
        String status = item.getStatus();
        // Status "2" reads 拼团中 (in progress) and "4" reads 拼团成功 (success). Any other value,
        // unknown codes included, falls through to 拼团失败 (failed). Status must not be null, since
        // equals is called on it.
        if (status.equals("2")) {
            helper.setText(R.id.txt_state, "拼团中");
        } else if (status.equals("4")) {
            helper.setText(R.id.txt_state, "拼团成功");
        } else {
            helper.setText(R.id.txt_state, "拼团失败");
        }
        // The cancel button is offered only for status "2". Visibility is set on every bind, so a
        // recycled row that showed an in-progress item does not keep its button.
        if (status.equals("2")) {
            helper.setVisible(R.id.txt_cancle_together, true);
        } else {
            helper.setVisible(R.id.txt_cancle_together, false);
        }
        Glide.with(mContext).load(item.getProductIcon())
                .placeholder(R.mipmap.img_default)
                .centerCrop()
                .into((ImageView) helper.getView(R.id.img_goods));
        helper.getView(R.id.txt_detail_pintuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().startActivity(activity, new Intent(activity, GroupBuyResultActivity.class)
                        .putExtra("url", "https://mall.example/collageShare/" + item.getDetailCode() + "/" + item.getStartUser() + "?from=Android"));
            }
        });
        helper.getView(R.id.txt_order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拼团详情订单
                ActivityManager.getInstance().startActivity(activity, new Intent(activity, TeamOrderDetailActivity.class)
                        .putExtra("orderBean", item));
            }
        });
        helper.getView(R.id.txt_cancle_together).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and cancel taps do nothing until setListener is
                // called. getLayoutPosition is read at click time, so the position matches the
                // row's current place rather than its place when it was bound.
                if (listener != null) {
                    listener.onCancle(helper.getLayoutPosition());
                }
            }
        });

    }

    /**
     * Callback for cancel taps, receiving the layout position of the tapped row.
     */
    public interface CancleListener {
        void onCancle(int position);
    }

    public void setListener(CancleListener listener) {
        this.listener = listener;
    }
}
