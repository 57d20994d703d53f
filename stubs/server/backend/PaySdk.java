package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import static backend.BackendServer.str;

/**
 * Stand-in of the card-pay SDK's platform (com.ixvolin posts to /metapp/dispose/complex): the SDK's envelope
 * B64("1.0")|B64(B64(RSA(desKey)))|B64(3DES(xml))|B64(md5(xml)), answered 1|B64(3DES(reply xml)) or
 * 0|code|B64(message). Wallet users, balances, bound cards, merchant orders and transactions live in memory
 * (the wallet* tables, seeded from paysdk.json). A billing stand-in: no bank is reached and no balance is
 * charged, so a payment, charged to a bank card or to the balance, stays unpaid.
 */
class PaySdk {

    static final String PATH = "/metapp/dispose/complex";
    static final String NOTIFY_URL = "http://www.mellavan.example/efom/yufu/notify.action";
    private static final PrivateKey KEY = privateKey();
    private static final PublicKey PUBLIC = publicKey(KEY);

    /** A refusal, answered in the error form with the SDK's error code. */
    private static class Refused extends RuntimeException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final BackendServer s;
    /** userId -> terminal of its latest login. */
    private final Map<String, String> sessions = new HashMap<>();

    PaySdk(BackendServer server) {
        s = server;
        JsonObject seed;
        try (InputStreamReader in = new InputStreamReader(PaySdk.class.getResourceAsStream("/paysdk.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (String table : seed.keySet()) {
            if (table.startsWith("wallet")) {
                s.db.add(table, seed.get(table));
            }
        }
        s.table("payModes").add(seed.get("payMode"));
        s.raw(PATH, this::handle);
    }

    /** The card-pay order for a host order (PaymentActivity, payType "2"): the SDK's merchant fields, signed. */
    static JsonObject order(JsonObject order, JsonObject pay) {
        Map<String, String> mer = new TreeMap<>();
        mer.put("merchantId", str(pay, "merid"));
        mer.put("merchantOrderAmt", String.valueOf(fen(str(pay, "amount"))));
        mer.put("merchantOrderCurrency", "156");
        mer.put("merchantOrderId", str(order, "orderno"));
        mer.put("merchantOrderTime", BackendServer.now("yyyyMMddHHmmss"));
        mer.put("merchantOrderDesc", str(order, "oilProduct") + " " + str(order, "appointQuantity") + str(order, "unitstr"));
        mer.put("merchantUserId", str(order, "userid"));
        mer.put("notifyURL", NOTIFY_URL);
        StringBuilder text = new StringBuilder();
        JsonObject bean = new JsonObject();
        for (Map.Entry<String, String> e : mer.entrySet()) {
            text.append(text.length() == 0 ? "" : "|").append(e.getKey()).append('=').append(e.getValue());
            bean.addProperty(e.getKey(), e.getValue());
        }
        bean.addProperty("signature", sign(text.toString()));
        return bean;
    }

    private String handle(String body, Headers headers) {
        SecretKeySpec desKey;
        JsonObject in;
        try {
            String[] part = body.split("\\|");
            desKey = new SecretKeySpec(cipher("RSA/ECB/PKCS1Padding", Cipher.DECRYPT_MODE, KEY,
                    b64(new String(b64(part[1]), StandardCharsets.UTF_8))), "DESede");
            String xml = new String(cipher("DESede/ECB/PKCS5Padding", Cipher.DECRYPT_MODE, desKey, b64(part[2])),
                    StandardCharsets.UTF_8);
            if (!md5(xml).equals(new String(b64(part[3]), StandardCharsets.UTF_8))) {
                throw new IllegalArgumentException("md5");
            }
            in = fields(xml);
        } catch (Exception e) {
            return error("1003", "无效的请求");
        }
        try {
            String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><FK>" + xml(reply(in, headers.getFirst("userId"))) + "</FK>";
            return "1|" + Base64.getEncoder().encodeToString(cipher("DESede/ECB/PKCS5Padding", Cipher.ENCRYPT_MODE, desKey,
                    reply.getBytes(StandardCharsets.UTF_8)));
        } catch (Refused e) {
            return error(e.code, e.getMessage());
        }
    }

    private Map<String, Object> reply(JsonObject in, String userId) {
        if (userId != null && !userId.isEmpty() && !str(in, "terminalPhysicalNo").equals(sessions.get(userId))) {
            throw sessions.containsKey(userId) ? new Refused("1000", "您的账号在另一台设备登陆。如非本人操作，则密码可能已泄露")
                    : new Refused("1004", "用户登录超时，请重新登录!");
        }
        JsonObject user = userId == null ? null : s.find("walletUsers", "userId", userId);
        JsonObject mer = pairs(str(in, "merStr"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("respCode", "0000");
        out.put("respDesc", "成功");
        out.put("msgExt", "");
        switch (str(in, "application")) {
            case "GetKeyBoardKey.Req":
                out.put("msgExt", Base64.getEncoder().encodeToString(PUBLIC.getEncoded()));
                break;
            case "GetSign.Req":
                out.put("signature", sign(str(in, "context")));
                break;
            case "UserLogin.Req": {
                JsonObject u = s.find("walletUsers", "mobileNum", str(in, "mobileNum"));
                u = u != null ? u : s.find("walletUsers", "name", str(in, "mobileNum"));
                if (u == null || !str(u, "password").equals(decrypt(str(in, "password")))) {
                    throw new Refused("1002", "用户名或密码错误");
                }
                sessions.put(str(u, "userId"), str(in, "terminalPhysicalNo"));
                out.put("userId", str(u, "userId"));
                out.put("mobileNum", str(u, "mobileNum"));
                break;
            }
            case "UserReg.Req": {
                String phone = str(in, "mobileNum");
                if (s.find("walletUsers", "mobileNum", phone) != null) {
                    throw new Refused("3", "该手机号已注册");
                }
                sms(phone, str(in, "mobileMac"));
                JsonObject u = new JsonObject();
                u.addProperty("userId", "U" + s.newId());
                u.addProperty("mobileNum", phone);
                u.addProperty("password", decrypt(str(in, "password")));
                u.addProperty("payPassword", decrypt(str(in, "payPassword")));
                u.addProperty("balance", "0");
                s.table("walletUsers").add(u);
                sessions.put(str(u, "userId"), str(in, "terminalPhysicalNo"));
                out.put("userId", str(u, "userId"));
                out.put("mobileNum", phone);
                out.put("regType", "1");
                break;
            }
            case "SubmitOrder.Req": {
                JsonObject signed = signed(str(in, "merStr"));
                JsonObject o = s.find("walletOrders", "merchantOrderId", str(signed, "merchantOrderId"));
                if (o == null) {
                    o = new JsonObject();
                    s.table("walletOrders").add(o);
                }
                if (!"1".equals(str(o, "status"))) {
                    for (String k : signed.keySet()) {
                        o.add(k, signed.get(k));
                    }
                    o.addProperty("status", "0");
                }
                break;
            }
            case "APPAccountRecharge.Req":
                signed(str(in, "merStr"));
                // The recharge amount, converted to fen, is only recorded on the wallet user for
                // the later GetMobileMac.Req transaction (transType "04"), and the wallet balance
                // is left unchanged.
                need(user).addProperty("recharge", String.valueOf(fen(str(in, "accountValue"))));
                break;
            case "GetMobileMac.Req": {
                String phone = str(in, "mobileNum");
                if (!phone.matches("1\\d{10}")) {
                    throw new Refused("3", "输入参数不合法");
                }
                JsonObject t = new JsonObject();
                t.addProperty("transId", "T" + s.newId());
                t.addProperty("transTime", BackendServer.now("yyyyMMddHHmmss"));
                t.addProperty("userId", userId);
                t.addProperty("transType", str(in, "transType"));
                t.addProperty("amount", "04".equals(str(in, "transType")) ? str(need(user), "recharge") : str(mer, "merchantOrderAmt"));
                t.addProperty("merchantOrderId", str(mer, "merchantOrderId"));
                t.addProperty("status", "0");
                s.table("walletTrans").add(t);
                out.put("mobileMac", md5(s.sendSms(phone)));
                out.put("sessionId", "S" + str(t, "transId"));
                out.put("transId", str(t, "transId"));
                out.put("transTime", str(t, "transTime"));
                out.put("mobileNum", phone);
                break;
            }
            case "GetBankInfo.Req": {
                JsonObject bank = bank(str(in, "cardNo"));
                for (String k : new String[]{"bankName", "bankId", "bankType", "isSendMac"}) {
                    out.put(k, str(bank, k));
                }
                // Support is reported as "true" for every card number that starts with a seeded
                // walletBanks prefix; no bank is asked. A number with no matching prefix has
                // already been refused with 1101 by bank().
                out.put("isSupport", "true");
                out.put("cardNo", str(in, "cardNo"));
                out.put("merchantId", str(mer, "merchantId"));
                break;
            }
            case "BankBindExpress.Req":
            case "BankBindPay.Req": {
                boolean pay = "BankBindPay.Req".equals(str(in, "application"));
                payPassword(need(user), str(in, "payPassWord"));
                JsonObject bank = bank(str(in, "bankNum"));
                if (pay || "true".equals(str(bank, "isSendMac"))) {
                    sms(str(in, "bankMobileNum"), str(in, "mobileMac"));
                }
                card(bank, in);
                JsonObject card = new JsonObject();
                // The binding id is made locally as "B" plus a new id. The card is checked against
                // no bank: only the SMS code, the pay password and, for credit cards, the format
                // of the expiry and CVN2 are checked.
                card.addProperty("bindId", "B" + s.newId());
                card.addProperty("userId", userId);
                card.addProperty("bankNum", str(in, "bankNum"));
                card.addProperty("panBank", str(bank, "bankName"));
                card.addProperty("bankType", str(bank, "bankType"));
                card.addProperty("bankId", str(bank, "bankId"));
                card.addProperty("bankMobileNumber", str(in, "bankMobileNum"));
                card.addProperty("userName", str(in, "name"));
                card.addProperty("idCardType", str(in, "idcardType"));
                card.addProperty("idCardNum", str(in, "idcardNum"));
                card.addProperty("macType", str(bank, "macType"));
                JsonObject t = pay ? trans(str(in, "transId"), userId, "01") : null;
                s.table("walletCards").add(card);
                out.put("respDesc", "绑卡成功");
                out.put("bankId", str(bank, "bankId"));
                out.put("userId", userId);
                out.put("bankNum", str(in, "bankNum"));
                out.put("bankMobileNum", str(in, "bankMobileNum"));
                if (pay) {
                    unpaid(out, t, "绑卡成功，");
                }
                break;
            }
            case "Payment.Req": {
                JsonObject card = s.find("walletCards", "bindId", str(in, "bindId"));
                if (card == null || !str(card, "userId").equals(str(need(user), "userId"))) {
                    throw new Refused("3", "输入参数不合法");
                }
                sms(str(card, "bankMobileNumber"), str(in, "mobileMac"));
                payPassword(user, str(in, "payPassWord"));
                card(card, in);
                unpaid(out, trans(str(in, "transId"), userId, str(in, "transType")), "");
                break;
            }
            case "APPAccountConsume.Req": {
                payPassword(need(user), str(in, "payPassWord"));
                JsonObject o = s.find("walletOrders", "merchantOrderId", str(mer, "merchantOrderId"));
                if (o == null) {
                    throw new Refused("1102", "非法操作，请重启后再支付");
                }
                // The balance and the order amount are read only to choose the message in the
                // reply; neither the user nor the wallet order is updated, and the order status
                // stays as it was.
                long balance = Long.parseLong(str(user, "balance"));
                long amount = Long.parseLong(str(o, "merchantOrderAmt"));
                // A billing stand-in: the balance is never charged, so the payment does not go through.
                out.put("respCode", "0005");
                out.put("respDesc", "1".equals(str(o, "status")) ? "订单已支付" : balance < amount ? "余额不足" : "余额扣款未完成");
                break;
            }
            case "GetPanBankBindList.Req": {
                List<Map<String, String>> items = new ArrayList<>();
                for (JsonObject card : s.where("walletCards", "userId", str(need(user), "userId"))) {
                    Map<String, String> item = new LinkedHashMap<>();
                    for (String k : new String[]{"bindId", "bankNum", "panBank", "bankType", "bankId", "bankMobileNumber", "userName", "macType"}) {
                        item.put(k, str(card, k));
                    }
                    items.add(item);
                }
                out.put("panItemsList", items);
                break;
            }
            default:
                throw new Refused("1003", "无效的请求");
        }
        return out;
    }

    private static JsonObject need(JsonObject user) {
        if (user == null) {
            throw new Refused("1004", "用户登录超时，请重新登录!");
        }
        return user;
    }

    private void sms(String phone, String code) {
        try {
            s.checkSms(phone, code);
        } catch (BackendServer.Refusal e) {
            throw new Refused("6", "短信验证码错误");
        }
    }

    private static void payPassword(JsonObject user, String encrypted) {
        if (!str(user, "payPassword").equals(decrypt(encrypted))) {
            throw new Refused("1006", "支付密码错误");
        }
    }

    /** A credit card (bankType 02) goes with its expiry (MMYY) and CVN2. */
    private static void card(JsonObject card, JsonObject in) {
        if ("02".equals(str(card, "bankType")) && (!str(in, "panDate").matches("\\d{4}") || !str(in, "cvn2").matches("\\d{3}"))) {
            throw new Refused("3", "输入参数不合法");
        }
    }

    private JsonObject bank(String cardNo) {
        for (JsonObject bank : s.where("walletBanks", null, null)) {
            if (cardNo.startsWith(str(bank, "prefix"))) {
                return bank;
            }
        }
        throw new Refused("1101", "暂不支持该银行");
    }

    private JsonObject trans(String transId, String userId, String transType) {
        JsonObject t = s.find("walletTrans", "transId", transId);
        if (t == null || !str(t, "userId").equals(userId) || !str(t, "transType").equals(transType)) {
            throw new Refused("1102", "非法操作，请重启后再支付");
        }
        return t;
    }

    /** The bank would be charged here: there is none, so the transaction stays unpaid. */
    private static void unpaid(Map<String, Object> out, JsonObject t, String done) {
        t.addProperty("status", "unpaid");
        out.put("respCode", "0005");
        out.put("respDesc", done + "银行卡扣款未完成");
    }

    private static JsonObject signed(String merStr) {
        int at = merStr.indexOf("|signature=");
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(PUBLIC);
            verifier.update(merStr.substring(0, Math.max(at, 0)).getBytes(StandardCharsets.UTF_8));
            if (at >= 0 && verifier.verify(b64(merStr.substring(at + 11)))) {
                return pairs(merStr.substring(0, at));
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // not a signature of ours
        }
        throw new Refused("1104", "非法调用");
    }

    private static String sign(String text) {
        try {
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(KEY);
            signer.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signer.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String encrypted) {
        try {
            return new String(cipher("RSA/ECB/PKCS1Padding", Cipher.DECRYPT_MODE, KEY, b64(encrypted)), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            throw new Refused("3", "输入参数不合法");
        }
    }

    private static long fen(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new Refused("3", "输入参数不合法");
        }
    }

    /** merStr's "key=value|key=value" pairs. */
    private static JsonObject pairs(String merStr) {
        JsonObject pairs = new JsonObject();
        for (String pair : merStr.split("\\|")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                pairs.addProperty(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return pairs;
    }

    /** The request's FK attributes and child elements. */
    private static JsonObject fields(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        JsonObject in = new JsonObject();
        in.addProperty("application", root.getAttribute("application"));
        in.addProperty("terminalPhysicalNo", root.getAttribute("terminalPhysicalNo"));
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                in.addProperty(n.getNodeName(), n.getTextContent());
            }
        }
        return in;
    }

    @SuppressWarnings("unchecked")
    private static String xml(Map<String, ?> fields) {
        StringBuilder x = new StringBuilder();
        for (Map.Entry<String, ?> e : fields.entrySet()) {
            for (Object value : e.getValue() instanceof List ? (List<?>) e.getValue() : List.of(e.getValue())) {
                x.append('<').append(e.getKey()).append('>')
                        .append(value instanceof Map ? xml((Map<String, ?>) value) : String.valueOf(value)
                                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                        .append("</").append(e.getKey()).append('>');
            }
        }
        return x.toString();
    }

    private static String error(String code, String message) {
        return "0|" + code + "|" + Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] b64(String text) {
        return Base64.getMimeDecoder().decode(text.trim());
    }

    private static byte[] cipher(String algorithm, int mode, Key key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static PrivateKey privateKey() {
        try (InputStreamReader in = new InputStreamReader(PaySdk.class.getResourceAsStream("/ixvolin_rsa_private_key.pem"),
                StandardCharsets.US_ASCII)) {
            StringBuilder pem = new StringBuilder();
            for (int c; (c = in.read()) >= 0; ) {
                pem.append((char) c);
            }
            String body = pem.toString().replaceAll("-----[A-Z ]+-----", "");
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(body.trim())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static PublicKey publicKey(PrivateKey key) {
        try {
            RSAPrivateCrtKey rsa = (RSAPrivateCrtKey) key;
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(rsa.getModulus(), rsa.getPublicExponent()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
