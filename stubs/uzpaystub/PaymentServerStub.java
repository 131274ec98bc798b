/*
 * Serves JSON over HTTP on the loopback address from state read at construction: a Gson-parsed
 * data file and the token in row 1 of the SQLite table uzpaytok. Each request goes through the
 * synchronized handle method. It answers 403 when the token query parameter differs from that
 * token. Otherwise it dispatches on the path (reg.php, default.php, or istoriya.php with act=all)
 * and, for default.php, on act, and any unmatched request gets 404 with an error object.
 * Registration adds unknown phones as new users and keeps a random four-digit code per phone for
 * codeSentTo. Each bonus.yes request is recorded for withdrawals, and lists are paged ten items at
 * a time.
 */
package uzpaystub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's own HTTP server, which can't be had here. It answers the calls of
 * openRetrofitApi/ApiInterface (reg.php, default.php, istoriya.php) on 127.0.0.1 only, from the
 * state loaded from stubs/server-data.json, and accepts only the token in the app's database.
 */
public final class PaymentServerStub {
    static final int PAGE_SIZE = 10;

    static class Data {
        int kurs;
        List<User> users;
        List<Card> cards;
        List<Account> accounts;
        List<News> news;
    }

    static class User {
        int id;
        String phone;
        String bonus;
        List<Payment> payments = new ArrayList<>();
    }

    static class Payment {
        String id;
        int status;
        String turi;
        String bolim;
        String raqami;
        String imgUrl;
        String time;
        String summa;
    }

    static class Card {
        String number;
        String holder;
        String bank;
    }

    static class Account {
        String shahar;
        String shaharcha;
        String number;
        String fullName;
        String address;
        String regionName;
        String subRegionName;
        String balance;
    }

    static class News {
        int id;
        String title;
        String text;
        String time;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Data data;
    private final String token;
    private final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, String>> withdrawals = new ArrayList<>();
    private final HttpServer server;

    /** Loads the state and the token, then listens on 127.0.0.1:port (0 picks a free port). */
    public PaymentServerStub(int port, Path dataFile, Path database) throws IOException, SQLException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + database);
             PreparedStatement statement = connection.prepareStatement("select token from uzpaytok where id = ?")) {
            statement.setInt(1, 1);
            try (ResultSet row = statement.executeQuery()) {
                row.next();
                token = row.getString(1);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The stand-in with the project's own data and database, as runs and tests use it. */
    public static PaymentServerStub startDefault(int port) throws IOException, SQLException {
        return new PaymentServerStub(port, Path.of("stubs/server-data.json"), Path.of("src/main/assets/uzpaytok.mp3"));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to a phone number, as the user would read it from the SMS. */
    public synchronized String codeSentTo(String phone) {
        return codes.get(phone);
    }

    /** The bonus withdrawal requests received so far. */
    public synchronized List<Map<String, String>> withdrawals() {
        return new ArrayList<>(withdrawals);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Object answer;
        int status = 200;
        if (!token.equals(query.get("token"))) {
            status = 403;
            answer = error("Token noto'g'ri");
        } else {
            switch (exchange.getRequestURI().getPath()) {
                case "/reg.php":
                    answer = register(query.get("user_number"));
                    break;
                case "/default.php":
                    answer = byAct(query);
                    break;
                case "/istoriya.php":
                    answer = "all".equals(query.get("act")) ? history(query) : null;
                    break;
                default:
                    answer = null;
            }
            if (answer == null) {
                status = 404;
                answer = error("Topilmadi");
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object byAct(Map<String, String> query) {
        String act = String.valueOf(query.get("act"));
        switch (act) {
            case "news":
                return page(data.news, query.get("page"));
            case "kurs": {
                JsonObject kurs = new JsonObject();
                kurs.addProperty("kurs", data.kurs);
                return kurs;
            }
            case "eletkro":
                return electricityAccount(query);
            case "card":
                return card(query.get("number"));
            case "bonus":
            case "bonus.yes": {
                User user = userById(query.get("user_id"));
                if (user == null) {
                    return null;
                }
                if (act.equals("bonus.yes")) {
                    Map<String, String> request = new HashMap<>();
                    request.put("user_id", String.valueOf(user.id));
                    request.put("summa", query.get("summa"));
                    request.put("number", query.get("number"));
                    withdrawals.add(request);
                }
                JsonObject bonus = new JsonObject();
                bonus.addProperty("user_id", String.valueOf(user.id));
                bonus.addProperty("bonus", user.bonus);
                return bonus;
            }
            default:
                return null;
        }
    }

    private JsonObject register(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        User user = data.users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
        if (user == null) {
            user = new User();
            user.id = data.users.stream().mapToInt(u -> u.id).max().orElse(0) + 1;
            user.phone = phone;
            user.bonus = "0";
            data.users.add(user);
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        JsonObject answer = new JsonObject();
        answer.addProperty("user_id", String.valueOf(user.id));
        answer.addProperty("user_code", code);
        return answer;
    }

    private JsonArray electricityAccount(Map<String, String> query) {
        JsonArray answer = new JsonArray();
        for (Account account : data.accounts) {
            if (account.shahar.equals(query.get("shahar")) && account.shaharcha.equals(query.get("shaharcha"))
                    && account.number.equals(query.get("number"))) {
                JsonObject found = gson.toJsonTree(account).getAsJsonObject();
                found.addProperty("error", false);
                answer.add(found);
                return answer;
            }
        }
        answer.add(error("Hisob topilmadi"));
        return answer;
    }

    private JsonObject card(String number) {
        for (Card card : data.cards) {
            if (card.number.equals(number)) {
                JsonObject found = new JsonObject();
                found.addProperty("bank", card.bank);
                found.addProperty("holder", card.holder);
                found.addProperty("error", false);
                return found;
            }
        }
        return error("Karta topilmadi");
    }

    /** The user's payments, newest first, PAGE_SIZE a page; a page with none is [{"error":true}]. */
    private JsonArray history(Map<String, String> query) {
        User user = userById(query.get("user_id"));
        List<Payment> payments = user == null ? new ArrayList<>() : new ArrayList<>(user.payments);
        payments.sort(Comparator.comparing((Payment p) -> p.time).reversed());
        JsonArray answer = new JsonArray();
        for (Payment payment : page(payments, query.get("page"))) {
            JsonObject item = gson.toJsonTree(payment).getAsJsonObject();
            item.addProperty("error", false);
            item.addProperty("user_id", user.id);
            answer.add(item);
        }
        if (answer.isEmpty()) {
            answer.add(error("To'lovlar yo'q"));
        }
        return answer;
    }

    private User userById(String id) {
        return data.users.stream().filter(u -> String.valueOf(u.id).equals(id)).findFirst().orElse(null);
    }

    private static <T> List<T> page(List<T> items, String page) {
        int number = page == null ? 1 : Integer.parseInt(page);
        int from = (number - 1) * PAGE_SIZE;
        if (number < 1 || from >= items.size()) {
            return new ArrayList<>();
        }
        return items.subList(from, Math.min(from + PAGE_SIZE, items.size()));
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", true);
        error.addProperty("message", message);
        return error;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
