// Stands in for the app's backend server, which can't be had: the accounts, posts, flowers, follows, messages, wallet and bank-card state behind each path the app calls, kept in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.PrintStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The server's state and the answer to each API path. Callers hold the lock (call is synchronized). */
final class Backend {
    static final int PAGE_SIZE = 10;
    static final int SYSTEM = 5, FLOWERS = 4, FOLLOWS = 3, COMMENTS = 2;

    /** A business answer other than success: code and msg go into the envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    /** One API call: the form (and query) fields, the token header and the base URL the client used. */
    static final class Req {
        final Map<String, String> p;
        final String token;
        final String base;

        Req(Map<String, String> p, String token, String base) {
            this.p = p;
            this.token = token == null ? "" : token;
            this.base = base;
        }

        String str(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int num(String k) {
            String v = str(k).trim();
            try {
                return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(2, "参数错误：" + k);
            }
        }

        double dbl(String k) {
            try {
                return str(k).trim().isEmpty() ? 0 : Double.parseDouble(str(k).trim());
            } catch (NumberFormatException e) {
                throw new Fail(2, "参数错误：" + k);
            }
        }

        int page() {
            return Math.max(1, num("page"));
        }
    }

    static class Card {
        Map<String, String> id_card;
        Map<String, String> bank_card;
        String state = "01";
        String note = "尚未提交银行卡信息";
    }

    static class Row {
        String kind = "income";
        int type = 1;
        String type_name = "", income = "", money = "", account_time = "", time = "";
        int flower_num, flower_bi;
    }

    static class User {
        int id, sex, is_vip, authentication, flower_bi;
        String mobile = "", openid = "", name = "", avatar = "", birthday = "", province_id = "", city_id = "";
        String ones_sign = "", wechat_num = "", work_unit = "", vip_end_time = "";
        BigDecimal balance = BigDecimal.ZERO;
        boolean gift_claimed;
        double lat, lng;
        Card card = new Card();
        List<Row> ledger = new ArrayList<>();
        List<Row> bought = new ArrayList<>();
    }

    static class Post {
        int id, user_id, audio_length, video_width, video_length, p_view_count;
        String type = "1", content = "", video_cover_img = "", time = "";
        String address_name = "", address_latitude = "0", address_longitude = "0";
        String province_name = "", city_name = "", area_name = "", detailed_address = "";
        List<String> image_url = new ArrayList<>();
    }

    static class Comment {
        int id, find_id, user_id, pid, comment_user_id;
        String content = "", time = "";
    }

    static class Flower {
        int id, find_id, user_id, to_user_id, flower_num, flower_bi;
        String time = "";
    }

    static class Follow {
        int id, from, to;
        String time = "";
    }

    static class Msg {
        int id, to, type, from, find_id;
        String content = "", pre_content = "", time = "";
        boolean read;
    }

    static class Place {
        int id;
        String name;
        List<Place> cities = new ArrayList<>();
    }

    static class BuyOption {
        String flower_bi, price, original_price = "";
    }

    static class SendOption {
        int flower_num, flower_bi;
    }

    static class VipTier {
        int level;
        String price, date = "", original_price = "", flower_bi;
    }

    /** The starting data, read from seed.json. */
    static class Seed {
        List<User> users = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Flower> flowers = new ArrayList<>();
        List<int[]> follows = new ArrayList<>();
        List<Msg> notices = new ArrayList<>();
        List<Place> provinces = new ArrayList<>();
        List<BuyOption> buy_options = new ArrayList<>();
        List<SendOption> send_options = new ArrayList<>();
        List<VipTier> vip_tiers = new ArrayList<>();
        List<String> report_reasons = new ArrayList<>();
        Map<String, String> invitation_codes = new HashMap<>();
        int gift_bag_coins;
        int posts_per_day = 10;
        BigDecimal income_per_coin = BigDecimal.ZERO;
    }

    private static final class Session {
        int user;
        String openid = "";
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final long CODE_TTL_MS = 5 * 60 * 1000;

    private final Seed seed;
    private final PrintStream console;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final byte[] secret = new byte[20];
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Flower> flowers = new ArrayList<>();
    private final List<Follow> follows = new ArrayList<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Object[]> codes = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>(), feedbacks = new ArrayList<>(), orders = new ArrayList<>();
    private int seq = 1000;

    Backend(Seed seed, PrintStream console) {
        this.seed = seed;
        this.console = console;
        random.nextBytes(secret);
        for (User u : seed.users) users.put(u.id, u);
        posts.addAll(seed.posts);
        for (Comment c : seed.comments) addComment(c, c.pid == 0 ? null : comment(c.pid));
        for (Flower f : seed.flowers) addFlower(f);
        for (int[] f : seed.follows) addFollow(f[0], f[1], "");
        for (Msg m : seed.notices) notify(m.to, SYSTEM, 0, 0, m.content, "");
        routes();
    }

    boolean has(String path) {
        return routes.containsKey(path);
    }

    synchronized Object call(String path, Req r) {
        return routes.get(path).apply(r);
    }

    private void on(String path, Function<Req, Object> f) {
        routes.put(path, f);
    }

