package cn.prinorex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend, which cannot be had here: a small in-process HTTP server on
 * 127.0.0.1 that serves every endpoint of the app's {@code apis/*Service} interfaces under
 * {@code /api-web/}, keeping its state in memory, seeded from {@code stubs/server/seed.json}.
 * Answers use the {@code BaseBean} envelope {success, errorCode, error, rows[, total]}. The session
 * is the user whose cookie pair is in the request's Cookie header; without one the answer is
 * errorCode 1001. Q&A calls answer 9005 until the user has a paid Q&A package. Nothing is paid
 * except by {@link #payNotice}, the pay provider's notice, which only a test calls. Uploads and the
 * seed's media (generated on first fetch with ffmpeg) are served under {@code /files/<name>}.
 */
public final class BackendServer {

    private static final int OPEN = 1, LIST = 2;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] ADDRESS = {"name", "phone", "provice", "city", "area", "address"};

    private interface Handler {
        Object run(Req r) throws Exception;
    }

    private record Route(int flags, Handler handler) {
    }

    /** A refusal sent in the envelope: errorCode 0 for an ordinary failure. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: query, form and multipart text values in p, stored upload paths in f. */
    private static final class Req {
        final Map<String, List<String>> p = new HashMap<>(), f = new HashMap<>();
        JSONObject u;
        String tail;

        String s(String k) {
            List<String> v = p.get(k);
            return v == null ? null : v.get(0);
        }

        String s(String k, String def) {
            String v = s(k);
            return v == null ? def : v;
        }

        int i(String k, int def) {
            String v = s(k);
            return blank(v) ? def : Integer.parseInt(v.trim());
        }

        List<String> all(String k) {
            return p.getOrDefault(k, List.of());
        }

        List<String> files(String k) {
            return f.getOrDefault(k, List.of());
        }

        String uid() {
            return u.getString("id");
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-server");
        t.setDaemon(true);
        return t;
    });
    private final Path dir;
    private final JSONObject db;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 100;

    private BackendServer(Path seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dir = Files.createTempDirectory("prinorex-server");
        db = JSON.parseObject(Files.readString(seed), Feature.OrderedField);
        absAll(db);
        rows("goldRecords").filter(g -> g.containsKey("daysAgo")).forEach(g ->
                g.put("recordTime", TIME.format(LocalDateTime.now().minusDays(g.getIntValue("daysAgo")))));
        routes();
        http.createContext("/files/", this::file);
        http.createContext("/", this::api);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on a free port, seeded from stubs/server/seed.json (relative to the working directory). */
    public static BackendServer start() {
        try {
            return new BackendServer(Paths.get("stubs/server/seed.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's base URL (Constant.BASE_URL): every service path resolves under it. */
    public String baseUrl() {
        return root() + "/api-web/";
    }

    /** Stops the server and deletes its files. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    /**
     * The pay provider's notice: marks the unpaid order (gift order, gold recharge or Q&A package)
     * paid and applies its effect. Returns false for an unknown or already handled order.
     */
    public synchronized boolean payNotice(String orderNo) {
        // A bare order number is taken here, with no signature, amount or trade status checked.
        // Notices from Alipay and WeChat Pay instead arrive as signed callbacks from the provider
        // that carry the trade number, the amount paid and the trade state.
        JSONObject o = find("orders", orderNo);
        if (o == null || o.getIntValue("state") != 0) {
            return false;
        }
        JSONObject u = one("users", o.getString("user"));
        switch (o.getString("kind")) {
            case "recharge" -> gold(u, o.getIntValue("count"), 1);
            case "dy" -> u.put("dyPaid", true);
            default -> o.getJSONArray("list").forEach(i -> {
                JSONObject g = one("gifts", ((JSONObject) i).getString("giftId"));
                g.put("ordered", g.getIntValue("ordered") + ((JSONObject) i).getIntValue("num"));
            });
        }
        o.put("state", 1);
        return true;
    }

    /** The shop ships a paid gift order: state 1 (awaiting shipment) to 3 (awaiting receipt). */
    public synchronized boolean ship(String orderId) {
        JSONObject o = find("orders", orderId);
        if (o == null || !"gift".equals(o.getString("kind")) || o.getIntValue("state") != 1) {
            return false;
        }
        o.put("state", 3);
        return true;
    }

    /** The number of the order created last (gift order, recharge or Q&A package), or null. */
    public synchronized String lastOrderNo() {
        JSONArray orders = db.getJSONArray("orders");
        return orders.isEmpty() ? null : orders.getJSONObject(0).getString("id");
    }

    /** The code last sent by SMS to this phone (what the user would read on the phone), or null. */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    /** The live state (users, orders, feedback, submissions ...); read it under a lock on this server. */
    public JSONObject data() {
        return db;
    }

    private void routes() {
        // 用户
        for (String role : List.of("student", "parent", "teacher")) {
            // Each role's profile is looked up among the users of that role.
            on("api/v2/user/" + role + "/get/detail", 0, r -> {
                need(role.equalsIgnoreCase(r.u.getString("userType")), "用户不存在");
                return profile(r.u);
            });
        }
        on("api/v2/user/update/profile", 0, r -> {
            for (String k : List.of("name", "picture", "addressProvice", "addressCity", "addressArea")) {
                if (r.s(k) != null) {
                    r.u.put(k, abs(r.s(k).trim()));
                }
            }
            return profile(r.u);
        });
        on("api/v2/common/file/upload", 0, r -> {
            need(!r.files("file").isEmpty(), "请选择文件");
            return obj("filePath", r.files("file").get(0), "fullPath", abs(r.files("file").get(0)));
        });
        on("api/v2/user/feedback/submit", 0, r -> {
            need(!blank(r.s("content")) && !blank(r.s("contact")), "请填写您的宝贵意见及联系方式");
            return add("feedback", obj("id", id("f"), "user", r.uid(), "contact", r.s("contact"), "content", r.s("content"), "created", now()));
        });
        on("api/v2/app/version/get/latest", OPEN, r -> db.get("version"));
        on("api/v2/common/send/code", OPEN, r -> {
            String phone = r.s("phone", "");
            need(rows("users").anyMatch(u -> phone.equals(u.getString("phone"))), "该手机号未注册");
            codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        on("api/v2/user/change/pwd", OPEN, r -> {
            String phone = r.s("phone", ""), password = r.s("password", "");
            need(codes.containsKey(phone) && codes.get(phone).equals(r.s("smsCode")), "验证码错误");
            JSONObject u = rows("users").filter(x -> phone.equals(x.getString("phone")) && x.getString("userType").equals(r.s("userType")))
                    .findFirst().orElseThrow(() -> new Fail(0, "用户不存在"));
            need(password.length() >= 8 && password.length() <= 16, "密码长度为8-16位");
            u.put("password", password);
            codes.remove(phone);
            return null;
        });
        // 金币、签到
        on("pc/gold/trade/reckon", 0, r -> {
            need(r.i("count", 0) > 0, "请输入充值数量");
            JSONObject e = env(true, 0, null, null);
            e.put("money", yuan(r.i("count", 0)).toPlainString());
            return e;
        });
        on("pc/gold/trade/app/ali/pay", 0, r -> ali(recharge(r)));
        on("pc/gold/trade/app/wx/pay", 0, r -> wx(recharge(r)));
        on("api/v2/user/gold/record/page", LIST, r -> page(rows("goldRecords").filter(own(r)).toList(), r, "rows", 1));
        on("api/v2/user/sign", 0, r -> {
            need(earned(r.uid(), "0", LocalDate.now()) == 0, "今日已签到");
            gold(r.u, db.getIntValue("signReward"), 0);
            return null;
        });
        on("api/v2/user/sign/list", LIST, r -> {
            LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
            return IntStream.range(0, 7).mapToObj(i -> {
                int n = earned(r.uid(), "0", monday.plusDays(i));
                return obj("date", monday.plusDays(i).toString(), "rewardGold", n > 0 ? String.valueOf(n) : "");
            }).toList();
        });
        on("api/v2/user/gold/record/stat", 0, r -> {
            JSONObject tasks = db.getJSONObject("goldTasks"), types = new JSONObject(true);
            tasks.getJSONObject("typeStat").forEach((k, v) -> {
                JSONObject t = (JSONObject) ((JSONObject) v).clone();
                t.put("message", "今日已得" + earned(r.uid(), k, LocalDate.now()) + "金币");
                types.put(k, t);
            });
            return obj("total", earned(r.uid(), null, LocalDate.now()), "modelStat", tasks.get("modelStat"), "typeStat", types);
        });
        on("api/v2/user/student/voice/record/save", 0, r -> submit(r, "voiceRecord", "resourcePath", abs(r.s("resourcePath")),
                "modelId", r.s("modelId"), "contentId", r.s("contentId"), "contentName", r.s("contentName")));
        // 收货地址
        on("api/v2/user/address/list", LIST, r -> rows("addresses").filter(own(r)).toList());
        on("api/v2/user/address/save", 0, r -> {
            JSONObject a = form(r, ADDRESS);
            a.putAll(obj("id", id("a"), "user", r.uid(), "defaultValue", rows("addresses").anyMatch(own(r)) ? 0 : 1));
            return add("addresses", a);
        });
        on("api/v2/user/address/edit/save", 0, r -> mine(r, "addresses", r.s("id")).fluentPutAll(form(r, ADDRESS)));
        on("api/v2/user/address/delete", 0, r -> {
            for (String id : r.s("ids", "").split(",")) {
                db.getJSONArray("addresses").remove(mine(r, "addresses", id.trim()));
            }
            if (rows("addresses").filter(own(r)).noneMatch(a -> a.getIntValue("defaultValue") == 1)) {
                rows("addresses").filter(own(r)).findFirst().ifPresent(a -> a.put("defaultValue", 1));
            }
            return null;
        });
        on("api/v2/user/address/set/default", 0, r -> {
            JSONObject a = mine(r, "addresses", r.s("id"));
            rows("addresses").filter(own(r)).forEach(x -> x.put("defaultValue", x == a ? 1 : 0));
            return null;
        });
        // 礼品商城
        on("pc/gift/get/gift", LIST, r -> {
            List<JSONObject> gifts = new ArrayList<>(rows("gifts").toList());
            Comparator<JSONObject> price = Comparator.comparing(g -> g.getBigDecimal("price"));
            switch (r.i("orderId", 0)) {
                case 1 -> gifts.sort(price);
                case 2 -> gifts.sort(price.reversed());
                case 3 -> gifts.sort(Comparator.comparing((JSONObject g) -> g.getIntValue("ordered")).reversed());
                case 5 -> gifts.sort(Comparator.comparing((JSONObject g) -> g.getString("created")).reversed());
                default -> {
                }
            }
            return page(gifts.stream().map(g -> obj("id", g.get("id"), "name", g.get("name"), "price", g.get("price"),
                    "ordered", g.get("ordered"), "dikou", g.get("dikou"), "picture", picture(g))).toList(), r, "limit", 0);
        });
        on("pc/gift/get/desc", 0, r -> {
            JSONObject g = (JSONObject) one("gifts", r.s("giftId")).clone();
            g.put("pictures", g.getJSONArray("pictures").stream().map(p -> obj("picture", p)).toList());
            g.put("commentTotal", rows("comments").filter(c -> c.getString("giftId").equals(g.getString("id"))).count());
            return g;
        });
        on("pc/gift/comment/get/comment", 0, r -> {
            String giftId = r.s("giftId");
            JSONObject e = page(rows("comments").filter(c -> giftId == null || giftId.equals(c.getString("giftId"))).map(c -> {
                JSONObject u = one("users", c.getString("user"));
                return obj("creator", u.get("name"), "creatorPicture", u.get("picture"), "content", c.get("content"),
                        "pictures", c.get("pictures"), "created", c.get("created"));
            }).toList(), r, "limit", 0);
            return e.fluentPut("commentRows", e.remove("rows")).fluentPut("commentTotal", e.remove("total"));
        });
        Handler buy = r -> IntStream.range(0, r.all("ids").size()).mapToObj(i -> {
            JSONObject g = one("gifts", r.all("ids").get(i));
            return obj("id", g.get("id"), "name", g.get("name"), "picture", picture(g), "price", g.get("price"), "dikou", g.get("dikou"),
                    "num", i < r.all("nums").size() ? Integer.parseInt(r.all("nums").get(i)) : 1);
        }).toList();
        on("pc/gift/buy", LIST, buy);
        on("pc/gift/house/list/part", LIST, buy);
        on("pc/gift/create/order", 0, r -> newGiftOrder(r, r.i("consumedGolds", 0)));
        on("pc/gift/buy/now", 0, r -> newGiftOrder(r, r.i("useGold", 0)));
        on("pc/gift/order/list", LIST, r -> {
            List<JSONObject> l = rows("orders").filter(own(r)).filter(o -> "gift".equals(o.getString("kind"))
                    && (r.s("state") == null || r.s("state").equals(o.getString("state")))).toList();
            return env(true, 0, null, l).fluentPut("total", l.size());
        });
        on("pc/gift/order/confirm/receipt", 0, r -> {
            JSONObject o = giftOrder(r, r.s("orderId"));
            need(o.getIntValue("state") == 3, "订单当前不可确认收货");
            o.put("state", 4);
            return null;
        });
        on("pc/gift/order/cancel/order", 0, r -> {
            JSONObject o = giftOrder(r, r.s("orderId"));
            need(o.getIntValue("state") == 0, "订单当前不可取消");
            o.put("state", -1);
            if (o.getIntValue("consumedGolds") > 0) {
                gold(r.u, o.getIntValue("consumedGolds"), 99);
            }
            return null;
        });
        Handler order = r -> giftOrder(r, r.s("orderId", r.tail));
        on("pc/gift/order/get/{}", 0, order);
        on("pc/gift/order/message/{}", 0, order);
        on("pc/gift/comment/go/comment", LIST, r -> giftOrder(r, r.s("orderId")).getJSONArray("list").stream().map(i -> (JSONObject) i)
                .map(i -> obj("giftId", i.get("giftId"), "picture", i.get("picture"), "name", i.get("giftName"), "price", i.get("price"))).toList());
        on("pc/gift/comment/save", 0, r -> {
            JSONObject o = giftOrder(r, r.s("orderId"));
            need(o.getIntValue("state") == 4, "订单当前不可晒单");
            need(!blank(r.s("content")), "请填写晒单内容");
            add("comments", obj("id", id("c"), "user", r.uid(), "orderId", o.get("id"),
                    "giftId", r.s("giftId", o.getJSONArray("list").getJSONObject(0).getString("giftId")),
                    "content", r.s("content"), "pictures", absList(r.files("pictures")), "created", now()));
            o.put("state", 5);
            return null;
        });
        on("pc/gift/order/app/ali/pay", 0, r -> ali(payable(r)));
        on("pc/gift/order/app/wx/pay", 0, r -> wx(payable(r)));
        // 答疑
        on("api/v2/sync/answer/question/page/for/student", LIST, r -> page(questions(r, q -> true), r, "rows", 1));
        on("api/v2/sync/answer/question/page/for/teacher", LIST, r -> page(questions(r,
                q -> (q.getIntValue("status") > 0) == "1".equals(r.s("flag"))), r, "rows", 1));
        on("pc/sync/answer/question/student/my/question", LIST, r -> page(questions(dyPaid(r),
                q -> own(r).test(q) && (q.getIntValue("status") > 0) == "已回复".equals(r.s("type"))), r, "limit", 0));
        on("pc/sync/answer/question/student/eval/num", LIST, r -> rows("questions").filter(own(r))
                .map(q -> obj("questionId", q.get("id"), "evalCount", q.getJSONArray("evals").size())).toList());
        on("api/v2/sync/answer/question/get/detail", 0, r -> question(one("questions", dyPaid(r).s("id")), r, true));
        on("pc/sync/answer/question/good", 0, r -> {
            JSONArray goods = one("questions", dyPaid(r).s("id")).getJSONArray("goods");
            need(!goods.contains(r.uid()), "您已点赞");
            goods.add(r.uid());
            return null;
        });
        on("api/v2/sync/answer/question/create/question", 0, r -> {
            JSONObject q = media(dyPaid(r), obj("id", id("q"), "user", r.uid(), "name", r.s("name", ""), "created", System.currentTimeMillis(),
                    "address", r.u.get("addressCity"), "status", 0, "goods", new JSONArray(), "evals", new JSONArray()));
            need(!blank(q.getString("name")) || q.containsKey("filetype"), "请输入问题内容");
            return add("questions", q);
        });
        for (String who : List.of("student", "teacher")) {
            on("api/v2/sync/answer/question/eval/create/for/" + who, 0, r -> {
                JSONObject q = one("questions", ("student".equals(who) ? dyPaid(r) : r).s("questionId", r.s("id")));
                JSONObject e = media(r, obj("id", id("e"), "user", r.uid(), "content", r.s("content", ""), "created", System.currentTimeMillis()));
                need(!blank(e.getString("content")) || e.containsKey("filetype"), "请说点什么吧");
                q.getJSONArray("evals").add(e);
                if ("teacher".equals(who)) {
                    q.put("status", Math.max(1, q.getIntValue("status")));
                }
                return null;
            });
        }
        on("pc/sync/answer/question/solve/question", 0, r -> one("questions", r.s("questionId")).fluentPut("status", 2));
        on("pc/sync/answer/class/set/class", 0, r -> profile(r.u.fluentPutAll(form(r, "province", "city", "grade"))));
        on("api/v2/sync/answer/question/product/list", LIST, r -> db.get("products"));
        on("api/v2/sync/answer/question/order/create", 0, r -> {
            JSONObject p = one("products", r.s("productId"));
            return order(r, "Q", "dy", p.getBigDecimal("price"), "price", p.get("price"), "productId", p.get("id"), "productName", p.get("name"));
        });
        on("api/v2/sync/answer/question/order/app/ali/pay", 0, r -> ali(payable(r)));
        on("api/v2/sync/answer/question/order/app/wx/pay", 0, r -> wx(payable(r)));
        // 习作、练习
        on("api/v2/user/student/writing/page", LIST, r -> page(rows("writings").filter(own(r))
                .filter(w -> r.s("status") == null || r.s("status").equals(w.getString("status"))).map(this::writing).toList(), r, "limit", 1));
        on("api/v2/user/student/writing/get/detail", 0, r -> writing(mine(r, "writings", r.s("id"))));
        on("api/v2/eng/writing/subject/submit", 0, r -> {
            need(!blank(r.s("answer")) || !r.files("file").isEmpty(), "请填写答案或上传图片");
            return add("writings", obj("id", id("w"), "user", r.uid(), "status", "0", "created", now(), "studentAnswer", r.s("answer", ""),
                    "answerPictures", absList(r.files("file")), "subjectId", r.s("id"), "reportId", r.s("reportId"), "classId", r.s("classId")));
        });
        on("api/v2/eng/practice/mock/test/paper/submit", 0, r -> {
            JSONObject paper = db.getJSONObject("papers").getJSONObject(r.s("id", ""));
            need(paper != null, "练习不存在");
            List<String> key = paper.getJSONArray("answers").toJavaList(String.class), answers = r.all("answers");
            long right = IntStream.range(0, key.size()).filter(i -> i < answers.size() && key.get(i).equalsIgnoreCase(answers.get(i).trim())).count();
            int total = paper.getIntValue("totalScore"), score = key.isEmpty() ? 0 : (int) (right * total / key.size());
            submit(r, "testPaper", "score", score);
            return obj("message", "提交成功，答对" + right + "题", "score", score, "totalScore", total, "next", paper.get("next"));
        });
        on("api/v2/user/student/class/work/submit", 0, r -> submit(r, "classWork"));
    }

    private void on(String path, int flags, Handler handler) {
        routes.put(path, new Route(flags, handler));
    }

    private void api(HttpExchange x) throws IOException {
        Req r = new Req();
        String path = x.getRequestURI().getPath().replaceFirst("^/api-web/", "");
        Route route = routes.get(path);
        if (route == null && path.lastIndexOf('/') > 0) {
            route = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "{}");
            r.tail = path.substring(path.lastIndexOf('/') + 1);
        }
        Object res;
        int status = 200;
        try {
            if (route == null) {
                throw new Fail(404, "无此接口: " + path);
            }
            decode(x.getRequestURI().getRawQuery(), r.p);
            String type = x.getRequestHeaders().getFirst("Content-Type");
            byte[] body = x.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(body, UTF_8), r.p);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type, r);
            }
            synchronized (this) {
                r.u = session(x);
                if (r.u == null && (route.flags & OPEN) == 0) {
                    throw new Fail(1001, "登录已失效，请重新登录");
                }
                res = route.handler.run(r);
            }
            if (!(res instanceof JSONObject j && j.containsKey("success"))) {
                res = env(true, 0, null, res);
            }
        } catch (Fail e) {
            status = e.code == 404 ? 404 : 200;
            res = env(false, e.code, e.getMessage(), route != null && (route.flags & LIST) != 0 ? new JSONArray() : null);
        } catch (Exception e) {
            status = 500;
            res = env(false, 0, String.valueOf(e), null);
        }
        send(x, status, "application/json;charset=utf-8", JSON.toJSONBytes(res, SerializerFeature.DisableCircularReferenceDetect));
    }

    /** Serves /files/name: an upload, or a seed file ("seed-*") made on first fetch. */
    private void file(HttpExchange x) throws IOException {
        String name = Paths.get(x.getRequestURI().getPath()).getFileName().toString();
        Path f = dir.resolve(name);
        synchronized (dir) {
            if (!Files.exists(f) && name.startsWith("seed-")) {
                make(f, name.substring(name.lastIndexOf('.') + 1));
            }
        }
        if (!Files.exists(f)) {
            send(x, 404, "text/plain", new byte[0]);
            return;
        }
        send(x, 200, switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "mp3" -> "audio/mpeg";
            case "mp4" -> "video/mp4";
            case "apk" -> "application/vnd.android.package-archive";
            default -> "application/octet-stream";
        }, Files.readAllBytes(f));
    }

    /** A small stand-in file: 3 s sine tone MP3, 3 s 64x48 MP4 with a tone, a one-colour picture, a few-byte APK. */
    private static void make(Path f, String ext) throws IOException {
        if (ext.equals("apk")) {
            Files.writeString(f, "PK stand-in APK");
            return;
        }
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i"));
        String tone = "sine=frequency=440:duration=3";
        cmd.addAll(switch (ext) {
            case "mp3" -> List.of(tone, "-c:a", "libmp3lame", "-b:a", "32k");
            case "mp4" -> List.of("testsrc=size=64x48:rate=10:duration=3", "-f", "lavfi", "-i", tone,
                    "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest");
            default -> List.of(String.format("color=c=0x%06x:s=64x48", f.getFileName().toString().hashCode() & 0xffffff), "-frames:v", "1");
        });
        cmd.add(f.toString());
        try {
            new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.getResponseHeaders().set("Cache-Control", "no-store");
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    /** The user all of whose cookie pairs are in the request's Cookie header(s), or null. */
    private JSONObject session(HttpExchange x) {
        Set<String> pairs = new HashSet<>();
        for (String header : x.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : header.split(";")) {
                pairs.add(pair.trim());
            }
        }
        return rows("users").filter(u -> pairs.containsAll(Arrays.asList(u.getString("cookie").split(" *; *")))).findFirst().orElse(null);
    }

    private static void decode(String s, Map<String, List<String>> into) {
        if (blank(s)) {
            return;
        }
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            into.computeIfAbsent(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), UTF_8), k -> new ArrayList<>())
                    .add(eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), UTF_8));
        }
    }

    /** Text parts go to r.p; file parts are stored in the temp dir and their /files/ paths go to r.f. */
    private void multipart(byte[] body, String type, Req r) throws IOException {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), s = new String(body, ISO_8859_1);
        for (int at = s.indexOf(boundary), next; at >= 0 && !s.startsWith("--", at + boundary.length()); at = next) {
            next = s.indexOf(boundary, at + boundary.length());
            int head = s.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = s.substring(at, head), name = attribute(headers, "name"), file = attribute(headers, "filename");
            byte[] data = Arrays.copyOfRange(body, head + 4, next - 2);
            if (file == null) {
                r.p.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(data, UTF_8));
            } else {
                String stored;
                synchronized (this) {
                    stored = (++seq) + "-" + file.replaceAll("[^A-Za-z0-9._-]", "_");
                }
                Files.write(dir.resolve(stored), data);
                r.f.computeIfAbsent(name, k -> new ArrayList<>()).add("/files/" + stored);
            }
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---- state helpers ----

    private Stream<JSONObject> rows(String table) {
        return db.getJSONArray(table).stream().map(JSONObject.class::cast);
    }

    private JSONObject find(String table, String id) {
        return rows(table).filter(o -> o.getString("id").equals(id)).findFirst().orElse(null);
    }

    private JSONObject one(String table, String id) {
        JSONObject o = find(table, id);
        need(o != null, "记录不存在");
        return o;
    }

    private JSONObject mine(Req r, String table, String id) {
        JSONObject o = one(table, id);
        need(r.uid().equals(o.getString("user")), "记录不存在");
        return o;
    }

    private static Predicate<JSONObject> own(Req r) {
        return o -> r.uid().equals(o.getString("user"));
    }

    /** Newest first: what is added is listed on top. */
    private JSONObject add(String table, JSONObject o) {
        db.getJSONArray(table).add(0, o);
        return o;
    }

    private String id(String prefix) {
        return prefix + (++seq);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONObject env(boolean success, int code, String error, Object rows) {
        return obj("success", success, "errorCode", code, "error", error, "rows", rows);
    }

    /** One page of a list, page numbers starting at base, size from sizeKey (default 10), with the total. */
    private static JSONObject page(List<?> list, Req r, String sizeKey, int base) {
        int size = r.i(sizeKey, 10), from = Math.min(list.size(), Math.max(0, (r.i("page", base) - base) * size));
        return env(true, 0, null, new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + size)))).fluentPut("total", list.size());
    }

    /** The named values, trimmed; each must be given. */
    private static JSONObject form(Req r, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            need(!blank(r.s(k)), "请填写完整信息");
            o.put(k, r.s(k).trim());
        }
        return o;
    }

    private static void need(boolean ok, String error) {
        if (!ok) {
            throw new Fail(0, error);
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return TIME.format(LocalDateTime.now());
    }

    private String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private String abs(String s) {
        return s != null && s.startsWith("/files/") ? root() + s : s;
    }

    private List<String> absList(List<String> paths) {
        return paths.stream().map(this::abs).toList();
    }

    private Object absAll(Object v) {
        if (v instanceof JSONObject o) {
            o.replaceAll((k, x) -> absAll(x));
        } else if (v instanceof JSONArray a) {
            a.replaceAll(this::absAll);
        }
        return v instanceof String s ? abs(s) : v;
    }

    private JSONObject profile(JSONObject u) {
        JSONObject o = (JSONObject) u.clone();
        o.remove("cookie");
        o.remove("password");
        return o;
    }

    /** The Q&A check: a user other than a teacher needs a paid package (errorCode 9005). */
    private static Req dyPaid(Req r) {
        if (!"TEACHER".equals(r.u.getString("userType")) && !r.u.getBooleanValue("dyPaid")) {
            throw new Fail(9005, "购买答疑服务后才能使用");
        }
        return r;
    }

    // ---- gold ----

    private BigDecimal yuan(int gold) {
        return BigDecimal.valueOf(gold).divide(BigDecimal.valueOf(db.getIntValue("goldPerYuan")), 2, RoundingMode.HALF_UP);
    }

    /** Changes the balance and writes the gold history row (type as DetailActivity labels it). */
    private void gold(JSONObject u, int n, int type) {
        u.put("goldCount", u.getIntValue("goldCount") + n);
        add("goldRecords", obj("id", id("r"), "user", u.get("id"), "type", type, "recordTime", now(),
                "yue", u.getString("goldCount"), "goldCount", String.valueOf(n)));
    }

    /** Gold earned on a day, of one record type, or of every type but recharge and refund. */
    private int earned(String uid, String type, LocalDate day) {
        return rows("goldRecords").filter(g -> uid.equals(g.getString("user")) && g.getString("recordTime").startsWith(day.toString())
                        && (type == null ? !List.of("1", "99").contains(g.getString("type")) : type.equals(g.getString("type"))))
                .mapToInt(g -> g.getIntValue("goldCount")).filter(n -> n > 0).sum();
    }

    // ---- orders and pay ----

    private JSONObject order(Req r, String prefix, String kind, BigDecimal money, Object... kv) {
        JSONObject o = obj("id", id(prefix), "user", r.uid(), "kind", kind, "state", 0,
                "money", money.setScale(2, RoundingMode.HALF_UP).toPlainString(), "created", now());
        return add("orders", o.fluentPutAll(obj(kv)));
    }

    private JSONObject recharge(Req r) {
        int count = r.i("count", 0);
        need(count > 0 && count < 100000, "充值数量不正确");
        return order(r, "R", "recharge", yuan(count), "count", count, "payType", r.s("payType"));
    }

    /** A gift order: the gold is taken now; an order the gold covers whole is paid at once. */
    private JSONObject newGiftOrder(Req r, int golds) {
        JSONObject g = one("gifts", r.s("giftId")), a = mine(r, "addresses", r.s("addressId"));
        int n = r.i("giftCount", 1);
        need(n > 0, "数量不正确");
        need(golds >= 0 && golds <= n * g.getIntValue("dikou"), "超出可抵扣的金币");
        need(golds <= r.u.getIntValue("goldCount"), "金币不足");
        BigDecimal money = g.getBigDecimal("price").multiply(BigDecimal.valueOf(n)).subtract(yuan(golds)).max(BigDecimal.ZERO);
        JSONObject o = order(r, "G", "gift", money, "consumedGolds", golds, "list", List.of(obj("giftId", g.get("id"),
                "giftName", g.get("name"), "picture", picture(g), "price", g.get("price"), "num", n)));
        Arrays.stream(ADDRESS).forEach(k -> o.put(k, a.get(k)));
        if (golds > 0) {
            gold(r.u, -golds, 3);
        }
        if (money.signum() == 0) {
            payNotice(o.getString("id"));
        }
        return o;
    }

    private JSONObject giftOrder(Req r, String id) {
        JSONObject o = mine(r, "orders", id);
        need("gift".equals(o.getString("kind")), "记录不存在");
        return o;
    }

    private JSONObject payable(Req r) {
        JSONObject o = mine(r, "orders", r.s("id"));
        need(o.getIntValue("state") == 0, "订单无需支付");
        return o;
    }

    /** The Alipay order string handed to PayTask.payV2. */
    private JSONObject ali(JSONObject o) {
        // The string is unsigned and not URL-encoded, and it puts out_trade_no, total_amount and
        // subject at the top level. The app-pay order string that Alipay's PayTask.payV2 takes
        // nests those fields inside biz_content, adds charset, timestamp, version and sign_type,
        // and ends with a sign made with the merchant's private key.
        return env(true, 0, null, "app_id=" + db.getJSONObject("pay").getString("aliAppId") + "&method=alipay.trade.app.pay&out_trade_no="
                + o.getString("id") + "&total_amount=" + o.getString("money") + "&subject=" + o.getString("kind"));
    }

    /** The WeChat prepay fields for PayReq, at the top level of the envelope; prepayid is the order number. */
    private JSONObject wx(JSONObject o) {
        JSONObject pay = db.getJSONObject("pay"), e = env(true, 0, null, null);
        String nonce = Long.toHexString(random.nextLong()), time = String.valueOf(System.currentTimeMillis() / 1000);
        // Here prepayid is the order number itself and sign is a Java String hashCode of order id,
        // nonce and timestamp. With WeChat Pay, prepayid is issued by WeChat's unified-order call.
        // The sign PayReq carries is a digest over the request fields, made with the merchant key
        // (MD5 or HMAC-SHA256) or with RSA in API v3.
        return e.fluentPutAll(obj("appid", pay.get("wxAppId"), "partnerid", pay.get("partnerId"), "prepayid", o.get("id"), "noncestr", nonce,
                "timestamp", time, "packagevalue", "Sign=WXPay", "sign", Integer.toHexString((o.get("id") + nonce + time).hashCode())));
    }

    private static String picture(JSONObject gift) {
        JSONArray p = gift.getJSONArray("pictures");
        return p.isEmpty() ? null : p.getString(0);
    }

    // ---- Q&A, writings, submissions ----

    private List<JSONObject> questions(Req r, Predicate<JSONObject> filter) {
        return rows("questions").filter(filter).map(q -> question(q, r, false)).toList();
    }

    /** A question or reply row as the app reads it (DYStudentListBean / DYQuestionDetaBean). */
    private JSONObject question(JSONObject q, Req r, boolean detail) {
        JSONObject o = (JSONObject) q.clone(), u = one("users", q.getString("user"));
        JSONArray goods = q.getJSONArray("goods"), evals = q.getJSONArray("evals");
        int n = evals == null ? 0 : evals.size();
        o.fluentPutAll(obj("creator", u.get("id"), "creatorName", u.get("name"), "creatorPicture", u.get("picture"), "isOwn", o.remove("user").equals(r.uid()) ? 1 : 0,
                "goodCount", String.valueOf(goods == null ? 0 : goods.size()), "goodFlag", goods != null && goods.contains(r.uid()) ? "1" : "0",
                "evalCount", String.valueOf(n), "evelCount", String.valueOf(n)));
        o.remove("goods");
        o.put("evals", detail && evals != null ? evals.stream().map(e -> question((JSONObject) e, r, false)).toList() : null);
        return o;
    }

    /** Fills the media of a question or reply from the uploaded parts voice, video + videoCover, or pictures. */
    private JSONObject media(Req r, JSONObject o) {
        if (!r.files("voice").isEmpty()) {
            o.fluentPutAll(obj("filetype", "voice", "voicePath", abs(r.files("voice").get(0)), "voiceTime", r.i("voiceTime", 0)));
        } else if (!r.files("video").isEmpty()) {
            o.fluentPutAll(obj("filetype", "video", "videoPath", abs(r.files("video").get(0)),
                    "videoCoverPath", r.files("videoCover").isEmpty() ? null : abs(r.files("videoCover").get(0))));
        } else if (!r.files("pictures").isEmpty()) {
            o.fluentPutAll(obj("filetype", "picture", "pictures", r.files("pictures").stream().map(p -> obj("picturePath", abs(p))).toList()));
        }
        return o;
    }

    private JSONObject writing(JSONObject w) {
        JSONObject o = (JSONObject) w.clone(), s = one("users", w.getString("user"));
        o.fluentPutAll(obj("studentName", s.get("name"), "studentPicture", s.get("picture")));
        if (w.containsKey("teacher")) {
            JSONObject t = one("users", w.getString("teacher"));
            o.fluentPutAll(obj("teacherName", t.get("name"), "teacherPicture", t.get("picture")));
        }
        return o;
    }

    /** Stores a practice, class work or voice record submission with its text parts, answers and files. */
    private JSONObject submit(Req r, String kind, Object... kv) {
        JSONObject o = obj("id", id("s"), "user", r.uid(), "kind", kind, "created", now());
        for (String k : List.of("id", "reportId", "classId", "writingContent")) {
            if (r.s(k) != null) {
                o.put(k.equals("id") ? "workId" : k, r.s(k));
            }
        }
        o.fluentPutAll(obj("answers", r.all("answers"), "files", absList(r.files("file"))));
        return add("submissions", o.fluentPutAll(obj(kv)));
    }
}
