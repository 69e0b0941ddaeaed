/*
 * Lists system notices in a paged RecyclerView. pageNum starts at 1; each load-more request
 * increments it and calls getData, whose success callback appends that page's items to list and
 * refreshes the adapter. Because the adapter is backed by the same list object, items build up
 * across pages. An empty first page, or onSuccessError on page 1, shows the empty state, and
 * onSuccessError on a later page ends load-more. A failed request shows the error state, and
 * doRetry then requests the current pageNum again.
 */
package com.ralneno.freshcrab.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralneno.crabsale.Utils.JsonUtil;
import com.ralneno.crabsale.base.BaseActivity;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.bean.MsgBean;
import com.ralneno.freshcrab.http.CrabHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：系统消息
 *
 */
public class SysMsgActivity extends BaseActivity {

    @Bind(R.id.rcv_msg)
    RecyclerView mRecyclerView;

    private BaseQuickAdapter<MsgBean.DataBean, BaseViewHolder> adapter;
    /**
     * This is the adapter's own data set; getData appends to it and never replaces it.
     */
    private List<MsgBean.DataBean> list = new ArrayList<>();
    /**
     * The 1-based page number sent to getMsg; it is only ever increased.
     */
    private int pageNum = 1;

    @Override
    protected int getMainView() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initView() {
        rlTop.setBackgroundColor(getResources().getColor(R.color.main_color));
        imgBack.setImageResource(R.mipmap.img_back_yellow);
        txtTitle.setTextColor(getResources().getColor(R.color.yellow));
        txtTitle.setText("系统消息");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<MsgBean.DataBean, BaseViewHolder>(R.layout.item_sysmsg, list) {
            @Override
            protected void convert(BaseViewHolder helper, MsgBean.DataBean item) {
                // Each row fills its three text views from the notice's name, creation time and
                // content.
                helper.setText(R.id.txt_name, item.getNoticeName())
                        .setText(R.id.txt_msg_time, item.getNoticeCreatetime())
                        .setText(R.id.txt_content, item.getNoticeContent());
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 1 loads, scrolling to the end sets pageNum to 2 and fetches
                // page 2, which is appended below page 1.
                pageNum++;
                getData();
            }
        }, mRecyclerView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getData() {
        CrabHttpClient.getInstance().getMsg(this, pageNum, new CrabHttpClient.CrabHttpCallback<String>() {
            @Override
            public void onSuccess(String object) {
                showSuccess();
                MsgBean msgBean = JsonUtil.getProjects(object, MsgBean.class);
                List<MsgBean.DataBean> projectList = msgBean.getData();
                // Only an empty first page means there are no messages. An empty later page
                // appends nothing and simply marks load-more complete.
                if (pageNum == 1 && projectList.size() == 0) {
                    showEmpty();
                } else {
                    list.addAll(projectList);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                showError();
            }

            @Override
            public void onSuccessError(String data) {
                // On page 1 the empty state replaces the list. On later pages loadMoreEnd stops
                // further load-more requests.
                if (pageNum == 1) {
                    showEmpty();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void doRetry() {
        getData();
    }

    @Override
    protected void doBackAndWhat() {
        finish();
    }
}
