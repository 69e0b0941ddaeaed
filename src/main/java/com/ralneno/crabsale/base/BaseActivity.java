/*
 * Gives every screen one shared frame: a title bar with back and action buttons, plus loading,
 * empty and error panels around a content layout that each subclass supplies. onCreate inflates
 * activity_my_base, puts the getMainView() layout into flMainView, binds ButterKnife, registers
 * with ActivityManager and shows the loading panel. It then calls initView, initListener and
 * getData in that order. Subclasses leave the loading state by calling showSuccess, showEmpty or
 * showError. Permission requests save their listener so the later system callback can reach it.
 * The initWindow overloads tint the status bar by inserting a view as tall as the bar.
 */
package com.ralneno.crabsale.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralneno.crabsale.R;
import com.ralneno.crabsale.Utils.LogUtil;
import com.ralneno.crabsale.Utils.PermissionListener;
import com.ralneno.crabsale.Utils.PermissionUtils;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Points at this activity, so anonymous listeners and subclasses can use it as a Context.
     */
    public Activity mContext = this;
    /**
     * 返回键
     */
    public ImageView imgBack;
    /**
     * 重试
     */
    public ImageView imgRetry;
    /**
     * 下一步图片
     */
    public ImageView imgFlBtn;
    /**
     * 标题
     */
    public TextView txtTitle;
    /**
     * 下一步描述
     */
    public TextView txtFlBtn;
    /**
     * 按钮
     */
    public FrameLayout flBtn;
    /**
     * 主体内容
     */
    public FrameLayout flMainView;
    /**
     * 标题头部
     */
    public RelativeLayout rlTop;
    /**
     * 空视图
     */
    private LinearLayout llEmpty;
    /**
     * 错误视图
     */
    private LinearLayout llError;
    /**
     * 加载视图
     */
    private LinearLayout llLoading;
    /**
     * Set by requestRunPermission and read when the system returns the permission result; it stays
     * null until the first request.
     */
    private PermissionListener mListener;

    /**
     * The inflated subclass layout; the show methods toggle it, so they depend on onCreate having
     * assigned it first.
     */
    private View mainView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //初始化公共布局
        setContentView(R.layout.activity_my_base);

        // These lookups only work after the setContentView call above, because every id comes from
        // activity_my_base.
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgFlBtn = (ImageView) findViewById(R.id.img_fl_btn);
        imgRetry = (ImageView) findViewById(R.id.img_retry);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtFlBtn = (TextView) findViewById(R.id.txt_fl_btn);
        flBtn = (FrameLayout) findViewById(R.id.fl_btn);
        flMainView = (FrameLayout) findViewById(R.id.fl_main_view);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        llError = (LinearLayout) findViewById(R.id.ll_error);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBackAndWhat();
            }
        });
        flBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrDone();
            }
        });

        // Inflated with no parent, so the root's XML layout params are dropped and flMainView
        // supplies default ones.
        mainView = LayoutInflater.from(this).inflate(getMainView(), null);
        flMainView.addView(mainView);
        // Binding after the content view is added lets ButterKnife find views from both the base
        // layout and the subclass layout.
        ButterKnife.bind(this);

        // Paired with the removeActivity call in onDestroy.
        ActivityManager.getInstance().addActivity(this);

        // Every screen starts in the loading state and stays there until the subclass calls
        // showSuccess, showEmpty or showError.
        showLoading();

        // Runs after binding, so subclass hooks can use bound views; getData comes last, after
        // listeners are set up.
        initView();
        initListener();
        getData();

        /**
         * 重试
         */
        imgRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRetry();
            }
        });

    }


    /**
     * 请求成功
     */
    public void showSuccess() {
        // Hides all three status panels and shows the subclass content; the other show methods
        // change the same four views so only one is visible.
        llLoading.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        mainView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载中...
     */
    public void showLoading() {
        llLoading.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        mainView.setVisibility(View.GONE);
    }

    /**
     * 加载失败
     */
    public void showError() {
        llLoading.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        mainView.setVisibility(View.GONE);
    }

    /**
     * 加载空视图
     */
    public void showEmpty() {
        llLoading.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        mainView.setVisibility(View.GONE);
    }


    /**
     * 申请运行时权限
     **/
    public void requestRunPermission(Activity mActivity, String[] permissions, PermissionListener mListener) {
        // Kept because the result arrives later through onRequestPermissionsResult; a second
        // request replaces the earlier listener.
        this.mListener = mListener;
        PermissionUtils mPermissionUtils = new PermissionUtils();
        mPermissionUtils.requestRunPermission(mActivity, permissions, mListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils mPermissionUtils = new PermissionUtils();
        // Passes the system's result arrays to the listener saved by the most recent
        // requestRunPermission call.
        mPermissionUtils.requestPermissionsResult(requestCode, permissions, grantResults, mListener);
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after finish, so the closing screen plays R.anim.out and the screen it returns to
        // gets no enter animation (0).
        overridePendingTransition(0, R.anim.out);

    }

    /**
     * Does nothing by default; the title-bar action button calls it, so subclasses override it to
     * handle that tap.
     */
    public void submitOrDone() {

    }

    protected abstract void initView();

    protected abstract void initListener();

    /**
     * Returns the layout resource id that onCreate inflates into flMainView.
     */
    protected abstract int getMainView();

    protected abstract void getData();

    /**
     * Called when the back image is tapped; the base class does not finish the activity itself.
     */
    protected abstract void doBackAndWhat();

    /**
     * Called when the retry image on the error panel is tapped.
     */
    public abstract void doRetry();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }


    /**
     * 判断当前应用程序处于前台
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device

        android.app.ActivityManager activityManager = (android.app.ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that case counts as not in the foreground.
        if (appProcesses == null)
            return false;

        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            // A process counts only if its name equals the package name and its importance is
            // exactly IMPORTANCE_FOREGROUND.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                   == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
    /**
     * 根据颜色id进行着色
     *
     * @param statusColor 颜色值id
     */
    public void initWindow(int statusColor) {
        // 5.0及以上
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop both initWindow overloads do nothing, since Window.setStatusBarColor
            // only exists from that level.
            Window window = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            int statusBarHeight = getStatusBarHeight();
            View mTopView = mContentView.getChildAt(0);
            //取消半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lets content draw under the now transparent status bar; the view inserted below then
            // paints the bar area.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            // A first child whose height equals the status-bar height is taken as the bar view
            // from an earlier call. For example, with a bar height of 75 and a 75-tall first
            // child, only its color is updated and nothing new is added.
            if (mTopView != null && mTopView.getLayoutParams() != null &&
                    mTopView.getLayoutParams().height == statusBarHeight) {
                //避免重复调用时多次添加View
                if (statusColor != 0) {
                    mTopView.setBackgroundColor(getResources().getColor(statusColor));
                }
                return;
            }
            if (mTopView != null) {//如果不为Null,则表示顶层View已经添加过了,此时添加的statusBarView就需要添加marginTop
                // Makes the existing first child pad itself for system windows, so its content is
                // not drawn under the bar.
                ViewCompat.setFitsSystemWindows(mTopView, true);
            }
            View statusBarView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    statusBarHeight);
            // A statusColor of 0 leaves the new bar view without a background color.
            if (statusColor != 0) {
                statusBarView.setBackgroundColor(getResources().getColor(statusColor));
            }
            //使该View填充在状态栏里
            mContentView.addView(statusBarView, 0, lp);
        }
    }
    /**
     * 将状态栏着色为白色
     *
     */
    public void initWindow() {
        // 5.0及以上
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Takes the same steps as initWindow(int), but always tints with R.color.color_white.
            Window window = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            int statusBarHeight = getStatusBarHeight();
            View mTopView = mContentView.getChildAt(0);
            //取消半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (mTopView != null && mTopView.getLayoutParams() != null &&
                    mTopView.getLayoutParams().height == statusBarHeight) {
                //避免重复调用时多次添加View
                    mTopView.setBackgroundColor(getResources().getColor(R.color.color_white));
                return;
            }
            if (mTopView != null) {//如果不为Null,则表示顶层View已经添加过了,此时添加的statusBarView就需要添加marginTop
                ViewCompat.setFitsSystemWindows(mTopView, true);
            }
            View statusBarView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    statusBarHeight);
            statusBarView.setBackgroundColor(getResources().getColor(R.color.color_white));
            //使该View填充在状态栏里
            mContentView.addView(statusBarView, 0, lp);
        }
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Pixel value returned when the reflective lookup below throws.
        int statusBarHeight = 75;
        try {
            // Reads the platform's internal status_bar_height resource id through reflection, then
            // resolves it to pixels for this display.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int temp = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(temp);
        } catch (Exception e1) {
            LogUtil.e("BASE_ACTIVITY", "get status bar height fail");
            e1.printStackTrace();
        }
        return statusBarHeight;

    }
}