    private void routes() {
        on("api/login/sendValidCode", r -> sendCode(r, "login"));
        on("api/login/SendVerifySMSBinding", r -> sendCode(r, "bind"));
        on("api/login/loginAjax", this::login);
        on("api/login/registerAjax", this::register);
        on("api/login/wxLogin", this::wxLogin);
        on("api/login/bindAjax", this::bindMobile);
        on("api/login/bindWxAjax", this::bindWechat);
        on("api/user/invitationCode", this::invitationCode);
        on("api/user/userInfo", r -> userInfo(me(r), r));
        on("api/user/editInfo", this::editInfo);
        on("api/user/provinceList", r -> {
            session(r);
            return places(seed.provinces);
        });
        on("api/user/changeCity", r -> {
            session(r);
            Place p = find(seed.provinces, x -> x.id == r.num("id"));
            return places(p == null ? new ArrayList<>() : p.cities);
        });
        on("api/find/myUserSpace", r -> {
            User me = me(r);
            return obj("user_info", spaceInfo(me, me, r), "list", finds(posts(p -> p.user_id == me.id), r));
        });
        on("api/find/otherUserSpace", r -> {
            User me = me(r), u = user(r.num("user_id"));
            return obj("user_info", spaceInfo(u, me, r), "list", finds(posts(p -> p.user_id == u.id), r));
        });
        on("api/find/userLocation", r -> {
            User me = me(r);
            me.lat = r.dbl("lat");
            me.lng = r.dbl("lng");
            return null;
        });
        on("api/find/isCreateFind", r -> {
            Object[] gate = postGate(me(r));
            return obj("state", gate[0], "note", gate[1]);
        });
        on("api/find/createFind", this::createFind);
        on("api/find/findList", this::findList);
        on("api/find/spaceFindList", r -> {
            me(r);
            return finds(posts(p -> p.user_id == r.num("user_id")), r);
        });
        on("api/find/findDetailApi", r -> {
            me(r);
            return findJson(post(r.num("id")), r);
        });
        on("api/find/addFindView", r -> {
            me(r);
            post(r.num("find_id")).p_view_count++;
            return null;
        });
        on("api/find/delFind", r -> {
            User me = me(r);
            Post p = post(r.num("id"));
            if (p.user_id != me.id) throw new Fail(11, "只能删除自己的动态");
            posts.remove(p);
            comments.removeIf(c -> c.find_id == p.id);
            return "删除成功";
        });
        on("api/find/commentForOneFind", r -> {
            me(r);
            int id = post(r.num("find_id")).id;
            return page(newestFirst(comments, c -> c.find_id == id, c -> c.id), r).stream()
                    .map(c -> commentLog(c, r)).collect(Collectors.toList());
        });
        on("api/find/sendFlowerLogForOneFind", r -> {
            me(r);
            return page(flowerLog(post(r.num("find_id")), r), r);
        });
        on("api/user/userComment", this::comment);
        on("api/find/reportList", r -> {
            me(r);
            return seed.report_reasons;
        });
        on("api/user/reported", r -> {
            User me = me(r);
            if (r.str("report_content").trim().isEmpty() || (r.num("type") != 1 && r.num("type") != 2)) {
                throw new Fail(2, "请选择举报原因");
            }
            Map<String, String> report = new HashMap<>(r.p);
            report.put("by", String.valueOf(me.id));
            reports.add(report);
            return "举报成功，我们会尽快处理";
        });
        on("api/find/focus", this::focus);
        on("api/find/cancelFocus", r -> {
            User me = me(r), u = user(r.num("user_id"));
            if (!follows.removeIf(f -> f.from == me.id && f.to == u.id)) throw new Fail(1, "还没有关注TA");
            return "已取消关注";
        });
        on("api/find/myFans", r -> {
            User me = me(r);
            int target = r.num("user_id") == 0 ? me.id : user(r.num("user_id")).id;
            if (target == me.id && "true".equals(r.str("is_read"))) markRead(me, FOLLOWS);
            return page(newestFirst(follows, f -> f.to == target, f -> f.id), r).stream()
                    .map(f -> fan(f.id, users.get(f.from), follows(me.id, f.from) ? 2 : 1, r)).collect(Collectors.toList());
        });
        on("api/find/myFollow", r -> {
            User me = me(r);
            int target = r.num("user_id") == 0 ? me.id : user(r.num("user_id")).id;
            return page(newestFirst(follows, f -> f.from == target, f -> f.id), r).stream()
                    .map(f -> fan(f.id, users.get(f.to), follows(f.to, target) ? 2 : 1, r)).collect(Collectors.toList());
        });
        on("api/find/findUser", r -> {
            User me = me(r);
            String name = r.str("name").trim();
            if (name.isEmpty()) throw new Fail(2, "请输入搜索内容");
            List<User> found = users.values().stream().filter(u -> u.id != me.id && u.name.contains(name))
                    .collect(Collectors.toList());
            return page(found, r).stream().map(u -> fan(u.id, u, follows(me.id, u.id) ? 2 : 1, r)).collect(Collectors.toList());
        });
        on("api/find/lookWxNumLimit", r -> obj("wechat_num", wechatFor(me(r), user(r.num("looked_user_id")))));
        on("api/user/sendFlowerInitDataList", r -> {
            me(r);
            return obj("list", seed.send_options);
        });
        on("api/user/sendFlowers", this::sendFlowers);
        on("api/user/rechargeFlowerInitDataList", r -> {
            me(r);
            return obj("list", seed.buy_options);
        });
        on("api/user/myBuyFlower", r -> {
            User me = me(r);
            List<Object> list = page(newestFirst(me.bought, x -> true, me.bought::indexOf), r).stream()
                    .map(x -> obj("flower_num", x.flower_num, "flower_bi", x.flower_bi, "create_time_show", x.time))
                    .collect(Collectors.toList());
            return obj("all_flower_num", me.flower_bi, "list", list);
        });
        on("api/user/mySendFlower", r -> {
            User me = me(r);
            List<Object> list = page(newestFirst(flowers, f -> f.user_id == me.id, f -> f.id), r).stream()
                    .map(f -> obj("flower_num", f.flower_num, "flower_bi", f.flower_bi, "create_time_show", f.time))
                    .collect(Collectors.toList());
            return obj("all_flower_num", me.flower_bi, "list", list);
        });
        on("api/user/giftBag", r -> obj("is_show", me(r).gift_claimed || seed.gift_bag_coins == 0 ? 0 : 1,
                "flower_bi", seed.gift_bag_coins));
        on("api/user/sendGiftBag", r -> {
            User me = me(r);
            if (me.gift_claimed || seed.gift_bag_coins == 0) throw new Fail(1, "大礼包已经领取过了");
            me.gift_claimed = true;
            me.flower_bi += seed.gift_bag_coins;
            me.bought.add(row("gift", 0, "节日大礼包", seed.gift_bag_coins));
            return "领取成功，获得" + seed.gift_bag_coins + "花币";
        });
        on("api/user/vipDataList", r -> {
            me(r);
            return obj("list", seed.vip_tiers);
        });
        on("api/user/buyVipLimit", r -> {
            User me = me(r);
            return obj("buy", me.is_vip == 1 || !me.vip_end_time.isEmpty() ? 1 : 0);
        });
        on("api/PayFlower/payFlowerOrders", r -> {
            User me = me(r);
            if (find(seed.buy_options, o -> o.flower_bi.equals(r.str("flower_bi")) && o.price.equals(r.str("price"))) == null) {
                throw new Fail(2, "充值套餐不存在");
            }
            return order(me, r, "flower", "充值" + r.str("flower_bi") + "花币");
        });
        on("api/pay/payVipOrders", r -> {
            User me = me(r);
            if (find(seed.vip_tiers, t -> t.level == r.num("level") && t.price.equals(r.str("price"))
                    && t.flower_bi.equals(r.str("flower_bi"))) == null) {
                throw new Fail(2, "会员套餐不存在");
            }
            return order(me, r, "vip", "开通会员");
        });
        on("api/user/myIncomeService", r -> wallet(me(r), "service", r));
        on("api/user/myIncome", r -> wallet(me(r), "income", r));
        on("api/user/myCashOutLog", r -> wallet(me(r), "cashout", r));
        on("api/user/myBandCard", r -> {
            User me = me(r);
            if (!"04".equals(me.card.state)) throw new Fail(1, "请先绑定银行卡");
            return obj("bank_card_no", me.card.bank_card.get("bank_card_no"),
                    "bank_card_type_name", me.card.bank_card.get("bank_card_type_name"), "balance", money(me.balance));
        });
        on("api/auth/cashOut", this::cashOut);
        on("api/auth/bindIdCard", r -> {
            User me = me(r);
            me.card.id_card = fields(r, "请完善身份证信息", "img_id_card_positive_00", "img_id_card_back_30",
                    "img_id_card_hold_33", "id_card_no", "id_card_name", "id_card_start_time", "id_card_end_time");
            return "身份证信息已提交";
        });
        on("api/auth/bindBankCard", r -> {
            User me = me(r);
            if (me.card.id_card == null) throw new Fail(1, "请先上传身份证信息");
            me.card.bank_card = fields(r, "请完善银行卡信息", "img_bank_card_35", "bank_card_no", "bank_card_type_name",
                    "bank_card_type", "bank_card_mobile");
            // Bank verification is an outside service: a complete submission is taken as verified.
            me.card.state = "04";
            me.card.note = "银行卡已绑定";
            notify(me.id, SYSTEM, 0, 0, "您的银行卡（" + r.str("bank_card_type_name") + "）已绑定成功", "");
            return obj("bank_card_no", r.str("bank_card_no"), "bank_card_type_name", r.str("bank_card_type_name"), "state", "04");
        });
        on("api/Auth/bindBankCardResult", r -> {
            User me = me(r);
            return obj("state", me.card.state, "note", me.card.note);
        });
        on("api/user/qrCodeForColl", r -> r.base + "/collect/" + me(r).id);
        on("api/user/newsList", r -> {
            User me = me(r);
            List<Msg> list = page(newestFirst(msgs, m -> m.to == me.id && m.type == COMMENTS, m -> m.id), r);
            list.forEach(m -> m.read = true);
            return obj("follow_num", unread(me, FOLLOWS), "new_num", unread(me, SYSTEM), "send_flower_num", unread(me, FLOWERS),
                    "commentList", list.stream().map(m -> message(m, r)).collect(Collectors.toList()));
        });
        on("api/user/newsListDetail", r -> {
            User me = me(r);
            int type = r.num("type");
            if (type != FOLLOWS && type != FLOWERS && type != SYSTEM) throw new Fail(2, "消息类型不正确");
            markRead(me, type);
            return page(newestFirst(msgs, m -> m.to == me.id && m.type == type, m -> m.id), r).stream()
                    .map(m -> message(m, r)).collect(Collectors.toList());
        });
        on("api/user/newsAllNumber", r -> {
            User me = me(r);
            int f = unread(me, FOLLOWS), n = unread(me, SYSTEM), s = unread(me, FLOWERS), c = unread(me, COMMENTS);
            return obj("follow_num", f, "new_num", n, "send_flower_num", s, "comment_num", c, "all_num", f + n + s + c);
        });
        on("api/user/feedback", r -> {
            User me = me(r);
            if (r.str("content").trim().isEmpty()) throw new Fail(2, "请输入反馈内容");
            feedbacks.add(obj("user_id", String.valueOf(me.id), "content", r.str("content"), "email", r.str("email")));
            return "感谢您的反馈";
        });
        on("QiNiuToken", r -> {
            session(r);
            return uploadToken();
        });
    }

