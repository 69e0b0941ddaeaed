// Stand-in for the app's own backend (fresh_show), which cannot be had: one small HTTP server with
// in-memory state, seeded from freshshow/seed.json. It serves every /fresh_show/ path the app calls
// (form POST, multipart for User/uploadAll, query-string GET for the refunds), the product images
// and uploads, and the payment provider's notice at /fresh_show/pay/notify.
package com.ralneno.freshshow;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class FreshShowServer {
    static final String PREFIX = "/fresh_show/";
    /** Returned by the area handlers for a path they do not serve. */
    static final Object NO_ROUTE = new Object();

    /** The 59 paths of the app's backend (HttpURLInterface), after /fresh_show/. */
    private static final Set<String> ROUTES = new HashSet<String>(Arrays.asList(
            "staffC/sendCode", "staffC/Login", "staffC/getOpenId", "staff/updateOpenId", "staff/clearOpenId",
            "staff/editStaff", "staff/getStaffInfo", "activity/selectlist", "homePage/selectProByType",
            "pro/selectProList", "orderTail/sendMyLading", "orderTail/selectMyLadingByStaffId",
            "orderTail/saveLading", "orderTail/saveMyLading", "orderTail/deleteTi", "orderTail/getLadingDetail",
            "orderTail/giveFriend", "staffAddress/selectStaffAddressList", "prCar/addProCar",
            "prCar/selectProCarList", "staffAddress/addStaffAddress", "staffAddress/updateStaffAddress",
            "staffAddress/updateDefaultAddress", "staffAddress/deleteByPrimaryKey", "prCar/addProCarNum",
            "prCar/cutProCarNum", "prCar/emptyProCar", "addOrder", "prCar/carToOrder",
            "order/getCoupnsListByMoney", "order/getCoupnsListByOrderId", "order/getScoreByMoney",
            "order/getScoreByOrderId", "order/updateOrderBeginPay", "order/selectOrderList", "order/cancelOrder",
            "order/selectOrderPrimaryKey", "order/sendOrderOk", "order/updateTogetherBeginPay",
            "evaluation/addEvaluation", "coupons/getCouponsOfReceive", "staffcoupon/selectCouponsByStaffId",
            "staffcoupon/CouponsOfReceiveForStaff", "sysnotice/selectSystemNotice", "feedback/addFeedback",
            "User/uploadAll", "togetherOrder/getTogetherOrderList222", "togetherOrder/getTogetherOrderProcessMessage",
            "togetherOrder/getTogetherOrderInfo22", "togetherOrder/getUserTogetherOrderInfo",
            "togetherOrder/getUserTogetherOrderDetailInfo", "togetherOrder/addUserTogetherOrder",
            "pay/zhifubao/alipay", "pay/weixin/weixinPay", "togetherOrder/zhifubao/alipay",
            "togetherOrder/weixin/weixinPay", "togetherOrder/zhifubao/refund", "togetherOrder/weixin/wxRefund",
            "togetherOrder/zhifubao/wxRefund2"));
    /** Paths the app calls without staffId/token. */
    private static final Set<String> OPEN = new HashSet<String>(Arrays.asList(
            "staffC/sendCode", "staffC/Login", "staffC/getOpenId", "sysnotice/selectSystemNotice",
            "homePage/selectProByType", "pro/selectProList"));
    /** Paths the app calls with a staffId/token that may be empty (logged out). */
    private static final Set<String> ANON = new HashSet<String>(Arrays.asList(
            "activity/selectlist", "togetherOrder/getTogetherOrderList222"));

    private static final Gson ENVELOPE = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private Store store;

    private FreshShowServer(HttpServer server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
    }

    /** Binds 127.0.0.1:port (0 = a free port), loads the seed and starts serving. */
    public static FreshShowServer start(int port) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        ExecutorService pool = Executors.newFixedThreadPool(4);
        final FreshShowServer s = new FreshShowServer(http, pool);
        s.store = Store.load(s.getBaseUrl());
        http.createContext(PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                s.serve(exchange);
            }
        });
        http.setExecutor(pool);
        http.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Puts the state back to the seed. */
    public synchronized void reset() {
        store = Store.load(getBaseUrl());
    }

    /** The feedback received so far, as stored (for the tests to see what reached the backend). */
    public synchronized java.util.List<com.google.gson.JsonObject> getFeedbacks() {
        return store.feedbacks;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        FreshShowServer s = start(port);
        System.out.println("FreshShowServer listening on " + s.getBaseUrl());
        new CountDownLatch(1).await();
    }

    // ---- request --------------------------------------------------------------------------------

    /** One request: its parameters (query string and body), the file of a multipart body, the user. */
    static final class Req {
        final Map<String, String> params = new LinkedHashMap<String, String>();
        String fileName;
        String fileType;
        byte[] fileBytes;
        Store.Staff user;

        /** The parameter, trimmed; "" when it was not sent. */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return params.containsKey(key);
        }

        String need(String key, String message) {
            String v = p(key);
            if (v.isEmpty()) {
                throw new Store.Fail(message);
            }
            return v;
        }

        int num(String key, int dflt) {
            String v = p(key);
            if (v.isEmpty()) {
                return dflt;
            }
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Store.Fail("参数" + key + "不正确");
            }
        }

        int pageNum() {
            return Math.max(1, num("pageNum", 1));
        }

        int pageSize() {
            return Math.max(1, num("pageSize", 20));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            System.out.println("[FreshShow] " + ex.getRequestMethod() + " " + path);
            String sub = path.substring(PREFIX.length());
            if (sub.startsWith("img/") && sub.endsWith(".png")) {
                send(ex, 200, "image/png", png(sub.substring(4)));
                return;
            }
            Req r = new Req();
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            readBody(ex, r);
            if (sub.startsWith("upload/")) {
                Store.Upload u;
                synchronized (this) {
                    u = store.uploads.get(sub.substring(7));
                }
                if (u == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, u.contentType, u.bytes);
                }
                return;
            }
            if (sub.equals("pay/notify")) {
                boolean ok;
                synchronized (this) {
                    ok = OrderApi.confirm(store, r.p("out_trade_no"), r.p("trade_status"), r.p("total_amount"));
                }
                System.out.println("[FreshShow] payment notice " + r.p("out_trade_no") + " -> " + (ok ? "paid" : "refused"));
                send(ex, ok ? 200 : 400, "text/plain", (ok ? "success" : "fail").getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject env = new JsonObject();
            synchronized (this) {
                try {
                    Object data = ROUTES.contains(sub) ? dispatch(sub, r) : NO_ROUTE;
                    if (data == NO_ROUTE) {
                        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    env.addProperty("code", Store.OK);
                    env.addProperty("message", "操作成功");
                    env.add("data", data == null ? JsonNull.INSTANCE : Store.OUT.toJsonTree(data));
                } catch (Store.Fail f) {
                    env.addProperty("code", f.code);
                    env.addProperty("message", f.getMessage());
                    env.add("data", JsonNull.INSTANCE);
                }
            }
            send(ex, 200, "application/json;charset=utf-8", ENVELOPE.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object dispatch(String sub, Req r) {
        if (!OPEN.contains(sub)) {
            String staffId = r.p("staffId");
            if (!ANON.contains(sub) || !staffId.isEmpty()) {
                r.user = store.auth(staffId, r.p("token"));
            }
        }
        Object data = AccountApi.handle(store, r, sub);
        if (data == NO_ROUTE) {
            data = OrderApi.handle(store, r, sub);
        }
        if (data == NO_ROUTE) {
            data = CardApi.handle(store, r, sub);
        }
        return data;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        byte[] body = buf.toByteArray();
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            int at = type.indexOf("boundary=");
            if (at >= 0) {
                String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
                parseMultipart(body, boundary, r);
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        }
    }

    /** Text parts become parameters; the (first) part with a filename is the uploaded file. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            if (part.startsWith("\r\n")) {
                part = part.substring(2);
            }
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                String name = headerParam(head, "name");
                String file = headerParam(head, "filename");
                if (file != null) {
                    if (r.fileBytes == null) {
                        r.fileName = file;
                        r.fileBytes = content.getBytes(StandardCharsets.ISO_8859_1);
                        r.fileType = "image/jpeg";
                        for (String line : head.split("\r\n")) {
                            if (line.toLowerCase().startsWith("content-type:")) {
                                r.fileType = line.substring(13).trim();
                            }
                        }
                    }
                } else if (name != null) {
                    r.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String head, String key) {
        String k = " " + key + "=\"";
        int at = head.indexOf(k);
        if (at < 0) {
            k = ";" + key + "=\"";
            at = head.indexOf(k);
        }
        if (at < 0) {
            return null;
        }
        int end = head.indexOf('"', at + k.length());
        return end < 0 ? null : new String(head.substring(at + k.length(), end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** A small solid-colour PNG, the colour taken from the image's name. */
    private static byte[] png(String name) throws IOException {
        int h = name.hashCode();
        Color c = new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f));
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
