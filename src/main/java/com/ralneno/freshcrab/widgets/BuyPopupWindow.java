/*
 * Shows a full-screen, dimmed popup where the user picks a goods quantity and confirms it. The
 * constructor inflates the layout, wires the buttons in initView, and installs a touch handler
 * that dismisses the popup on a tap above the panel. onClick then steps the count between 1 and 99
 * and hands the final value to the OnConfirmListener registered through setListener. When isBuyNow
 * is false, the confirm label switches to the add-to-cart text.
 */
package com.ralneno.freshcrab.widgets;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralneno.crabsale.Utils.ToastUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;

public class BuyPopupWindow extends PopupWindow implements View.OnClickListener {
	private TextView txtCount;
	private Activity activity;

	public BuyPopupWindow(BaseActivity activity,boolean isBuyNow) {
		this.activity = activity;
		View view = View.inflate(activity, R.layout.pop_buy, null);
		// Must be set before initView, which reads it to pick the confirm label.
		this.isBuyNow = isBuyNow;
		initView(view);
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Touches reach the root view only where no child handles them. A release above
				// the top edge of the ll_buy panel, in the dimmed area, dismisses the popup, and
				// returning true consumes every touch so nothing passes through.
				int height = view.findViewById(R.id.ll_buy).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);

		this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
		// ARGB value: alpha 0xb0 (176 of 255) over black, giving the dim behind the panel.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		update();

	}
   private boolean isBuyNow;
	private void initView(View view) {
		ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
		ImageView imgcut = (ImageView) view.findViewById(R.id.txt_delete);
		ImageView imgadd = (ImageView) view.findViewById(R.id.txt_add);
		imgClose.setColorFilter(Color.parseColor("#aaaaaa"));
		txtCount = (TextView) view.findViewById(R.id.txt_goods_counts);
		TextView txtconfirm = (TextView) view
				.findViewById(R.id.txt_buy_confirm);
		if(isBuyNow==false)
			txtconfirm.setText("加入购物车");
		imgClose.setOnClickListener(this);
		imgcut.setOnClickListener(this);
		imgadd.setOnClickListener(this);
		txtconfirm.setOnClickListener(this);
	}

	public void setListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	private OnConfirmListener listener;

	public interface OnConfirmListener {
		public void confirmMade(int counts);
	}

	@Override
	public void onClick(View view) {
		// Close needs no count. Every other button parses the count first; an empty field blocks
		// them with a toast (the field takes two digits at most).
		if (view.getId() == R.id.img_close) {
			dismiss();
			return;
		}
		String trim = txtCount.getText().toString().trim();
		if (trim.equals("")) {
			ToastUtil.contantShow(activity, "请输入商品数量");
			return;
		}
		int count = Integer.parseInt(trim);
		switch (view.getId()) {
		case R.id.txt_delete:
			// The count never drops below 1, so at 1 this tap changes nothing.
			if (count > 1) {
				count--;
				txtCount.setText(count + "");
			}

			break;
		case R.id.txt_add:
			if (count >= 99) {
				ToastUtil.contantShow(activity, "此商品最多购买99件");
				return;
			}
			count++;
			txtCount.setText(count + "");

			break;
		case R.id.txt_buy_confirm:
			// Writing the parsed value back normalizes the field, so "05" becomes "5" before the
			// listener gets 5. The popup stays open, so closing it is up to the listener.
			txtCount.setText(count + "");
			if (listener != null) {
				listener.confirmMade(count);
			}
			break;

		}
	}
}
