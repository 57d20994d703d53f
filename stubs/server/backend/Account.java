package backend;

import com.google.gson.JsonObject;

import static backend.BackendServer.array;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

/** Stand-in of the account calls: SMS codes, login, register (person, company), passwords, user info, recommendations. */
class Account {

    private final BackendServer s;

    Account(BackendServer server) {
        s = server;
        s.service("captchaNew", d -> s.sendSms(phone(str(obj(d), "mobileNo"))));
        s.service("checkuser", d -> s.sendSms(user(str(obj(d), "mobilephone")).get("mobilePhone").getAsString()));
        s.service("mobileCodeVerify", d -> {
            s.checkSms(str(obj(d), "mobilephone"), str(obj(d), "mobileCode"));
            return "SUCCESS";
        });
        s.service("loginNew", d -> login(obj(d)));
        s.service("mobileCodeLogin", d -> {
            s.checkSms(str(obj(d), "mobilephone"), str(obj(d), "mobileCode"));
            return view(user(str(obj(d), "mobilephone")));
        });
        s.service("memberRegister", d -> register(obj(d), new JsonObject()));
        s.service("companyRegister", d -> {
            JsonObject q = obj(d);
            if (str(q, "companyCode").isEmpty()) {
                return login(q);
            }
            if (s.find("companies", "orgcode", str(q, "orgcode")) == null) {
                throw new BackendServer.Refusal("请选择所属分公司");
            }
            JsonObject user = new JsonObject();
            user.addProperty("name", str(q, "companyCode"));
            user.addProperty("companyCode", str(q, "companyCode"));
            user.addProperty("orgcode", str(q, "orgcode"));
            return register(q, user);
        });
        s.service("getCompanyOrginfo", d -> s.db.get("companies"));
        s.service("updateuser", d -> {
            user(str(obj(d), "mobilephone")).addProperty("password", password(str(obj(d), "newpassword")));
            return "SUCCESS";
        });
        s.service("updatepwd", d -> {
            JsonObject q = obj(d);
            JsonObject user = byId(str(q, "userId"));
            if (q.has("oldPasswords") && !str(q, "oldPasswords").equals(str(user, "password"))) {
                throw new BackendServer.Refusal("原密码错误");
            }
            user.addProperty("password", password(str(q, "newPasswords")));
            return "SUCCESS";
        });
        s.service("getUserInfo", d -> view(byId(str(obj(d), "userid"))));
        s.service("updateMemDetail", d -> {
            JsonObject q = obj(d);
            JsonObject user = byId(str(q, "userid"));
            for (String key : q.keySet()) {
                if (!key.equals("userid") && !key.equals("password") && !q.get(key).isJsonNull()) {
                    user.add(key, q.get(key));
                }
            }
            return view(user);
        });
        s.service("insertUserAct", d -> "SUCCESS");
        s.service("recommend", d -> {
            JsonObject q = obj(d);
            String phone = phone(str(q, "phone"));
            if (s.find("users", "mobilePhone", phone) != null || s.find("recommends", "phone", phone) != null) {
                throw new BackendServer.Refusal("该手机号已注册或已被推荐");
            }
            JsonObject r = new JsonObject();
            r.addProperty("userRecommendId", s.newId());
            for (String key : new String[] {"ruserId", "userName", "phone", "shipNo"}) {
                r.addProperty(key, str(q, key));
            }
            r.addProperty("recommendTime", BackendServer.now("yyyy-MM-dd HH:mm:ss"));
            r.addProperty("subject", "推荐有礼");
            s.table("recommends").add(r);
            return "推荐成功，感谢您的推荐！";
        });
        s.service("recommendList", d -> array(s.where("recommends", "ruserId", str(obj(d), "ruserId"))));
    }

    private Object login(JsonObject q) {
        JsonObject user = s.find("users", "mobilePhone", str(q, "mobilephone"));
        if (user == null || !str(user, "password").equals(str(q, "password"))) {
            throw new BackendServer.Refusal("手机号或密码错误");
        }
        return view(user);
    }

    private Object register(JsonObject q, JsonObject user) {
        String phone = phone(str(q, "mobilephone"));
        s.checkSms(phone, str(q, "mobileCode"));
        if (s.find("users", "mobilePhone", phone) != null) {
            throw new BackendServer.Refusal("该手机号已注册");
        }
        user.addProperty("userid", s.newId());
        if (!user.has("name")) {
            user.addProperty("name", phone);
        }
        user.addProperty("mobilePhone", phone);
        user.addProperty("password", password(str(q, "password")));
        user.addProperty("points", "0");
        user.addProperty("recommendCode", str(q, "recommendCode"));
        s.table("users").add(user);
        return view(user);
    }

    private static String phone(String phone) {
        if (!phone.trim().matches("1\\d{10}")) {
            throw new BackendServer.Refusal("手机号码格式不正确");
        }
        return phone.trim();
    }

    private static String password(String password) {
        if (password.length() < 6) {
            throw new BackendServer.Refusal("密码至少6位");
        }
        return password;
    }

    private JsonObject user(String phone) {
        JsonObject user = s.find("users", "mobilePhone", phone.trim());
        if (user == null) {
            throw new BackendServer.Refusal("该手机号未注册");
        }
        return user;
    }

    private JsonObject byId(String userid) {
        JsonObject user = s.find("users", "userid", userid);
        if (user == null) {
            throw new BackendServer.Refusal("用户不存在，请先登录");
        }
        return user;
    }

    /** The user as MemDetail / VcodeLoginReturnBean read it, without the password. */
    private static JsonObject view(JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("password");
        return v;
    }
}
