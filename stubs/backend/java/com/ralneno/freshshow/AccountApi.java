// Stand-in for the app's own backend (fresh_show): sign-in and profile (staffC/, staff/,
// User/uploadAll), addresses, feedback, notices, activities and the goods lists.
package com.ralneno.freshshow;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class AccountApi {
    /** The key the app passes to AESUtils.aesEncrypt for codePhone (RegisterActivity). */
    private static final String AES_KEY = "YOUR-AES-KEY-16B";
    /** The review account: sendCode hands its code back, the app shows it in a dialog. */
    static final String REVIEW_PHONE = "13000000000";
    private static final long CODE_LIFE_MS = 5 * 60 * 1000L;
    private static final String PHONE = "^1\\d{10}$";

    private AccountApi() {
    }

    static Object handle(Store s, FreshShowServer.Req r, String path) {
        switch (path) {
            case "staffC/sendCode":
                return sendCode(s, r);
            case "staffC/Login":
                return login(s, r);
            case "staffC/getOpenId":
                return getOpenId(s, r);
            case "staff/getStaffInfo":
                return staffInfo(s, r.user);
            case "staff/editStaff":
                return editStaff(r);
            case "staff/updateOpenId":
                return updateOpenId(s, r);
            case "staff/clearOpenId":
                if ("1".equals(r.p("type"))) {
                    r.user.staffQq = "";
                } else if ("2".equals(r.p("type"))) {
                    r.user.staffWechat = "";
                } else {
                    throw new Store.Fail("解绑类型不正确");
                }
                return null;
            case "User/uploadAll":
                return upload(s, r);
            case "staffAddress/selectStaffAddressList":
                return addressList(s, r.user);
            case "staffAddress/addStaffAddress":
                return saveAddress(s, r, null);
            case "staffAddress/updateStaffAddress":
                return saveAddress(s, r, ownAddress(s, r));
            case "staffAddress/updateDefaultAddress": {
                Store.Address a = ownAddress(s, r);
                for (Store.Address other : s.addresses(r.user)) {
                    other.adIsdefault = "0";
                }
                a.adIsdefault = "1";
                return null;
            }
            case "staffAddress/deleteByPrimaryKey":
                s.addresses.remove(ownAddress(s, r));
                fixDefault(s, r.user);
                return null;
            case "feedback/addFeedback":
                return feedback(s, r);
            case "sysnotice/selectSystemNotice":
                return notices(s, r);
            case "activity/selectlist":
                return activities(s, r);
            case "homePage/selectProByType": {
                String type = r.p("typeId");
                List<Store.Product> out = new ArrayList<Store.Product>();
                for (Store.Product p : s.products) {
                    if ("1".equals(p.recommend) && (type.isEmpty() || type.equals(p.productPtype))) {
                        out.add(p);
                    }
                }
                return page(out, r);
            }
            case "pro/selectProList": {
                String type = r.p("productPtype");
                List<Store.Product> out = new ArrayList<Store.Product>();
                for (Store.Product p : s.products) {
                    if (type.isEmpty() || type.equals(p.productPtype)) {
                        out.add(p);
                    }
                }
                return page(out, r);
            }
            default:
                return FreshShowServer.NO_ROUTE;
        }
    }

    /** One page (pageNum from 1, pageSize) of a list; past the end it is empty. */
    static <T> List<T> page(List<T> all, FreshShowServer.Req r) {
        int size = r.pageSize();
        long from = (long) (r.pageNum() - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    // ---- sign-in ------------------------------------------------------------------------------

    static String decryptPhone(String codePhone) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // a '+' sent without URL-encoding arrives as a space
            byte[] raw = Base64.getDecoder().decode(codePhone.replace(' ', '+'));
            String phone = new String(c.doFinal(raw), StandardCharsets.UTF_8).trim();
            if (phone.matches(PHONE)) {
                return phone;
            }
        } catch (Exception e) {
            // falls through to the refusal
        }
        throw new Store.Fail("手机号不正确");
    }

    private static Object sendCode(Store s, FreshShowServer.Req r) {
        String phone = decryptPhone(r.need("codePhone", "请输入手机号"));
        Store.SmsCode code = new Store.SmsCode();
        code.code = String.format("%06d", Store.RANDOM.nextInt(1000000));
        code.expires = System.currentTimeMillis() + CODE_LIFE_MS;
        s.smsCodes.put(phone, code);
        // the SMS gateway of this stand-in is the log
        System.out.println("[FreshShow] SMS code for " + phone + ": " + code.code);
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        if (REVIEW_PHONE.equals(phone)) {
            Map<String, String> m = new LinkedHashMap<String, String>();
            m.put("codePhone", phone);
            m.put("codeValue", code.code);
            data.add(m);
        }
        return data;
    }

    private static Object login(Store s, FreshShowServer.Req r) {
        String phone = decryptPhone(r.need("codePhone", "请输入手机号"));
        String value = r.need("codeValue", "请输入验证码");
        Store.SmsCode code = s.smsCodes.get(phone);
        if (code == null || !code.code.equals(value)) {
            throw new Store.Fail(Store.PASW, "验证码错误");
        }
        if (code.expires < System.currentTimeMillis()) {
            s.smsCodes.remove(phone);
            throw new Store.Fail(Store.PASW, "验证码已过期，请重新获取");
        }
        String type = r.p("type");
        String openid = r.p("openid");
        Store.Staff u = s.staffByPhone(phone);
        if (!openid.isEmpty() && ("1".equals(type) || "2".equals(type))) {
            Store.Staff bound = boundTo(s, type, openid);
            if (bound != null && bound != u) {
                throw new Store.Fail("该第三方账号已绑定其他手机号");
            }
        }
        s.smsCodes.remove(phone);
        if (u == null) {
            u = new Store.Staff();
            u.staffId = s.nextId();
            u.staffPhone = phone;
            u.staffNickname = "蟹友" + phone.substring(7);
            u.staffScore = "0";
            u.openid = "rong-token-" + u.staffId;
            u.staffCreatdate = Store.now();
            s.staff.add(u);
        }
        if (!openid.isEmpty() && "1".equals(type)) {
            u.staffQq = openid;
        } else if (!openid.isEmpty() && "2".equals(type)) {
            u.staffWechat = openid;
        }
        u.staffToken = Store.digits(16);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("staffId", u.staffId);
        m.put("staffToken", u.staffToken);
        return Collections.singletonList(m);
    }

    private static Store.Staff boundTo(Store s, String type, String openid) {
        for (Store.Staff u : s.staff) {
            if (openid.equals("1".equals(type) ? u.staffQq : u.staffWechat)) {
                return u;
            }
        }
        return null;
    }

    /** Stand-in for WeChat's code exchange: the openid is the code, prefixed; QQ's is the openid already. */
    private static String openIdOf(String type, String code) {
        return "2".equals(type) ? "wx-" + code : code;
    }

    private static Object getOpenId(Store s, FreshShowServer.Req r) {
        String code = r.need("code", "缺少code");
        String type = r.p("type");
        String openid = openIdOf(type, code);
        Store.Staff bound = boundTo(s, "2".equals(type) ? "2" : "1", openid);
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("openid", openid);
        m.put("type", type);
        m.put("staffPhone", bound == null ? "" : bound.staffPhone);
        return m;
    }

    static Object staffInfo(Store s, Store.Staff u) {
        int[] byState = new int[7];
        for (Store.Order o : s.orders) {
            if (o.orderStaffid.equals(String.valueOf(u.staffId))) {
                int st = (int) Store.num(o.orderState);
                if (st >= 0 && st < byState.length) {
                    byState[st]++;
                }
            }
        }
        int coupons = 0;
        for (Store.StaffCoupon c : s.staffCoupons) {
            if (c.scStaffId == u.staffId && "0".equals(Store.couponState(c))) {
                coupons++;
            }
        }
        int cards = 0;
        for (Store.Lading l : s.ladings) {
            if (!l.deleted && l.staffId.equals(String.valueOf(u.staffId)) && "2".equals(l.state)) {
                cards++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("staffId", u.staffId);
        m.put("staffToken", u.staffToken);
        m.put("staffNickname", u.staffNickname);
        m.put("staffPhone", u.staffPhone);
        m.put("staffPhotourl", u.staffPhotourl);
        m.put("staffScore", u.staffScore);
        m.put("couoponSize", String.valueOf(coupons));
        m.put("staffQq", u.staffQq);
        m.put("staffWechat", u.staffWechat);
        m.put("openid", u.openid);
        m.put("jifenInfo", s.jifenInfo);
        m.put("staffCreatdate", u.staffCreatdate);
        m.put("fuNum", String.valueOf(byState[1]));
        m.put("faNum", String.valueOf(byState[2]));
        m.put("shouNum", String.valueOf(byState[3]));
        m.put("pingNum", String.valueOf(byState[4]));
        m.put("tiNum", String.valueOf(cards));
        return m;
    }

    private static Object editStaff(FreshShowServer.Req r) {
        String name = r.need("staffNickname", "昵称不能为空");
        if (name.length() > 20) {
            throw new Store.Fail("昵称不能超过20个字");
        }
        r.user.staffNickname = name;
        if (r.has("staffPhotourl")) {
            r.user.staffPhotourl = r.p("staffPhotourl");
        }
        return null;
    }

    private static Object updateOpenId(Store s, FreshShowServer.Req r) {
        String type = r.p("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Store.Fail("绑定类型不正确");
        }
        String openid = openIdOf(type, r.need("code", "授权失败，请重试"));
        Store.Staff bound = boundTo(s, type, openid);
        if (bound != null && bound != r.user) {
            throw new Store.Fail("该账号已绑定其他用户");
        }
        if ("1".equals(type)) {
            r.user.staffQq = openid;
        } else {
            r.user.staffWechat = openid;
        }
        return null;
    }

    private static Object upload(Store s, FreshShowServer.Req r) {
        if (r.fileBytes == null || r.fileBytes.length == 0) {
            throw new Store.Fail("请选择要上传的图片");
        }
        String ext = ".jpg";
        int dot = r.fileName == null ? -1 : r.fileName.lastIndexOf('.');
        if (dot >= 0 && r.fileName.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
            ext = r.fileName.substring(dot).toLowerCase();
        }
        String name = "u" + s.nextId() + ext;
        Store.Upload u = new Store.Upload();
        u.bytes = r.fileBytes;
        u.contentType = r.fileType;
        u.type = r.p("type");
        u.staffId = String.valueOf(r.user.staffId);
        s.uploads.put(name, u);
        return s.baseUrl + FreshShowServer.PREFIX + "upload/" + name;
    }

    // ---- addresses --------------------------------------------------------------------------------

    private static List<Store.Address> addressList(Store s, Store.Staff u) {
        List<Store.Address> out = new ArrayList<Store.Address>();
        for (Store.Address a : s.addresses(u)) {
            if ("1".equals(a.adIsdefault)) {
                out.add(0, a);
            } else {
                out.add(a);
            }
        }
        return out;
    }

    private static Store.Address ownAddress(Store s, FreshShowServer.Req r) {
        Store.Address a = s.address(r.user, r.p("adId"));
        if (a == null) {
            throw new Store.Fail("地址不存在");
        }
        return a;
    }

    private static Object saveAddress(Store s, FreshShowServer.Req r, Store.Address a) {
        String name = r.need("adName", "请填写收货人");
        String phone = r.need("adPhone", "请填写手机号");
        if (!phone.matches(PHONE)) {
            throw new Store.Fail("手机号格式不正确");
        }
        String region = r.need("adAddress", "请选择所在地区");
        String info = r.need("adAddressInfo", "请填写详细地址");
        if (a == null) {
            a = new Store.Address();
            a.adId = String.valueOf(s.nextId());
            a.adStaffId = String.valueOf(r.user.staffId);
            s.addresses.add(a);
        }
        a.adName = name;
        a.adPhone = phone;
        a.adAddress = region;
        a.adAddressInfo = info;
        a.adCode = r.p("adCode");
        if ("1".equals(r.p("adIsdefault"))) {
            for (Store.Address other : s.addresses(r.user)) {
                other.adIsdefault = "0";
            }
            a.adIsdefault = "1";
        } else {
            a.adIsdefault = "0";
        }
        fixDefault(s, r.user);
        return null;
    }

    /** Keeps exactly one default address while the user has any: the first one otherwise. */
    private static void fixDefault(Store s, Store.Staff u) {
        List<Store.Address> list = s.addresses(u);
        for (Store.Address a : list) {
            if ("1".equals(a.adIsdefault)) {
                return;
            }
        }
        if (!list.isEmpty()) {
            list.get(0).adIsdefault = "1";
        }
    }

    // ---- feedback, notices, activities --------------------------------------------------------------

    private static Object feedback(Store s, FreshShowServer.Req r) {
        String content = r.need("feedbackContent", "请填写反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("feedbackId", String.valueOf(s.nextId()));
        f.addProperty("feedbackStaffid", String.valueOf(r.user.staffId));
        f.addProperty("feedbackContent", content);
        f.addProperty("feedbackBeizhu", r.p("feedbackBeizhu"));
        f.addProperty("feedbackPhone", r.p("feedbackPhone"));
        f.addProperty("feedbackCreatetime", Store.now());
        s.feedbacks.add(f);
        System.out.println("[FreshShow] feedback from staff " + r.user.staffId + ": " + content);
        return null;
    }

    private static Object notices(Store s, FreshShowServer.Req r) {
        String name = r.p("noticeName");
        String content = r.p("noticeContent");
        List<Store.Notice> all = new ArrayList<Store.Notice>();
        for (Store.Notice n : s.notices) {
            if (n.noticeName.contains(name) && n.noticeContent.contains(content)) {
                all.add(n);
            }
        }
        List<Store.Notice> out = page(all, r);
        // the notice list stops paging only on an error reply
        if (out.isEmpty() && r.pageNum() > 1) {
            throw new Store.Fail("没有更多消息了");
        }
        return out;
    }

    private static Object activities(Store s, FreshShowServer.Req r) {
        String title = r.p("acTitle");
        String type = r.p("acType");
        List<Store.Activity> out = new ArrayList<Store.Activity>();
        for (Store.Activity a : s.activities) {
            if (a.acTitle.contains(title) && (type.isEmpty() || type.equals(a.acType))) {
                out.add(a);
            }
        }
        return page(out, r);
    }
}
