package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static backend.BackendServer.array;
import static backend.BackendServer.str;

/**
 * Stand-in of the user-center customer call (customer/getCsrInfo: V1 envelope, AES data under a message key wrapped
 * with the MD5 of the shop's public key) and of the member/coupon calls of the shop backend (member id, member
 * parameters, a station's coupon campaigns and claiming them: payloads are transposed Base64, signed with the
 * tenant's secret key). Data from shop.json: shopCustomers, shopMemParams, shopCampaigns; claims go to shopReceived.
 */
class Member {

    private static final String MEM = "/shop/memop/api/", PUBLIC_KEY = "ddaddgas-shop-sign-key";
    private final BackendServer s;

    Member(BackendServer server) {
        s = server;
        s.page("/shop/ucop/api/customer/getCsrInfo", b -> {
            try {
                JsonObject r = new JsonObject();
                if (!sign(b).equals(str(b, "sign"))) {
                    r.addProperty("code", "SIGN_ERROR");
                    r.addProperty("msg", "签名错误");
                    return r;
                }
                byte[] master = md5(PUBLIC_KEY);
                byte[] key = aes(Cipher.DECRYPT_MODE, master, Base64.getDecoder().decode(str(b, "sysKey")));
                JsonObject q = JsonParser.parseString(new String(aes(Cipher.DECRYPT_MODE, key,
                        Base64.getDecoder().decode(str(b, "data"))), StandardCharsets.UTF_8)).getAsJsonObject();
                List<JsonObject> found = s.where("shopCustomers", "sysUserCode", str(q, "sysUserCode"));
                found.removeIf(c -> !str(c, "mchCode").equals(str(q, "mchCode")));
                JsonObject d = new JsonObject();
                d.addProperty("resultList", array(found).toString());
                key = new byte[16];
                new SecureRandom().nextBytes(key);
                r.addProperty("code", "0000");
                r.addProperty("data", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, d.toString().getBytes(StandardCharsets.UTF_8))));
                r.addProperty("sysKey", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, master, key)));
                r.addProperty("sign", sign(r));
                return r;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        });
        s.page(MEM + "member/findMemData", b -> {
            JsonObject u = s.find("users", "mobilePhone", str(unpack(str(b, "data")), "mobilephone"));
            JsonObject r = new JsonObject();
            r.addProperty("status", u == null ? 0 : 1);
            if (u != null) {
                JsonObject d = new JsonObject();
                d.addProperty("userid", str(u, "userid"));
                r.addProperty("data", pack(d));
            }
            return r;
        });
        s.page(MEM + "member/getMemParam", b -> {
            JsonObject r = new JsonObject();
            r.add("data", s.find("shopMemParams", "tenantId", str(b, "tenantId")));
            return r;
        });
        s.page(MEM + "coupon/stationCoupons", b -> {
            JsonObject q = signed(b);
            if (q == null) {
                return status("0", null);
            }
            List<String> got = received(str(q, "userid"));
            JsonArray out = new JsonArray();
            for (JsonObject c : s.where("shopCampaigns", "stncode", str(q, "stncode"))) {
                JsonArray left = new JsonArray();
                for (JsonElement p : c.getAsJsonArray("coupondata")) {
                    if (!got.contains(str(p.getAsJsonObject(), "id"))) {
                        left.add(p);
                    }
                }
                if (left.size() > 0) {
                    JsonObject o = c.deepCopy();
                    o.addProperty("coupondata", left.toString());
                    out.add(o);
                }
            }
            return status("1", pack(out));
        });
        s.page(MEM + "coupon/receive", b -> {
            JsonObject q = signed(b);
            JsonObject c = q == null ? null : s.find("shopCampaigns", "swtid", str(q, "swtid"));
            if (c == null || !str(c, "stncode").equals(str(q, "stncode"))) {
                return status("0", null);
            }
            List<String> got = received(str(q, "userid")), ids = new ArrayList<>();
            for (JsonElement p : c.getAsJsonArray("coupondata")) {
                ids.add(str(p.getAsJsonObject(), "id"));
            }
            for (String id : str(q, "pids").split(",")) {
                if (ids.contains(id) && !got.contains(id)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userid", str(q, "userid"));
                    row.addProperty("swtid", str(q, "swtid"));
                    row.addProperty("id", id);
                    s.table("shopReceived").add(row);
                }
            }
            return status("1", null);
        });
    }

    /** The V1 sign: MD5 hex of "k1=v1&k2=v2&...&key=" + the public key over the fields but "sign", in key order. */
    private static String sign(JsonObject o) throws GeneralSecurityException {
        StringBuilder text = new StringBuilder();
        for (String k : new java.util.TreeSet<>(o.keySet())) {
            if (!k.equals("sign") && !o.get(k).isJsonNull()) {
                text.append(k).append('=').append(str(o, k)).append('&');
            }
        }
        return hex(text.append("key=").append(PUBLIC_KEY).toString());
    }

    /** Ids of the coupons this user has received. */
    private List<String> received(String userid) {
        List<String> ids = new ArrayList<>();
        for (JsonObject r : s.where("shopReceived", "userid", userid)) {
            ids.add(str(r, "id"));
        }
        return ids;
    }

    /** The payload of a call whose sign is MD5 of "&buCode=B&secretKey=S&timeStamp=T" with the tenant's key, else null. */
    private JsonObject signed(JsonObject b) {
        JsonObject p = s.find("shopMemParams", "bucode", str(b, "buCode"));
        String text = "&buCode=" + str(b, "buCode") + "&secretKey=" + (p == null ? "" : str(p, "securitykey")) + "&timeStamp=" + str(b, "timeStamp");
        try {
            return p != null && hex(text).equals(str(b, "sign")) ? unpack(str(b, "data")) : null;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject status(String status, String data) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("data", data);
        return r;
    }

    /** JSON sent as Base64 with neighbouring characters swapped. */
    private static JsonObject unpack(String data) {
        return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(swap(data)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String pack(JsonElement e) {
        return swap(Base64.getEncoder().encodeToString(e.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static String swap(String text) {
        char[] c = text.replaceAll("\\s", "").toCharArray();
        for (int i = 0; i + 1 < c.length; i += 2) {
            char t = c[i];
            c[i] = c[i + 1];
            c[i + 1] = t;
        }
        return new String(c);
    }

    private static String hex(String text) throws GeneralSecurityException {
        return String.format("%032x", new BigInteger(1, md5(text)));
    }

    private static byte[] md5(String text) throws GeneralSecurityException {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] aes(int mode, byte[] key, byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(input);
    }
}
