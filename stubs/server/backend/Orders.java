package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import static backend.BackendServer.array;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.slice;
import static backend.BackendServer.str;

/**
 * Stand-in of the order, payment, coupon and points calls. Payment itself (UnionPay, WeChat) is outside: a trade
 * number or pay page is handed out, and no payment is ever confirmed, so orders stay unpaid.
 */
class Orders {

    private final BackendServer s;

    Orders(BackendServer server) {
        s = server;
        s.service("getOrderList", d -> {
            JsonObject q = obj(d);
            List<String> states = Arrays.asList(str(q, "appointType").split(","));
            List<JsonObject> rows = s.where("orders", "userid", str(q, "userid"));
            rows.removeIf(o -> !str(q, "appointType").isEmpty() && !states.contains(str(o, "orderStatus")));
            return array(slice(rows, q));
        });
        s.service("getOrderCountByStatus", d -> {
            int n = 0;
            for (JsonObject o : s.where("orders", "userid", str(obj(d), "userId"))) {
                n += str(o, "orderStatus").equals(str(obj(d), "orderStatus")) ? 1 : 0;
            }
            return String.valueOf(n);
        });
        s.service("cancelOrder", d -> {
            JsonObject o = order(d.getAsString());
            if (!Arrays.asList("0", "2").contains(str(o, "orderStatus"))) {
                throw new BackendServer.Refusal("当前订单状态不能取消");
            }
            o.addProperty("orderStatus", "1");
            return "SUCCESS";
        });
        s.service("addReviews", d -> {
            JsonObject r = obj(d).deepCopy();
            JsonObject o = order(str(r, "orderId"));
            if ("1".equals(str(o, "reviewStatus"))) {
                throw new BackendServer.Refusal("该订单已评价");
            }
            JsonObject user = s.find("users", "userid", str(r, "userId"));
            r.addProperty("stnCode", str(o, "oilstationNo"));
            r.addProperty("userName", user == null ? "" : str(user, "name"));
            r.addProperty("createTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
            s.addFirst("reviews", r);
            o.addProperty("reviewStatus", "1");
            return "SUCCESS";
        });
        s.service("getMerInfo", d -> {
            JsonObject modes = new JsonObject();
            modes.add("result", s.db.get("payModes"));
            return modes;
        });
        s.service("checkCoupons", d -> {
            JsonObject o = unpaid(str(obj(d), "orderId"));
            for (String id : str(obj(d), "coupon").split(",")) {
                JsonObject c = s.find("coupons", "id", id);
                if (c == null || !str(c, "userId").equals(str(o, "userid")) || !"0".equals(str(c, "couponstatus"))) {
                    return "优惠券不可用";
                }
                if (!"1".equals(str(c, "couponScope")) || num(str(c, "consuAmount"), 0) > num(str(o, "amount"), 0)) {
                    return "该订单不满足优惠券使用条件";
                }
            }
            return "success";
        });
        // The UnionPay branch makes up its trade number as "TN" plus the order number and never
        // contacts UnionPay, whose gateway issues a real one. Payment "2" is passed on to
        // PaySdk.order.
        s.service("pay", d -> "2".equals(str(obj(d), "payment")) ? PaySdk.order(unpaid(str(obj(d), "orderId")), obj(d))
                : "TN" + str(unpaid(str(obj(d), "orderId")), "orderno"));
        s.service("checkPayStatus", d -> str(order(d.getAsString()), "payStatus"));
        s.service("weiXixnPay", d -> {
            JsonObject o = unpaid(str(obj(d), "orderid"));
            JsonObject w = new JsonObject();
            // prepay_id and mweb_url are built from the order number, and no request reaches
            // WeChat Pay. A real WeChat Pay unified order returns a prepay_id that WeChat
            // generates itself.
            w.addProperty("prepay_id", "wx" + str(o, "orderno"));
            w.addProperty("mweb_url", "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx" + str(o, "orderno"));
            w.addProperty("acqcode", "WX");
            // rescode "00" and the "下单成功" message are fixed, so order placement is reported as
            // successful for every unpaid order.
            w.addProperty("rescode", "00");
            w.addProperty("resinfor", "下单成功");
            w.addProperty("trxtype", "MWEB");
            return w;
        });
        s.service("doWeiXixnPay", d -> {
            JsonObject o = order(str(obj(d), "orderid"));
            JsonObject r = new JsonObject();
            // Payment shows as done only when orderStatus is "3". No service in this class sets
            // that status, so an order that exists here reports "96" and "等待支付".
            r.addProperty("paystatus", "3".equals(str(o, "orderStatus")) ? "0" : "96");
            r.addProperty("total_fee", str(o, "amount"));
            r.addProperty("acqcode", "WX");
            r.addProperty("rescode", "00");
            r.addProperty("resinfor", "3".equals(str(o, "orderStatus")) ? "支付成功" : "等待支付");
            r.addProperty("trxtype", "MWEB");
            return r;
        });
        s.service("getQRCode", d -> {
            JsonObject user = s.find("users", "userid", str(obj(d), "userId"));
            if (user == null) {
                throw new BackendServer.Refusal("用户不存在");
            }
            return qrCode(str(user, "userid"));
        });
        s.service("getIntegration", d -> {
            JsonObject user = s.find("users", "userid", str(obj(d), "userid"));
            JsonArray details = new JsonArray();
            for (JsonObject p : s.where("points", "userId", str(obj(d), "userid"))) {
                JsonObject row = new JsonObject();
                row.addProperty("integration", ("1".equals(str(p, "type")) ? "" : "-") + str(p, "amount"));
                row.addProperty("remark", str(p, "remark"));
                row.addProperty("createTime", str(p, "createTime"));
                details.add(row);
            }
            JsonObject r = new JsonObject();
            r.addProperty("integration", user == null ? 0 : num(str(user, "points"), 0));
            r.add("details", details);
            return r;
        });
        s.page("/efom/coupon/findCouponListNew.action", b -> {
            List<JsonObject> rows = coupons(str(b, "userId"));
            rows.removeIf(c -> !str(c, "couponstatus").equals(str(b, "couponstatus")));
            JsonObject page = new JsonObject();
            page.addProperty("start", str(b, "page"));
            page.addProperty("limit", str(b, "pageSize"));
            page.addProperty("total", String.valueOf(rows.size()));
            page.add("rows", array(slice(rows, b)));
            return ok(page);
        });
        s.page("/efom/coupon/myAvailableCoupons.action", b -> {
            JsonObject o = s.find("orders", "orderId", str(b, "orderId"));
            int amount = o == null ? 0 : num(str(o, "amount"), 0);
            List<JsonObject> rows = coupons(str(b, "userId"));
            rows.removeIf(c -> !str(c, "couponstatus").equals("0") || !str(c, "couponScope").equals(str(b, "couponScope"))
                    || num(str(c, "consuAmount"), 0) > amount);
            return ok(array(rows));
        });
        s.page("/efom/coupon/couponsAndIntegral.action", b -> {
            JsonObject user = s.find("users", "userid", str(b, "userid"));
            List<JsonObject> rows = coupons(str(b, "userid"));
            rows.removeIf(c -> !str(c, "couponstatus").equals("0"));
            JsonObject r = new JsonObject();
            r.addProperty("remantAmount", user == null ? "0" : str(user, "points"));
            r.addProperty("coupons", String.valueOf(rows.size()));
            return ok(r);
        });
        s.page("/efom/exchange/findPointsDetail.action", b -> {
            List<JsonObject> rows = s.where("points", "userId", str(b, "userId"));
            rows.removeIf(p -> b.has("type") && !str(p, "type").equals(str(b, "type")));
            JsonObject page = new JsonObject();
            page.addProperty("total", String.valueOf(rows.size()));
            page.add("rows", array(slice(rows, b)));
            return ok(page);
        });
    }

    /** The text as a QR code (drawn by ZXing), a Base64 PNG as the app decodes it. */
    static String qrCode(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<JsonObject> coupons(String userId) {
        return s.where("coupons", "userId", userId);
    }

    private JsonObject order(String orderId) {
        JsonObject o = s.find("orders", "orderId", orderId);
        if (o == null) {
            throw new BackendServer.Refusal("订单不存在");
        }
        return o;
    }

    private JsonObject unpaid(String orderId) {
        JsonObject o = order(orderId);
        if (!"2".equals(str(o, "orderStatus"))) {
            throw new BackendServer.Refusal("订单不是待支付状态");
        }
        return o;
    }
}
