// Stand-in for the app's own backend (fresh_show): cart (prCar/), orders (addOrder, order/,
// evaluation/), coupons (coupons/, staffcoupon/), payment requests (pay/, togetherOrder/*Pay) and
// the payment provider's notice that moves an order or group buy to paid.
package com.ralneno.freshshow;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderApi {
    private static final int MAX_NUM = 99;

    private OrderApi() {
    }

    static Object handle(Store s, FreshShowServer.Req r, String path) {
        switch (path) {
            case "prCar/addProCar":
                return addToCart(s, r);
            case "prCar/selectProCarList":
                return cart(s, r.user);
            case "prCar/addProCarNum":
                return changeCartNum(s, r, 1);
            case "prCar/cutProCarNum":
                return changeCartNum(s, r, -1);
            case "prCar/emptyProCar":
                return removeFromCart(s, r);
            case "prCar/carToOrder":
                return cartToOrder(s, r);
            case "addOrder":
                return buyNow(s, r);
            case "order/selectOrderPrimaryKey":
                return ownOrder(s, r);
            case "order/selectOrderList":
                return orderList(s, r);
            case "order/updateOrderBeginPay":
                return beginPay(s, r);
            case "order/cancelOrder":
                return cancel(s, r);
            case "order/sendOrderOk": {
                Store.Order o = ownOrder(s, r);
                if (!"3".equals(o.orderState)) {
                    throw new Store.Fail("订单当前状态不能确认收货");
                }
                o.orderState = "4";
                return null;
            }
            case "evaluation/addEvaluation":
                return evaluate(s, r);
            case "order/getScoreByOrderId":
                return score(r.user, Store.dec(ownOrder(s, r).orderPmoney, "金额"));
            case "order/getScoreByMoney":
                return score(r.user, Store.dec(r.need("money", "缺少金额"), "金额"));
            case "order/getCoupnsListByOrderId":
                return usableCoupons(s, r.user, Store.dec(ownOrder(s, r).orderPmoney, "金额"));
            case "order/getCoupnsListByMoney":
                return usableCoupons(s, r.user, Store.dec(r.need("money", "缺少金额"), "金额"));
            case "coupons/getCouponsOfReceive":
                return claimable(s, r);
            case "staffcoupon/CouponsOfReceiveForStaff":
                return claim(s, r);
            case "staffcoupon/selectCouponsByStaffId":
                return myCoupons(s, r);
            case "pay/zhifubao/alipay":
                return payOrder(s, r, "1");
            case "pay/weixin/weixinPay":
                return payOrder(s, r, "2");
            case "togetherOrder/zhifubao/alipay":
                return payTogether(s, r, "1");
            case "togetherOrder/weixin/weixinPay":
                return payTogether(s, r, "2");
            default:
                return FreshShowServer.NO_ROUTE;
        }
    }

    // ---- cart ---------------------------------------------------------------------------------------

    private static Store.Product saleable(Store s, String productId) {
        Store.Product p = s.product(productId);
        if (p == null) {
            throw new Store.Fail("商品不存在");
        }
        if ("1".equals(p.isout)) {
            throw new Store.Fail("该商品已售罄");
        }
        return p;
    }

    private static int quantity(FreshShowServer.Req r, String key) {
        int n = r.num(key, 1);
        if (n < 1 || n > MAX_NUM) {
            throw new Store.Fail("购买数量须在1到" + MAX_NUM + "之间");
        }
        return n;
    }

    private static Object addToCart(Store s, FreshShowServer.Req r) {
        Store.Product p = saleable(s, r.need("productId", "缺少商品"));
        int n = quantity(r, "productNum");
        for (Store.CartItem c : cart(s, r.user)) {
            if (c.carProductId.equals(p.id)) {
                int total = (int) Store.num(c.carProductNum) + n;
                if (total > MAX_NUM) {
                    throw new Store.Fail("购物车中该商品最多" + MAX_NUM + "件");
                }
                c.carProductNum = String.valueOf(total);
                return null;
            }
        }
        Store.CartItem c = new Store.CartItem();
        c.carId = String.valueOf(s.nextId());
        c.carStaffId = String.valueOf(r.user.staffId);
        c.carProductNum = String.valueOf(n);
        c.carCreateDate = Store.now();
        s.fillCart(c, p);
        s.carts.add(c);
        return null;
    }

    private static List<Store.CartItem> cart(Store s, Store.Staff u) {
        List<Store.CartItem> out = new ArrayList<Store.CartItem>();
        for (Store.CartItem c : s.carts) {
            if (c.carStaffId.equals(String.valueOf(u.staffId))) {
                Store.Product p = s.product(c.carProductId);
                c.carIsout = p == null ? "1" : p.isout;
                out.add(c);
            }
        }
        return out;
    }

    private static Store.CartItem cartItem(Store s, Store.Staff u, String carId) {
        for (Store.CartItem c : cart(s, u)) {
            if (c.carId.equals(carId)) {
                return c;
            }
        }
        throw new Store.Fail("购物车中没有该商品");
    }

    private static Object changeCartNum(Store s, FreshShowServer.Req r, int delta) {
        Store.CartItem c = cartItem(s, r.user, r.p("carId"));
        int n = (int) Store.num(c.carProductNum) + delta;
        if (n < 1 || n > MAX_NUM) {
            throw new Store.Fail("数量须在1到" + MAX_NUM + "之间");
        }
        c.carProductNum = String.valueOf(n);
        return null;
    }

    private static Object removeFromCart(Store s, FreshShowServer.Req r) {
        String productId = r.p("carProductId");
        List<Store.CartItem> gone = new ArrayList<Store.CartItem>();
        for (Store.CartItem c : cart(s, r.user)) {
            if (c.carProductId.equals(productId)) {
                gone.add(c);
            }
        }
        if (gone.isEmpty()) {
            throw new Store.Fail("购物车中没有该商品");
        }
        s.carts.removeAll(gone);
        return null;
    }

    private static Object cartToOrder(Store s, FreshShowServer.Req r) {
        List<Store.CartItem> chosen = new ArrayList<Store.CartItem>();
        for (String id : r.p("carIds").split(",")) {
            if (!id.trim().isEmpty()) {
                Store.CartItem c = cartItem(s, r.user, id.trim());
                if (!chosen.contains(c)) {
                    chosen.add(c);
                }
            }
        }
        if (chosen.isEmpty()) {
            throw new Store.Fail("请选择要结算的商品");
        }
        List<Store.Product> products = new ArrayList<Store.Product>();
        List<Integer> nums = new ArrayList<Integer>();
        for (Store.CartItem c : chosen) {
            Store.Product p = saleable(s, c.carProductId);
            if (!products.isEmpty() && !products.get(0).productPtype.equals(p.productPtype)) {
                throw new Store.Fail("礼卡和现货请分开结算");
            }
            products.add(p);
            nums.add((int) Store.num(c.carProductNum));
        }
        Store.Order o = newOrder(s, r.user, products, nums);
        s.carts.removeAll(chosen);
        return o.orderId;
    }

    // ---- orders -------------------------------------------------------------------------------------

    /** A new unpaid order for the products, the user's default address filled in. */
    static Store.Order newOrder(Store s, Store.Staff u, List<Store.Product> products, List<Integer> nums) {
        Store.Order o = new Store.Order();
        o.orderId = String.valueOf(s.nextId());
        o.orderStaffid = String.valueOf(u.staffId);
        o.orderCreatetime = Store.now();
        o.orderCode = "FS" + o.orderCreatetime.replaceAll("[^0-9]", "") + o.orderId;
        o.orderState = "1";
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < products.size(); i++) {
            Store.Product p = products.get(i);
            Store.Line l = new Store.Line();
            l.odId = String.valueOf(s.nextId());
            l.odOrderId = o.orderId;
            l.odProductNum = String.valueOf(nums.get(i));
            s.fillLine(l, p);
            o.orderdetails.add(l);
            total = total.add(Store.dec(p.proPrice, "价格").multiply(BigDecimal.valueOf(nums.get(i))));
        }
        o.orderPmoney = Store.money(total);
        o.orderAllmoney = o.orderPmoney;
        o.type = "1".equals(products.get(0).productPtype) ? "3" : "1";
        for (Store.Address a : s.addresses(u)) {
            if ("1".equals(a.adIsdefault)) {
                setAddress(o, a);
            }
        }
        s.orders.add(o);
        return o;
    }

    static void setAddress(Store.Order o, Store.Address a) {
        o.orderAdid = a.adId;
        o.adName = a.adName;
        o.adPhone = a.adPhone;
        o.adAddress = a.adAddress;
        o.adAddressInfo = a.adAddressInfo;
        o.adCode = a.adCode;
        o.orderAddressinfo = a.adAddress + a.adAddressInfo;
    }

    private static Object buyNow(Store s, FreshShowServer.Req r) {
        Store.Product p = saleable(s, r.need("productId", "缺少商品"));
        int n = quantity(r, "proNum");
        Store.Order o = newOrder(s, r.user, Collections.singletonList(p), Collections.singletonList(n));
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("orderId", o.orderId);
        m.put("orderCode", o.orderCode);
        return Collections.singletonList(m);
    }

    private static Store.Order ownOrder(Store s, FreshShowServer.Req r) {
        Store.Order o = s.order(r.user, r.p("orderId"));
        if (o == null) {
            throw new Store.Fail("订单不存在");
        }
        return o;
    }

    private static Object orderList(Store s, FreshShowServer.Req r) {
        String state = r.p("state");
        List<Store.Order> all = new ArrayList<Store.Order>();
        for (Store.Order o : s.orders) {
            if (o.orderStaffid.equals(String.valueOf(r.user.staffId)) && (state.isEmpty() || state.equals(o.orderState))) {
                all.add(o);
            }
        }
        Collections.sort(all, new Comparator<Store.Order>() {
            @Override
            public int compare(Store.Order a, Store.Order b) {
                return Long.compare(Store.num(b.orderId), Store.num(a.orderId));
            }
        });
        return AccountApi.page(all, r);
    }

    /** What a coupon and points take off an amount. */
    static final class Discount {
        Store.StaffCoupon coupon;
        BigDecimal couponMoney = BigDecimal.ZERO;
        int points;
        BigDecimal pointsMoney = BigDecimal.ZERO;
        BigDecimal due;
    }

    /** Checks the user coupon (scId, may be "") and the points (may be "") against an amount. */
    static Discount discount(Store s, Store.Staff u, BigDecimal total, String scId, String pointsText) {
        Discount d = new Discount();
        BigDecimal rest = total;
        if (!scId.isEmpty()) {
            d.coupon = s.staffCoupon(u, scId);
            if (d.coupon == null) {
                throw new Store.Fail("优惠券不存在");
            }
            if (!usable(s, d.coupon, total)) {
                throw new Store.Fail("该优惠券不可用于本订单");
            }
            d.couponMoney = Store.dec(d.coupon.scCouponValue, "优惠券面额").min(total);
            rest = total.subtract(d.couponMoney);
        }
        if (!pointsText.isEmpty()) {
            int p;
            try {
                p = Integer.parseInt(pointsText);
            } catch (NumberFormatException e) {
                throw new Store.Fail("积分数不正确");
            }
            if (p < 0 || p > Store.usablePoints(u, total)) {
                throw new Store.Fail("积分不足");
            }
            BigDecimal m = Store.pointsMoney(p);
            if (m.compareTo(rest) > 0) {
                m = rest;
                p = m.movePointRight(2).intValue();
            }
            d.points = p;
            d.pointsMoney = m;
        }
        d.due = total.subtract(d.couponMoney).subtract(d.pointsMoney).max(BigDecimal.ZERO);
        return d;
    }

    /** Held, inside its validity, and reaching the coupon's minimum. */
    static boolean usable(Store s, Store.StaffCoupon c, BigDecimal amount) {
        if (!"0".equals(Store.couponState(c)) || Store.isFuture(c.scCouponStartTime)) {
            return false;
        }
        Store.CouponDef d = s.coupon(c.scCouponId);
        if (d == null || !"ALL".equals(d.useScope) || amount.signum() <= 0) {
            return false;
        }
        return !"1".equals(d.couponsType) || Store.dec(d.couponsMin, "门槛").compareTo(amount) <= 0;
    }

    private static List<JsonObject> usableCoupons(Store s, Store.Staff u, BigDecimal amount) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Store.StaffCoupon c : s.staffCoupons) {
            if (c.scStaffId == u.staffId && usable(s, c, amount)) {
                out.add(s.couponJson(c));
            }
        }
        return out;
    }

    private static List<String> score(Store.Staff u, BigDecimal amount) {
        int points = Store.usablePoints(u, amount);
        return Arrays.asList(String.valueOf(points), Store.money(Store.pointsMoney(points)));
    }

    private static Object beginPay(Store s, FreshShowServer.Req r) {
        Store.Order o = ownOrder(s, r);
        if (!"1".equals(o.orderState)) {
            throw new Store.Fail("订单已支付或已取消");
        }
        Store.Address a = s.address(r.user, r.p("adId"));
        if (a == null) {
            throw new Store.Fail("请选择收货地址");
        }
        boolean card = false;
        for (Store.Line l : o.orderdetails) {
            card |= "1".equals(l.odPtypeId);
        }
        String lading = r.p("orderSendlading");
        if (card && !"1".equals(lading)) {
            lading = "2";
        }
        Discount d = discount(s, r.user, Store.dec(o.orderPmoney, "金额"), r.p("staffCouponId"), r.p("orderScore"));
        setAddress(o, a);
        o.orderSendlading = card ? lading : "";
        o.type = !card ? "1" : "1".equals(lading) ? "2" : "3";
        o.staffCouponId = d.coupon == null ? "" : String.valueOf(d.coupon.scId);
        o.orderCouponsmoney = Store.money(d.couponMoney);
        o.orderScore = d.points == 0 ? "" : String.valueOf(d.points);
        o.orderScoremoney = Store.money(d.pointsMoney);
        o.orderAllmoney = Store.money(d.due);
        return Collections.singletonList(o.orderAllmoney);
    }

    private static Object cancel(Store s, FreshShowServer.Req r) {
        Store.Order o = ownOrder(s, r);
        if (!"1".equals(o.orderState)) {
            throw new Store.Fail("只有待付款的订单可以取消");
        }
        o.orderState = "5";
        // the coupon and points it was to use stay with the user
        o.staffCouponId = "";
        o.orderScore = "";
        o.orderCouponsmoney = "0.00";
        o.orderScoremoney = "0.00";
        o.orderAllmoney = o.orderPmoney;
        return null;
    }

    private static Object evaluate(Store s, FreshShowServer.Req r) {
        Store.Order o = ownOrder(s, r);
        if (!"4".equals(o.orderState)) {
            throw new Store.Fail("该订单不能评价");
        }
        String content = r.need("evaluationContent", "请填写评价内容");
        int stars = r.num("evaluationPraiseNum", 5);
        if (stars < 1 || stars > 5) {
            throw new Store.Fail("评分须在1到5之间");
        }
        JsonObject e = new JsonObject();
        e.addProperty("evaluationId", String.valueOf(s.nextId()));
        e.addProperty("evaluationStaffid", String.valueOf(r.user.staffId));
        e.addProperty("orderId", o.orderId);
        e.addProperty("evaluationContent", content);
        e.addProperty("evaluationPraiseNum", String.valueOf(stars));
        e.addProperty("evaluationBeizhu", r.p("evaluationBeizhu"));
        e.addProperty("producturl", r.p("producturl"));
        e.addProperty("evaluationCreatetime", Store.now());
        s.evaluations.add(e);
        o.orderState = "6";
        return null;
    }

    // ---- coupons ------------------------------------------------------------------------------------

    private static boolean holds(Store s, Store.Staff u, int couponsId) {
        for (Store.StaffCoupon c : s.staffCoupons) {
            if (c.scStaffId == u.staffId && c.scCouponId == couponsId) {
                return true;
            }
        }
        return false;
    }

    private static Object claimable(Store s, FreshShowServer.Req r) {
        String activityId = r.p("activityId");
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (Store.CouponDef d : s.coupons) {
            if (d.activityId.equals(activityId) && !"1".equals(d.couponsIsdel)) {
                JsonObject o = Store.OUT.toJsonTree(d).getAsJsonObject();
                o.addProperty("isReceive", holds(s, r.user, d.couponsId) ? "1" : "0");
                all.add(o);
            }
        }
        return AccountApi.page(all, r);
    }

    private static Object claim(Store s, FreshShowServer.Req r) {
        Store.CouponDef d = s.coupon(r.num("scCouponId", -1));
        if (d == null || "1".equals(d.couponsIsdel)) {
            throw new Store.Fail("优惠券不存在");
        }
        if (holds(s, r.user, d.couponsId)) {
            throw new Store.Fail("您已领取过该优惠券");
        }
        if (Store.isFuture(d.couponsReceiveStartTime) || Store.isPast(d.couponsReceiveEndTime)) {
            throw new Store.Fail("不在领取时间内");
        }
        if (Store.num(d.couponsReceiveNum) >= Store.num(d.couponsNum)) {
            throw new Store.Fail("优惠券已被领完");
        }
        Store.StaffCoupon c = new Store.StaffCoupon();
        c.scId = s.nextId();
        c.scCouponId = d.couponsId;
        c.scStaffId = r.user.staffId;
        c.scCouponType = d.couponsType;
        c.scCouponCode = "C" + c.scId;
        c.scCouponValue = d.couponsValue;
        c.scCouponStartTime = d.couponsStartTime;
        c.scCouponEndTime = d.couponsEndTime;
        c.scCreateTime = Store.now();
        c.scCouponState = "0";
        c.receiveMan = r.user.staffNickname;
        s.staffCoupons.add(c);
        d.couponsReceiveNum = String.valueOf(Store.num(d.couponsReceiveNum) + 1);
        c.receiveNum = d.couponsReceiveNum;
        return s.couponJson(c);
    }

    private static Object myCoupons(Store s, FreshShowServer.Req r) {
        String state = r.p("scCouponState");
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (int i = s.staffCoupons.size() - 1; i >= 0; i--) {
            Store.StaffCoupon c = s.staffCoupons.get(i);
            if (c.scStaffId == r.user.staffId && (state.isEmpty() || state.equals(Store.couponState(c)))) {
                all.add(s.couponJson(c));
            }
        }
        return AccountApi.page(all, r);
    }

    // ---- payment ------------------------------------------------------------------------------------

    /** The coupon and points fixed before paying must still be there when the payment starts. */
    private static void recheck(Store s, Store.Staff u, String scId, String points) {
        if (!scId.isEmpty()) {
            Store.StaffCoupon c = s.staffCoupon(u, scId);
            if (c == null || !"0".equals(Store.couponState(c))) {
                throw new Store.Fail("优惠券已失效，请重新确认订单");
            }
        }
        if (!points.isEmpty() && Store.num(points) > Store.score(u)) {
            throw new Store.Fail("积分不足，请重新确认订单");
        }
    }

    private static void sameAmount(String jmoney, String due) {
        if (Store.dec(jmoney, "支付金额").compareTo(Store.dec(due, "金额")) != 0) {
            throw new Store.Fail("支付金额与订单金额不一致");
        }
    }

    private static Object payOrder(Store s, FreshShowServer.Req r, String channel) {
        String code = r.need("orderCode", "缺少订单号");
        Store.Order o = null;
        for (Store.Order x : s.orders) {
            if (x.orderCode.equals(code) && x.orderStaffid.equals(String.valueOf(r.user.staffId))) {
                o = x;
            }
        }
        if (o == null) {
            throw new Store.Fail("订单不存在");
        }
        if (!"1".equals(o.orderState)) {
            throw new Store.Fail("订单已支付或已取消");
        }
        if (o.orderAdid.isEmpty()) {
            throw new Store.Fail("请选择收货地址");
        }
        recheck(s, r.user, o.staffCouponId, o.orderScore);
        sameAmount(r.p("jmoney"), o.orderAllmoney);
        return payReply(s, r, newPayment(s, r.user, "order", o.orderId, o.orderAllmoney, channel));
    }

    private static Object payTogether(Store s, FreshShowServer.Req r, String channel) {
        String code = r.need("orderCode", "缺少订单号");
        Store.Together t = null;
        for (Store.Together x : s.togethers) {
            if (x.detailCode.equals(code) && x.staffId.equals(String.valueOf(r.user.staffId))) {
                t = x;
            }
        }
        if (t == null) {
            throw new Store.Fail("拼团订单不存在");
        }
        if (!"1".equals(t.status)) {
            throw new Store.Fail("该拼团订单已支付或已取消");
        }
        Store.Team team = s.team(t.teamId);
        if (team == null || Store.isPast(team.deadline)) {
            throw new Store.Fail("该拼团已结束");
        }
        recheck(s, r.user, t.staffcouponid, t.togetherScore);
        sameAmount(r.p("jmoney"), t.payMoney);
        return payReply(s, r, newPayment(s, r.user, "together", t.id, t.payMoney, channel));
    }

    private static Store.Payment newPayment(Store s, Store.Staff u, String kind, String refId, String amount, String channel) {
        Store.Payment p = new Store.Payment();
        p.outTradeNo = ("1".equals(channel) ? "AP" : "WX") + s.nextId();
        p.kind = kind;
        p.refId = refId;
        p.staffId = String.valueOf(u.staffId);
        p.amount = amount;
        p.channel = channel;
        s.payments.add(p);
        System.out.println("[FreshShow] payment " + p.outTradeNo + " pending: " + kind + " " + refId + " " + amount + " yuan");
        return p;
    }

    /** Alipay: data.info is the order string; WeChat: data.info holds the PayReq fields. */
    private static Object payReply(Store s, FreshShowServer.Req r, Store.Payment p) {
        String notifyUrl = s.baseUrl + FreshShowServer.PREFIX + "pay/notify";
        String subject = r.p("title").isEmpty() ? "订单支付" : r.p("title");
        JsonObject data = new JsonObject();
        if ("1".equals(p.channel)) {
            Map<String, String> kv = new LinkedHashMap<String, String>();
            kv.put("app_id", "2088000000000000");
            kv.put("method", "alipay.trade.app.pay");
            kv.put("charset", "utf-8");
            kv.put("version", "1.0");
            kv.put("timestamp", Store.now());
            kv.put("subject", subject);
            kv.put("out_trade_no", p.outTradeNo);
            kv.put("total_amount", p.amount);
            kv.put("notify_url", notifyUrl);
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, String> e : kv.entrySet()) {
                if (b.length() > 0) {
                    b.append('&');
                }
                try {
                    b.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException x) {
                    throw new IllegalStateException(x);
                }
            }
            data.addProperty("info", b.toString());
        } else {
            JsonObject info = new JsonObject();
            info.addProperty("appid", "YOUR_WECHAT_APP_ID");
            info.addProperty("partnerid", "1900000109");
            info.addProperty("prepayid", p.outTradeNo);
            info.addProperty("package", "Sign=WXPay");
            info.addProperty("packageX", "Sign=WXPay");
            info.addProperty("noncestr", Store.digits(16));
            info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.addProperty("sign", md5("appid=YOUR_WECHAT_APP_ID&noncestr=" + info.get("noncestr").getAsString()
                    + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + p.outTradeNo
                    + "&timestamp=" + info.get("timestamp").getAsString()));
            data.add("info", info);
        }
        data.addProperty("out_trade_no", p.outTradeNo);
        data.addProperty("total_amount", p.amount);
        data.addProperty("notify_url", notifyUrl);
        return data;
    }

    private static String md5(String text) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : h) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The provider's notice: moves the order (or group buy) of a pending payment to paid. False for
     * an unknown payment, a status other than TRADE_SUCCESS, another amount, or an order no longer
     * waiting for payment.
     */
    static boolean confirm(Store s, String outTradeNo, String status, String amount) {
        Store.Payment p = null;
        for (Store.Payment x : s.payments) {
            if (x.outTradeNo.equals(outTradeNo)) {
                p = x;
            }
        }
        if (p == null || !"TRADE_SUCCESS".equals(status)) {
            return false;
        }
        try {
            if (new BigDecimal(amount).compareTo(new BigDecimal(p.amount)) != 0) {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        if (p.paid) {
            return true;
        }
        Store.Staff u = s.staff(p.staffId);
        if ("order".equals(p.kind)) {
            Store.Order o = s.order(u, p.refId);
            if (o == null || !"1".equals(o.orderState)) {
                return false;
            }
            o.orderState = "2";
            o.orderPaytime = Store.now();
            o.orderPaytype = p.channel;
            spend(s, u, o.staffCouponId, o.orderScore);
            if ("2".equals(o.type) || "3".equals(o.type)) {
                for (Store.Line l : o.orderdetails) {
                    Store.Product prod = s.product(l.odProductId);
                    for (int i = 0; prod != null && "1".equals(l.odPtypeId) && i < Store.num(l.odProductNum); i++) {
                        // a card mailed to the buyer belongs to whoever redeems it
                        s.newLading(prod, "2".equals(o.type) ? "" : String.valueOf(u.staffId), o.orderId, "2".equals(o.type));
                    }
                }
            }
        } else {
            Store.Together t = s.together(u, p.refId);
            if (t == null || !"1".equals(t.status)) {
                return false;
            }
            t.status = "2";
            t.payMethod = p.channel;
            t.payTime = Store.now();
            spend(s, u, t.staffcouponid, t.togetherScore);
            CardApi.completeIfFull(s, s.team(t.teamId));
        }
        p.paid = true;
        return true;
    }

    private static void spend(Store s, Store.Staff u, String scId, String points) {
        if (!scId.isEmpty()) {
            Store.StaffCoupon c = s.staffCoupon(u, scId);
            if (c != null) {
                c.scCouponState = "1";
            }
        }
        if (!points.isEmpty()) {
            Store.addScore(u, -(int) Store.num(points));
        }
    }
}
