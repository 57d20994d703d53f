/*
 * Registers handlers for the shop paths on the BackendServer, first adding each top-level entry of
 * the shop.json resource to the server's db. The handlers read and change those shared tables in
 * place (goods stock, coupons, coin balances, orders, refunds), so changes last across calls for
 * as long as that server runs. One counter, seq, supplies the suffix of each new bill, prepay,
 * refund and upload number. Settlement prices the goods through price. Placing an order prices it
 * again, keyed by skuCode, and records the order only when that pricing returns code 200. Prepay
 * accepts only orders whose status is "00", and the order-list, cancel, confirm, delete and refund
 * calls then move or filter orders by their two-digit status codes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.array;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

/**
 * Stand-in of the shop backend (paths under /shop/, seeded from shop.json): goods, stock, coupons, cars, shop orders,
 * refunds. Requests come as query strings, forms, JSON, multipart or the app's reversed-Base64 encoding (answered the
 * same way). Payment is outside: a pay page address is handed out and no order is ever marked paid.
 */
class Shop {

    private static final String P = "/shop/pmsop/api/", O = "/shop/omsop/api/", PAY = "/shop/payop/api/pay/";
    private final BackendServer s;
    private int seq = 100;

    Shop(BackendServer server) {
        s = server;
        try (InputStreamReader in = new InputStreamReader(Shop.class.getResourceAsStream("/shop.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                s.db.add(e.getKey(), e.getValue());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        s.page("/shop/ucop/api/advert/findAdvertInfo", b -> {
            JsonObject r = new JsonObject();
            r.addProperty("retCode", 1);
            r.add("data", array(s.where("shopBanners", "adverttype", str(b, "adverttype"))));
            return r;
        });
        s.page("/shop/api/goods-service/api/v1/goods/support/queryHotList", b -> {
            JsonObject d = new JsonObject();
            d.add("list", array(s.where("goods", "hot", "true")));
            JsonObject r = new JsonObject();
            r.add("data", d);
            return r;
        });
        s.page(P + "global/wording", b -> s.db.get("shopWording"));
        s.page(P + "goods/categoryList", b -> code(200, s.db.get("shopCategories")));
        s.page(P + "station/wenan", b -> code(200, s.db.get("shopWenan")));
        s.page(O + "station/getStnStatus", b -> code(200, station(str(b, "stnCode"))));
        s.page(P + "goods/appPages", b -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : s.where("goods", "stncode", str(b, "shopCode"))) {
                if (str(b, "categoryId").isEmpty() ? g.get("name").getAsString().contains(str(b, "name"))
                        : str(g, "categoryId").equals(str(b, "categoryId"))) {
                    rows.add(g);
                }
            }
            int size = Math.max(1, num(str(b, "size"), 20));
            JsonObject data = new JsonObject();
            data.add("items", array(BackendServer.range(rows, (long) (Math.max(1, num(str(b, "page"), 1)) - 1) * size, size)));
            JsonObject r = new JsonObject();
            r.add("data", data);
            return r;
        });
        s.page(P + "goods/detail", b -> {
            JsonObject g = good(str(b, "productid"));
            JsonObject r = new JsonObject();
            r.addProperty("success", g != null);
            if (g == null) {
                r.addProperty("message", "商品不存在");
            } else {
                JsonObject d = g.deepCopy();
                JsonArray images = new JsonArray();
                images.add(str(g, "image"));
                d.add("images", images);
                r.add("data", d);
            }
            return r;
        });
        s.page(P + "goods/mobileDetail", b -> {
            JsonObject g = good(str(b, "productid"));
            JsonObject d = new JsonObject();
            d.addProperty("html", g == null ? "" : str(g, "html"));
            JsonObject r = new JsonObject();
            r.addProperty("success", g != null);
            r.add("data", d);
            return r;
        });
        s.page(O + "station/testingGoods", b -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(str(b, "productCodes")).getAsJsonArray()) {
                for (Map.Entry<String, JsonElement> sku : e.getAsJsonObject().entrySet()) {
                    JsonObject g = s.find("goods", "skuCode", sku.getKey());
                    if (g == null || num(str(g, "stockNum"), 0) < sku.getValue().getAsInt()) {
                        out.add(invalid("skuCode", sku.getKey(), g));
                    }
                }
            }
            JsonObject d = new JsonObject();
            d.add("productStockList", array(out));
            return code(200, d);
        });
        s.page(P + "goods/shoppingBagList", b -> {
            JsonObject r = new JsonObject();
            r.add("data", array(s.where("shopBags", "stncode", str(b, "siteid"))));
            return r;
        });
        s.page("/shop/ucop/api/car/findCarAccredit", b -> {
            JsonObject r = new JsonObject();
            r.addProperty("code", "0000");
            r.addProperty("data", array(s.where("shopCars", "userid", str(obj(b.get("data")), "userid"))).toString());
            return r;
        });
        s.page(O + "order/settlement", b -> price(b, "productId"));
        s.page(O + "order/placeOrder", this::place);
        s.page(PAY + "channelList", b -> {
            JsonObject r = new JsonObject();
            r.add("data", s.db.get("payChannels"));
            return r;
        });
        s.page(PAY + "prepay", b -> {
            JsonObject o = order(str(b, "billNo"));
            if (!"00".equals(str(o, "orderstatus"))) {
                return code(300, null, "订单不是待支付状态");
            }
            JsonObject d = new JsonObject();
            d.addProperty("preBillno", "P" + str(o, "billno") + (++seq));
            d.addProperty("web", "https://pay.example/h5pay?payment=" + str(b, "payment") + "&preBillno=" + d.get("preBillno").getAsString());
            o.addProperty("paytype", str(b, "payment"));
            o.addProperty("preBillno", d.get("preBillno").getAsString());
            o.addProperty("paytypename", str(s.find("payChannels", "name", str(b, "payment")), "title"));
            return code(200, d);
        });
        s.page(PAY + "payState", b -> {
            JsonObject o = s.find("shopOrders", "billno", str(b, "billNo"));
            return o == null ? code(300, null, "订单不存在") : code(200, new com.google.gson.JsonPrimitive(!"00".equals(str(o, "orderstatus"))));
        });
        // the wallet's check on its latest prepay number: paid only when the order has left "00"
        s.page(PAY + "testPay", b -> {
            JsonObject o = s.find("shopOrders", "preBillno", str(b, "billNo"));
            return o == null ? code(300, null, "订单不存在") : "00".equals(str(o, "orderstatus")) ? code(300, null, "订单未支付") : code(200, null);
        });
        orders();
    }

    /** The order calls of the order list, details, refund and after-sale screens (JSON bodies, {code, message, data} replies). */
    private void orders() {
        s.page(O + "order/getOrderList", b -> {
            List<String> states = java.util.Arrays.asList(new String[][]{{}, {"00"}, {"01", "02", "03", "04", "05", "07"},
                    {"06", "08", "09"}}[Math.max(0, Math.min(3, num(str(b, "status"), 0)))]);
            List<JsonObject> rows = s.where("shopOrders", "userid", str(b, "userid"));
            rows.removeIf(o -> !states.isEmpty() && !states.contains(str(o, "orderstatus")));
            JsonObject d = new JsonObject();
            d.add("orderList", array(BackendServer.range(rows, (long) (Math.max(1, num(str(b, "page"), 1)) - 1) * 20, 20)));
            return code(200, d);
        });
        s.page(O + "order/getOrderDetails", b -> {
            JsonObject o = order(str(b, "billno"));
            JsonObject d = new JsonObject();
            d.add("ocOrder", array(java.util.Collections.singletonList(o)));
            d.add("ocOrderdetails", o.get("detail"));
            d.add("ocOrderdiscounts", new JsonArray());
            d.add("ocInvoiceinfo1", o.get("ocInvoiceinfo1"));
            return code(200, d);
        });
        s.page(O + "order/cancelReason", b -> code(200, s.db.get("shopCancelReasons")));
        s.page(O + "reason/findOrderReturnReasonListNoPage", b -> code(200, s.db.get("shopReturnReasons")));
        s.page(O + "order/cancelOrder", b -> move(b, "00", "09", "订单已取消"));
        s.page(O + "order/confirm", b -> move(b, "05", "06", "已确认收货"));
        s.page(O + "order/delOrder", b -> {
            JsonObject o = order(str(b, "orderid"));
            if (!java.util.Arrays.asList("06", "08", "09").contains(str(o, "orderstatus"))) {
                return code(300, null, "当前订单不能删除");
            }
            s.table("shopOrders").remove(o);
            return code(200, null, "订单已删除");
        });
        s.page(O + "order/urgentOrder", b -> {
            JsonObject o = order(str(b, "orderid"));
            if (!java.util.Arrays.asList("01", "02", "03", "04").contains(str(o, "orderstatus"))) {
                return code(300, null, "当前订单状态不能操作");
            }
            o.addProperty("urgentservice", num(str(o, "urgentservice"), 0) + 1);
            if (!str(b, "carno").isEmpty()) {
                o.addProperty("carno", str(b, "carno"));
            }
            return code(200, null, num(str(o, "urgentservice"), 0) > 1 ? "已催促油站尽快送达" : "已通知油站您已到站");
        });
        s.page(O + "order/logistics", b -> code(200, order(str(b, "billNo")).has("logistics") ? order(str(b, "billNo")).get("logistics") : new JsonArray()));
        s.page(O + "station/info", b -> {
            JsonObject st = s.find("stations", "stnCode", str(b, "stncode"));
            return st == null ? code(300, null, "油站不存在") : code(200, st);
        });
        s.page(P + "aliyun/oss/updateload", b -> {
            JsonArray urls = new JsonArray();
            for (JsonElement f : b.has("files") ? b.getAsJsonArray("files") : new JsonArray()) {
                urls.add("https://img.shop.example/upload/" + (++seq) + "_" + f.getAsString());
            }
            return code(200, urls);
        });
        s.page(O + "returnOrder/save", b -> {
            JsonObject o = order(str(b, "billno"));
            if (!s.where("shopRefunds", "billno", str(o, "billno")).stream().allMatch(r -> "04".equals(str(r, "orderstatus")))) {
                return code(300, null, "该订单已申请退款");
            }
            JsonObject r = new JsonObject();
            r.addProperty("returnbillno", "RT" + str(o, "billno").substring(2) + (++seq));
            for (String k : new String[]{"billno", "userid", "stncode", "stnname", "carno"}) {
                r.addProperty(k, str(o, k));
            }
            r.addProperty("ordertype", str(b, "type"));
            r.addProperty("ocordertype", str(o, "ordertype"));
            r.addProperty("ocorderstatus", str(o, "orderstatus"));
            r.addProperty("orderstatus", "00");
            r.addProperty("sourcesystem", "1");
            r.addProperty("returncause", str(b, "returncause"));
            r.addProperty("remark", str(b, "remark"));
            r.addProperty("returnPics", str(b, "returnPics"));
            r.addProperty("returntype", str(b, "returntype"));
            r.addProperty("mdphone", str(o, "stnPhone"));
            r.addProperty("mdaddress", str(o, "stnaddress"));
            r.add("totalamount", o.get("sstotal"));
            r.add("detail", o.get("detail"));
            r.addProperty("payTime", str(o, "createdate"));
            s.addFirst("shopRefunds", r);
            return code(200, null, "申请已提交");
        });
        s.page(O + "returnOrder/unconfirm", b -> {
            JsonObject r = s.find("shopRefunds", "returnbillno", str(b, "returnbillno"));
            if (r == null || !"00".equals(str(r, "orderstatus"))) {
                return code(300, null, "当前状态不能撤销");
            }
            r.addProperty("orderstatus", "04");
            return code(200, null, "已撤销申请");
        });
        s.page(O + "returnOrder/delete", b -> {
            JsonObject r = s.find("shopRefunds", "returnbillno", str(b, "returnbillno"));
            if (r == null || "00".equals(str(r, "orderstatus"))) {
                return code(300, null, "当前状态不能删除");
            }
            s.table("shopRefunds").remove(r);
            return code(200, null, "已删除");
        });
        s.page(O + "returnDetail/queryList", b -> {
            List<JsonObject> rows = s.where("shopRefunds", "userid", str(b, "userid"));
            rows.removeIf(r -> b.has("returnbillno") && !str(r, "returnbillno").equals(str(b, "returnbillno")));
            return code(200, array(BackendServer.range(rows, (long) (Math.max(1, num(str(b, "page"), 1)) - 1) * 20, 20)));
        });
    }

    private JsonObject move(JsonObject b, String from, String to, String done) {
        JsonObject o = order(str(b, "orderid"));
        if (!from.equals(str(o, "orderstatus"))) {
            return code(300, null, "当前订单状态不能操作");
        }
        o.addProperty("orderstatus", to);
        return code(200, null, done);
    }

    private JsonObject station(String stncode) {
        JsonObject st = obj(obj(s.db.get("shopStations")).get(stncode));
        JsonObject d = new JsonObject();
        d.addProperty("dcstatus", st.has("dcstatus") ? st.get("dcstatus").getAsInt() : 0);
        d.addProperty("dcmsg", st.has("dcmsg") ? str(st, "dcmsg") : "本站暂未开通商城");
        d.addProperty("dtstatus", st.has("dtstatus") ? st.get("dtstatus").getAsInt() : 0);
        d.addProperty("dtmsg", st.has("dtmsg") ? str(st, "dtmsg") : "本站暂未开通商城");
        return d;
    }

    private JsonObject good(String id) {
        return s.find("goods", "id", id);
    }

    private JsonObject order(String billno) {
        JsonObject o = s.find("shopOrders", "billno", billno);
        if (o == null) {
            throw new BackendServer.Refusal("订单不存在");
        }
        return o;
    }

    private static JsonObject invalid(String key, String value, JsonObject g) {
        JsonObject i = new JsonObject();
        i.addProperty(key, value);
        i.addProperty("name", g == null ? value : str(g, "name"));
        return i;
    }

    /** Prices the goods and coupons of an order form: 200 with the amounts, 201 naming goods short of stock. */
    private JsonObject price(JsonObject b, String invalidKey) {
        BigDecimal total = BigDecimal.ZERO, coin = BigDecimal.ZERO;
        List<JsonObject> bad = new ArrayList<>();
        boolean off = false;
        for (JsonElement e : b.getAsJsonArray("commoditys")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject g = c.get("shoppingBag").getAsBoolean() ? s.find("shopBags", "productid", str(c, "productid")) : good(str(c, "productid"));
            int units = num(str(c, "quantity"), 0) * Math.max(1, num(str(c, "packingcoef"), 1));
            if (g == null || num(str(g, "stockNum"), Integer.MAX_VALUE) < units) {
                off |= g == null;
                bad.add(invalid(invalidKey, invalidKey.equals("productId") ? str(c, "productid") : str(c, "skuCode"), g));
                continue;
            }
            total = total.add(new BigDecimal(str(g, "currPrice")).multiply(BigDecimal.valueOf(units)));
            coin = coin.add(new BigDecimal(g.has("coinNum") ? str(g, "coinNum") : "0").multiply(BigDecimal.valueOf(units)));
        }
        JsonObject d = new JsonObject();
        if (!bad.isEmpty()) {
            d.add("invalidCommodity", array(bad));
            return off ? code(202, d, "部分商品已下架") : code(201, d, "部分商品库存不足");
        }
        String user = str(b, "userid");
        BigDecimal coupon = BigDecimal.ZERO, cash = BigDecimal.ZERO;
        JsonArray coupons = new JsonArray(), cashCoupons = new JsonArray();
        List<String> chosen = new ArrayList<>();
        for (JsonElement e : b.has("orderCoupons") ? b.getAsJsonArray("orderCoupons") : new JsonArray()) {
            chosen.add(str(e.getAsJsonObject(), "couponCode"));
        }
        for (JsonObject c : s.where("shopCoupons", "userid", user)) {
            if (new BigDecimal(str(c, "consume")).compareTo(total) > 0) {
                continue;
            }
            boolean isCash = "1".equals(str(c, "cash"));
            (isCash ? cashCoupons : coupons).add(c);
            if (chosen.contains(str(c, "rechargePwd"))) {
                if (isCash) {
                    cash = cash.add(new BigDecimal(str(c, "money")));
                } else {
                    coupon = coupon.add(new BigDecimal(str(c, "money")));
                }
            }
        }
        BigDecimal rest = total.subtract(coupon).subtract(cash).max(BigDecimal.ZERO);
        BigDecimal coins = new BigDecimal(str(obj(s.db.get("shopCoins")), user).isEmpty() ? "0" : str(obj(s.db.get("shopCoins")), user));
        BigDecimal yjb = b.has("useYJB") && b.get("useYJB").getAsBoolean() || b.has("isUseYJB") && b.get("isUseYJB").getAsBoolean()
                ? coins.min(rest) : BigDecimal.ZERO;
        d.addProperty("totalAmount", total);
        d.addProperty("couponDiscount", coupon);
        d.addProperty("cashCouponDiscount", cash);
        d.addProperty("yjbDiscount", yjb);
        d.addProperty("yjbTotalAmount", coins);
        d.addProperty("yjbBackAmount", coin);
        d.addProperty("freightfee", BigDecimal.ZERO);
        d.addProperty("sstotal", rest.subtract(yjb));
        d.addProperty("discountAmount", total.subtract(rest.subtract(yjb)));
        d.addProperty("defaultSelectionYJB", false);
        d.add("coupons", coupons);
        d.add("cashCoupons", cashCoupons);
        d.add("invalidCommodity", new JsonArray());
        JsonArray days = new JsonArray();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 2; i++, day.add(Calendar.DATE, 1)) {
            JsonObject date = new JsonObject();
            date.addProperty("date", String.format("%tF", day));
            date.addProperty("dateString", String.format("%tm月%<td日", day));
            date.addProperty("dateDescribe", i == 0 ? "今天" : "明天");
            date.add("timeList", s.db.get("shopPickupTimes"));
            days.add(date);
        }
        d.add("orderPickUpDateList", days);
        return code(200, d);
    }

    /** Records the order (unpaid, or paid when nothing is left to pay), takes the goods from stock, uses the coupons. */
    private JsonObject place(JsonObject b) {
        JsonObject priced = price(b, "skuCode");
        if (priced.get("code").getAsInt() != 200) {
            return priced;
        }
        JsonObject p = priced.getAsJsonObject("data");
        boolean zero = p.get("sstotal").getAsBigDecimal().signum() == 0;
        JsonObject o = new JsonObject();
        o.addProperty("billno", "SO" + BackendServer.now("yyyyMMdd") + (++seq));
        o.addProperty("orderid", o.get("billno").getAsString());
        for (String k : new String[]{"userid", "ordertype", "mobile", "stncode", "pickuptype", "pickupdate", "pickuptimeid", "remark", "tenantId",
                "address", "province", "city", "district", "receiptname", "receiptmobile"}) {
            o.addProperty(k.toLowerCase(), str(b, k));
        }
        o.addProperty("carno", str(b, "cardNo"));
        if (b.has("isinvoice") && b.get("isinvoice").getAsBoolean() && b.has("orderInvoice")) {
            JsonObject invoice = new JsonObject();
            invoice.addProperty("title", str(obj(b.get("orderInvoice")), "taxName"));
            o.add("ocInvoiceinfo1", invoice);
        }
        JsonObject slot = s.find("shopPickupTimes", "pickupTimeId", str(b, "pickuptimeid"));
        if (slot != null && !str(b, "pickupdate").isEmpty()) {
            String[] hours = str(slot, "timeString").split("-");
            o.addProperty("begappointment", str(b, "pickupdate") + " " + hours[0] + ":00");
            o.addProperty("endappointment", str(b, "pickupdate") + " " + hours[1] + ":00");
        }
        o.addProperty("orderstatus", zero ? "01" : "00");
        o.addProperty("newInvoice", "0");
        if (zero) {
            o.addProperty("paytypename", "优惠抵扣");
            o.addProperty("transdate", BackendServer.now("yyyy-MM-dd"));
            o.addProperty("transtime", BackendServer.now("HH:mm:ss"));
        }
        o.addProperty("createdate", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
        o.addProperty("terminatedtime", BackendServer.now("yyyy-MM-dd") + " 23:59:59");
        o.add("ydtotal", p.get("totalAmount"));
        o.add("sstotal", p.get("sstotal"));
        o.add("coupondiscount", p.get("couponDiscount"));
        o.add("cashcoupondiscount", p.get("cashCouponDiscount"));
        o.add("coindiscount", p.get("yjbDiscount"));
        o.addProperty("fee", 0);
        JsonObject stn = s.find("stations", "stnCode", str(b, "stncode"));
        o.addProperty("stnname", stn == null ? "" : str(stn, "shortName"));
        o.addProperty("stnaddress", stn == null ? "" : str(stn, "address"));
        o.addProperty("stnPhone", stn == null ? "" : str(stn, "contactphone"));
        JsonArray detail = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("commoditys")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject g = c.get("shoppingBag").getAsBoolean() ? s.find("shopBags", "productid", str(c, "productid")) : good(str(c, "productid"));
            int units = num(str(c, "quantity"), 0) * Math.max(1, num(str(c, "packingcoef"), 1));
            if (g.has("stockNum")) {
                g.addProperty("stockNum", num(str(g, "stockNum"), 0) - units);
            }
            JsonObject line = new JsonObject();
            line.addProperty("productid", str(c, "productid"));
            line.addProperty("productdesc", str(g, "name"));
            line.addProperty("productpic", str(g, "image"));
            line.addProperty("quantity", num(str(c, "quantity"), 0));
            detail.add(line);
        }
        o.add("detail", detail);
        for (JsonElement e : b.has("orderCoupons") ? b.getAsJsonArray("orderCoupons") : new JsonArray()) {
            JsonObject c = s.find("shopCoupons", "rechargePwd", str(e.getAsJsonObject(), "couponCode"));
            if (c != null) {
                c.addProperty("userid", "");
            }
        }
        JsonObject coins = obj(s.db.get("shopCoins"));
        if (coins.has(str(b, "userid"))) {
            coins.addProperty(str(b, "userid"), coins.get(str(b, "userid")).getAsBigDecimal().subtract(p.get("yjbDiscount").getAsBigDecimal()));
        }
        s.addFirst("shopOrders", o);
        JsonObject d = new JsonObject();
        d.addProperty("billno", str(o, "billno"));
        d.addProperty("zeroPurchase", zero);
        return code(200, d);
    }

    static JsonObject code(int code, JsonElement data) {
        return code(code, data, code == 200 ? "成功" : "失败");
    }

    static JsonObject code(int code, JsonElement data, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    /** A body the app sent encoded (reversed Base64 of JSON), or null. */
    static String decoded(String body) {
        try {
            String text = new String(Base64.getDecoder().decode(new StringBuilder(body.trim()).reverse().toString()), StandardCharsets.UTF_8);
            return text.startsWith("{") ? text : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A reply in the encoding of the app's encoded calls: URL-safe Base64, reversed. */
    static String encoded(String reply) {
        return new StringBuilder(Base64.getUrlEncoder().encodeToString(reply.getBytes(StandardCharsets.UTF_8))).reverse().toString();
    }

    /** The request as one JSON object: query parameters, then a JSON body, form fields or the names of uploaded files. */
    static JsonObject input(String query, String body) {
        JsonObject in = new JsonObject();
        form(in, query);
        JsonElement json = null;
        try {
            json = BackendServer.parse(body);
        } catch (RuntimeException e) {
            // not JSON
        }
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                in.add(e.getKey(), e.getValue());
            }
        } else if (body.contains("filename=\"")) {
            JsonArray files = new JsonArray();
            for (Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(body); m.find(); ) {
                files.add(m.group(1));
            }
            in.add("files", files);
        } else {
            form(in, body);
        }
        return in;
    }

    private static void form(JsonObject in, String text) {
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                in.addProperty(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return;
            }
        }
    }
}
