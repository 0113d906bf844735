// Stand-in for the app's server: answers every call of model/net/api on 127.0.0.1 from ServerState.
package com.galriria.auction.server;

import com.galriria.auction.server.ServerState.Bid;
import com.galriria.auction.server.ServerState.Bill;
import com.galriria.auction.server.ServerState.Car;
import com.galriria.auction.server.ServerState.Card;
import com.galriria.auction.server.ServerState.Level;
import com.galriria.auction.server.ServerState.Option;
import com.galriria.auction.server.ServerState.Order;
import com.galriria.auction.server.ServerState.Preference;
import com.galriria.auction.server.ServerState.User;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The stand-in auction server. Every answer is the envelope {code, msg, data}: code 1 ok, 4002 not
 * logged in (no valid token in the GET query or the form body), any other code with its msg.
 * Lists are paged by PAGE_SIZE; a page past the end is empty. The APK of the version check and the
 * car images are made on request.
 * <p>
 * In-process (tests): {@code AuctionServer.start(0)} binds a free port, {@link #baseUrl()} is the
 * app's base URL, {@link #reset()} returns to the seed, {@link #smsCode} reads the last SMS code.
 * From a shell: {@code main} with the port as its argument (default 8080).
 */
public final class AuctionServer {
    static final int PAGE_SIZE = 10;
    private static final String[] ORDER_STATES = {"", "待确认", "待付款", "待提车", "待过户", "已完成", "已放弃"};
    private static final String[] BILL_NAMES = {"", "VIP缴费", "VIP退款", "充值", "退款"};

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ServerState state = ServerState.load();

    private AuctionServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static AuctionServer start(int port) throws IOException {
        return new AuctionServer(port);
    }

    public static void main(String[] args) throws IOException {
        AuctionServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in auction server at " + server.baseUrl()
                + " (run the app with -Dauction.baseUrl=" + server.baseUrl() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Back to the seed: every change, token and SMS code is dropped. */
    public synchronized void reset() {
        state = ServerState.load();
    }

    /** The last SMS code sent to a mobile for type "1" (register) or "2" (reset), as the console shows. */
    public synchronized String smsCode(String mobile, String type) {
        return state.smsCodes.get(type + ":" + mobile);
    }

    public void stop() {
        http.stop(0);
    }

    /** A refusal: the envelope's code and msg. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters (GET query or form body), its host and the token's user. */
    private final class Req {
        final Map<String, String> params = new HashMap<>();
        String host;
        User user;

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        User user() {
            if (user == null) throw new Refusal(4002, "请先登录");
            return user;
        }

        long amount(String name) {
            try {
                double value = Double.parseDouble(param(name));
                if (value > 0 && value < 1e10) return Math.round(value);
            } catch (NumberFormatException ignored) {
            }
            throw new Refusal(3003, "请输入正确的金额");
        }

        Car car(String name) {
            Car car = state.car(param(name));
            if (car == null) throw new Refusal(3001, "车辆不存在");
            return car;
        }

        Card myCard(String name) {
            for (Card card : state.cards) if (card.id.equals(param(name)) && card.user_id.equals(user().id)) return card;
            throw new Refusal(3004, "银行卡不存在");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        synchronized (this) {
            Req req = new Req();
            req.host = exchange.getRequestHeaders().getFirst("Host");
            parse(exchange.getRequestURI().getRawQuery(), req.params);
            if ("POST".equals(exchange.getRequestMethod())) {
                req.params.clear();
                parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), req.params);
            }
            String userId = state.tokens.get(req.param("token"));
            req.user = userId == null ? null : state.user(userId);
            Object answer;
            try {
                if (path.startsWith("app/download/")) {
                    answer = apk(path);
                    type = "application/vnd.android.package-archive";
                } else if (path.startsWith("img/")) {
                    answer = image(path);
                    type = "image/png";
                } else {
                    answer = answer(path, req);
                }
            } catch (Refusal refusal) {
                answer = envelope(refusal.code, refusal.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = envelope(500, "服务器错误：" + e, null);
            }
            if (answer == null) {
                status = 404;
                answer = envelope(404, "接口不存在：" + path, null);
            }
            body = answer instanceof byte[] ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            // The first value wins (updatePreference sends its token twice).
            into.putIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> envelope = map("code", code, "msg", msg);
        if (data != null) envelope.put("data", data);
        return envelope;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return envelope(1, msg, data);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    private List<Object> carPage(Req req, Predicate<Car> filter) {
        List<Car> cars = new ArrayList<>();
        for (Car car : state.cars) if (filter.test(car)) cars.add(car);
        List<Object> answers = new ArrayList<>();
        for (Car car : page(cars, req.intParam("page", 1))) answers.add(car(car, req, false));
        return answers;
    }

    private static boolean inCsv(String csv, long id) {
        return csv.isEmpty() || Arrays.asList(csv.split(",")).contains(String.valueOf(id));
    }

    private String time(long millis) {
        return dateFormat.format(new Date(millis));
    }

    /** The envelope (or null for an unknown path) of one API call. */
    private Object answer(String path, Req req) {
        User user;
        Car car;
        switch (path) {
            case "user/sms_code": {
                String mobile = mobile(req), type = req.param("type");
                User known = state.userByMobile(mobile);
                if (!type.equals("1") && !type.equals("2")) throw new Refusal(1004, "验证码类型错误");
                if (type.equals("1") && known != null) throw new Refusal(1002, "该手机号已注册");
                if (type.equals("2") && known == null) throw new Refusal(1003, "该手机号未注册");
                String code = String.format("%06d", random.nextInt(1_000_000));
                state.smsCodes.put(type + ":" + mobile, code);
                System.out.println("[stand-in server] SMS code for " + mobile + ": " + code);
                return ok("发送成功", null);
            }
            case "user/register": {
                String mobile = mobile(req);
                if (state.userByMobile(mobile) != null) throw new Refusal(1002, "该手机号已注册");
                checkCodeAndPassword(req, "1", mobile);
                user = new User();
                user.id = state.newId();
                user.mobile = mobile;
                user.name = mobile.substring(7);
                user.password = req.param("password");
                state.users.add(user);
                return ok("注册成功", user(user, newToken(user)));
            }
            case "user/login":
                user = state.userByMobile(req.param("mobile"));
                if (user == null || !user.password.equals(req.param("password"))) throw new Refusal(1007, "手机号或密码错误");
                return ok("登录成功", user(user, newToken(user)));
            case "user/reset_password": {
                user = state.userByMobile(mobile(req));
                if (user == null) throw new Refusal(1003, "该手机号未注册");
                checkCodeAndPassword(req, "2", user.mobile);
                user.password = req.param("password");
                state.tokens.values().removeIf(user.id::equals);
                return ok("密码重置成功", null);
            }
            case "user/logout":
                req.user();
                state.tokens.remove(req.param("token"));
                return ok("退出成功", null);
            case "user/third_login":
                throw new Refusal(1008, "不支持的登录平台：" + req.param("platform"));
            case "user/info":
                return ok("ok", user(req.user(), req.param("token")));
            case "user/update_info": {
                user = req.user();
                String realName = req.param("real_name"), idCard = req.param("id_card");
                if (!realName.isEmpty() || !idCard.isEmpty()) {
                    if (realName.isEmpty()) throw new Refusal(1010, "请填写真实姓名");
                    if (!idCard.matches("\\d{17}[\\dXx]")) throw new Refusal(1009, "身份证号格式错误");
                    user.real_name = realName;
                    user.id_card = idCard.toUpperCase();
                    user.is_cert = 1;
                }
                if (!req.param("name").isEmpty()) user.name = req.param("name");
                if (!req.param("weixin").isEmpty()) user.weixin = req.param("weixin");
                return ok("保存成功", user(user, req.param("token")));
            }
            case "user/bills":
            case "order/bills": {
                user = req.user();
                List<Object> bills = new ArrayList<>();
                for (int i = state.bills.size() - 1; i >= 0; i--) {
                    Bill bill = state.bills.get(i);
                    if (!bill.user_id.equals(user.id)) continue;
                    bills.add(map("id", bill.id, "name", BILL_NAMES[bill.type], "amount", String.valueOf(bill.amount),
                            "state", bill.state, "state_cn", bill.state == 0 ? "审核中" : "已完成", "created_at", time(bill.time)));
                }
                return ok("ok", page(bills, req.intParam("page", 1)));
            }
            case "user/transfer": {
                user = req.user();
                int type = req.intParam("type", 0);
                long amount = req.amount("amount");
                req.myCard("bank_id");
                if (type == 1 || type == 3) {
                    boolean known = false;
                    for (Card card : state.company_cards) known |= card.id.equals(req.param("card_id"));
                    if (!known) throw new Refusal(3005, "请选择收款账户");
                }
                if (type == 1) {
                    boolean matches = false;
                    for (Level level : state.levels) matches |= level.amount == amount && Integer.parseInt(level.id) > user.vip;
                    if (!matches) throw new Refusal(3006, "金额与会员等级不符");
                } else if (type == 2) {
                    checkVipRefund(user);
                    if (amount != state.level(user.vip).amount) throw new Refusal(3006, "金额与会员等级不符");
                } else if (type != 3) {
                    throw new Refusal(3009, "转账类型错误");
                }
                bill(user, type, amount);
                return ok("提交成功，等待审核", null);
            }
            case "user/refund": {
                user = req.user();
                long amount = req.amount("amount");
                req.myCard("bank_id");
                if (amount > user.balance) throw new Refusal(3010, "可退余额不足");
                user.balance -= amount;
                user.freeze += amount;
                bill(user, 4, amount);
                return ok("提交成功，等待审核", null);
            }
            case "user/vip_refund_detail": {
                user = req.user();
                checkVipRefund(user);
                Level level = state.level(user.vip);
                return ok("可退还保证金" + level.amount + "元", map("level", level.title, "amount", String.valueOf(level.amount)));
            }
            case "user/favorites":
                user = req.user();
                return ok("ok", carPage(req, c -> req.user.favorites.contains(c.id)));
            case "car/list":
                return ok("ok", carPage(req, c -> inCsv(req.param("brand_ids"), c.series_id)
                        && inCsv(req.param("parking_ids"), c.parking_id) && inCsv(req.param("census_ids"), c.census_id)
                        && inCsv(req.param("category_id"), c.category_id) && inCsv(req.param("year_id"), c.year_id)));
            case "car/preferred": {
                Preference preference = req.user().preference;
                return ok("ok", carPage(req, c -> preference == null || matches(preference.type, preference.ids, c)));
            }
            case "car/notices": {
                List<Object> notices = new ArrayList<>();
                for (ServerState.Notice notice : state.notices) notices.add(map("id", notice.id, "title", notice.title));
                return ok("ok", notices);
            }
            case "car/detail":
                return ok("ok", car(req.car("goods_id"), req, true));
            case "car/status": {
                car = req.car("goods_id");
                Bid top = state.top(car.id);
                boolean ended = car.endTime <= System.currentTimeMillis();
                return ok(ended ? "竞拍已结束" : "竞拍中", map("state", ended ? 2 : 1, "bid_end_time", time(car.endTime),
                        "top_amount", String.valueOf(top == null ? car.base_price : top.amount)));
            }
            case "car/favorite": {
                user = req.user();
                car = req.car("goods_id");
                boolean added = !user.favorites.remove(car.id);
                if (added) user.favorites.add(car.id);
                return ok(added ? "收藏成功" : "取消收藏", map("is_fav", added ? 1 : 0));
            }
            case "car/check_bid":
                if (req.user == null) throw new Refusal(2001, "请先登录");
                checkBidder(req.user);
                return ok("可以出价", null);
            case "car/bid_amount": {
                car = req.car("goods_id");
                long amount = req.amount("amount");
                return ok("ok", map("total_amount", String.valueOf(amount + car.service_price + car.other_price)));
            }
            case "car/bid": {
                user = req.user();
                checkBidder(user);
                car = req.car("goods_id");
                long amount = req.amount("amount");
                Bid top = state.top(car.id);
                if (car.endTime <= System.currentTimeMillis()) throw new Refusal(3011, "竞拍已结束");
                if (amount < car.base_price) throw new Refusal(3012, "出价不能低于起拍价" + car.base_price);
                if (top != null && amount <= top.amount) throw new Refusal(3013, "出价须高于当前最高价" + top.amount);
                Bid bid = new Bid();
                bid.car_id = car.id;
                bid.user_id = user.id;
                bid.amount = amount;
                bid.time = System.currentTimeMillis();
                state.bids.add(bid);
                return ok("出价成功", null);
            }
            case "preference/list":
                return ok("ok", preferences(req));
            case "preference/add":
            case "preference/update": {
                user = req.user();
                int type = req.intParam("type", 0);
                List<Option> options = type == 1 ? state.brands : type == 2 ? state.brands : type == 4 ? state.price_ranges : null;
                if (options == null) throw new Refusal(3015, "偏好类型错误");
                List<String> ids = new ArrayList<>(Arrays.asList(req.param("value").split(",")));
                ids.removeIf(String::isEmpty);
                List<String> names = new ArrayList<>();
                for (String id : ids) {
                    Option option = ServerState.find(options, Long.parseLong(id.matches("\\d+") ? id : "-1"));
                    boolean sub = option != null && ServerState.parent(options, option.id) != null;
                    if (option == null || sub != (type == 2)) throw new Refusal(3016, "偏好选项不存在：" + id);
                    names.add(option.name);
                }
                if (ids.isEmpty()) throw new Refusal(3016, "请至少选择一项");
                Preference preference = user.preference;
                if (path.equals("preference/add")) {
                    preference = user.preference = new Preference();
                    preference.id = state.newId();
                    preference.name = req.param("name");
                } else if (preference == null || !preference.id.equals(req.param("id"))) {
                    throw new Refusal(3014, "偏好不存在");
                } else {
                    // update sends no name: it is made from the chosen options, as the add's reads
                    preference.name = String.join("、", names);
                }
                preference.type = type;
                preference.ids = ids;
                return ok(path.equals("preference/add") ? "添加成功" : "修改成功", null);
            }
            case "order/list": {
                user = req.user();
                List<Object> orders = new ArrayList<>();
                for (Order order : state.orders) {
                    if (order.user_id.equals(user.id) && req.param("state").equals(String.valueOf(order.state))) orders.add(order(order, req));
                }
                return ok("ok", page(orders, req.intParam("page", 1)));
            }
            case "order/bid_results": {
                user = req.user();
                List<Object> results = new ArrayList<>();
                for (Car each : state.cars) {
                    long mine = state.myAmount(each.id, user);
                    int pai = paiState(each, user);
                    if (mine == 0 || !(req.param("state").equals("0") || req.param("state").equals(String.valueOf(pai)))) continue;
                    Order order = null;
                    for (Order o : state.orders) if (o.car_id.equals(each.id) && o.user_id.equals(user.id)) order = o;
                    Map<String, Object> result = order != null ? order(order, req) : map("id", each.id, "uid", user.id,
                            "car_base_id", each.id, "img", img(req, each.id, 0), "title", each.title, "order_no", "",
                            "total_amount", String.valueOf(mine + each.service_price + each.other_price), "order_state", 0,
                            "service_amount", String.valueOf(each.service_price), "other_amount", String.valueOf(each.other_price));
                    result.put("amount", String.valueOf(mine));
                    result.put("pai_state", pai);
                    result.put("deposit", each.bail_amount);
                    results.add(result);
                }
                return ok("ok", page(results, req.intParam("page", 1)));
            }
            case "order/bid_details": {
                user = req.user();
                car = req.car("car_base_id");
                List<Object> quotes = new ArrayList<>();
                for (int i = state.bids.size() - 1; i >= 0; i--) {
                    Bid bid = state.bids.get(i);
                    if (!bid.car_id.equals(car.id)) continue;
                    quotes.add(map("amount", String.valueOf(bid.amount), "created_at", time(bid.time), "red_color", bid.user_id.equals(user.id) ? 1 : 0));
                }
                return ok("ok", quotes);
            }
            case "bank_card/list": {
                user = req.user();
                List<Object> cards = new ArrayList<>();
                for (Card card : state.cards) if (card.user_id.equals(user.id)) cards.add(card(card));
                return ok("ok", page(cards, req.intParam("page", 1)));
            }
            case "bank_card/add":
            case "bank_card/edit": {
                user = req.user();
                Card card = path.equals("bank_card/add") ? new Card() : req.myCard("id");
                if (req.param("user_name").isEmpty() || req.param("bank_name").isEmpty()) throw new Refusal(3017, "请填写完整的银行卡信息");
                if (!req.param("bank_number").matches("\\d{12,19}")) throw new Refusal(3018, "银行卡号格式错误");
                if (card.id == null) {
                    card.id = state.newId();
                    card.user_id = user.id;
                    state.cards.add(card);
                }
                card.user_name = req.param("user_name");
                card.bank_number = req.param("bank_number");
                card.bank_name = req.param("bank_name");
                card.bank_sub_name = req.param("bank_sub_name");
                card.province = req.param("province");
                card.city = req.param("city");
                card.is_def = req.intParam("is_def", 0) == 1 ? 1 : 0;
                for (Card other : state.cards) if (card.is_def == 1 && other != card && other.user_id.equals(user.id)) other.is_def = 0;
                return ok(path.equals("bank_card/add") ? "添加成功" : "编辑成功", card(card));
            }
            case "bank_card/delete":
                state.cards.remove(req.myCard("id"));
                return ok("删除成功", null);
            case "company/bank_cards": {
                List<Object> cards = new ArrayList<>();
                for (Card card : state.company_cards) {
                    cards.add(map("id", card.id, "bank_name", card.bank_name, "bank_number", card.bank_number, "user_name", card.user_name,
                            "info", card.bank_number + " " + card.bank_name + " " + card.user_name));
                }
                return ok("ok", cards);
            }
            case "vip/levels": {
                List<Object> levels = new ArrayList<>();
                for (Level level : state.levels) levels.add(map("id", level.id, "title", level.title, "desc", level.desc, "amount", String.valueOf(level.amount)));
                return ok("ok", levels);
            }
            case "app/version":
                return ok("ok", map("version_number", state.version.version_number, "change_log", state.version.change_log,
                        "is_force_update", state.version.is_force_update, "filterConfVersion", state.config_version,
                        "version_url", "http://" + req.host + "/app/download/auction-" + state.version.version_number + ".apk"));
            case "app/car_config": {
                Map<String, Object> answer = ok("ok", map("brand", options(state.brands, "brand_id"), "city", options(state.cities, "city_id"),
                        "category", options(state.categories, null), "year", options(state.years, null)));
                answer.put("version", state.config_version);
                return answer;
            }
            default:
                return null;
        }
    }

    private static String mobile(Req req) {
        if (!req.param("mobile").matches("1\\d{10}")) throw new Refusal(1001, "手机号格式错误");
        return req.param("mobile");
    }

    private void checkCodeAndPassword(Req req, String type, String mobile) {
        String code = state.smsCodes.get(type + ":" + mobile);
        if (code == null || !code.equals(req.param("code"))) throw new Refusal(1005, "验证码错误");
        if (req.param("password").length() < 6) throw new Refusal(1006, "密码至少6位");
        state.smsCodes.remove(type + ":" + mobile);
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, user.id);
        return token;
    }

    private void checkBidder(User user) {
        if (user.is_cert != 1) throw new Refusal(2002, "请先完成实名认证");
        if (user.vip == 0) throw new Refusal(2003, "请先开通VIP会员");
        if (vipRefundPending(user)) throw new Refusal(2004, "VIP退款处理中，暂不能出价");
    }

    private void checkVipRefund(User user) {
        if (user.vip == 0) throw new Refusal(3007, "您还不是VIP会员");
        if (vipRefundPending(user)) throw new Refusal(3008, "退款正在处理中");
    }

    private boolean vipRefundPending(User user) {
        for (Bill bill : state.bills) if (bill.user_id.equals(user.id) && bill.type == 2 && bill.state == 0) return true;
        return false;
    }

    private void bill(User user, int type, long amount) {
        Bill bill = new Bill();
        bill.id = state.newId();
        bill.user_id = user.id;
        bill.type = type;
        bill.amount = amount;
        bill.time = System.currentTimeMillis();
        state.bills.add(bill);
    }

    /** 0 bidding, 1 won (the highest bid once ended), 2 lost. */
    private int paiState(Car car, User user) {
        if (car.endTime > System.currentTimeMillis()) return 0;
        Bid top = state.top(car.id);
        return top != null && top.user_id.equals(user.id) ? 1 : 2;
    }

    /** Whether a car meets a preference or a price range: type 1 brand ids, 2 series ids, 4 price range ids. */
    private boolean matches(int type, List<String> ids, Car car) {
        for (String id : ids) {
            long value = Long.parseLong(id);
            Option range = ServerState.find(state.price_ranges, value);
            if (type == 1 && ServerState.parent(state.brands, car.series_id).id == value
                    || type == 2 && car.series_id == value
                    || type == 4 && car.base_price >= range.min && car.base_price < range.max) return true;
        }
        return false;
    }

    private int count(int type, long id) {
        int count = 0;
        for (Car car : state.cars) if (matches(type, List.of(String.valueOf(id)), car)) count++;
        return count;
    }

    /** Type 1 brands (ids: their series), 2 series (ids: the brand), 4 price ranges; num counts the cars; 3 the user's preference. */
    private List<Object> preferences(Req req) {
        List<Object> answers = new ArrayList<>();
        int type = req.intParam("type", 0);
        if (type == 3) {
            Preference preference = req.user().preference;
            if (preference == null) return answers;
            int count = 0;
            for (Car car : state.cars) if (matches(preference.type, preference.ids, car)) count++;
            answers.add(map("pid", preference.id, "name", preference.name, "num", count, "ids", preference.ids, "type", preference.type));
            return answers;
        }
        if (type != 1 && type != 2 && type != 4) throw new Refusal(3015, "偏好类型错误");
        for (Option option : type == 4 ? state.price_ranges : state.brands) {
            List<String> subs = new ArrayList<>();
            for (Option sub : option.sub) {
                subs.add(String.valueOf(sub.id));
                if (type == 2) answers.add(map("pid", String.valueOf(sub.id), "name", sub.name, "num", count(2, sub.id), "ids", List.of(String.valueOf(option.id))));
            }
            if (type != 2) answers.add(map("pid", String.valueOf(option.id), "name", option.name, "num", count(type, option.id), "ids", subs));
        }
        return answers;
    }

    private static List<Object> options(List<Option> options, String parentKey) {
        List<Object> answers = new ArrayList<>();
        for (Option option : options) {
            Map<String, Object> answer = map("id", option.id, "name", option.name);
            if (parentKey != null) {
                List<Object> subs = new ArrayList<>();
                for (Option sub : option.sub) subs.add(map("id", sub.id, parentKey, option.id, "name", sub.name));
                answer.put("sub", subs);
            }
            answers.add(answer);
        }
        return answers;
    }

    private static String img(Req req, String carId, int index) {
        return "http://" + req.host + "/img/" + carId + "-" + index + ".png";
    }

    private Map<String, Object> car(Car car, Req req, boolean detail) {
        long now = System.currentTimeMillis();
        String category = ServerState.find(state.categories, car.category_id).name;
        Map<String, Object> answer = map("id", car.id, "img", img(req, car.id, 0), "title", car.title, "type", category,
                "first_reg_time", car.first_reg_time, "origin_place", ServerState.find(state.cities, car.census_id).name,
                "stop_place", ServerState.find(state.cities, car.parking_id).name,
                "expires_day", (int) Math.max(0, (car.endTime - now + 24 * ServerState.HOUR - 1) / (24 * ServerState.HOUR)),
                "is_fav", req.user != null && req.user.favorites.contains(car.id) ? 1 : 0, "bid_end_time", time(car.endTime));
        if (detail) {
            Bid top = state.top(car.id);
            long price = top == null ? car.base_price : top.amount;
            answer.put("imgs", List.of(img(req, car.id, 0), img(req, car.id, 1), img(req, car.id, 2)));
            answer.put("bid_price_base", String.valueOf(car.base_price));
            answer.put("service_price", String.valueOf(car.service_price));
            answer.put("other_price", String.valueOf(car.other_price));
            answer.put("total_amount", String.valueOf(price + car.service_price + car.other_price));
            answer.put("my_amount", String.valueOf(state.myAmount(car.id, req.user)));
            answer.put("is_bail_amount", car.bail_amount);
        }
        return answer;
    }

    private Map<String, Object> user(User user, String token) {
        Level level = state.level(user.vip);
        long deposit = 0;
        for (Bill bill : state.bills) if (bill.user_id.equals(user.id) && bill.type == 1 && bill.state == 1) deposit += bill.amount;
        return map("id", user.id, "mobile", user.mobile, "token", token, "name", user.name, "real_name", user.real_name,
                "id_card", user.id_card, "weixin", user.weixin, "is_cert", user.is_cert, "state", 1,
                "level", level == null ? "普通用户" : level.title, "level_amount", level == null ? "0" : String.valueOf(level.amount),
                "balance", String.valueOf(user.balance), "freeze", String.valueOf(user.freeze), "service_tel", state.service_tel,
                "amount", map("u_base_id", Integer.parseInt(user.id), "amount", user.balance, "freeze_amount", user.freeze),
                "ap_deposit", deposit);
    }

    private Map<String, Object> order(Order order, Req req) {
        Car car = state.car(order.car_id);
        return map("id", order.id, "uid", order.user_id, "car_base_id", car.id, "title", car.title,
                "amount", String.valueOf(order.amount), "order_no", "A" + new SimpleDateFormat("yyyyMMdd").format(new Date(order.time)) + order.id,
                "total_amount", String.valueOf(order.amount + car.service_price + car.other_price),
                "service_amount", String.valueOf(car.service_price), "other_amount", String.valueOf(car.other_price),
                "order_state", order.state, "order_state_cn", ORDER_STATES[order.state],
                "pai_state", paiState(car, state.user(order.user_id)), "created_at", time(order.time), "updated_at", time(order.time),
                "img", img(req, car.id, 0));
    }

    private static Map<String, Object> card(Card card) {
        return map("id", card.id, "u_base_id", card.user_id, "user_name", card.user_name, "bank_number", card.bank_number,
                "bank_name", card.bank_name, "bank_sub_name", card.bank_sub_name, "province", card.province, "city", card.city,
                "is_def", card.is_def, "state", 1);
    }

    /** The APK of the current version: a zip of the version's pseudo-random payload, dated the same at every download. */
    private byte[] apk(String path) throws IOException {
        if (!path.equals("app/download/auction-" + state.version.version_number + ".apk")) return null;
        byte[] payload = new byte[state.version.apk_size];
        new Random(state.version.version_number.hashCode()).nextBytes(payload);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("classes.dex");
            entry.setTime(0); // the same bytes at every download of a version
            zip.putNextEntry(entry);
            zip.write(payload);
        }
        return bytes.toByteArray();
    }

    /** A small solid image, its colour from the name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.4f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
