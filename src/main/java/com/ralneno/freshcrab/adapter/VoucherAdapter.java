/*
 * Renders one coupon per row, filling the value, name, usage rule, end time and scope from the
 * nested coupons object, and styles the row by claim state. Only scCouponState "0" is shown as
 * claimed, with pink accents and a pink border. Every other value is shown as expired, in gray.
 */
package com.ralneno.freshcrab.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.CouponBean;

import java.util.List;

public class VoucherAdapter extends BaseQuickAdapter<CouponBean.DataBean, BaseViewHolder> {
    public VoucherAdapter(int layoutResId, @Nullable List<CouponBean.DataBean> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, CouponBean.DataBean item) {
        // State "0" reads 已领取 (claimed). Any other value, unknown ones included, reads 已过期
        // (expired).
        helper.setText(R.id.txt_state, item.getScCouponState().equals("0")?"已领取":"已过期");
        // Concatenating with "" turns the value into a String, so setText receives text to display
        // whatever type the getter returns.
        helper.setText(R.id.txt_voucher_value,item.getCoupons().getCouponsValue()+"");
        helper.setText(R.id.txt_voucher_name,item.getCoupons().getCouponsName());
        String couponsMin = item.getCoupons().getCouponsMin();
        // Type "1" shows a minimum-spend rule: couponsMin 100 gives 满100元可用 (usable from 100
        // yuan). Other types show a flat reduction: a value of 10 gives 直减10元.
        helper.setText(R.id.txt_voucher_useLimit,item.getCoupons().getCouponsType().equals("1")?"满"+couponsMin+"元可用":"直减"+item.getCoupons().getCouponsValue()+"元");
        helper.setText(R.id.txt_voucher_useTime,"截止到"+item.getCoupons().getCouponsEndTime());
        String useScope = item.getCoupons().getUseScope();
        // Only scope "ALL" has a label. Any other scope leaves the text after the 使用范围: prefix
        // blank.
        String range = "";
        if(useScope.equals("ALL")){
            range = "全品类代金券";
        }

        helper.setText(R.id.txt_voucher_userange,"使用范围:"+range);
        // Both branches set the same six text colors and the background, so a recycled row does
        // not carry over the previous item's styling.
        if(item.getScCouponState().equals("0")){
            helper.setTextColor(R.id.txt_voucher_value,mContext.getResources().getColor(R.color.pink));
            helper.setTextColor(R.id.txt_voucher_name,mContext.getResources().getColor(R.color.pink));
            helper.setTextColor(R.id.txt_voucher_useLimit,mContext.getResources().getColor(R.color.gray_666));
            helper.setTextColor(R.id.txt_voucher_useTime,mContext.getResources().getColor(R.color.gray_333));
            helper.setTextColor(R.id.txt_voucher_userange,mContext.getResources().getColor(R.color.gray_333));
            helper.setTextColor(R.id.txt_rmb,mContext.getResources().getColor(R.color.pink));
            //ll_voucher
            helper.getView(R.id.ll_voucher).setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_pink));
        }else {
            helper.setTextColor(R.id.txt_voucher_value,mContext.getResources().getColor(R.color.gray_666));
            helper.setTextColor(R.id.txt_voucher_name,mContext.getResources().getColor(R.color.gray_666));
            helper.setTextColor(R.id.txt_voucher_useLimit,mContext.getResources().getColor(R.color.gray_666));
            helper.setTextColor(R.id.txt_voucher_useTime,mContext.getResources().getColor(R.color.gray_666));
            helper.setTextColor(R.id.txt_voucher_userange,mContext.getResources().getColor(R.color.gray_666));
            helper.setTextColor(R.id.txt_rmb,mContext.getResources().getColor(R.color.gray_666));
            //ll_voucher
            helper.getView(R.id.ll_voucher).setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_gray));
        }
        // ll_state and view_ are hidden for every row, whatever the coupon's state.
        helper.setGone(R.id.ll_state,false);
        helper.setGone(R.id.view_,false);

    }
}
