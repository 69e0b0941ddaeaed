/*
 * Binds each address entry to a row showing receiver, phone and the joined address text, ticks the
 * default box from the entry's flag, and sends all three row actions to one AddressEditListener as
 * an action code plus the row position. The codes are 0 for the default box, 1 for edit and 2 for
 * delete, and whoever implements the listener decides what each one does to the data.
 */
package com.ralneno.freshcrab.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.AddressListBean;

import java.util.List;

/**
 * 地址列表适配器
 */

public class AddressAdapter extends BaseQuickAdapter<AddressListBean.AddressBean, BaseViewHolder> {

    /**
     * Optional; while it is null, taps on the row controls are ignored. It is set through
     * setListener.
     */
    private AddressEditListener listener;

    public AddressAdapter(int layoutResId, @Nullable List<AddressListBean.AddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, AddressListBean.AddressBean item) {
        helper.setText(R.id.tv_receiver, item.getAdName());
        helper.setText(R.id.tv_phone, item.getAdPhone());
        helper.setText(R.id.tv_take_address, "收货地址：" + item.getAdAddress() + item.getAdAddressInfo());
        //是否为默认地址
        final CheckBox cb = helper.getView(R.id.cb_default);
        // Only the exact string "1" ticks the box, any other value clears it, and a null flag
        // throws here. Both branches set the box so that a recycled row does not keep the state of
        // an earlier entry.
        if (item.getAdIsdefault().equals("1")) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        //设为默认
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind time, so it still
                // matches the row after the list has shifted. The box toggles itself when tapped,
                // but the entry's flag is not changed here, so the next bind resets the box from
                // getAdIsdefault.
                if (listener != null)
                    listener.onAddressEditListener(0, helper.getLayoutPosition());
            }
        });
        //编辑地址
        helper.getView(R.id.edit_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onAddressEditListener(1, helper.getLayoutPosition());
            }
        });
        //删除地址
        helper.getView(R.id.del_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onAddressEditListener(2, helper.getLayoutPosition());
            }
        });
    }


    //地址编辑接口
    public interface AddressEditListener {
        void onAddressEditListener(int state, int position);
    }

    public void setListener(AddressEditListener listener) {
        this.listener = listener;
    }
}
