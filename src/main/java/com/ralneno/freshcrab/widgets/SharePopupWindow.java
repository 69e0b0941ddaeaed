/*
 * Full-screen, dimmed popup offering three share actions, reported to an OnConfirmListener as
 * integer codes. Construction mirrors the buy popup: it inflates the layout, wires the buttons and
 * dismisses on a release above the ll_buy panel, and it adds the buy_anim animation style.
 */
package com.ralneno.freshcrab.widgets;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	public SharePopupWindow(BaseActivity activity) {
		View view = View.inflate(activity, R.layout.pop_share, null);

		initView(view);
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Releases above the top of ll_buy dismiss the popup; every touch on the root is
				// consumed so it does not fall through.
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
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		this.setAnimationStyle(R.style.buy_anim);
		update();

	}

	private void initView(View view) {
		TextView btn_wechat=(TextView)view.findViewById(R.id.btn_wechat);
		TextView btn_wechatTimeline=(TextView)view.findViewById(R.id.btn_wechatTimeline);
		TextView btn_copyurl=(TextView)view.findViewById(R.id.btn_copyurl);
		btn_wechat.setOnClickListener(this); 
		btn_wechatTimeline.setOnClickListener(this); 
		btn_copyurl.setOnClickListener(this); 
	}

	public void setListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	private OnConfirmListener listener;

	public interface OnConfirmListener {
		public void confirm(int type);
	}

	@Override
	public void onClick(View view) {

		// Codes: 0 for btn_wechat, 1 for btn_wechatTimeline, 2 for btn_copyurl. With no listener
		// set, a tap does nothing, and the popup stays open either way.
		switch (view.getId()) {
		case R.id.btn_wechat:
			if (listener != null) {
				listener.confirm(0);
			}
			break;

		case R.id.btn_wechatTimeline:
			if (listener != null) {
				listener.confirm(1);
			}
			break;

		case R.id.btn_copyurl:
			if (listener != null) {
				listener.confirm(2);
			}
			break;
		}

	}
}
