// Stand-in for the app's backend server (http://api.backend.example/service/api), which can't be
// had here. This class keeps the server's state while it runs and applies the rules of each path.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

public class State {
    static final String[] STATUS_TEXT = {"", "待转发", "已拒绝", "已失效", "已转发待上传截图", "已上传截图",
            "未上传截图", "待抢单", "抢单失败", "抢单已过期", "已放弃抢单"};
    static final String[] QC_TEXT = {"", "审核中", "审核通过", "审核未通过"};
    static final int TYPE_TASK = 1, TYPE_HONGBAO = 2, TYPE_WITHDRAW = 4;
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("/communicationStrategy", "/getBannerAdsList",
            "/getClientMenu", "/getFlightConfig", "/getMessageByType", "/getScreenDisplay", "/getShakeConfig",
            "/getSharedPhrase", "/getUploadConfig", "/postEvent", "/upgrade"));
    static final Set<String> PRIVATE = new HashSet<>(Arrays.asList("/getAccountInfo", "/gethongbao",
            "/getNoticeSetting", "/getOrderByCampaign", "/getOrderList", "/getReceiptsAndDisbursementsList",
            "/getStatistics", "/getUserInfo", "/getUserPaymentMethod", "/getWithdrawCashList", "/logout",
            "/postAcceptFightOrder", "/postAcceptOrder", "/postAccountInfo", "/postBindPhone",
            "/postGetOrderStatusByIds", "/postNoticeSetting", "/postOpenHongbao", "/postRejectFightOrder",
            "/postRejectOrder", "/postUploadScreenshot", "/postWithdrawCashApply"));

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static class Reply {
        int errorCode;
        String errorMsg = "";
        JsonObject info = new JsonObject();
        JsonArray list = new JsonArray();
        int pageIdx, pageNum;
    }

    static class Upload {
        String fileName;
        byte[] bytes;
    }

    static class Account {
        long id, created;
        String token, phone = "", openId = "", unionId = "", nickname = "", avatar = "";
        boolean infoDone, followed;
        String weixinCode = "", followersId = "", ageId = "", industryId = "", areaId = "";
        List<String> interestIds = new ArrayList<>();
        int noticeEnable = 2;
        String noticeStart = "22:00", noticeEnd = "08:00";
        String payIdentity = "", payName = "";
        String shakeDay = "";
        int shakeNum;
        Set<Integer> openedHongbaos = new HashSet<>();
    }

    static class Order {
        long id, accountId, created, endTime, sharedTime, uploadEnd, grabAt;
        JsonObject campaign;
        int status, qc;
        String shakeMode = "0";
        List<String> images = new ArrayList<>();
        boolean imageValid;
    }

    static class Movement {
        long id, accountId, time, itemId, cents;
        int type;
        String typeName;
    }

    static class Apply {
        long id, accountId, time, cents;
        String identity, name;
    }

    static class Code {
        String code;
        long sentAt, expires;
    }

    final JsonObject data;
    final Path uploadsDir;
    final long configTime;
    private long offset;
    private long nextId = 1001;
    private final Random random = new Random();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Movement> movements = new ArrayList<>();
    private final List<Apply> applies = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final Map<String, Integer> taken = new HashMap<>();
    private String base = "";
    /** The app's option tables (its assets): table to id to the name the app shows for it. */
    private final Map<String, Map<String, String>> options = new HashMap<>();
    /** The login codes WeChat gave the app, each with its user's openid. */
    private final Map<String, String> wxCodes = new HashMap<>();

    State(JsonObject data, Path uploadsDir, Path assets) throws IOException {
        this.data = data;
        this.uploadsDir = uploadsDir;
        this.configTime = now();
        String[][] tables = {{"followers", "follower"}, {"age", "age"}, {"industry", "industry"}, {"interest", "tag"}, {"area", "area"}};
        for (String[] t : tables) {
            Map<String, String> names = new HashMap<>();
            for (JsonElement e : JsonParser.parseString(Files.readString(assets.resolve(t[1] + ".json"))).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("city")) names.put(str(o, "id"), str(o, "name"));
                // An area is a county, named as the app's picker shows it: "province city county".
                else for (JsonElement c : o.getAsJsonArray("city")) {
                    for (JsonElement k : c.getAsJsonObject().getAsJsonArray("county")) {
                        names.put(str(k.getAsJsonObject(), "id"), str(o, "name") + " " + str(c.getAsJsonObject(), "name")
                                + " " + str(k.getAsJsonObject(), "name"));
                    }
                }
            }
            options.put(t[0], names);
        }
    }

    /** Server clock in seconds. */
    public synchronized long now() { return System.currentTimeMillis() / 1000L + offset; }

    /** Moves the server clock forward, so tests can pass deadlines without waiting. */
    public synchronized void advance(long seconds) { offset += seconds; }

    /** The last code sent to a phone number, as the SMS would show it. */
    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }

    public synchronized int eventCount() { return events.size(); }

    /** WeChat's part: the account with this phone has followed the WeChat code. */
    public synchronized void followWxCode(String phone) {
        for (Account a : accounts.values()) if (a.phone.equals(phone)) a.followed = true;
    }

    synchronized Reply handle(String path, Map<String, String> p, Upload upload, String base) {
        this.base = base;
        Reply r = new Reply();
        try {
            if (!PUBLIC.contains(path) && !PRIVATE.contains(path) && !path.equals("/login") && !path.equals("/getPhoneCode")) {
                throw new Fail(404, "未知接口 " + path);
            }
            Account a = path.equals("/login") || path.equals("/getPhoneCode") ? null : auth(path, p);
            checkVersion(path, p.get("version"));
            route(path, p, upload, a, r);
        } catch (Fail f) {
            r = new Reply();
            r.errorCode = f.code;
            r.errorMsg = f.getMessage();
        }
        return r;
    }

    private Account auth(String path, Map<String, String> p) {
        String token = p.getOrDefault("token", "");
        String accountId = p.getOrDefault("accountId", "0");
        if (token.isEmpty()) {
            if (PUBLIC.contains(path)) return null;
            // A logged-out user reads empty data; only a stale token gets 5, which logs the app out.
            if (path.startsWith("/get") && p.getOrDefault("orderIds", "").isEmpty()) throw new Fail(0, "");
            throw new Fail(9, "请先登录");
        }
        Account a = byToken.get(token);
        if (a == null || !(accountId.isEmpty() || accountId.equals("0") || accountId.equals("" + a.id))) {
            throw new Fail(5, "登录已过期，请重新登录");
        }
        return a;
    }

    private void checkVersion(String path, String version) {
        String min = str(data.getAsJsonObject("latest"), "minVersion");
        if (!path.equals("/upgrade") && !min.isEmpty() && version != null && !version.isEmpty()
                && compareVersions(version, min) < 0) {
            throw new Fail(6, "当前版本过低，请升级");
        }
    }

    private void route(String path, Map<String, String> p, Upload upload, Account a, Reply r) {
        long now = now();
        switch (path) {
            case "/getPhoneCode": sendCode(p.get("phoneNumber"), now); break;
            case "/login": r.info = accountJson(login(p, now)); break;
            case "/logout": byToken.remove(a.token); a.token = null; break;
            case "/postBindPhone": bindPhone(a, p, now); r.info = accountJson(a); break;
            case "/getUserInfo": r.info = accountJson(a); break;
            case "/getAccountInfo": r.info = accountInfoJson(a); break;
            case "/postAccountInfo": saveAccountInfo(a, p); r.info = accountInfoJson(a); break;
            case "/getNoticeSetting": r.info = noticeJson(a); break;
            case "/postNoticeSetting": saveNotice(a, p); r.info = noticeJson(a); break;
            case "/getUserPaymentMethod":
                r.info.addProperty("paymentIdentity", a.payIdentity);
                r.info.addProperty("username", a.payName);
                break;
            case "/communicationStrategy": r.info = basisJson(a); break;
            case "/getBannerAdsList":
                for (JsonElement e : data.getAsJsonArray("banners")) {
                    JsonObject b = e.getAsJsonObject(), j = new JsonObject();
                    j.addProperty("openType", str(b, "openType"));
                    String type = str(b, "openType");
                    j.addProperty("url", type.equals("1") ? url(str(b, "url")) : type.equals("3") ? orderOf(a, str(b, "url"), now) : str(b, "url"));
                    j.addProperty("imgUrl", url(str(b, "img")));
                    r.list.add(j);
                }
                break;
            case "/getClientMenu":
                for (JsonElement e : data.getAsJsonArray("menu")) {
                    JsonObject m = e.getAsJsonObject().deepCopy();
                    m.addProperty("pic", url(str(m, "pic")));
                    m.addProperty("url", url(str(m, "url")));
                    r.list.add(m);
                }
                break;
            case "/getScreenDisplay": r.info.addProperty("imgUrl", url(str(data, "screenDisplay"))); break;
            case "/getFlightConfig":
                r.info.addProperty("flight", str(data, "flight"));
                r.info.addProperty("flightTime", configTime);
                r.info.addProperty("uploadDelay", data.get("uploadDelaySeconds").getAsLong());
                break;
            case "/getUploadConfig":
                r.info.addProperty("quality", data.get("uploadQuality").getAsInt());
                r.info.addProperty("uploadDelay", data.get("uploadDelaySeconds").getAsLong());
                r.info.addProperty("uploadUrl", base + "/service/api/postUploadScreenshot");
                r.info.addProperty("fileKey", "file");
                break;
            case "/getSharedPhrase": r.info = shareJson(a); break;
            case "/getMessageByType": messages(p.getOrDefault("type", ""), r); break;
            case "/postEvent": r.info.addProperty("eventId", postEvent(a, p, now)); break;
            case "/upgrade": r.info = upgradeJson(p.getOrDefault("version", "")); break;
            case "/getShakeConfig": r.info = shakeJson(a, now); break;
            case "/getOrderList": orderList(a, p, now, r); break;
            case "/getOrderByCampaign": r.info = orderJson(orderByCampaign(a, p.get("campaignId"), now), now); break;
            case "/postAcceptOrder": r.info = orderJson(acceptOrder(a, p, now), now); break;
            case "/postRejectOrder": r.info = orderJson(move(a, p.get("orderId"), now, 1, 2, "订单已不能拒绝"), now); break;
            case "/postAcceptFightOrder": r.info = orderJson(grab(a, p, now), now); break;
            case "/postRejectFightOrder": r.info = orderJson(move(a, p.get("orderId"), now, 7, 10, "订单已不在抢单中"), now); break;
            case "/postGetOrderStatusByIds": orderStatus(a, p.getOrDefault("orderIds", ""), now, r); break;
            case "/postUploadScreenshot": r.info = orderJson(uploadScreenshot(a, p, upload, now), now); break;
            case "/getStatistics": r.info = statistics(a, now); break;
            case "/getReceiptsAndDisbursementsList": movementList(a, p, now, r); break;
            case "/getWithdrawCashList": withdrawList(a, p, now, r); break;
            case "/postWithdrawCashApply": r.info = withdraw(a, p, now); break;
            case "/gethongbao": r.info = hongbao(a, p.getOrDefault("hongbaoType", "")); break;
            case "/postOpenHongbao": r.info = openHongbao(a, p.getOrDefault("hongbaoId", ""), now); break;
            default: throw new Fail(404, "未知接口 " + path);
        }
    }

    // ---- login and account ----

    private void sendCode(String phone, long now) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(2, "手机号码格式不正确");
        Code old = codes.get(phone);
        if (old != null && now - old.sentAt < data.get("codeResendSeconds").getAsLong()) {
            throw new Fail(3, "验证码发送太频繁，请稍后再试");
        }
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.sentAt = now;
        c.expires = now + data.get("codeTtlSeconds").getAsLong();
        codes.put(phone, c);
        lastCodes.put(phone, c.code);
        System.out.println("[SMS] to " + phone + ": 您的验证码是 " + c.code);
    }

    private void checkCode(String phone, String code, long now) {
        Code c = phone == null ? null : codes.get(phone);
        if (c == null || now > c.expires || !c.code.equals(code)) throw new Fail(4, "验证码错误或已过期");
        codes.remove(phone);
    }

    private Account login(Map<String, String> p, long now) {
        String type = p.getOrDefault("loginType", "");
        Account a = null;
        if (type.equals("0")) {
            String phone = p.get("phoneNumber");
            checkCode(phone, p.get("code"), now);
            for (Account x : accounts.values()) if (x.phone.equals(phone)) a = x;
            if (a == null) {
                a = newAccount(now);
                a.phone = phone;
                a.nickname = phone.substring(0, 3) + "****" + phone.substring(7);
            }
        } else if (type.equals("23")) {
            String openId = p.getOrDefault("openId", ""), unionId = p.getOrDefault("unionId", "");
            if (p.getOrDefault("accessToken", "").isEmpty() || openId.isEmpty()) throw new Fail(2, "微信授权信息不完整");
            for (Account x : accounts.values()) {
                if (x.openId.equals(openId) || (!unionId.isEmpty() && x.unionId.equals(unionId))) a = x;
            }
            if (a == null) {
                a = newAccount(now);
                a.nickname = "微信用户" + openId.substring(Math.max(0, openId.length() - 4));
                a.avatar = url(str(data, "avatar"));
            }
            a.openId = openId;
            a.unionId = unionId;
        } else {
            throw new Fail(2, "不支持的登录方式");
        }
        if (a.token != null) byToken.remove(a.token);
        a.token = Long.toHexString(random.nextLong()) + Long.toHexString(now) + a.id;
        byToken.put(a.token, a);
        return a;
    }

    /** WeChat gave the app this login code for its user openId (WeChat's part, played by a test or run). */
    public synchronized void wxCodeGiven(String code, String openId) { wxCodes.put(code, openId); }

    /** WeChat's code exchange: the login app's appid and secret and a code WeChat gave. */
    synchronized JsonObject wxToken(Map<String, String> p) {
        JsonObject app = data.getAsJsonObject("basis").getAsJsonObject("wxAppLogin"), j = new JsonObject();
        String openId = null;
        if (!str(app, "appId").equals(p.get("appid")) || !str(app, "appSecret").equals(p.get("secret"))) {
            j.addProperty("errcode", 40125);
            j.addProperty("errmsg", "invalid appid or secret");
        } else if ((openId = wxCodes.get(p.getOrDefault("code", ""))) == null) {
            j.addProperty("errcode", 40029);
            j.addProperty("errmsg", "invalid code");
        } else {
            j.addProperty("access_token", "wxat" + Long.toHexString(random.nextLong()));
            j.addProperty("expires_in", 7200);
            j.addProperty("refresh_token", "wxrt" + Long.toHexString(random.nextLong()));
            j.addProperty("openid", openId);
            j.addProperty("scope", "snsapi_userinfo");
            // A unionid is always returned here, built from the openid. WeChat returns one only
            // when the app is bound to an open platform account.
            j.addProperty("unionid", "union-" + openId);
        }
        return j;
    }

    private Account newAccount(long now) {
        Account a = new Account();
        a.id = nextId++;
        a.created = now;
        a.followed = !data.get("mustFollowWxCode").getAsBoolean();
        accounts.put(a.id, a);
        for (JsonElement e : data.getAsJsonArray("campaigns")) {
            JsonObject c = e.getAsJsonObject();
            String mode = str(c, "mode");
            if (mode.equals("normal")) newOrder(a, c, 1, now);
            if (mode.equals("grab")) newOrder(a, c, 7, now);
        }
        return a;
    }

    private void bindPhone(Account a, Map<String, String> p, long now) {
        String phone = p.get("phoneNumber");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(2, "手机号码格式不正确");
        checkCode(phone, p.get("code"), now);
        for (Account x : accounts.values()) {
            if (x != a && x.phone.equals(phone)) throw new Fail(8, "该手机号已绑定其他账号");
        }
        a.phone = phone;
    }

    private JsonObject accountJson(Account a) {
        JsonObject j = new JsonObject();
        j.addProperty("accountId", "" + a.id);
        j.addProperty("token", a.token);
        j.addProperty("nickname", a.nickname);
        j.addProperty("avatar", a.avatar);
        j.addProperty("phoneNumber", a.phone);
        j.addProperty("step", a.infoDone ? "0" : "1");
        j.addProperty("withdrawCashStep", a.phone.isEmpty() ? "1" : a.followed ? "0" : "2");
        j.addProperty("promotionCode", promotionCode(a));
        JsonArray qr = data.getAsJsonArray("qrCodes");
        j.addProperty("qrCodeFullPath", url(qr.get((int) (a.id % qr.size())).getAsString()));
        return j;
    }

    private String promotionCode(Account a) { return "HM" + Long.toString(a.id * 7919L, 36).toUpperCase(); }

    private String option(String table, String id) {
        return options.get(table).get(id);
    }

    private String optionName(String table, String id) {
        return options.get(table).getOrDefault(id, "");
    }

    private void saveAccountInfo(Account a, Map<String, String> p) {
        String[][] fields = {{"followers", "followersCountId"}, {"age", "ageId"}, {"industry", "industryId"}, {"area", "areaId"}};
        for (String[] f : fields) {
            if (option(f[0], p.getOrDefault(f[1], "")) == null) throw new Fail(2, "不要偷懒，请选择正确的完善信息");
        }
        List<String> interests = new ArrayList<>();
        for (String id : p.getOrDefault("interestIds", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            if (option("interest", id.trim()) == null) throw new Fail(2, "兴趣标签不存在: " + id);
            interests.add(id.trim());
        }
        a.weixinCode = p.getOrDefault("weixinCode", "");
        a.followersId = p.get("followersCountId");
        a.ageId = p.get("ageId");
        a.industryId = p.get("industryId");
        a.areaId = p.get("areaId");
        a.interestIds = interests;
        a.infoDone = true;
    }

    private JsonObject accountInfoJson(Account a) {
        JsonObject j = new JsonObject();
        j.addProperty("accountId", "" + a.id);
        j.addProperty("weixinCode", a.weixinCode);
        j.addProperty("followersCount", optionName("followers", a.followersId));
        j.addProperty("age", optionName("age", a.ageId));
        j.addProperty("industry", optionName("industry", a.industryId));
        j.addProperty("area", optionName("area", a.areaId));
        JsonArray in = new JsonArray();
        for (String id : a.interestIds) in.add(optionName("interest", id));
        j.add("interest", in);
        // The estimate is the price per share of the followers band, plus 10% for each interest.
        String band = str(data.getAsJsonObject("followerPrices"), a.followersId);
        long cents = band.isEmpty() ? 0 : cents(band) * (10 + a.interestIds.size()) / 10;
        j.addProperty("estimatePrice", money(cents));
        return j;
    }

    private void saveNotice(Account a, Map<String, String> p) {
        String enable = p.getOrDefault("enable", ""), start = p.getOrDefault("startTime", ""), end = p.getOrDefault("endTime", "");
        if (!enable.equals("1") && !enable.equals("2")) throw new Fail(2, "enable 只能是 1 或 2");
        String time = "([01]?\\d|2[0-3]):[0-5]\\d";
        if (!start.matches(time) || !end.matches(time)) throw new Fail(2, "时间格式应为 HH:mm");
        a.noticeEnable = Integer.parseInt(enable);
        a.noticeStart = start;
        a.noticeEnd = end;
    }

    private JsonObject noticeJson(Account a) {
        JsonObject j = new JsonObject();
        j.addProperty("noticeEnable", a.noticeEnable);
        j.addProperty("noticeStartTime", a.noticeStart);
        j.addProperty("noticeEndTime", a.noticeEnd);
        return j;
    }

    // ---- configuration replies ----

    private JsonObject basisJson(Account a) {
        JsonObject j = data.getAsJsonObject("basis").deepCopy();
        JsonArray qr = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("qrCodes")) qr.add(url(e.getAsString()));
        j.add("qrCodeList", qr);
        j.addProperty("qrCodeFullPath", a != null ? accountJson(a).get("qrCodeFullPath").getAsString() : qr.get(0).getAsString());
        return j;
    }

    private JsonObject shareJson(Account a) {
        JsonObject s = data.getAsJsonObject("share"), j = new JsonObject();
        String link = url(str(s, "url"));
        if (a != null) link += (link.contains("?") ? "&" : "?") + "promotionCode=" + promotionCode(a);
        j.addProperty("title", str(s, "title"));
        j.addProperty("desc", str(s, "desc"));
        j.addProperty("webpageUrl", link);
        j.addProperty("thumbImage", url(str(s, "thumb")));
        return j;
    }

    private void messages(String type, Reply r) {
        JsonObject all = data.getAsJsonObject("messages");
        JsonObject m = all.has(type) ? all.getAsJsonObject(type) : all.getAsJsonObject("invite");
        r.info.addProperty("imgUrl", url(str(m, "img")));
        r.list = m.getAsJsonArray("items").deepCopy();
    }

    private long postEvent(Account a, Map<String, String> p, long now) {
        String type = p.getOrDefault("eventType", "");
        if (type.isEmpty()) throw new Fail(2, "缺少 eventType");
        JsonObject e = new JsonObject();
        e.addProperty("eventId", events.size() + 1);
        e.addProperty("eventType", type);
        e.addProperty("accountId", a != null ? "" + a.id : p.getOrDefault("account_id", "0"));
        e.addProperty("campaignId", p.getOrDefault("campaign_id", ""));
        e.addProperty("orderId", p.getOrDefault("order_id", ""));
        e.addProperty("time", now);
        events.add(e);
        return events.size();
    }

    private JsonObject upgradeJson(String version) {
        JsonObject l = data.getAsJsonObject("latest"), j = new JsonObject();
        String latest = str(l, "version"), min = str(l, "minVersion");
        String type = version.isEmpty() || compareVersions(version, latest) >= 0 ? "0"
                : !min.isEmpty() && compareVersions(version, min) < 0 ? "2" : "1";
        j.addProperty("pkgName", str(l, "pkgName"));
        j.addProperty("version", latest);
        j.addProperty("build", str(l, "build"));
        j.addProperty("createTime", str(l, "createTime"));
        j.addProperty("upgradePath", url(str(l, "apk")));
        j.addProperty("type", type);
        j.add("upgradeTips", l.getAsJsonArray("tips").deepCopy());
        return j;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? num(x[i]) : 0, n = i < y.length ? num(y[i]) : 0;
            if (m != n) return Integer.compare(m, n);
        }
        return 0;
    }

    // ---- orders ----

    private Order newOrder(Account a, JsonObject c, int status, long now) {
        Order o = new Order();
        o.id = nextId++;
        o.accountId = a.id;
        o.campaign = c;
        o.status = status;
        o.created = now;
        o.endTime = now + c.get("validHours").getAsLong() * 3600L;
        orders.add(o);
        return o;
    }

    /** Applies the deadlines: unshared and ungrabbed orders lapse, uploads close, then the check runs. */
    private void refresh(Order o, long now) {
        settleGrab(o, now);
        if (o.status == 1 && now > o.endTime) o.status = 3;
        if (o.status == 7 && now > o.endTime) o.status = 9;
        if (o.status == 4 && now > o.uploadEnd) o.status = 6;
        if (o.status == 5 && o.qc == 1 && now > o.uploadEnd) {
            o.qc = o.imageValid ? 2 : 3;
            if (o.qc == 2) {
                credit(o.accountId, TYPE_TASK, "任务收益-" + str(o.campaign, "title"), cents(str(o.campaign, "price")), o.id, o.uploadEnd);
            }
        }
    }

    private boolean inCategory(Order o, String category) {
        switch (category) {
            case "": return true;
            case "1": return o.status == 1 || o.status == 4 || o.status == 7 || (o.status == 5 && o.qc == 1);
            case "2": return o.status == 5 && o.qc == 2;
            case "3": return o.status == 3 || o.status == 6 || (o.status == 5 && o.qc == 3);
            default: throw new Fail(2, "statusExpected 只能是空、1、2 或 3");
        }
    }

    private List<Order> ordersOf(Account a, long now) {
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) {
            if (o.accountId == a.id) {
                refresh(o, now);
                mine.add(0, o);
            }
        }
        return mine;
    }

    private Order order(Account a, String orderId, long now) {
        for (Order o : ordersOf(a, now)) if (("" + o.id).equals(orderId)) return o;
        throw new Fail(7, "订单不存在");
    }

    private void orderList(Account a, Map<String, String> p, long now, Reply r) {
        if (p.getOrDefault("shakeMode", "0").equals("1")) {
            Order o = shake(a, now);
            if (o != null) r.list.add(orderJson(o, now));
            return;
        }
        String category = p.getOrDefault("statusExpected", "");
        Set<String> ids = new HashSet<>();
        for (String id : p.getOrDefault("orderIds", "").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        List<JsonElement> rows = new ArrayList<>();
        for (Order o : ordersOf(a, now)) {
            if (inCategory(o, category) && (ids.isEmpty() || ids.contains("" + o.id))) rows.add(orderJson(o, now));
        }
        if (!ids.isEmpty() && rows.isEmpty()) throw new Fail(7, "订单不存在");
        page(rows, p, r);
    }

    private Order orderByCampaign(Account a, String campaignId, long now) {
        JsonObject c = campaign(campaignId);
        for (Order o : ordersOf(a, now)) if (o.campaign == c) return o;
        String mode = str(c, "mode");
        if (mode.equals("shake")) throw new Fail(7, "该活动只能摇一摇获得");
        return newOrder(a, c, mode.equals("grab") ? 7 : 1, now);
    }

    private JsonObject campaign(String campaignId) {
        for (JsonElement e : data.getAsJsonArray("campaigns")) {
            if (str(e.getAsJsonObject(), "campaignId").equals(campaignId)) return e.getAsJsonObject();
        }
        throw new Fail(7, "活动不存在");
    }

    /** An order ad names a campaign: each user is sent the id of their own order of it. */
    private String orderOf(Account a, String campaignId, long now) {
        if (a != null) for (Order o : ordersOf(a, now)) if (str(o.campaign, "campaignId").equals(campaignId)) return "" + o.id;
        return campaignId;
    }

    private Order move(Account a, String orderId, long now, int from, int to, String msg) {
        Order o = order(a, orderId, now);
        if (o.status != from) throw new Fail(9, msg + "（" + STATUS_TEXT[o.status] + "）");
        o.status = to;
        return o;
    }

    private Order acceptOrder(Account a, Map<String, String> p, long now) {
        Order o = order(a, p.get("orderId"), now);
        String campaignId = p.getOrDefault("campaignId", "");
        if (!campaignId.isEmpty() && !campaignId.equals(str(o.campaign, "campaignId"))) throw new Fail(2, "订单与活动不符");
        if (o.status != 1) throw new Fail(9, "订单当前不能转发（" + STATUS_TEXT[o.status] + "）");
        o.status = 4;
        o.sharedTime = now;
        o.uploadEnd = now + data.get("uploadDelaySeconds").getAsLong() + o.campaign.get("uploadWindowMinutes").getAsLong() * 60L;
        return o;
    }

    private Order grab(Account a, Map<String, String> p, long now) {
        Order o = order(a, p.get("orderId"), now);
        o.shakeMode = p.getOrDefault("shakeMode", "0");
        if (o.status == 1 || o.status == 8) return o;
        if (o.status != 7) throw new Fail(9, "订单已不在抢单中（" + STATUS_TEXT[o.status] + "）");
        // A campaign may take grabSeconds to decide a grab; meanwhile the order stays up for grabs.
        if (o.grabAt == 0) o.grabAt = now + (o.campaign.has("grabSeconds") ? o.campaign.get("grabSeconds").getAsLong() : 0);
        settleGrab(o, now);
        return o;
    }

    private void settleGrab(Order o, long now) {
        if (o.status != 7 || o.grabAt == 0 || now < o.grabAt) return;
        String id = str(o.campaign, "campaignId");
        int quota = o.campaign.has("quota") ? o.campaign.get("quota").getAsInt() : 0;
        if (quota > 0 && taken.getOrDefault(id, 0) >= quota) {
            o.status = 8;
        } else {
            taken.merge(id, 1, Integer::sum);
            o.status = 1;
            o.endTime = now + o.campaign.get("validHours").getAsLong() * 3600L;
        }
    }

    private Order shake(Account a, long now) {
        JsonObject cfg = data.getAsJsonObject("shake");
        if (cfg.get("enabled").getAsInt() != 1) throw new Fail(9, "摇一摇暂未开放");
        String today = today(now);
        if (!today.equals(a.shakeDay)) {
            a.shakeDay = today;
            a.shakeNum = 0;
        }
        if (a.shakeNum >= cfg.get("dailyLimit").getAsInt()) throw new Fail(11, "小主今天的机会用光了，明天再来试试吧~");
        a.shakeNum++;
        for (JsonElement e : data.getAsJsonArray("campaigns")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "mode").equals("shake")) continue;
            int quota = c.has("quota") ? c.get("quota").getAsInt() : 0;
            if (quota > 0 && taken.getOrDefault(str(c, "campaignId"), 0) >= quota) continue;
            boolean had = false;
            for (Order o : orders) had |= o.accountId == a.id && o.campaign == c;
            if (!had) return newOrder(a, c, 7, now);
        }
        return null;
    }

    private JsonObject shakeJson(Account a, long now) {
        JsonObject cfg = data.getAsJsonObject("shake"), j = new JsonObject();
        String today = today(now);
        j.addProperty("shakeAvailable", cfg.get("enabled").getAsInt());
        j.addProperty("shakeNum", a != null && today.equals(a.shakeDay) ? a.shakeNum : 0);
        j.addProperty("shakeLimit", cfg.get("dailyLimit").getAsInt());
        return j;
    }

    private void orderStatus(Account a, String orderIds, long now, Reply r) {
        for (String id : orderIds.split(",")) {
            for (Order o : ordersOf(a, now)) {
                if (!("" + o.id).equals(id.trim())) continue;
                JsonObject j = new JsonObject();
                j.addProperty("order_id", "" + o.id);
                j.addProperty("status", o.status);
                j.addProperty("checkRate", "2");
                r.list.add(j);
            }
        }
        if (r.list.size() == 0) throw new Fail(7, "订单不存在");
    }

    private Order uploadScreenshot(Account a, Map<String, String> p, Upload up, long now) {
        Order o = order(a, p.get("orderId"), now);
        if (o.status != 4 && !(o.status == 5 && o.qc == 1)) throw new Fail(9, "订单当前不能上传截图（" + STATUS_TEXT[o.status] + "）");
        long delay = data.get("uploadDelaySeconds").getAsLong();
        if (now < o.sharedTime + delay) throw new Fail(9, "必须上传分享成功" + Math.max(1, delay / 60) + "分钟后的截图~");
        if (up == null || up.bytes.length == 0) throw new Fail(2, "没有收到截图文件");
        String name = o.id + "-" + (o.images.size() + 1) + ext(up.fileName);
        try {
            Files.createDirectories(uploadsDir);
            Files.write(uploadsDir.resolve(name), up.bytes);
        } catch (IOException e) {
            throw new Fail(1, "保存截图失败: " + e.getMessage());
        }
        byte[] b = up.bytes;
        o.imageValid = b.length > 4 && ((b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8
                || (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G');
        o.images.clear();
        o.images.add(base + "/files/uploads/" + name);
        o.status = 5;
        o.qc = 1;
        return o;
    }

    private static String ext(String fileName) {
        String n = fileName == null ? "" : fileName.toLowerCase();
        return n.endsWith(".png") ? ".png" : ".jpeg";
    }

    private JsonObject orderJson(Order o, long now) {
        refresh(o, now);
        JsonObject c = o.campaign, j = new JsonObject();
        String link = url(str(c, "sharedLink"));
        int quota = c.has("quota") ? c.get("quota").getAsInt() : 0;
        j.addProperty("accountId", "" + o.accountId);
        j.addProperty("orderId", "" + o.id);
        j.addProperty("campaignId", str(c, "campaignId"));
        j.addProperty("title", str(c, "title"));
        j.addProperty("imgUrl", url(str(c, "img")));
        j.addProperty("sharedLink", link + (link.contains("?") ? "&" : "?") + "o=" + o.id);
        j.addProperty("shareText", str(c, "shareText"));
        j.addProperty("supportShareText", c.get("supportShareText").getAsBoolean());
        j.addProperty("manualShare", c.get("manualShare").getAsInt());
        j.addProperty("campaignType", str(c, "campaignType"));
        j.addProperty("price", money(cents(str(c, "price"))));
        j.addProperty("createdTime", o.created);
        j.addProperty("endTime", o.endTime);
        j.addProperty("countDownTime", c.get("countDownSeconds").getAsLong());
        j.addProperty("sharedTime", o.sharedTime);
        j.addProperty("uploadScreenshotEndTime", o.uploadEnd);
        j.addProperty("status", "" + o.status);
        j.addProperty("statusText", STATUS_TEXT[o.status]);
        j.addProperty("qcStatus", "" + o.qc);
        j.addProperty("qcStatusText", QC_TEXT[o.qc]);
        j.addProperty("progress", quota > 0 ? Math.min(100, taken.getOrDefault(str(c, "campaignId"), 0) * 100 / quota) : 0);
        JsonArray images = new JsonArray();
        for (String s : o.images) images.add(s);
        j.add("execImage", images);
        return j;
    }

    // ---- money ----

    private void credit(long accountId, int type, String typeName, long cents, long itemId, long time) {
        Movement m = new Movement();
        m.id = movements.size() + 1;
        m.accountId = accountId;
        m.type = type;
        m.typeName = typeName;
        m.cents = cents;
        m.itemId = itemId;
        m.time = time;
        movements.add(m);
    }

    private long income(Account a) {
        long sum = 0;
        for (Movement m : movements) if (m.accountId == a.id && m.type != TYPE_WITHDRAW) sum += m.cents;
        return sum;
    }

    private long withdrawn(Account a) {
        long sum = 0;
        for (Apply w : applies) if (w.accountId == a.id) sum += w.cents;
        return sum;
    }

    private JsonObject statistics(Account a, long now) {
        long lost = 0;
        for (Order o : ordersOf(a, now)) if (inCategory(o, "3")) lost += cents(str(o.campaign, "price"));
        long balance = income(a) - withdrawn(a);
        JsonObject j = new JsonObject();
        j.addProperty("totalIncome", money(income(a)));
        j.addProperty("totalWithdrawCash", money(withdrawn(a)));
        j.addProperty("lostIncome", money(lost));
        j.addProperty("withdrawCash", money(balance / 100 * 100));
        j.addProperty("balance", money(balance));
        return j;
    }

    private void movementList(Account a, Map<String, String> p, long now, Reply r) {
        ordersOf(a, now);
        String type = p.getOrDefault("type", "");
        Predicate<Movement> keep = type.isEmpty() ? m -> true
                : type.equals("1") ? m -> m.type == TYPE_HONGBAO : m -> ("" + m.type).equals(type);
        List<JsonElement> rows = new ArrayList<>();
        for (int i = movements.size() - 1; i >= 0; i--) {
            Movement m = movements.get(i);
            if (m.accountId != a.id || !keep.test(m)) continue;
            JsonObject j = new JsonObject();
            j.addProperty("typeName", m.typeName);
            j.addProperty("amount", money(m.cents));
            j.addProperty("createdTime", m.time);
            j.addProperty("type", m.type);
            j.addProperty("itemId", m.itemId);
            rows.add(j);
        }
        page(rows, p, r);
    }

    private void withdrawList(Account a, Map<String, String> p, long now, Reply r) {
        String itemId = p.getOrDefault("itemId", "");
        long review = data.get("withdrawReviewSeconds").getAsLong();
        List<JsonElement> rows = new ArrayList<>();
        for (int i = applies.size() - 1; i >= 0; i--) {
            Apply w = applies.get(i);
            if (w.accountId != a.id || !(itemId.isEmpty() || itemId.equals("" + w.id))) continue;
            int status = now >= w.time + review ? 1 : 0;
            JsonObject j = new JsonObject();
            j.addProperty("applyId", w.id);
            j.addProperty("applyTime", w.time);
            j.addProperty("applyStatus", status);
            j.addProperty("applyStatusText", status == 1 ? "已到账" : "审核中");
            j.addProperty("amount", money(w.cents));
            j.addProperty("username", w.name);
            j.addProperty("paymentIdentity", w.identity);
            rows.add(j);
        }
        page(rows, p, r);
    }

    private JsonObject withdraw(Account a, Map<String, String> p, long now) {
        if (a.phone.isEmpty()) throw new Fail(9, "请先绑定手机号");
        if (!a.followed) throw new Fail(9, "请先关注微信公众号");
        String identity = p.getOrDefault("paymentIdentity", "").trim(), name = p.getOrDefault("username", "").trim();
        String amount = p.getOrDefault("amount", "").trim();
        if (identity.isEmpty() || name.isEmpty()) throw new Fail(2, "请填写支付宝账号和姓名");
        if (!amount.matches("\\d{1,7}")) throw new Fail(2, "提现金额必须是整数");
        long cents = Long.parseLong(amount) * 100;
        if (cents < data.get("minWithdraw").getAsLong() * 100) throw new Fail(2, "提现金额不能少于" + data.get("minWithdraw").getAsLong() + "元");
        ordersOf(a, now);
        if (cents > income(a) - withdrawn(a)) throw new Fail(10, "余额不足");
        Apply w = new Apply();
        w.id = applies.size() + 1;
        w.accountId = a.id;
        w.time = now;
        w.cents = cents;
        w.identity = identity;
        w.name = name;
        applies.add(w);
        credit(a.id, TYPE_WITHDRAW, "提现", cents, w.id, now);
        a.payIdentity = identity;
        a.payName = name;
        JsonObject j = statistics(a, now);
        j.addProperty("applyId", w.id);
        return j;
    }

    private JsonObject hongbao(Account a, String type) {
        JsonObject j = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("hongbaos")) {
            JsonObject h = e.getAsJsonObject();
            if (a.openedHongbaos.contains(h.get("hongbaoId").getAsInt())) continue;
            if (!type.isEmpty() && !type.equals("0") && !type.equals(str(h, "hongbaoType"))) continue;
            j.addProperty("hongbaoId", h.get("hongbaoId").getAsInt());
            j.addProperty("hongbaoType", str(h, "hongbaoType"));
            j.addProperty("status", 0);
            j.addProperty("msgContent", str(h, "msgContent"));
            j.addProperty("amount", "");
            return j;
        }
        j.addProperty("hongbaoId", 0);
        j.addProperty("hongbaoType", "0");
        j.addProperty("status", 0);
        j.addProperty("msgContent", "");
        j.addProperty("amount", "");
        return j;
    }

    private JsonObject openHongbao(Account a, String id, long now) {
        for (JsonElement e : data.getAsJsonArray("hongbaos")) {
            JsonObject h = e.getAsJsonObject();
            int hid = h.get("hongbaoId").getAsInt();
            if (!("" + hid).equals(id)) continue;
            if (!a.openedHongbaos.add(hid)) throw new Fail(8, "红包已经领取过了");
            long cents = cents(str(h, "amount"));
            credit(a.id, TYPE_HONGBAO, "红包", cents, hid, now);
            JsonObject j = new JsonObject();
            j.addProperty("hongbaoId", hid);
            j.addProperty("status", 1);
            j.addProperty("amount", money(cents));
            return j;
        }
        throw new Fail(7, "红包不存在");
    }

    // ---- helpers ----

    private static String today(long now) {
        return Instant.ofEpochSecond(now).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private static void page(List<JsonElement> rows, Map<String, String> p, Reply r) {
        int idx = Math.max(1, num(p.getOrDefault("pageIdx", "1")));
        int size = num(p.getOrDefault("pageNum", "10"));
        if (size <= 0) size = 10;
        for (int i = (idx - 1) * size; i < Math.min(rows.size(), idx * size); i++) r.list.add(rows.get(i));
        r.pageIdx = idx;
        r.pageNum = size;
    }

    private String url(String name) {
        if (name.isEmpty() || name.contains("://")) return name;
        return base + "/files/" + name;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long cents(String money) { return new BigDecimal(money).movePointRight(2).longValue(); }

    static String money(long cents) { return BigDecimal.valueOf(cents, 2).toPlainString(); }
}
