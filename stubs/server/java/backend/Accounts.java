/*
 * The backend stand-in's account paths: SMS codes, register, login, password change and the
 * third-party login with its phone binding.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Accounts {
    static final int STUDENT = 2;

    private final Store store;
    private final Random random = new Random();
    /** Third-party tokens handed out with 1014, waiting for a phone to be bound: token to "platform:id". */
    private final Map<String, String> pendingThirdLogins = new HashMap<>();

    Accounts(BackendServer server, Store store) {
        this.store = store;
        server.route("/user/getCaptcha", this::getCaptcha);
        server.route("/user/register", this::register);
        server.route("/user/login", this::login);
        server.route("/user/changePassword", this::changePassword);
        server.route("/user/thirdLogin", this::thirdLogin);
        server.route("/user/bindUserPhone", this::bindUserPhone);
    }

    static JsonObject result(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("resMessage", message);
        result.addProperty("success", "1000".equals(code));
        return result;
    }

    /** The user as the app sees it: everything but the password. */
    static JsonObject shown(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private Object getCaptcha(Request request) {
        String phone = request.param("phone");
        String code = String.format("%06d", random.nextInt(1000000));
        store.captchas.put(phone, code);
        // No SMS goes out here: the code is only written to the server log.
        BackendServer.LOG.info("[sms] to " + request.param("nCode") + " " + phone + ": your code is " + code);
        return result("1000", "验证码已发送");
    }

    /** Checks the phone's last SMS code; a code is good once. */
    private boolean captchaMatches(Request request) {
        String phone = request.param("phone");
        String code = store.captchas.get(phone);
        if (code == null || !code.equals(request.param("captcha"))) {
            return false;
        }
        store.captchas.remove(phone);
        return true;
    }

    private Object register(Request request) {
        int type = request.intParam("type", STUDENT);
        if (!captchaMatches(request)) {
            return result("1005", "验证码错误");
        }
        if (store.user(request.param("phone"), type) != null) {
            return result("1008", "该手机号已注册");
        }
        JsonObject user = newUser(request.param("phone"), type);
        user.addProperty("password", request.param("password"));
        user.addProperty("nationality", request.param("nationality"));
        return result("1000", "注册成功");
    }

    private JsonObject newUser(String phone, int type) {
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("type", type);
        user.addProperty("nickname", phone);
        user.addProperty("imgpath", "http://media.example/seed/avatar.png");
        user.addProperty("regionTime", System.currentTimeMillis());
        user.addProperty("accout_balance", "0.00");
        store.insert("users", user);
        store.giveImAccount(user);
        return user;
    }

    private Object login(Request request) {
        JsonObject user = store.user(request.param("phone"), request.intParam("type", STUDENT));
        if (user == null) {
            return result("1001", "该用户不存在");
        }
        if (!user.has("password") || !user.get("password").getAsString().equals(request.param("password"))) {
            return result("1002", "密码错误");
        }
        return loggedIn(result("1000", "登录成功"), "token", user);
    }

    private JsonObject loggedIn(JsonObject result, String tokenName, JsonObject user) {
        result.addProperty(tokenName, UUID.randomUUID().toString());
        result.add("accid", user.get("accid"));
        result.add("yxtoken", user.get("yxtoken"));
        result.add("user", shown(user));
        return result;
    }

    private Object changePassword(Request request) {
        JsonObject user = store.user(request.param("phone"), request.intParam("type", STUDENT));
        if (user == null) {
            return result("1004", "该用户不存在");
        }
        if (!captchaMatches(request)) {
            return result("1005", "验证码错误");
        }
        user.addProperty("password", request.param("password"));
        return result("1000", "修改成功");
    }

    private Object thirdLogin(Request request) {
        String thirdflag = request.param("thirdflagtype") + ":" + request.param("thirdflagid");
        JsonObject user = store.find("users", "thirdflag", thirdflag);
        if (user != null) {
            return loggedIn(result("1000", "登录成功"), "thirdToken", user);
        }
        JsonObject result = result("1014", "请绑定手机号");
        String token = UUID.randomUUID().toString();
        pendingThirdLogins.put(token, thirdflag);
        result.addProperty("thirdToken", token);
        return result;
    }

    private Object bindUserPhone(Request request) {
        String thirdflag = pendingThirdLogins.get(request.param("token"));
        if (thirdflag == null) {
            return result("1001", "该用户不存在");
        }
        if (!captchaMatches(request)) {
            return result("1005", "验证码错误");
        }
        pendingThirdLogins.remove(request.param("token"));
        int type = request.intParam("type", STUDENT);
        JsonObject user = store.user(request.param("phone"), type);
        if (user == null) {
            user = newUser(request.param("phone"), type);
        }
        user.addProperty("thirdflag", thirdflag);
        user.addProperty("isThird", 1);
        return loggedIn(result("1000", "绑定成功"), "thirdToken", user);
    }
}