    // ---------------------------------------------------------------- accounts

    private Object sendCode(Req r, String purpose) {
        String mobile = mobile(r);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + mobile, new Object[]{code, System.currentTimeMillis() + CODE_TTL_MS});
        // SMS delivery is an outside service: the code goes to the console.
        console.println("SMS code for " + mobile + ": " + code);
        return "验证码已发送";
    }

    private void checkCode(String purpose, String mobile, String code, int failCode) {
        Object[] c = codes.get(purpose + ":" + mobile);
        if (c == null || !c[0].equals(code.trim()) || (Long) c[1] < System.currentTimeMillis()) {
            throw new Fail(failCode, "验证码错误或已过期");
        }
        codes.remove(purpose + ":" + mobile);
    }

    private static String mobile(Req r) {
        String m = r.str("mobile").trim();
        if (!m.matches("1\\d{10}")) throw new Fail(2, "手机号码格式不正确");
        return m;
    }

    private String newSession(int user, String openid) {
        Session s = new Session();
        s.user = user;
        s.openid = openid;
        String token = hex(bytes(16));
        sessions.put(token, s);
        return token;
    }

    private Session session(Req r) {
        Session s = sessions.get(r.token);
        if (s == null) throw new Fail(901, "登录已过期，请重新登录");
        return s;
    }

