/*
 * Dialog that lets the user choose between two delivery options, the card row and the net-card
 * row, and reports the choice when the pay button is tapped. onCreate inflates the layout and
 * initView caches the views. Each row tap then restyles both rows as a pair, highlighting the
 * chosen one in yellow and muting the other, and records the choice in method. The pay tap hands
 * method to the OnCloseListener along with the dialog, which stays open until the listener closes
 * it.
 */
package com.ralneno.freshcrab.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralneno.freshcrab.R;

public class SendMethodDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private OnCloseListener listener;
    private TextView cancelTxt;
    private TextView submitTxt;
    private View rlCard, rlCardNet;
    private View cardImg, netcardImg;
    private ImageView car, net;
    /**
     * Selected option code: 1 for the rl_card row, 2 for the rl_card_net row. It starts at 2, so
     * pay reports 2 if no row was tapped, whatever the layout shows at first.
     */
    private int method = 2;
    private View llCard, llCardNet;

    public SendMethodDialog(Context context) {
        super(context);
        mContext = context;
    }

    public SendMethodDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Only this constructor sets the listener; with the others, pay taps reach no one.
     */
    public SendMethodDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.listener = listener;
    }

    protected SendMethodDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_method);
        setCanceledOnTouchOutside(true);
        // Views exist only after setContentView, so initView must run here and not in a
        // constructor.
        initView();
    }

    private void initView() {


        submitTxt = (TextView) findViewById(R.id.pay);
        submitTxt.setOnClickListener(this);

        // Five text views per row are kept so each row tap can recolor all of them together.
        txtCard1= (TextView) findViewById(R.id.txt_send_card1);
        txtCard2= (TextView) findViewById(R.id.txt_send_card2);
        txtCard3= (TextView) findViewById(R.id.txt_send_card3);
        txtCard4= (TextView) findViewById(R.id.txt_send_card4);
        txtCard5= (TextView) findViewById(R.id.txt_send_card5);
        txtNetCard1= (TextView) findViewById(R.id.txt_net_card1);
        txtNetCard2= (TextView) findViewById(R.id.txt_net_card2);
        txtNetCard3= (TextView) findViewById(R.id.txt_net_card3);
        txtNetCard4= (TextView) findViewById(R.id.txt_net_card4);
        txtNetCard5= (TextView) findViewById(R.id.txt_net_card5);

        rlCard = findViewById(R.id.rl_card);
        rlCardNet = findViewById(R.id.rl_card_net);

        llCard = findViewById(R.id.ll_card);
        llCardNet = findViewById(R.id.ll_card_net);

        // Only the two rows and the pay button get this listener, so onClick sees just these three
        // ids.
        rlCard.setOnClickListener(this);
        rlCardNet.setOnClickListener(this);
        cardImg = findViewById(R.id.img_right_card);
        netcardImg = findViewById(R.id.img_right_net_card);

        car = (ImageView) findViewById(R.id.img_send_card);
        net = (ImageView) findViewById(R.id.img_net_card);

        // Only the first text of each row is underlined.
        txtCard1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtNetCard1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //底部加下划线
    }

    private TextView txtCard1,txtCard2,txtCard3,txtCard4,txtCard5;
    private TextView txtNetCard1,txtNetCard2,txtNetCard3,txtNetCard4,txtNetCard5;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                if (listener != null) {
                    // Passes the current code, 1 or 2; the dialog is not dismissed here.
                    listener.onClick(this, method);
                }
                break;
            case R.id.rl_card:
                // Card row chosen: its check mark shows while the other mark is hidden but keeps
                // its space. Below, the card row's outline, five texts and icon go yellow, and the
                // net-card row's go to the 1e outline, main_color text and 1e icon.
                cardImg.setVisibility(View.VISIBLE);
                netcardImg.setVisibility(View.INVISIBLE);

                llCard.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_yellow));
                llCardNet.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_1e));

                txtCard1.setTextColor(mContext.getResources().getColor(R.color.yellow));
                txtCard2.setTextColor(mContext.getResources().getColor(R.color.yellow));
                txtCard3.setTextColor(mContext.getResources().getColor(R.color.yellow));
                txtCard4.setTextColor(mContext.getResources().getColor(R.color.yellow));
                txtCard5.setTextColor(mContext.getResources().getColor(R.color.yellow));
                txtNetCard1.setTextColor(mContext.getResources().getColor(R.color.main_color));
                txtNetCard2.setTextColor(mContext.getResources().getColor(R.color.main_color));
                txtNetCard3.setTextColor(mContext.getResources().getColor(R.color.main_color));
                txtNetCard4.setTextColor(mContext.getResources().getColor(R.color.main_color));
                txtNetCard5.setTextColor(mContext.getResources().getColor(R.color.main_color));

                car.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.img_car_yellow));
                net.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.img_voucher_1e));

                // Set after the restyling, so the recorded code matches what the user now sees. A
                // second tap on the same row repeats the work with no change.
                method = 1;
                break;

            case R.id.rl_card_net:
                // Mirror of the rl_card branch: every view the other branch turns yellow goes back
                // to its muted style and vice versa, so tapping back and forth always leaves one
                // row highlighted.
                cardImg.setVisibility(View.INVISIBLE);
                netcardImg.setVisibility(View.VISIBLE);

                llCard.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_1e));
                llCardNet.setBackground(mContext.getResources().getDrawable(R.drawable.bg_stroke_yellow));
                txtCard1.setTextColor(mContext.getResources().getColor(R.color.main_color));
                txtCard2.setTextColor(mContext.getResources().getColor(R.color.main_color));
                txtCard3.setTextColor(mContext.getResources().getColor(R.color.main_color));
                txtCard4.setTextColor(mContext.getResources().getColor(R.color.main_color));
                txtCard5.setTextColor(mContext.getResources().getColor(R.color.main_color));
                txtNetCard1.setTextColor(mContext.getResources().getColor(R.color.yellow));
                txtNetCard2.setTextColor(mContext.getResources().getColor(R.color.yellow));
                txtNetCard3.setTextColor(mContext.getResources().getColor(R.color.yellow));
                txtNetCard4.setTextColor(mContext.getResources().getColor(R.color.yellow));
                txtNetCard5.setTextColor(mContext.getResources().getColor(R.color.yellow));

                car.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.img_car_1e));
                net.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.img_voucher_yellow));

                method = 2;
                break;

        }
    }



    public interface OnCloseListener {
        /**
         * method is 1 or 2, as recorded by the last row tap, or 2 by default.
         */
        void onClick(Dialog dialog, int method);
    }
}
