// Stand-in for the RongCloud IM kit's conversation screen. There is no chat service here, so it
// only shows the conversation title (as the activity title and in a TextView) and the
// customer-service id it was opened for. Its views are built in code; it needs a manifest entry.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConversationActivity extends Activity {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_TARGET_ID = "targetId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        setTitle(title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setText(title);
        root.addView(titleView);

        TextView idView = new TextView(this);
        idView.setText("客服：" + targetId);
        root.addView(idView);

        setContentView(root);
    }
}