    private User me(Req r) {
        User u = users.get(session(r).user);
        if (u == null) throw new Fail(901, "登录已过期，请重新登录");
        return u;
    }

    private Object login(Req r) {
        String mobile = mobile(r);
        checkCode("login", mobile, r.str("code"), 904);
        User u = find(users.values(), x -> x.mobile.equals(mobile));
        if (u == null) throw new Fail(1, "该手机号未注册，请先注册");
        String token = newSession(u.id, u.openid);
        if (u.openid.isEmpty()) throw new Fail(906, token);
        if (u.sex == 0) throw new Fail(907, token);
        return token;
    }

    private Object register(Req r) {
        String mobile = mobile(r);
        checkCode("bind", mobile, r.str("code"), 1);
        if (find(users.values(), x -> x.mobile.equals(mobile)) != null) throw new Fail(1, "该手机号已注册，请直接登录");
        return newSession(newUser(mobile).id, "");
    }

    /** WeChat sign-in is an outside service: the auth code the app sends is taken as the WeChat identity. */
    private Object wxLogin(Req r) {
        String openid = r.str("code").trim();
        if (openid.isEmpty()) throw new Fail(2, "微信授权失败");
        User u = find(users.values(), x -> x.openid.equals(openid));
        if (u == null) throw new Fail(905, newSession(0, openid));
        String token = newSession(u.id, openid);
        if (u.sex == 0) throw new Fail(907, token);
        return token;
    }

    private Object bindMobile(Req r) {
        Session s = session(r);
        String mobile = mobile(r);
        checkCode("bind", mobile, r.str("code"), 1);
        User u = find(users.values(), x -> x.mobile.equals(mobile));
        if (s.user == 0) {
            if (u == null) u = newUser(mobile);
            else if (!u.openid.isEmpty() && !u.openid.equals(s.openid)) throw new Fail(1, "该手机号已绑定其他微信");
            u.openid = s.openid;
            s.user = u.id;
        } else {
            if (u != null && u.id != s.user) throw new Fail(1, "该手机号已被其他账号使用");
            users.get(s.user).mobile = mobile;
        }
        return r.token;
    }

    private Object bindWechat(Req r) {
        User me = me(r);
        String openid = r.str("code").trim();
        if (openid.isEmpty()) throw new Fail(2, "微信授权失败");
        User other = find(users.values(), x -> x.openid.equals(openid));
        if (other != null && other != me) throw new Fail(1, "该微信已绑定其他账号");
        me.openid = openid;
        return "绑定成功";
    }

    private User newUser(String mobile) {
        User u = new User();
        u.id = ++seq;
        u.mobile = mobile;
        u.name = "用户" + mobile.substring(7);
        users.put(u.id, u);
        notify(u.id, SYSTEM, 0, 0, "欢迎加入，完善资料后就可以发布动态啦", "");
        return u;
    }

    private Object invitationCode(Req r) {
        User me = me(r);
        String unit = seed.invitation_codes.get(r.str("invitation_code").trim());
        if (unit == null) throw new Fail(1, "邀请码无效");
        me.authentication = 1;
        me.work_unit = unit;
        return "认证成功";
    }

