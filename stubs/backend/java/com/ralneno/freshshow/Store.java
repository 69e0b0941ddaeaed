// Stand-in for the app's own backend (fresh_show): the in-memory state, its model and the seed
// loading. Field names are the JSON keys the app parses (see /work/shared/reference/api.md);
// fields marked @Hidden are the server's own and are never sent.
package com.ralneno.freshshow;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class Store {
    static final String OK = "100000";
    static final String FAIL = "100001";
    static final String TOKEN = "100002";
    static final String PASW = "100003";

    /** A server-side field: read from the seed, never written into a reply. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Hidden {
    }

    /** A refusal: becomes the envelope {code, message} with HTTP 200. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String message) {
            this(FAIL, message);
        }

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Gson IN = new Gson();
    static final Gson OUT = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Hidden.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();
    static final SecureRandom RANDOM = new SecureRandom();

    // ---- model -------------------------------------------------------------------------------

    static final class Staff {
        int staffId;
        String staffPhone = "";
        String staffNickname = "";
        String staffPhotourl = "";
        String staffScore = "0";
        String staffQq = "";
        String staffWechat = "";
        String openid = "";
        String staffCreatdate = "";
        @Hidden String staffToken = "";
    }

    static final class Product {
        String id = "";
        String proName = "";
        String proDetail = "";
        String proPrice = "0.00";
        String proOprice = "0.00";
        String productPtype = "2";
        String imgUrl = "";
        String isout = "0";
        @Hidden String recommend = "0";
    }

    static final class Activity {
        String acId = "";
        String acType = "";
        String acTitle = "";
        String acImg = "";
        String link = "";
    }

    static final class CouponDef {
        int couponsId;
        String couponsName = "";
        String couponsType = "1";
        String couponsGet = "1";
        String couponsUsenum = "1";
        String couponsValue = "0.00";
        String couponsMin = "0.00";
        String couponsDes = "";
        String couponsOrderMoney = "";
        String couponsNum = "0";
        String couponsReceiveNum = "0";
        String couponsStartTime = "";
        String couponsEndTime = "";
        String couponsReceiveStartTime = "";
        String couponsReceiveEndTime = "";
        String couponsIsdel = "0";
        String createtime = "";
        String useScope = "ALL";
        String activityId = "";
    }

    static final class StaffCoupon {
        int scId;
        int scCouponId;
        int scStaffId;
        String scCouponType = "";
        String scCouponCode = "";
        String scCouponValue = "";
        String scCouponStartTime = "";
        String scCouponEndTime = "";
        String scCreateTime = "";
        String scDataFlag = "1";
        /** "0" held and usable, "1" used, "2" expired. */
        String scCouponState = "0";
        String receiveNum = "";
        String receiveMan = "";
    }

    static final class CartItem {
        String carId = "";
        String carStaffId = "";
        String carProductId = "";
        String carProductName = "";
        String carProductNum = "1";
        String carProductDes = "";
        String carPtype = "";
        String carProductOprice = "";
        String carProductPprice = "";
        String carProductIcon = "";
        String carIsout = "0";
        String carCreateDate = "";
    }

    static final class Line {
        String odId = "";
        String odOrderId = "";
        String odProductId = "";
        String odProductName = "";
        String odProductNum = "1";
        String odProductDes = "";
        String odPtypeId = "";
        String odProductOprice = "";
        String odProductPprice = "";
        String odProductIcon = "";
    }

    static final class Order {
        String orderId = "";
        String orderStaffid = "";
        String orderCode = "";
        /** 1 unpaid, 2 paid, 3 shipped, 4 received, 5 cancelled, 6 reviewed. */
        String orderState = "1";
        String orderPaytype = "";
        String orderCreatetime = "";
        String orderPaytime = "";
        String orderSendtime = "";
        String orderDelivermoney = "0.00";
        String orderPmoney = "0.00";
        String orderAllmoney = "0.00";
        String orderAddressinfo = "";
        List<Line> orderdetails = new ArrayList<Line>();
        String orderAdid = "";
        String orderSendcode = "";
        String orderScoremoney = "0.00";
        String orderCouponsmoney = "0.00";
        /** 1 goods, 2 gift card mailed as a physical card, 3 electronic pick-up cards. */
        String type = "1";
        String adName = "";
        String adAddress = "";
        String adAddressInfo = "";
        String adCode = "";
        String adPhone = "";
        @Hidden String orderSendlading = "";
        @Hidden String staffCouponId = "";
        @Hidden String orderScore = "";
    }

    static final class Address {
        String adId = "";
        @Hidden String adStaffId = "";
        String adName = "";
        String adPhone = "";
        String adAddress = "";
        String adAddressInfo = "";
        String adCode = "";
        String adIsdefault = "0";
    }

    /** A pick-up card (orderTail): electronic when card is empty, physical otherwise. */
    static final class Lading {
        String odId = "";
        String odProductId = "";
        String odProductName = "";
        String odProductIcon = "";
        /** 2 unused, 3 used, 4 being given. */
        String state = "2";
        String begindate = "";
        String enddate = "";
        String usetime = "";
        String sendPhone = "";
        /** Owner's staffId; empty for a physical card nobody has redeemed yet. */
        @Hidden String staffId = "";
        @Hidden String card = "";
        @Hidden String hidecard = "";
        @Hidden String orderId = "";
        @Hidden boolean deleted;
        /** Staff who checked the card number and code with getLadingDetail. */
        @Hidden String checkedBy = "";
    }

    static final class Notice {
        String noticeId = "";
        String noticeName = "";
        String noticeCreatetime = "";
        String noticeContent = "";
    }

    /** A group-buy offer ("togetherOrder") of an activity. */
    static final class Campaign {
        String id = "";
        String activityId = "";
        String productId = "";
        String title = "";
        String priceTogether = "0.00";
        String originalPrice = "0.00";
        String coverImg = "";
        @Hidden int groupSize = 2;
        @Hidden int days = 1;
    }

    /** One group: the starter and those who joined. */
    static final class Team {
        String id = "";
        String campaignId = "";
        String startUser = "";
        String createTime = "";
        String deadline = "";
        /** Seed only: the deadline counted from when the seed is loaded. */
        int endsInHours;
    }

    /** A user's part in a group buy. */
    static final class Together {
        String id = "";
        String detailCode = "";
        String togetherOrderId = "";
        String productId = "";
        String startUser = "";
        /** 1 unpaid, 2 in progress, 4 succeeded, 5 cancelled and refunded. */
        String status = "1";
        /** "1" Alipay, "2" WeChat, "" not paid. */
        String payMethod = "";
        String title = "";
        String productIcon = "";
        String priceTogether = "0.00";
        String originalPrice = "0.00";
        String togetherCouponsmoney = "0.00";
        String togetherScoremoney = "0.00";
        String payMoney = "0.00";
        String createTime = "";
        String payTime = "";
        @Hidden String staffId = "";
        @Hidden String teamId = "";
        @Hidden String staffcouponid = "";
        @Hidden String togetherScore = "";
        @Hidden String refundTime = "";
    }

    static final class Payment {
        String outTradeNo;
        /** "order" or "together". */
        String kind;
        String refId;
        String staffId;
        String amount;
        /** "1" Alipay, "2" WeChat. */
        String channel;
        boolean paid;
    }

    static final class Upload {
        byte[] bytes;
        String contentType;
        String type;
        String staffId;
    }

    static final class SmsCode {
        String code;
        long expires;
    }

    // ---- state (the seed's keys) ----------------------------------------------------------------

    String jifenInfo = "";
    List<Staff> staff = new ArrayList<Staff>();
    List<Product> products = new ArrayList<Product>();
    List<Activity> activities = new ArrayList<Activity>();
    List<CouponDef> coupons = new ArrayList<CouponDef>();
    List<StaffCoupon> staffCoupons = new ArrayList<StaffCoupon>();
    List<CartItem> carts = new ArrayList<CartItem>();
    List<Order> orders = new ArrayList<Order>();
    List<Address> addresses = new ArrayList<Address>();
    List<Lading> ladings = new ArrayList<Lading>();
    List<Notice> notices = new ArrayList<Notice>();
    List<Campaign> campaigns = new ArrayList<Campaign>();
    List<Team> teams = new ArrayList<Team>();
    List<Together> togethers = new ArrayList<Together>();

    // runtime only
    transient String baseUrl = "";
    transient int seq = 20000;
    transient Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
    transient List<Payment> payments = new ArrayList<Payment>();
    transient Map<String, Upload> uploads = new HashMap<String, Upload>();
    transient List<JsonObject> evaluations = new ArrayList<JsonObject>();
    transient List<JsonObject> feedbacks = new ArrayList<JsonObject>();

    Store() {
    }

    static Store load(String baseUrl) {
        InputStream in = Store.class.getResourceAsStream("/freshshow/seed.json");
        if (in == null) {
            throw new IllegalStateException("freshshow/seed.json is not on the classpath");
        }
        String text;
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Store s = IN.fromJson(text.replace("${base}", baseUrl), Store.class);
        s.baseUrl = baseUrl;
        s.seq = 20000;
        s.smsCodes = new HashMap<String, SmsCode>();
        s.payments = new ArrayList<Payment>();
        s.uploads = new HashMap<String, Upload>();
        s.evaluations = new ArrayList<JsonObject>();
        s.feedbacks = new ArrayList<JsonObject>();
        for (CartItem c : s.carts) {
            s.fillCart(c, s.product(c.carProductId));
        }
        for (Order o : s.orders) {
            for (Line l : o.orderdetails) {
                l.odOrderId = o.orderId;
                if (l.odProductName.isEmpty()) {
                    s.fillLine(l, s.product(l.odProductId));
                }
            }
        }
        for (Lading l : s.ladings) {
            Product p = s.product(l.odProductId);
            if (p != null && l.odProductName.isEmpty()) {
                l.odProductName = p.proName;
                l.odProductIcon = p.imgUrl;
            }
        }
        long loaded = System.currentTimeMillis();
        for (Team t : s.teams) {
            if (t.endsInHours > 0) {
                t.deadline = format(new Date(loaded + t.endsInHours * 3600000L));
            }
        }
        for (Together t : s.togethers) {
            Campaign c = s.campaign(t.togetherOrderId);
            if (c != null && t.title.isEmpty()) {
                s.fillTogether(t, c);
            }
        }
        return s;
    }

    void fillCart(CartItem c, Product p) {
        c.carProductId = p.id;
        c.carProductName = p.proName;
        c.carProductDes = p.proDetail;
        c.carPtype = p.productPtype;
        c.carProductOprice = p.proOprice;
        c.carProductPprice = p.proPrice;
        c.carProductIcon = p.imgUrl;
        c.carIsout = p.isout;
    }

    void fillLine(Line l, Product p) {
        l.odProductId = p.id;
        l.odProductName = p.proName;
        l.odProductDes = p.proDetail;
        l.odPtypeId = p.productPtype;
        l.odProductOprice = p.proOprice;
        l.odProductPprice = p.proPrice;
        l.odProductIcon = p.imgUrl;
    }

    void fillTogether(Together t, Campaign c) {
        t.togetherOrderId = c.id;
        t.productId = c.productId;
        t.title = c.title;
        t.productIcon = c.coverImg;
        t.priceTogether = c.priceTogether;
        t.originalPrice = c.originalPrice;
    }

    // ---- ids, time, money -----------------------------------------------------------------------

    int nextId() {
        return ++seq;
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(d);
    }

    static long parseTime(String s) {
        SimpleDateFormat f = new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return f.parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd" a number of days from today. */
    static String day(int plusDays) {
        return format(new Date(System.currentTimeMillis() + plusDays * 86400000L)).substring(0, 10);
    }

    /** Whether a date or time ("yyyy-MM-dd" means the whole day) is already past. */
    static boolean isPast(String dateOrTime) {
        if (dateOrTime == null || dateOrTime.isEmpty()) {
            return false;
        }
        String t = dateOrTime.length() == 10 ? dateOrTime + " 23:59:59" : dateOrTime;
        return t.compareTo(now()) < 0;
    }

    static boolean isFuture(String dateOrTime) {
        if (dateOrTime == null || dateOrTime.isEmpty()) {
            return false;
        }
        String t = dateOrTime.length() == 10 ? dateOrTime + " 00:00:00" : dateOrTime;
        return t.compareTo(now()) > 0;
    }

    static BigDecimal dec(String s, String what) {
        if (s == null || s.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(what + "格式不正确");
        }
    }

    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        b.append((char) ('1' + RANDOM.nextInt(9)));
        while (b.length() < n) {
            b.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return b.toString();
    }

    static long num(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- lookups ------------------------------------------------------------------------------

    Staff staff(String staffId) {
        for (Staff u : staff) {
            if (String.valueOf(u.staffId).equals(staffId)) {
                return u;
            }
        }
        return null;
    }

    Staff staffByPhone(String phone) {
        for (Staff u : staff) {
            if (u.staffPhone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The staff a staffId/token pair belongs to, or a 100002 refusal. */
    Staff auth(String staffId, String token) {
        Staff u = staff(staffId);
        if (u == null || token == null || token.isEmpty() || !token.equals(u.staffToken)) {
            throw new Fail(TOKEN, "登录已失效，请重新登录");
        }
        return u;
    }

    Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    CouponDef coupon(int id) {
        for (CouponDef c : coupons) {
            if (c.couponsId == id) {
                return c;
            }
        }
        return null;
    }

    StaffCoupon staffCoupon(Staff u, String scId) {
        for (StaffCoupon c : staffCoupons) {
            if (String.valueOf(c.scId).equals(scId) && c.scStaffId == u.staffId) {
                return c;
            }
        }
        return null;
    }

    /** The state a user coupon is in now: a held one whose end time has passed is expired. */
    static String couponState(StaffCoupon c) {
        if ("0".equals(c.scCouponState) && isPast(c.scCouponEndTime)) {
            return "2";
        }
        return c.scCouponState;
    }

    /** A user coupon as CouponBean.DataBean: with its definition nested under "coupons". */
    JsonObject couponJson(StaffCoupon c) {
        JsonObject o = OUT.toJsonTree(c).getAsJsonObject();
        o.addProperty("scCouponState", couponState(c));
        CouponDef d = coupon(c.scCouponId);
        if (d != null) {
            o.add("coupons", OUT.toJsonTree(d));
        }
        return o;
    }

    Order order(Staff u, String orderId) {
        for (Order o : orders) {
            if (o.orderId.equals(orderId) && o.orderStaffid.equals(String.valueOf(u.staffId))) {
                return o;
            }
        }
        return null;
    }

    Address address(Staff u, String adId) {
        for (Address a : addresses) {
            if (a.adId.equals(adId) && a.adStaffId.equals(String.valueOf(u.staffId))) {
                return a;
            }
        }
        return null;
    }

    List<Address> addresses(Staff u) {
        List<Address> out = new ArrayList<Address>();
        for (Address a : addresses) {
            if (a.adStaffId.equals(String.valueOf(u.staffId))) {
                out.add(a);
            }
        }
        return out;
    }

    Lading lading(String odId) {
        for (Lading l : ladings) {
            if (l.odId.equals(odId) && !l.deleted) {
                return l;
            }
        }
        return null;
    }

    Campaign campaign(String id) {
        for (Campaign c : campaigns) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    Team team(String id) {
        for (Team t : teams) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    Together together(Staff u, String id) {
        for (Together t : togethers) {
            if (t.id.equals(id) && t.staffId.equals(String.valueOf(u.staffId))) {
                return t;
            }
        }
        return null;
    }

    /** Members of a group who have paid (in progress or succeeded), the starter first. */
    List<Together> paidMembers(Team team) {
        List<Together> out = new ArrayList<Together>();
        for (Together t : togethers) {
            if (t.teamId.equals(team.id) && ("2".equals(t.status) || "4".equals(t.status))) {
                if (t.staffId.equals(team.startUser)) {
                    out.add(0, t);
                } else {
                    out.add(t);
                }
            }
        }
        return out;
    }

    static int score(Staff u) {
        try {
            return Integer.parseInt(u.staffScore);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void addScore(Staff u, int delta) {
        u.staffScore = String.valueOf(Math.max(0, score(u) + delta));
    }

    /** 100 points are worth 1 yuan; points go in whole yuan, at most the amount. */
    static int usablePoints(Staff u, BigDecimal amount) {
        long yuan = amount.setScale(0, RoundingMode.DOWN).longValue();
        return (int) Math.max(0, Math.min(score(u) / 100, yuan) * 100);
    }

    static BigDecimal pointsMoney(int points) {
        return BigDecimal.valueOf(points).movePointLeft(2).setScale(2, RoundingMode.DOWN);
    }

    /** A new unused pick-up card, valid for a year; a physical one gets a card number and code. */
    Lading newLading(Product p, String ownerId, String orderId, boolean physical) {
        Lading l = new Lading();
        l.odId = String.valueOf(nextId());
        l.odProductId = p.id;
        l.odProductName = p.proName;
        l.odProductIcon = p.imgUrl;
        l.state = "2";
        l.begindate = day(0);
        l.enddate = day(365);
        l.staffId = ownerId;
        l.orderId = orderId;
        if (physical) {
            l.card = "88" + String.format("%08d", Integer.parseInt(l.odId));
            l.hidecard = String.format("%06d", RANDOM.nextInt(1000000));
            System.out.println("[FreshShow] physical pick-up card made: card=" + l.card + " code=" + l.hidecard
                    + " product=" + p.id + " order=" + orderId);
        }
        ladings.add(l);
        return l;
    }
}
