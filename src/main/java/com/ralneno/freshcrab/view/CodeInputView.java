package com.ralneno.freshcrab.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框
 * <p>
 * Built in code: child 0 is a LinearLayout of 6 TextView cells that show the digits; child 1 is
 * one EditText (numbers only, at most 6, its own text and cursor invisible) lying over the cells,
 * so a tap anywhere opens the soft keyboard and backspace works as usual. Typing into that
 * EditText fills the cells. When it holds 6 digits the listener hears onComplete(code); after any
 * other change (a digit cleared, or fewer than 6 typed) it hears onUnComplete().
 */
public class CodeInputView extends FrameLayout {

    private static final int LENGTH = 6;

    private final TextView[] cells = new TextView[LENGTH];
    private final EditText editText;
    private Listener listener;

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Cell height 48dp, e.g. 96px at density 2.0. The EditText gets the same height, so it
        // covers the row exactly.
        int cellHeight = (int) (48 * density);
        int gap = (int) (4 * density);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            cell.setTextColor(0xFF333333);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke((int) density, 0xFFCCCCCC);
            border.setCornerRadius(4 * density);
            cell.setBackground(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, cellHeight, 1);
            // 4dp on each side gives an 8dp gap between cells and 4dp at both ends.
            params.setMargins(gap, 0, gap, 0);
            row.addView(cell, params);
            cells[i] = cell;
        }
        // Added before the EditText, so the EditText lies on top and receives the taps.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));

        editText = new EditText(context);
        // With no sign or decimal flag, only the digits 0-9 are accepted.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at LENGTH, so the loop below never indexes past the last cell.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        // No long-press menu, so nothing can be selected or pasted over the hidden text.
        editText.setLongClickable(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < LENGTH; i++) {
                    // Every cell is rewritten on each change. Deleting a digit also clears the
                    // cells after it.
                    cells[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // Cells are updated even without a listener.
                if (listener == null) {
                    return;
                }
                // onUnComplete is heard on every change short of 6 digits, including each digit
                // typed before the sixth, not only after deletions.
                if (code.length() == LENGTH) {
                    listener.onComplete(code);
                } else {
                    listener.onUnComplete();
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        /**
         * All 6 digits are in.
         */
        void onComplete(String content);

        /**
         * The code is not complete (any change that leaves fewer than 6 digits).
         */
        void onUnComplete();
    }
}