    private Object editInfo(Req r) {
        User me = me(r);
        String name = r.str("name").trim(), birthday = r.str("birthday").trim();
        if (name.isEmpty()) throw new Fail(1, "请输入昵称");
        int sex = r.num("sex");
        if (sex != 1 && sex != 2) throw new Fail(2, "请选择性别");
        if (!birthday.isEmpty() && age(birthday) < 0) throw new Fail(2, "生日格式不正确");
        String pid = r.str("province_id").trim(), cid = r.str("city_id").trim();
        Place province = find(seed.provinces, p -> String.valueOf(p.id).equals(pid));
        if (!pid.isEmpty() && province == null || !cid.isEmpty() && (province == null
                || find(province.cities, c -> String.valueOf(c.id).equals(cid)) == null)) {
            throw new Fail(2, "请选择正确的城市");
        }
        me.name = name;
        me.sex = sex;
        me.birthday = birthday;
        me.province_id = pid;
        me.city_id = cid;
        me.avatar = keyOf(r.str("avatar"));
        me.ones_sign = r.str("ones_sign");
        me.wechat_num = r.str("wechat_num").trim();
        return "保存成功";
    }

    private Map<String, Object> userInfo(User u, Req r) {
        return obj("user_id", u.id, "name", u.name, "avatar", url(r, u.avatar), "sex", u.sex, "birthday", u.birthday,
                "province_id", u.province_id, "city_id", u.city_id, "province_name", placeName(u.province_id, null),
                "city_name", placeName(u.province_id, u.city_id), "ones_sign", u.ones_sign, "wechat_num", u.wechat_num,
                "authentication", u.authentication, "work_unit", u.work_unit, "is_vip", u.is_vip);
    }

    private Map<String, Object> spaceInfo(User u, User viewer, Req r) {
        boolean self = u == viewer;
        String wechat = wechatFor(viewer, u);
        return obj("user_id", u.id, "name", u.name, "avatar", url(r, u.avatar), "sex", u.sex, "age", Math.max(0, age(u.birthday)),
                "city_name", placeName(u.province_id, u.city_id), "ones_sign", u.ones_sign, "work_unit", u.work_unit,
                "authentication", u.authentication, "is_vip", u.is_vip, "vip_end_time", u.vip_end_time,
                "count_fans", follows.stream().filter(f -> f.to == u.id).count(),
                "count_follow", follows.stream().filter(f -> f.from == u.id).count(),
                "receive_flower_num", flowers.stream().filter(f -> f.to_user_id == u.id).mapToInt(f -> f.flower_num).sum(),
                "balance", self ? u.balance.doubleValue() : 0, "flower_bi", u.flower_bi,
                "wechat_num", wechat == null ? "" : wechat, "focus", follows(viewer.id, u.id) ? 1 : 0);
    }

    /** A WeChat number is shown to the owner, to VIPs and to women; a non-VIP man gets none. */
    private static String wechatFor(User viewer, User target) {
        if (target.wechat_num.isEmpty()) return null;
        return viewer == target || viewer.is_vip == 1 || viewer.sex != 1 ? target.wechat_num : null;
    }

    private String placeName(String provinceId, String cityId) {
        Place p = find(seed.provinces, x -> String.valueOf(x.id).equals(provinceId));
        if (p == null || cityId == null) return p == null ? "" : p.name;
        Place c = find(p.cities, x -> String.valueOf(x.id).equals(cityId));
        return c == null ? "" : c.name;
    }

    private static List<Object> places(List<Place> list) {
        if (list == null) return new ArrayList<>();
        return list.stream().map(p -> obj("id", p.id, "name", p.name)).collect(Collectors.toList());
    }

