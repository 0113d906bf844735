// Stand-in for the app's server: the stand-in server's state in memory, loaded from seed.json.
package com.galriria.auction.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the stand-in server keeps. Field names follow seed.json; times there are given
 * relative to the moment the state is loaded (end_in_hours, hours_ago).
 */
final class ServerState {
    static final long HOUR = 3600_000L;

    /** A brand, city, category, year or price range, with its subs where it has them. */
    static final class Option {
        long id;
        String name;
        long min, max;
        List<Option> sub = new ArrayList<>();
    }

    static final class Version {
        String version_number, change_log, is_force_update;
        int apk_size;
    }

    static final class Notice {
        String id, title;
    }

    static final class Car {
        String id, title, first_reg_time, bail_amount;
        long series_id, category_id, year_id, parking_id, census_id;
        long base_price, service_price, other_price;
        int end_in_hours;
        transient long endTime;
    }

    static final class Level {
        String id, title, desc;
        long amount;
    }

    static final class Card {
        String id, user_id, user_name, bank_number, bank_name, bank_sub_name, province, city;
        int is_def;
    }

    /** The user's saved preference: type 1 brand ids, 2 series ids, 4 price range ids. */
    static final class Preference {
        String id, name;
        int type;
        List<String> ids = new ArrayList<>();
    }

    static final class User {
        String id, mobile, password, name, weixin;
        /** Empty until real-name verification, for seeded and registered users alike. */
        String real_name = "", id_card = "";
        int is_cert, vip;
        long balance, freeze;
        List<String> favorites = new ArrayList<>();
        Preference preference;
    }

    static final class Bid {
        String car_id, user_id;
        long amount;
        int hours_ago;
        transient long time;
    }

    static final class Order {
        String id, user_id, car_id;
        long amount;
        int state, hours_ago;
        transient long time;
    }

    /** type 1 VIP payment, 2 VIP refund, 3 recharge, 4 refund; state 0 under review, 1 done. */
    static final class Bill {
        String id, user_id;
        int type, state, hours_ago;
        long amount;
        transient long time;
    }

    String service_tel, config_version;
    Version version;
    List<Option> brands, cities, categories, years, price_ranges;
    List<Notice> notices;
    List<Car> cars;
    List<Level> levels;
    List<Card> company_cards, cards;
    List<User> users;
    List<Bid> bids;
    List<Order> orders;
    List<Bill> bills;

    /** token to user id */
    final transient Map<String, String> tokens = new HashMap<>();
    /** "type:mobile" to the last SMS code sent */
    final transient Map<String, String> smsCodes = new HashMap<>();
    transient int nextId = 1000;

    static ServerState load() {
        try (Reader reader = new InputStreamReader(ServerState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            ServerState state = new Gson().fromJson(reader, ServerState.class);
            long now = System.currentTimeMillis();
            for (Car car : state.cars) car.endTime = now + car.end_in_hours * HOUR;
            for (Bid bid : state.bids) bid.time = now - bid.hours_ago * HOUR;
            for (Order order : state.orders) order.time = now - order.hours_ago * HOUR;
            for (Bill bill : state.bills) bill.time = now - bill.hours_ago * HOUR;
            return state;
        } catch (Exception e) {
            throw new IllegalStateException("seed.json missing from the classpath", e);
        }
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    User user(String id) {
        for (User user : users) if (user.id.equals(id)) return user;
        return null;
    }

    User userByMobile(String mobile) {
        for (User user : users) if (user.mobile.equals(mobile)) return user;
        return null;
    }

    Car car(String id) {
        for (Car car : cars) if (car.id.equals(id)) return car;
        return null;
    }

    Level level(int id) {
        for (Level level : levels) if (level.id.equals(String.valueOf(id))) return level;
        return null;
    }

    /** The brand or city a sub belongs to. */
    static Option parent(List<Option> options, long subId) {
        for (Option option : options) for (Option sub : option.sub) if (sub.id == subId) return option;
        return null;
    }

    static Option find(List<Option> options, long id) {
        for (Option option : options) {
            if (option.id == id) return option;
            for (Option sub : option.sub) if (sub.id == id) return sub;
        }
        return null;
    }

    /** The highest bid on a car, or null. */
    Bid top(String carId) {
        Bid top = null;
        for (Bid bid : bids) if (bid.car_id.equals(carId) && (top == null || bid.amount > top.amount)) top = bid;
        return top;
    }

    /** The user's highest bid on a car, or 0. */
    long myAmount(String carId, User user) {
        long amount = 0;
        for (Bid bid : bids) if (user != null && bid.car_id.equals(carId) && bid.user_id.equals(user.id)) amount = Math.max(amount, bid.amount);
        return amount;
    }
}
