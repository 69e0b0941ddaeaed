/*
 * Robolectric tests of the account screens reached from MainActivity's personal tab (pager item
 * 3), run against TestBackend's server. They cover SMS and WeChat sign-in, the logged-out prompt,
 * logout, WeChat and QQ binding, profile editing and each personal entry. Started screens are not
 * run by themselves: next() or buildActivity builds each one from the recorded intent. WeChat
 * answers are injected by building WXEntryActivity and calling onResp. The login state lives in
 * SPUserInfoUtil and is read back through sp().
 */
package com.ralneno.freshcrab.account;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ralneno.crabsale.Utils.SPUserInfoUtil;
import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.TestBackend;
import com.ralneno.freshcrab.activity.AddressListActivity;
import com.ralneno.freshcrab.activity.BindActivity;
import com.ralneno.freshcrab.activity.EditInfoActivity;
import com.ralneno.freshcrab.activity.FeedBackActivity;
import com.ralneno.freshcrab.activity.GetGoodsListActivity;
import com.ralneno.freshcrab.activity.GroupBuyingListMineActivity;
import com.ralneno.freshcrab.activity.LoginActivity;
import com.ralneno.freshcrab.activity.MainActivity;
import com.ralneno.freshcrab.activity.OrderListActivity;
import com.ralneno.freshcrab.activity.RegisterActivity;
import com.ralneno.freshcrab.activity.SetActivity;
import com.ralneno.freshcrab.activity.VoucherListActivity;
import com.ralneno.freshcrab.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import devin.com.picturepicker.activity.PicturePickActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import static com.ralneno.freshcrab.TestBackend.idle;
import static com.ralneno.freshcrab.TestBackend.text;
import static com.ralneno.freshcrab.TestBackend.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, account and profile, run from MainActivity against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Restores the seed data and drops the LocalBroadcastManager, so receivers left by an earlier
     * test's screens cannot catch this test's WeChat broadcasts.
     */
    @Before
    public void setUp() {
        TestBackend.reset();
    }

    /** ButterKnife lets clicks through again by a posted task; left unrun, the next test's first click is lost. */
    @After
    public void runPostedTasks() throws Exception {
        TestBackend.settle();
    }
    /**
     * Reads one stored profile value as a String, giving "" when the key is absent; after a logout
     * the uid reads "".
     */
    private static String sp(String key) {
        return (String) SPUserInfoUtil.get(RuntimeEnvironment.getApplication(), key, "");
    }
    /** MainActivity with 我的 chosen, as a user taps the tab. */
    private static ActivityController<MainActivity> personalTab() {
        // setup() runs the activity through resume. idle() then runs the work the tab posts when
        // it is shown, such as its logged-out prompt, before the caller looks.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) c.get().findViewById(R.id.vp_main)).setCurrentItem(3);
        idle();
        return c;
    }

    /** WeChat's answer to the sign-in request, handed to WXEntryActivity as the SDK hands it. */
    private static void weChatAnswers(int errCode, String code) {
        // WXEntryActivity reports success only for ERR_OK. A fresh activity is built for each
        // answer, and onResp finishes it after sending the local "weixinlogin" broadcast.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    /**
     * The code field is a ViewGroup whose second child, at index 1, is the EditText.
     */
    private static void typeCode(Activity register, String code) {
        ((EditText) ((ViewGroup) register.findViewById(R.id.input_code)).getChildAt(1)).setText(code);
    }

    /**
     * Covers the whole SMS path. The edit button opens LoginActivity, and a phone number leads to
     * RegisterActivity. A wrong code and then the right one are entered, and a fresh MainActivity
     * shows user 1's seed profile.
     */
    @Test
    public void logInBySmsCodeFromThePersonalTab() throws Exception {
        MainActivity main = personalTab().get();
        main.findViewById(R.id.img_edit_user).performClick();
        final LoginActivity login = next(LoginActivity.class);

        // With et_phone empty, the click stops at a toast and starts nothing.
        login.findViewById(R.id.txt_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13000000000");
        login.findViewById(R.id.txt_get_code).performClick();
        // LoginActivity finishes once the backend has answered the code request, and only then is
        // RegisterActivity's intent ready for next().
        TestBackend.waitFor(() -> login.isFinishing());
        final RegisterActivity register = next(RegisterActivity.class);
        assertEquals("验证码已发送至 +86 13000000000", text(register, R.id.txt_phone));

        // the resend button counts down in seconds
        TextView resend = (TextView) register.findViewById(R.id.btn_auth_code);
        assertEquals("60秒后重新获取", resend.getText().toString());
        // idleFor moves the paused clock on by 1.1 s, so the 60 s countdown ticks once, to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("59秒后重新获取", resend.getText().toString());
        assertFalse(resend.isEnabled());

        // the review phone sees its code in the dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        String tip = ((TextView) dialog.findViewById(R.id.txt_tips_content)).getText().toString();
        // The dialog text ends with the six-digit code, so its last 6 characters are taken; a tip
        // ending in 123456 gives "123456".
        String code = tip.substring(tip.length() - 6);
        dialog.findViewById(R.id.txt_tips_negative).performClick();

        // Picks a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        typeCode(register, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.btn_login).performClick();
        // The refusal comes with the backend's reply, so the test waits for the toast, and the
        // screen stays open.
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        typeCode(register, code);
        register.findViewById(R.id.btn_login).performClick();
        // A good code finishes RegisterActivity. It stores uid 1, the seed user with this phone,
        // writes the push alias to the jpush_standin preferences and connects RongIM.
        TestBackend.waitFor(() -> register.isFinishing());
        assertEquals("1", sp("userInfo_uid"));
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("jpush_standin", 0).getString("alias", null));
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());

        // RegisterActivity asks for MainActivity, and building it from that intent plays Android's
        // part.
        Intent toMain = shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        final MainActivity again = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ((ViewPager) again.findViewById(R.id.vp_main)).setCurrentItem(3);
        // The profile fills from a network reply after tab 3 is shown. The test waits for the
        // points, then reads the other fields.
        TestBackend.waitFor(() -> "2500".equals(text(again, R.id.txt_jifen)));
        assertEquals("审核员", text(again, R.id.txt_username));
        assertEquals("13000000000", text(again, R.id.txt_userphone));
        assertEquals("2", text(again, R.id.txt_voucher));
        assertEquals("2", text(again, R.id.txt_get_goods_voucher));
        // seed orders of user 1: one unpaid, two paid, two shipped, one received
        assertEquals("1", text(again, R.id.tv_pay_num));
        assertEquals("2", text(again, R.id.tv_overhang_num));
        assertEquals("2", text(again, R.id.tv_receiver_num));
        assertEquals("1", text(again, R.id.tv_comment_num));
    }

    /**
     * WeChat sign-in with an account bound to no user. A cancelled answer does nothing, and an
     * accepted one asks for phone verification. The SMS login that follows stores the WeChat id in
     * userInfo_wx.
     */
    @Test
    public void signInWithWeChatAndTheSmsLogInBindsIt() throws Exception {
        personalTab().get().findViewById(R.id.img_edit_user).performClick();
        final LoginActivity login = next(LoginActivity.class);
        // a cancelled sign-in leaves the screen as it was
        login.findViewById(R.id.txt_login_wechat).performClick();
        // A cancel arrives with a null code and success=false. After idle(), no toast has been
        // shown.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.txt_login_wechat).performClick();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-auth-new");
        // wx-auth-new is bound to no seed user, so the screen asks for the phone and leaves
        // et_phone empty.
        TestBackend.waitFor(() -> "授权成功，请验证手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(login, R.id.et_phone));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13000000000");
        login.findViewById(R.id.txt_get_code).performClick();
        TestBackend.waitFor(() -> login.isFinishing());
        final RegisterActivity register = next(RegisterActivity.class);
        // On this path RegisterActivity is started with type "2".
        assertEquals("2", register.getIntent().getStringExtra("type"));
        String tip = text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_tips_content));
        typeCode(register, tip.substring(tip.length() - 6));
        register.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(() -> register.isFinishing());
        assertEquals("1", sp("userInfo_uid"));
        assertFalse(sp("userInfo_wx").isEmpty());
    }

    /**
     * With no stored login the personal tab shows a prompt. Guest mode only closes it, and the tab
     * shows it again when reopened. Its positive button starts LoginActivity.
     */
    @Test
    public void thePersonalTabLoggedOutOffersGuestModeOrLogIn() {
        MainActivity main = personalTab().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("登录失效", ((TextView) prompt.findViewById(R.id.txt_tips_title)).getText().toString());
        assertEquals("游客模式", ((TextView) prompt.findViewById(R.id.txt_tips_negative)).getText().toString());
        assertEquals("重新登录", ((TextView) prompt.findViewById(R.id.txt_tips_positive)).getText().toString());

        prompt.findViewById(R.id.txt_tips_negative).performClick();
        assertFalse(prompt.isShowing());
        // Guest mode starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        // Leaving tab 3 and selecting it again makes the tab check the login again, so the same
        // dialog shows once more.
        pager.setCurrentItem(0);
        pager.setCurrentItem(3);
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.txt_tips_positive).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Logout from SetActivity clears the stored profile and disconnects RongIM. It then restarts
     * MainActivity with FLAG_ACTIVITY_CLEAR_TOP, and the rebuilt tabs come up logged out.
     */
    @Test
    public void logOutFromSettingsLeavesEveryTabLoggedOut() throws Exception {
        TestBackend.logIn(1);
        final MainActivity main = personalTab().get();
        // The cart filling with user 1's 2 items shows that the logged-in data has arrived before
        // the logout.
        TestBackend.waitFor(() -> ((RecyclerView) main.findViewById(R.id.rec_shopcar)).getAdapter().getItemCount() == 2);
        main.findViewById(R.id.lv_set).performClick();
        SetActivity set = next(SetActivity.class);

        set.findViewById(R.id.txt_logout).performClick();
        assertTrue(set.isFinishing());
        assertEquals("", sp("userInfo_uid"));
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED, RongIM.getInstance().getCurrentConnectionStatus());

        // MainActivity is started anew (clearing the screens above it), its tabs built logged out
        Intent toMain = shadowOf(set).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue((toMain.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ((ViewPager) fresh.findViewById(R.id.vp_main)).setCurrentItem(3);
        idle();
        assertEquals("未登录", text(fresh, R.id.txt_username));
        assertEquals("0", text(fresh, R.id.txt_jifen));
        // Logged out, the cart adapter exists but is empty, and feedback leads to LoginActivity
        // instead of its own screen.
        assertEquals(0, ((RecyclerView) fresh.findViewById(R.id.rec_shopcar)).getAdapter().getItemCount());
        fresh.findViewById(R.id.lv_feedback).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Binds WeChat and QQ from BindActivity, then checks that a WeChat sign-in finds the bound
     * user again. Finally it unbinds WeChat and confirms the backend dropped it.
     */
    @Test
    public void bindAndUnbindWeChatAndQq() throws Exception {
        TestBackend.logIn(1);
        MainActivity main = personalTab().get();
        main.findViewById(R.id.lv_set).performClick();
        SetActivity set = next(SetActivity.class);
        set.findViewById(R.id.rl_bind).performClick();
        final BindActivity bind = next(BindActivity.class);
        assertEquals("13000000000", text(bind, R.id.txt_bind_phone));
        assertEquals("去绑定", text(bind, R.id.txt_bind_wechat));
        assertEquals("去绑定", text(bind, R.id.txt_bind_qq));
        // WeChat's answer is handed on inside the app: another app's broadcast of it reaches no screen
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("weixinlogin")));

        bind.findViewById(R.id.rl_bind_wechat).performClick();
        // The local broadcast reaches BindActivity's receiver. The label turns to bound only after
        // the backend answers.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-auth-1");
        TestBackend.waitFor(() -> "已绑定".equals(text(bind, R.id.txt_bind_wechat)));
        assertEquals("wx-auth-1", sp("userInfo_wx"));

        // QQ's sign-in is asked for with request 11101, and its answer binds QQ
        bind.findViewById(R.id.rl_bind_qq).performClick();
        // The QQ SDK is not run. The test answers the recorded request itself with openid,
        // access_token and expires_in extras.
        ShadowActivity.IntentForResult qq = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(11101, qq.requestCode);
        shadowOf(bind).receiveResult(qq.intent, Activity.RESULT_OK, new Intent()
                .putExtra("openid", "qq-open-1").putExtra("access_token", "qq-token").putExtra("expires_in", "7776000"));
        TestBackend.waitFor(() -> "已绑定".equals(text(bind, R.id.txt_bind_qq)));
        assertEquals("qq-open-1", sp("userInfo_qq"));

        // the WeChat account bound here is found again when signing in with it
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A LoginActivity built directly gets the same broadcast, and the bound code fills
        // et_phone with user 1's phone.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-auth-1");
        TestBackend.waitFor(() -> "13000000000".equals(text(login, R.id.et_phone)));

        // the stored state, as getStaffInfo gives it back, shows on a new screen
        TestBackend.logIn(1);
        final BindActivity again = Robolectric.buildActivity(BindActivity.class).setup().get();
        assertEquals("已绑定", text(again, R.id.txt_bind_wechat));
        assertEquals("已绑定", text(again, R.id.txt_bind_qq));
        // Tapping a bound row asks for confirmation instead of unbinding at once.
        again.findViewById(R.id.rl_bind_wechat).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认解除绑定？", ((TextView) confirm.findViewById(R.id.txt_tips_content)).getText().toString());
        confirm.findViewById(R.id.txt_tips_positive).performClick();
        TestBackend.waitFor(() -> "去绑定".equals(text(again, R.id.txt_bind_wechat)));
        assertEquals("", sp("userInfo_wx"));
        // A fresh getStaffInfo also returns no WeChat id, so the unbind reached the backend and
        // not only local storage.
        TestBackend.logIn(1);
        assertEquals("", sp("userInfo_wx"));
    }

    /**
     * User 2 binds wx-shared first. User 1's try with the same code is refused with the backend's
     * message, and the row stays unbound.
     */
    @Test
    public void aWeChatAccountBoundToAnotherUserIsRefusedWithTheBackendsMessage() throws Exception {
        TestBackend.logIn(2);
        ActivityController<BindActivity> other = Robolectric.buildActivity(BindActivity.class).setup();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-shared");
        TestBackend.waitFor(() -> "已绑定".equals(text(other.get(), R.id.txt_bind_wechat)));
        // The first screen is destroyed before the second is built, so one BindActivity is live
        // when the later answers are broadcast.
        other.destroy();

        TestBackend.logIn(1);
        final BindActivity bind = Robolectric.buildActivity(BindActivity.class).setup().get();
        // ERR_AUTH_DENIED is treated like a cancel, and no toast follows.
        weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-shared");
        TestBackend.waitFor(() -> "该账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("去绑定", text(bind, R.id.txt_bind_wechat));
        assertEquals("", sp("userInfo_wx"));
    }

    /**
     * Writes a 64x48 PNG to the public Pictures folder so the picker has an image to offer. A
     * refused nickname keeps the screen open, while a picked avatar and a short name save. The
     * personal tab shows the new profile on return.
     */
    @Test
    public void editTheNicknameAndPickANewAvatar() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false when the folder already exists, hence the isDirectory check.
        assertTrue(pictures.mkdirs() || pictures.isDirectory());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "crab.png"));
        TestBackend.logIn(1);
        ActivityController<MainActivity> c = personalTab();
        final MainActivity main = c.get();
        main.findViewById(R.id.img_edit_user).performClick();
        // MainActivity is paused and stopped as it would be under EditInfoActivity, and
        // restart().resume() later brings it back.
        c.pause().stop();
        final EditInfoActivity edit = next(EditInfoActivity.class);
        assertEquals("审核员", text(edit, R.id.et_nickname));
        // a name the backend refuses keeps the screen open with the app's message
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("蟹蟹蟹蟹蟹蟹蟹蟹蟹蟹蟹蟹蟹蟹蟹蟹蟹蟹蟹蟹蟹");
        edit.flBtn.performClick();
        TestBackend.waitFor(() -> "网络出现错误，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        edit.findViewById(R.id.img_user_header).performClick();
        // The avatar tap asks for permissions. The test grants them in the shadow application and
        // feeds back a result of all PERMISSION_GRANTED (0) values, and the screen then starts the
        // picker for a result.
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(PicturePickActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker runs from its own intent. Grid item 0 picks the first image shown, button1
        // sets its result, and that result is handed back to EditInfoActivity.
        Activity picker = Robolectric.buildActivity(PicturePickActivity.class, pick.intent).setup().get();
        GridView grid = (GridView) picker.findViewById(android.R.id.list);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.findViewById(android.R.id.button1).performClick();
        shadowOf(edit).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ((EditText) edit.findViewById(R.id.et_nickname)).setText("蟹老板");
        edit.flBtn.performClick();
        // A valid name with the new avatar saves, and EditInfoActivity finishes after the backend
        // answers.
        TestBackend.waitFor(() -> edit.isFinishing());

        c.restart().resume();
        // On resume the personal tab reloads. The new name and the 2500 points together show that
        // the reload has finished.
        TestBackend.waitFor(() -> "蟹老板".equals(text(main, R.id.txt_username)) && "2500".equals(text(main, R.id.txt_jifen)));
        // the compressed copy (a JPEG) was uploaded and its address saved with the profile
        String avatar = sp("userInfo_touxiang");
        assertTrue(avatar, avatar.startsWith(TestBackend.SERVER.getBaseUrl() + "/fresh_show/upload/") && avatar.endsWith(".jpg"));
        // A fresh getStaffInfo returns the same name and avatar address, so both were stored on
        // the backend.
        TestBackend.logIn(1);
        assertEquals("蟹老板", sp("userInfo_name"));
        assertEquals(avatar, sp("userInfo_touxiang"));
    }

    @Test
    public void eachPersonalEntryOpensItsScreenOrLogIn() throws Exception {
        // entries and screens share indices. entries has 14 ids and screens 12 classes, because
        // call help and points open no screen of their own.
        int[] entries = {R.id.btn_not_payment, R.id.btn_unshipped, R.id.btn_unreceive, R.id.btn_comment,
                R.id.btn_all_order, R.id.ll_voucher, R.id.lv_get_good_voucher, R.id.lv_address, R.id.lv_team_order,
                R.id.lv_feedback, R.id.lv_set, R.id.img_edit_user, R.id.lv_call_help, R.id.ll_jifen};
        Class<?>[] screens = {OrderListActivity.class, OrderListActivity.class, OrderListActivity.class,
                OrderListActivity.class, OrderListActivity.class, VoucherListActivity.class, GetGoodsListActivity.class,
                AddressListActivity.class, GroupBuyingListMineActivity.class, FeedBackActivity.class, SetActivity.class,
                EditInfoActivity.class};
        MainActivity main = personalTab().get();
        // Logged out, each of the 14 entries leads to LoginActivity.
        for (int id : entries) {
            main.findViewById(id).performClick();
            idle();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        TestBackend.logIn(1);
        // The loop stops at screens.length, 12, leaving call help and points to the checks below.
        for (int i = 0; i < screens.length; i++) {
            main.findViewById(entries[i]).performClick();
            idle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The five order entries open OrderListActivity with index equal to their position,
            // from 0 for unpaid to 4 for all orders.
            if (i < 5) {
                assertEquals(i, intent.getIntExtra("index", -1));
            }
        }

        // call help: a refused permission explains itself and leads to the app's settings; granted, it dials
        main.findViewById(R.id.lv_call_help).performClick();
        idle();
        // Robolectric records the permission request as a started REQUEST_PERMISSIONS intent, so
        // that intent is taken off the queue first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // A denial brings an AlertDialog whose positive button opens this app's details page in
        // the system settings.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("app需要开启拨打电话权限", shadowOf(refused).getMessage().toString());
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.ralneno.freshcrab", settings.getDataString());
        // Once CALL_PHONE is granted, the same tap starts a dial intent straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.lv_call_help).performClick();
        idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        main.findViewById(R.id.ll_jifen).performClick();
        // The points entry shows its rule in a tip dialog instead of starting a screen.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("积分规则：每100积分可抵扣1元，抵扣金额不超过订单金额。",
                ((TextView) tip.findViewById(R.id.txt_tips_content)).getText().toString());

        // logged out elsewhere (a lost chat session clears the profile): the tab asks to log in again
        tip.findViewById(R.id.txt_tips_negative).performClick();
        SPUserInfoUtil.clear(main);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        // Reopening tab 3 makes it check the cleared profile, so the expired-login prompt appears.
        // Its positive button starts LoginActivity.
        pager.setCurrentItem(0);
        pager.setCurrentItem(3);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您的登录已失效，请重新登录", text(prompt.findViewById(R.id.txt_tips_content)));
        prompt.findViewById(R.id.txt_tips_positive).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