    private static int age(String birthday) {
        if (birthday.isEmpty()) return 0;
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- posts

    /** {state, note}: 0 may post; 1 a man without VIP must open VIP first; 2 the day's posts are used up. */
    private Object[] postGate(User u) {
        if (u.sex == 1 && u.is_vip == 0) return new Object[]{1, "开通会员后才能发布动态"};
        String today = LocalDate.now().toString();
        long n = posts.stream().filter(p -> p.user_id == u.id && p.time.startsWith(today)).count();
        return n >= seed.posts_per_day ? new Object[]{2, "今天已发布" + n + "条动态，明天再来吧"} : new Object[]{0, ""};
    }

    private Object createFind(Req r) {
        User me = me(r);
        Object[] gate = postGate(me);
        if (!gate[0].equals(0)) throw new Fail(1, (String) gate[1]);
        Post p = new Post();
        p.type = String.valueOf(r.num("type"));
        p.content = r.str("content");
        for (String k : r.str("image_url").split(",")) {
            if (!k.trim().isEmpty()) p.image_url.add(keyOf(k.trim()));
        }
        int type = r.num("type");
        if (type < 1 || type > 4 || type == 1 && p.content.trim().isEmpty() || type > 1 && p.image_url.isEmpty()) {
            throw new Fail(2, "发布内容不能空");
        }
        if (type == 2 && p.image_url.size() > 9) throw new Fail(2, "最多发布9张图片");
        if (type == 4 && (r.num("video_length") <= 0 || r.num("video_width") <= 0)) throw new Fail(2, "视频尺寸不正确");
        p.audio_length = r.num("audio_length");
        p.video_cover_img = keyOf(r.str("video_cover_img"));
        p.video_length = r.num("video_length");
        p.video_width = r.num("video_width");
        if (!r.str("address_name").isEmpty()) {
            p.address_name = r.str("address_name");
            p.address_latitude = String.valueOf(r.dbl("address_latitude"));
            p.address_longitude = String.valueOf(r.dbl("address_longitude"));
            p.province_name = r.str("province_name");
            p.city_name = r.str("city_name");
            p.area_name = r.str("area_name");
            p.detailed_address = r.str("detailed_address");
        }
        p.id = ++seq;
        p.user_id = me.id;
        p.time = now();
        posts.add(p);
        return obj("id", p.id);
    }

    private Object findList(Req r) {
        User me = me(r);
        String nav = r.str("nav"), search = r.str("search").trim(), city = r.str("city_name").trim();
        List<Post> list = posts(p -> (!"follow".equals(nav) || follows(me.id, p.user_id))
                && (!"nearby".equals(nav) || city.isEmpty() || city.equals(p.city_name))
                && (search.isEmpty() || p.content.contains(search) || users.get(p.user_id).name.contains(search)));
        double lat = r.p.containsKey("lat") ? r.dbl("lat") : me.lat, lng = r.p.containsKey("lng") ? r.dbl("lng") : me.lng;
        if ("nearby".equals(nav) && (lat != 0 || lng != 0)) {
            list.sort(Comparator.comparingDouble(p -> distance(p, lat, lng)));
        }
        return finds(list, r);
    }

    private static double distance(Post p, double lat, double lng) {
        double plat = Double.parseDouble(p.address_latitude), plng = Double.parseDouble(p.address_longitude);
        if (plat == 0 && plng == 0) return Double.MAX_VALUE;
        double x = (plng - lng) * Math.cos(Math.toRadians((plat + lat) / 2)), y = plat - lat;
        return x * x + y * y;
    }

    /** The posts that match, newest first; the page is cut by finds(). */
    private List<Post> posts(Predicate<Post> which) {
        return newestFirst(posts, which, p -> p.id);
    }

    private List<Object> finds(List<Post> list, Req r) {
        return page(list, r).stream().map(p -> findJson(p, r)).collect(Collectors.toList());
    }

    private Post post(int id) {
        Post p = find(posts, x -> x.id == id);
        if (p == null) throw new Fail(2, "动态不存在或已删除");
        return p;
    }

    private Map<String, Object> findJson(Post p, Req r) {
        User a = users.get(p.user_id);
        List<String> urls = p.image_url.stream().map(k -> url(r, k)).collect(Collectors.toList());
        List<Comment> cs = newestFirst(comments, c -> c.find_id == p.id, c -> c.id);
        Map<String, Object> m = obj("id", p.id, "user_id", a.id, "user_name", a.name, "avatar", url(r, a.avatar), "sex", a.sex,
                "is_vip", a.is_vip, "authentication", a.authentication, "work_unit", a.work_unit, "content", p.content,
                "type", p.type, "image_url", urls, "audio_length", p.audio_length, "video_cover_img", url(r, p.video_cover_img),
                "video_width", p.video_width, "video_length", p.video_length, "address_name", p.address_name,
                "address_latitude", p.address_latitude, "address_longitude", p.address_longitude);
        m.putAll(obj("province_name", p.province_name, "city_name", p.city_name, "area_name", p.area_name,
                "detailed_address", p.detailed_address, "create_time", p.time,
                "p_flower_count", flowers.stream().filter(f -> f.find_id == p.id).mapToInt(f -> f.flower_num).sum(),
                "p_comment_count", cs.size(), "p_view_count", p.p_view_count, "flower_log", flowerLog(p, r),
                "comment_log", cs.stream().map(c -> commentLog(c, r)).collect(Collectors.toList()),
                "share_set", obj("link", r.base + "/find/" + p.id, "title", a.name + "的动态", "content", p.content,
                        "img", urls.isEmpty() || !"2".equals(p.type) ? url(r, a.avatar) : urls.get(0))));
        return m;
    }

    /** One row per sender of flowers to the post, the most flowers first. */
    private List<Object> flowerLog(Post p, Req r) {
        Map<Integer, int[]> bySender = new LinkedHashMap<>();
        for (Flower f : flowers) {
            if (f.find_id == p.id) bySender.computeIfAbsent(f.user_id, k -> new int[]{f.id, 0})[1] += f.flower_num;
        }
        return bySender.entrySet().stream()
                .sorted((x, y) -> y.getValue()[1] != x.getValue()[1] ? y.getValue()[1] - x.getValue()[1] : x.getValue()[0] - y.getValue()[0])
                .map(e -> {
                    User u = users.get(e.getKey());
                    return obj("id", e.getValue()[0], "flower_num", String.valueOf(e.getValue()[1]), "find_id", p.id,
                            "user_id", u.id, "user_name", u.name, "avatar", url(r, u.avatar), "ones_sign", u.ones_sign,
                            "authentication", u.authentication, "is_vip", u.is_vip);
                }).collect(Collectors.toList());
    }

    private Comment comment(int id) {
        Comment c = find(comments, x -> x.id == id);
        if (c == null) throw new Fail(2, "评论不存在");
        return c;
    }

    private Map<String, Object> commentLog(Comment c, Req r) {
        User u = users.get(c.user_id), to = users.get(c.comment_user_id);
        return obj("id", c.id, "pid", c.pid, "user_id", u.id, "user_name", u.name, "user_avatar", url(r, u.avatar),
                "content", c.content, "create_time", c.time, "comment_user_id", c.comment_user_id,
                "comment_name", to == null ? "" : to.name);
    }

    private Object comment(Req r) {
        User me = me(r);
        Post p = post(r.num("find_id"));
        if (r.str("content").trim().isEmpty()) throw new Fail(2, "评论内容不能为空");
        Comment parent = r.num("comment_id") == 0 ? null : comment(r.num("comment_id"));
        if (parent != null && parent.find_id != p.id) throw new Fail(2, "评论不存在");
        Comment c = new Comment();
        c.find_id = p.id;
        c.user_id = me.id;
        c.content = r.str("content");
        c.pid = r.num("pid") != 0 ? r.num("pid") : r.num("comment_id");
        c.comment_user_id = r.num("comment_user_id") == 0 ? 0 : user(r.num("comment_user_id")).id;
        c.time = now();
        addComment(c, parent);
        return commentLog(c, r);
    }

    /** Stores a comment and tells the post's author and the user it answers. */
    private void addComment(Comment c, Comment parent) {
        if (c.id == 0) c.id = ++seq;
        comments.add(c);
        Post p = post(c.find_id);
        notify(p.user_id, COMMENTS, c.user_id, p.id, c.content, p.content, c.time);
        if (c.comment_user_id != 0 && c.comment_user_id != p.user_id) {
            notify(c.comment_user_id, COMMENTS, c.user_id, p.id, c.content, parent == null ? p.content : parent.content, c.time);
        }
    }

    // ---------------------------------------------------------------- social

    private boolean follows(int from, int to) {
        return find(follows, f -> f.from == from && f.to == to) != null;
    }

    private void addFollow(int from, int to, String time) {
        Follow f = new Follow();
        f.id = ++seq;
        f.from = from;
        f.to = to;
        f.time = time;
        follows.add(f);
        User u = users.get(from);
        notify(to, FOLLOWS, from, 0, "<font color=\"#FF5E86\">" + u.name + "</font> 关注了你", "", time);
    }

    private Object focus(Req r) {
        User me = me(r), u = user(r.num("user_id"));
        if (u == me) throw new Fail(1, "不能关注自己");
        if (follows(me.id, u.id)) throw new Fail(1, "已经关注过TA了");
        addFollow(me.id, u.id, now());
        return "关注成功";
    }

    private Map<String, Object> fan(int id, User u, int eachOther, Req r) {
        return obj("id", id, "user_id", u.id, "name", u.name, "avatar", url(r, u.avatar), "ones_sign", u.ones_sign,
                "f_each_other", eachOther, "msg", "", "authentication", u.authentication, "is_vip", u.is_vip);
    }

    private User user(int id) {
        User u = users.get(id);
        if (u == null) throw new Fail(2, "用户不存在");
        return u;
    }

    // ---------------------------------------------------------------- flowers, coins, payments

    private Object sendFlowers(Req r) {
        User me = me(r);
        int num = r.num("flower_num"), bi = r.num("flower_bi");
        if (find(seed.send_options, o -> o.flower_num == num && o.flower_bi == bi) == null) {
            throw new Fail(101, "没有获取到花币数据");
        }
        Post p = post(r.num("find_id"));
        if (me.flower_bi < bi) throw new Fail(1, "花币不足，请先充值");
        boolean first = find(flowers, f -> f.user_id == me.id && f.to_user_id == p.user_id) == null;
        me.flower_bi -= bi;
        Flower f = new Flower();
        f.find_id = p.id;
        f.user_id = me.id;
        f.flower_num = num;
        f.flower_bi = bi;
        f.time = now();
        addFlower(f);
        User to = users.get(p.user_id);
        if (to != me && seed.income_per_coin.signum() > 0) {
            BigDecimal income = seed.income_per_coin.multiply(BigDecimal.valueOf(bi));
            to.balance = to.balance.add(income);
            Row row = row("income", 1, "鲜花收益", 0);
            row.income = money(income);
            to.ledger.add(row);
        }
        return obj("is_first", first, "msg", first ? "送花成功，可以添加TA的微信啦" : "送花成功");
    }

    private void addFlower(Flower f) {
        if (f.id == 0) f.id = ++seq;
        Post p = post(f.find_id);
        f.to_user_id = p.user_id;
        flowers.add(f);
        notify(p.user_id, FLOWERS, f.user_id, p.id, String.valueOf(f.flower_num), p.content, f.time);
    }

    /** Payments are billing services: the order is made and stays unpaid; nothing is ever credited. */
    private Object order(User me, Req r, String kind, String subject) {
        String payType = r.str("pay_type");
        if (!"wx".equals(payType) && !"ali".equals(payType)) throw new Fail(2, "请选择支付方式");
        String no = "SO" + System.currentTimeMillis() + (++seq);
        orders.add(obj("order_no", no, "user_id", String.valueOf(me.id), "kind", kind, "price", r.str("price"),
                "flower_bi", r.str("flower_bi"), "level", r.str("level"), "pay_type", payType, "status", "unpaid"));
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        if ("wx".equals(payType)) {
            Map<String, String> req = new TreeMap<>(obj("appid", "wx_standin", "partnerid", "standin", "prepayid", no,
                    "noncestr", hex(bytes(8)), "package", "Sign=WXPay", "timestamp", stamp));
            String signed = req.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
            // WeChat Pay's own signature hashes this sorted string with "&key=" and the merchant
            // API key appended. This stub hashes the string alone with the server's random secret,
            // so the value does not match what WeChat would compute.
            req.put("sign", hex(hmac("HmacSHA256", signed)).toUpperCase());
            return gson.toJson(req);
        }
        String biz = gson.toJson(obj("out_trade_no", no, "total_amount", r.str("price"), "subject", subject,
                "product_code", "QUICK_MSECURITY_PAY"));
        // Alipay's app-pay order strings are signed with RSA or RSA2 using the merchant's private
        // key. This string claims HMAC-SHA256 and is signed with the server's random secret, so
        // only this server could check the signature.
        String info = "app_id=standin&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=HMAC-SHA256&timestamp=" + stamp + "&version=1.0";
        return info + "&sign=" + enc(Base64.getEncoder().encodeToString(hmac("HmacSHA256", info)));
    }

    // ---------------------------------------------------------------- wallet and bank card

    private Object wallet(User me, String kind, Req r) {
        List<Object> list = page(newestFirst(me.ledger, x -> x.kind.equals(kind), me.ledger::indexOf), r).stream()
                .map(x -> obj("type", x.type, "type_name", x.type_name, "income", x.income, "money", x.money,
                        "account_time", x.account_time, "create_time_show", x.time))
                .collect(Collectors.toList());
        return obj("balance", money(me.balance), "list", list);
    }

    private Object cashOut(Req r) {
        User me = me(r);
        if (!"04".equals(me.card.state)) throw new Fail(1, "请先绑定银行卡");
        BigDecimal m;
        try {
            m = new BigDecimal(r.str("money").trim());
        } catch (NumberFormatException e) {
            throw new Fail(1, "请输入正确的提现金额");
        }
        if (m.signum() <= 0 || m.scale() > 2) throw new Fail(1, "请输入正确的提现金额");
        if (m.compareTo(me.balance) > 0) throw new Fail(1, "余额不足");
        me.balance = me.balance.subtract(m);
        Row row = row("cashout", 3, "提现", 0);
        row.money = money(m);
        me.ledger.add(row);
        notify(me.id, SYSTEM, 0, 0, "您申请提现" + money(m) + "元，已提交处理", "");
        return "提现申请已提交";
    }

    private static Map<String, String> fields(Req r, String missing, String... names) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String n : names) {
            if (r.str(n).trim().isEmpty()) throw new Fail(2, missing);
            m.put(n, keyOf(r.str(n).trim()));
        }
        return m;
    }

