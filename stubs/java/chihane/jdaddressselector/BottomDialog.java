// Stand-in for the JD-style address selector (chihane.jdaddressselector): a dialog at the bottom of
// the screen, built in code, for picking province, city, county and street from a small region table
// shipped here (REGIONS). It lists the provinces (ListView android.R.id.list); a tap lists that
// entry's children, down to the streets where the table has any; the pick with no children below it
// calls onAddressSelected (street null when the county has no streets). The row of tabs above the
// list (android.R.id.tabs) shows the names picked so far and "请选择"; tapping a picked name goes
// back to that level. The "关闭" button (android.R.id.closeButton) calls onClose. The dialog does
// not dismiss itself; the listener does.
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public class BottomDialog extends Dialog {

    /** province/city/county[/street], one path per line; a county without streets ends the path. */
    private static final String[] REGIONS = {
            "江苏省/苏州市/昆山市/玉山镇",
            "江苏省/苏州市/昆山市/巴城镇",
            "江苏省/苏州市/昆山市/周市镇",
            "江苏省/苏州市/相城区/阳澄湖镇",
            "江苏省/苏州市/相城区/元和街道",
            "江苏省/苏州市/吴中区/长桥街道",
            "江苏省/苏州市/吴中区/甪直镇",
            "江苏省/苏州市/姑苏区",
            "江苏省/南京市/玄武区",
            "江苏省/南京市/鼓楼区",
            "江苏省/南京市/江宁区",
            "江苏省/无锡市/梁溪区",
            "江苏省/无锡市/宜兴市",
            "上海市/上海市/浦东新区/陆家嘴街道",
            "上海市/上海市/浦东新区/张江镇",
            "上海市/上海市/黄浦区",
            "上海市/上海市/徐汇区",
            "浙江省/杭州市/西湖区",
            "浙江省/杭州市/上城区",
            "浙江省/宁波市/海曙区",
            "浙江省/宁波市/鄞州区",
            "北京市/北京市/东城区",
            "北京市/北京市/朝阳区",
            "北京市/北京市/海淀区",
            "广东省/广州市/天河区",
            "广东省/广州市/越秀区",
            "广东省/深圳市/南山区",
            "广东省/深圳市/福田区",
    };

    /** A place and the places under it, in table order. */
    private static class Node {
        final Map<String, Node> children = new LinkedHashMap<>();
    }

    private static final Node TREE = new Node();

    static {
        for (String path : REGIONS) {
            Node node = TREE;
            for (String name : path.split("/")) {
                Node child = node.children.get(name);
                if (child == null) {
                    child = new Node();
                    node.children.put(name, child);
                }
                node = child;
            }
        }
    }

    private final List<String> picked = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final LinearLayout tabs;
    private OnAddressSelectedListener listener;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("所在地区");
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setId(android.R.id.closeButton);
        close.setText("关闭");
        close.setTextColor(Color.GRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        top.addView(close);
        root.addView(top);

        tabs = new LinearLayout(context);
        tabs.setId(android.R.id.tabs);
        tabs.setPadding(pad, 0, pad, pad);
        root.addView(tabs);

        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(adapter.getItem(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDisplayMetrics().heightPixels * 3 / 5);
        }
        showLevel();
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private Map<String, Node> children() {
        Node node = TREE;
        for (String name : picked) {
            node = node.children.get(name);
        }
        return node.children;
    }

    private void pick(String name) {
        picked.add(name);
        if (!children().isEmpty()) {
            showLevel();
            return;
        }
        if (listener != null) {
            listener.onAddressSelected(new Province(picked.get(0)), new City(picked.get(1)),
                    new County(picked.get(2)), picked.size() > 3 ? new Street(picked.get(3)) : null);
        }
        // the list stays on the last level, so a second tap there re-picks
        picked.remove(picked.size() - 1);
    }

    private void showLevel() {
        adapter.clear();
        adapter.addAll(children().keySet());
        tabs.removeAllViews();
        for (int i = 0; i <= picked.size(); i++) {
            final int level = i;
            TextView tab = new TextView(getContext());
            tab.setPadding(0, 0, 2 * tabs.getPaddingLeft(), 0);
            if (i < picked.size()) {
                tab.setText(picked.get(i));
                tab.setTextColor(Color.BLACK);
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        while (picked.size() > level) {
                            picked.remove(picked.size() - 1);
                        }
                        showLevel();
                    }
                });
            } else {
                tab.setText("请选择");
                tab.setTextColor(Color.RED);
            }
            tabs.addView(tab);
        }
    }
}
