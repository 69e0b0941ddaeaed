/*
 * Builds a horizontal row of five star TextViews. rating holds the number of lit stars, and
 * showStars repaints every star from it. Each star's click handler sets rating to that star's
 * 1-based position, repaints, and then notifies the listener. Nothing else in the class changes
 * rating, so after construction it always stays between 1 and 5.
 */
package com.ralneno.freshcrab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 评分星星
 * <p>
 * A row of 5 stars built in code (TextViews, ★ lit / ☆ unlit), all lit by default. A tap on star
 * n sets the rating to n and tells the listener.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_LIT = 0xFFFFB400;
    private static final int COLOR_UNLIT = 0xFFCCCCCC;

    /**
     * The number of lit stars, from 1 to 5. Starting at STAR_COUNT shows all five stars lit before
     * any tap.
     */
    private int rating = STAR_COUNT;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < STAR_COUNT; i++) {
            // The position is copied into a final local so each click handler keeps its own value.
            // For example, the star at i = 2 sets rating to 3.
            final int count = i + 1;
            TextView star = new TextView(context);
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            star.setPadding(pad, 0, pad, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the star that is already the rating still repaints and notifies the
                    // listener.
                    rating = count;
                    showStars();
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(count);
                    }
                }
            });
            addView(star);
        }
        // This first paint is needed because the stars are created without text.
        showStars();
    }

    private void showStars() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView star = (TextView) getChildAt(i);
            // With rating 3, stars 0, 1 and 2 show ★ in the lit colour, and stars 3 and 4 show ☆
            // in grey.
            boolean lit = i < rating;
            star.setText(lit ? "★" : "☆");
            star.setTextColor(lit ? COLOR_LIT : COLOR_UNLIT);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        /**
         * The value is a float, but this class only ever passes whole numbers from 1 to 5.
         */
        void onRatingChange(float ratingCount);
    }
}