    private Row row(String kind, int type, String name, int coins) {
        Row row = new Row();
        row.kind = kind;
        row.type = type;
        row.type_name = name;
        row.flower_bi = coins;
        row.time = now();
        return row;
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- messages

    private void notify(int to, int type, int from, int findId, String content, String pre) {
        notify(to, type, from, findId, content, pre, now());
    }

    private void notify(int to, int type, int from, int findId, String content, String pre, String time) {
        if (to == from || !users.containsKey(to)) return;
        Msg m = new Msg();
        m.id = ++seq;
        m.to = to;
        m.type = type;
        m.from = from;
        m.find_id = findId;
        m.content = content;
        m.pre_content = pre;
        m.time = time.isEmpty() ? now() : time;
        msgs.add(m);
    }

    private int unread(User me, int type) {
        return (int) msgs.stream().filter(m -> m.to == me.id && m.type == type && !m.read).count();
    }

    private void markRead(User me, int type) {
        msgs.stream().filter(m -> m.to == me.id && m.type == type).forEach(m -> m.read = true);
    }

    private Map<String, Object> message(Msg m, Req r) {
        User u = users.get(m.from);
        return obj("user_id", m.from, "user_name", u == null ? "系统通知" : u.name, "user_avatar", u == null ? "" : url(r, u.avatar),
                "create_time", m.time, "pre_content", m.pre_content, "content", m.content,
                "authentication", u == null ? 0 : u.authentication, "is_vip", u == null ? 0 : u.is_vip, "find_id", m.find_id);
    }

    // ---------------------------------------------------------------- uploads

    /** A Qiniu-style upload token signed with this server's secret: access key, signature, encoded policy. */
    String uploadToken() {
        String policy = Base64.getUrlEncoder().encodeToString(gson.toJson(obj("scope", "fengchao",
                "deadline", System.currentTimeMillis() / 1000 + 3600)).getBytes(StandardCharsets.UTF_8));
        return "standin:" + Base64.getUrlEncoder().encodeToString(hmac("HmacSHA1", policy)) + ":" + policy;
    }

    boolean validUploadToken(String token) {
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !t[1].equals(Base64.getUrlEncoder().encodeToString(hmac("HmacSHA1", t[2])))) return false;
        Map<?, ?> policy = gson.fromJson(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8), Map.class);
        return ((Number) policy.get("deadline")).longValue() > System.currentTimeMillis() / 1000;
    }

    /** Stored keys become absolute URLs of this server's media path; URLs stay as they are. */
    private static String url(Req r, String key) {
        if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://")) return key == null ? "" : key;
        return r.base + "/media/" + key;
    }

    private static String keyOf(String value) {
        int i = value.indexOf("/media/");
        return value.startsWith("http") && i >= 0 ? value.substring(i + "/media/".length()) : value;
    }

    // ---------------------------------------------------------------- helpers

    private static <T> List<T> page(List<T> all, Req r) {
        int from = (r.page() - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static <T> List<T> newestFirst(List<T> list, Predicate<T> which, Function<T, Integer> order) {
        return list.stream().filter(which).sorted(Comparator.comparing(order).reversed()).collect(Collectors.toList());
    }

    private static <T> T find(Iterable<T> list, Predicate<T> which) {
        for (T t : list) if (which.test(t)) return t;
        return null;
    }

    @SuppressWarnings("unchecked")
    static <V> Map<String, V> obj(Object... kv) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (V) kv[i + 1]);
        return m;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private byte[] hmac(String algorithm, String data) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(secret, algorithm));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
