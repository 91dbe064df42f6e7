// Stand-in for the bus-charter service's driver API (POST /api/app/driver/<group>/<name>.ashx, and the
// pictures under /upload/): a small in-memory replacement for tests and local runs. The app reaches it
// as its HTTP proxy, so any host works; state comes from a seed JSON (see seed.json) and is kept in memory.
package busservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class ServiceStub {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String PREFIX = "/api/app/driver/";
    private static final String IMG = "http://img.example/upload/";
    private static final String[] BUS_ROW = {"carId", "plateNumber", "carBrand", "seatNumber", "bizType", "carStatus", "carFrontPic"};
    private static final String[] BUS_TEXT = {"plateNumber", "carBrand", "driver", "buyCarDate", "corpName", "devices", "driverPhone",
            "carDesc", "driveringLicPic", "operLicPic", "workLicPic", "driverLicPic", "carFrontPic", "carInsidePic", "carSidePic", "operateType"};
    private static final String[] QUOTE_TEXT = {"mobile", "orderMoney", "commentContent"};
    private static final String[] QUOTE_STARS = {"star", "star2", "star3"};

    private record Req(JsonObject data, byte[] image, String imageName) {}

    private static final class Fail extends RuntimeException {
        Fail(String message) { super(message, null, false, false); }
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();
    private final List<JsonObject> users, ads, lines, orders, buses, quotes;
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> hidden = new HashSet<>();
    private final Map<Integer, Integer> clicks = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Random random = new SecureRandom();

    private ServiceStub(JsonObject seed) throws IOException {
        users = list(seed, "users");
        ads = list(seed, "ads");
        lines = list(seed, "lines");
        orders = list(seed, "orders");
        buses = list(seed, "buses");
        quotes = list(seed, "quotes");
        String today = LocalDate.now().toString();
        users.forEach(u -> fill(u, "headPic", ""));
        for (JsonObject l : lines) {
            if ("today".equals(text(l, "carDate"))) l.addProperty("carDate", today);
            if (!l.has("tickets")) l.add("tickets", new JsonArray());
            l.getAsJsonArray("tickets").forEach(t -> fill(t.getAsJsonObject(), "checked", false));
        }
        for (JsonObject b : buses) {
            for (String k : BUS_TEXT) fill(b, k, "");
            fill(b, "bizType", 1);
            fill(b, "carStatus", 1);
        }
        for (JsonObject q : quotes) {
            for (String k : QUOTE_TEXT) fill(q, k, "");
            for (String k : QUOTE_STARS) fill(q, k, 0);
            if (!q.has("carIds")) q.add("carIds", new JsonArray());
        }
        routes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "service-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public static ServiceStub start(String seedJson) {
        try {
            ServiceStub stub = new ServiceStub(JsonParser.parseString(seedJson).getAsJsonObject());
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String defaultSeed() {
        try (InputStream in = ServiceStub.class.getResourceAsStream("/busservice/seed.json")) {
            if (in == null) throw new IllegalStateException("/busservice/seed.json is not on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public synchronized int adClicks(int adId) { return clicks.getOrDefault(adId, 0); }

    public synchronized boolean ticketChecked(String ticket) {
        return lines.stream().flatMap(l -> objects(l.getAsJsonArray("tickets")).stream())
                .anyMatch(t -> ticket.equals(text(t, "ticket")) && t.get("checked").getAsBoolean());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/upload/")) {
                servePicture(ex, path.substring("/upload/".length()));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonObject answer = new JsonObject();
            try {
                String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()).replaceFirst("\\.ashx$", "") : path;
                Function<Req, JsonElement> route = routes.get(name);
                if (route == null) throw new Fail("接口不存在: " + path);
                Req req = request(ex, body);
                JsonElement data;
                synchronized (this) {
                    data = route.apply(req);
                }
                answer.addProperty("stat", "1");
                answer.addProperty("message", "成功");
                if (data != null) answer.add("data", data);
            } catch (RuntimeException e) {
                answer.addProperty("stat", "0");
                answer.addProperty("message", e instanceof Fail ? e.getMessage() : "参数错误");
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void servePicture(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = pictures.get(name);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase();
        send(ex, 200, lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream", bytes);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head) ex.getResponseBody().write(bytes);
    }

    private static Req request(HttpExchange ex, byte[] body) {
        Map<String, String> fields = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), fields);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase().startsWith("multipart/form-data") && boundary.find()) {
            multipart(body, boundary.group(1), fields, files, fileNames);
        } else {
            form(new String(body, StandardCharsets.UTF_8), fields);
        }
        String data = fields.get("data");
        if (data == null || data.isBlank()) throw new Fail("缺少参数data");
        JsonElement json = JsonParser.parseString(data);
        if (!json.isJsonObject()) throw new Fail("参数格式错误");
        return new Req(json.getAsJsonObject(), files.get("image"), fileNames.get("image"));
    }

    private static void form(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files,
                                  Map<String, String> fileNames) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + blank.length);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int contentEnd = Math.max(headEnd + blank.length, next - 2);
            byte[] content = Arrays.copyOfRange(body, headEnd + blank.length, contentEnd);
            String name = attribute(head, "name"), fileName = attribute(head, "filename");
            if (name != null && fileName != null) {
                files.put(name, content);
                fileNames.put(name, fileName);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- routes ----

    private void on(String name, Function<Req, JsonElement> route) { routes.put(name, route); }

    private void routes() {
        on("sys/getVerifyCode", r -> {
            String mobile = phone(str(r.data, "mobile"));
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(mobile, code);
            return obj("verifyCode", code);
        });
        on("login/userLogin", r -> {
            JsonObject u = userByName(str(r.data, "userName"));
            if (u == null) throw new Fail("用户不存在");
            if (!text(u, "password").equals(str(r.data, "password"))) throw new Fail("密码错误");
            return pick(u, "userId", "userName", "headPic");
        });
        on("login/userReg", r -> {
            String mobile = phone(str(r.data, "userName")), password = str(r.data, "password");
            if (userByName(mobile) != null) throw new Fail("该手机号已注册");
            checkCode(mobile, str(r.data, "verifyCode"));
            checkPassword(password);
            int id = users.stream().mapToInt(u -> num(u, "userId")).max().orElse(0) + 1;
            users.add(obj("userId", id, "userName", mobile, "password", password, "headPic", ""));
            codes.remove(mobile);
            return obj("userId", String.valueOf(id), "userName", mobile);
        });
        on("login/forgotPwd", r -> {
            JsonObject u = userByName(str(r.data, "userName"));
            if (u == null) throw new Fail("用户不存在");
            checkCode(text(u, "userName"), str(r.data, "verifyCode"));
            String password = str(r.data, "password");
            checkPassword(password);
            u.addProperty("password", password);
            codes.remove(text(u, "userName"));
            return pick(u, "userId");
        });
        on("my/changePwd", r -> {
            JsonObject u = user(r.data);
            if (!text(u, "password").equals(str(r.data, "oldPwd"))) throw new Fail("旧密码错误");
            String password = str(r.data, "newPwd");
            checkPassword(password);
            u.addProperty("password", password);
            return null;
        });
        on("my/uploadHeadPic", r -> {
            JsonObject u = user(r.data);
            if (r.image == null) throw new Fail("缺少图片");
            String name = "head/" + num(u, "userId") + ".jpg";
            pictures.put(name, r.image);
            u.addProperty("headPic", IMG + name);
            return pick(u, "userId", "userName", "headPic");
        });
        on("index/getAd", r -> {
            user(r.data);
            int adId = num(r.data, "adId");
            return array(ads, a -> adId == 0 || num(a, "adId") == adId, a -> pick(a, "adId", "mediaUrl", "adUrl"));
        });
        on("index/clickAd", r -> {
            user(r.data);
            int adId = num(r.data, "adId");
            if (find(ads, "adId", adId) == null) throw new Fail("广告不存在");
            clicks.merge(adId, 1, Integer::sum);
            return null;
        });
        on("index/getLine", r -> {
            int userId = num(user(r.data), "userId");
            String date = str(r.data, "carDate");
            return array(lines, l -> num(l, "driverId") == userId && date.equals(text(l, "carDate")), l -> {
                JsonObject row = pick(l, "jobId", "startStationName", "endStationName", "carTime");
                row.addProperty("ticketCount", l.getAsJsonArray("tickets").size());
                return row;
            });
        });
        on("index/validTicket", r -> {
            int userId = num(user(r.data), "userId");
            JsonObject line = find(lines, "jobId", num(r.data, "jobId"));
            if (line == null || num(line, "driverId") != userId) throw new Fail("车次不存在");
            String ticket = str(r.data, "ticket").trim();
            for (JsonObject t : objects(line.getAsJsonArray("tickets"))) {
                if (!ticket.equals(text(t, "ticket"))) continue;
                if (t.get("checked").getAsBoolean()) throw new Fail("该票已检");
                t.addProperty("checked", true);
                return obj("jobId", num(line, "jobId"), "ticket", ticket);
            }
            throw new Fail("票据无效");
        });
        on("order/getUnPrice", r -> {
            int userId = num(user(r.data), "userId");
            return array(orders, o -> open(o) && quote(userId, num(o, "orderId")) == null
                    && !hidden.contains(userId + ":" + num(o, "orderId")), this::orderRow);
        });
        on("order/hideUnPirceOrder", r -> {
            int userId = num(user(r.data), "userId");
            JsonObject o = order(num(r.data, "orderId"));
            hidden.add(userId + ":" + num(o, "orderId"));
            return null;
        });
        on("order/getUnuseBus", r -> {
            int userId = num(user(r.data), "userId"), seats = num(r.data, "seatNumber");
            String brand = str(r.data, "carBrand").trim();
            Set<Integer> busy = busyBuses(str(r.data, "useCarDate"), str(r.data, "returnCarDate"));
            return busRows(b -> num(b, "userId") == userId && num(b, "seatNumber") == seats && brand.equals(text(b, "carBrand"))
                    && num(b, "carStatus") == 1 && !busy.contains(num(b, "carId")), 0, Integer.MAX_VALUE);
        });
        on("order/confirmPrice", r -> {
            int userId = num(user(r.data), "userId");
            JsonObject o = order(num(r.data, "orderId"));
            int orderId = num(o, "orderId");
            if (!open(o)) throw new Fail("订单已关闭");
            if (quote(userId, orderId) != null) throw new Fail("您已报价");
            double price = dbl(r.data, "price");
            if (!(price > 0)) throw new Fail("报价金额错误");
            JsonArray carIds = new JsonArray();
            for (int carId : carIds(str(r.data, "carIds"))) {
                carIds.add(num(ownBus(userId, carId), "carId"));
            }
            if (carIds.size() != num(o, "carNumber")) throw new Fail("需要选择" + num(o, "carNumber") + "辆车");
            JsonObject q = obj("userId", userId, "orderId", orderId, "orderStatus", 11, "driverPrice", price, "carIds", carIds,
                    "star", 0, "star2", 0, "star3", 0);
            for (String k : QUOTE_TEXT) q.addProperty(k, "");
            quotes.add(q);
            return null;
        });
        on("order/getOrder", r -> {
            int userId = num(user(r.data), "userId"), code = num(r.data, "orderStatus");
            return array(quotes, q -> num(q, "userId") == userId && statusMatches(num(q, "orderStatus"), code), q -> {
                JsonObject row = orderRow(order(num(q, "orderId")));
                q.entrySet().stream().filter(e -> !e.getKey().equals("userId") && !e.getKey().equals("carIds"))
                        .forEach(e -> row.add(e.getKey(), e.getValue().deepCopy()));
                return row;
            });
        });
        on("order/startOrderService", r -> {
            JsonObject q = quote(num(user(r.data), "userId"), num(r.data, "orderId"));
            if (q == null) throw new Fail("订单不存在");
            if (num(q, "orderStatus") != 13) throw new Fail("订单当前状态不能开始服务");
            q.addProperty("orderStatus", 14);
            return null;
        });
        on("my/getBus", r -> {
            int userId = num(user(r.data), "userId");
            int page = Math.max(1, num(r.data, "pageIndex")), size = r.data.has("paegSize") ? num(r.data, "paegSize") : 10;
            if (size <= 0) size = 10;
            return busRows(b -> num(b, "userId") == userId && num(b, "carStatus") != 4, (page - 1) * size, size);
        });
        on("my/uploadBusPic", r -> {
            String name = text(r.data, "filename");
            if (name.isBlank() && r.imageName != null) name = r.imageName;
            name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
            if (name.isEmpty()) throw new Fail("缺少参数filename");
            if (r.image == null) throw new Fail("缺少图片");
            pictures.put("car/" + name, r.image);
            return obj("filename", name, "url", IMG + "car/" + name);
        });
        on("my/addBus", r -> saveBus(r.data));
        on("my/delBus", r -> {
            JsonObject b = ownBus(num(user(r.data), "userId"), num(r.data, "carId"));
            buses.remove(b);
            return null;
        });
        on("my/viewBus", r -> {
            JsonObject b = find(buses, "carId", num(r.data, "carId"));
            if (b == null || num(b, "carStatus") == 4) throw new Fail("车辆不存在");
            return b.deepCopy();
        });
    }

    // ---- domain helpers ----

    private JsonObject userByName(String name) {
        return users.stream().filter(u -> text(u, "userName").equals(name.trim())).findFirst().orElse(null);
    }

    private JsonObject user(JsonObject data) {
        JsonObject u = find(users, "userId", num(data, "userId"));
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private static String phone(String mobile) {
        if (!mobile.trim().matches("1\\d{10}")) throw new Fail("手机号格式错误");
        return mobile.trim();
    }

    private void checkCode(String mobile, String code) {
        if (code.isBlank() || !code.trim().equals(codes.get(mobile))) throw new Fail("验证码错误");
    }

    private static void checkPassword(String password) {
        if (password.length() < 6) throw new Fail("密码不能少于6位");
    }

    private static boolean open(JsonObject order) {
        return !order.has("closed") || !order.get("closed").getAsBoolean();
    }

    private JsonObject order(int orderId) {
        JsonObject o = find(orders, "orderId", orderId);
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    private JsonObject orderRow(JsonObject order) {
        JsonObject row = order.deepCopy();
        row.remove("closed");
        return row;
    }

    private JsonObject quote(int userId, int orderId) {
        return quotes.stream().filter(q -> num(q, "userId") == userId && num(q, "orderId") == orderId).findFirst().orElse(null);
    }

    private static boolean statusMatches(int status, int code) {
        if (code == 10) return status >= 11 && status <= 13;
        if (code == 20) return status >= 21 && status <= 23;
        return status == code;
    }

    private Set<Integer> busyBuses(String from, String to) {
        Set<Integer> busy = new HashSet<>();
        for (JsonObject q : quotes) {
            int status = num(q, "orderStatus");
            JsonObject o = find(orders, "orderId", num(q, "orderId"));
            if (status < 12 || status > 14 || o == null) continue;
            if (text(o, "returnCarDate").compareTo(from) < 0 || text(o, "useCarDate").compareTo(to) > 0) continue;
            q.getAsJsonArray("carIds").forEach(id -> busy.add(id.getAsInt()));
        }
        return busy;
    }

    private static Set<Integer> carIds(String text) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String part : text.replaceAll("[\\[\\]]", "").split(",")) {
            if (part.isBlank()) continue;
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                throw new Fail("车辆参数错误");
            }
        }
        if (ids.isEmpty()) throw new Fail("请选择服务车辆");
        return ids;
    }

    private JsonArray busRows(Predicate<JsonObject> filter, int skip, int limit) {
        JsonArray rows = new JsonArray();
        buses.stream().filter(filter).sorted(Comparator.comparingInt(b -> num(b, "carId"))).skip(skip).limit(limit)
                .forEach(b -> rows.add(pick(b, BUS_ROW)));
        return rows;
    }

    private JsonObject ownBus(int userId, int carId) {
        JsonObject b = find(buses, "carId", carId);
        if (b == null || num(b, "userId") != userId || num(b, "carStatus") == 4) throw new Fail("车辆不存在");
        return b;
    }

    private JsonObject saveBus(JsonObject d) {
        int userId = num(user(d), "userId"), carId = d.has("carId") ? num(d, "carId") : 0;
        if (text(d, "plateNumber").isBlank()) throw new Fail("请填写车牌号");
        if (text(d, "carBrand").isBlank()) throw new Fail("请填写车型品牌");
        if (num(d, "seatNumber") <= 0) throw new Fail("座位数错误");
        JsonObject bus;
        if (carId == 0) {
            carId = buses.stream().mapToInt(b -> num(b, "carId")).max().orElse(0) + 1;
            bus = obj("carId", carId, "userId", userId, "carStatus", 0, "bizType", d.has("bizType") ? num(d, "bizType") : 1);
            for (String k : BUS_TEXT) bus.addProperty(k, "");
            buses.add(bus);
        } else {
            bus = ownBus(userId, carId);
        }
        for (String k : BUS_TEXT) if (d.has(k) && !d.get(k).isJsonNull()) bus.addProperty(k, text(d, k).trim());
        if (d.has("OperateType") && !d.get("OperateType").isJsonNull()) bus.addProperty("operateType", text(d, "OperateType"));
        bus.addProperty("seatNumber", num(d, "seatNumber"));
        return obj("carId", carId);
    }

    // ---- JSON helpers ----

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> items = seed.has(key) ? objects(seed.getAsJsonArray(key)) : new ArrayList<>();
        return items.stream().map(JsonObject::deepCopy).collect(Collectors.toCollection(ArrayList::new));
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> items = new ArrayList<>();
        array.forEach(e -> items.add(e.getAsJsonObject()));
        return items;
    }

    private static JsonArray array(List<JsonObject> items, Predicate<JsonObject> filter, Function<JsonObject, JsonObject> row) {
        JsonArray rows = new JsonArray();
        items.stream().filter(filter).map(row).forEach(rows::add);
        return rows;
    }

    private static JsonObject find(List<JsonObject> items, String key, int id) {
        return items.stream().filter(o -> o.has(key) && num(o, key) == id).findFirst().orElse(null);
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k).deepCopy());
        return o;
    }

    private static void fill(JsonObject o, String key, Object value) {
        if (!o.has(key) || o.get(key).isJsonNull()) o.add(key, GSON.toJsonTree(value));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) throw new Fail("缺少参数" + key);
        return e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: " + key);
        }
    }

    private static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: " + key);
        }
    }
}
