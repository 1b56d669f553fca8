/*
 * Stand-in for the app's API server (the real one cannot be had). A small HTTP/1.1 server on
 * 127.0.0.1 built on a plain ServerSocket and fastjson. It keeps its state in memory, loaded from
 * a JSON data file (stubs/data.json ships one), and computes every answer from that state and the
 * request. It serves the uploaded pictures and the shipped ones (stubs/pictures) under /file/,
 * and answers picture fields as full addresses on itself. (The JDK's com.sun.net.httpserver is
 * not used: it refuses request paths that start with "//", which the app sends for endpoints
 * written with a leading slash.)
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * State layout (see stubs/data.json): users (with userinfo, cid), fjzx (sorting centres with
 * officeId), couriers, goods (catalogue), shops, orders (goods lines and exchange lines refer to
 * the catalogue), version, uploads, requests (the paths asked for, in order). Dates are stored
 * as daysAgo and turned into real dates when
 * the data is loaded, so "today" is always the day of the load.
 */
public class ApiServer {

    public static final String DATA_FILE = "stubs/data.json";
    public static final String PICTURES = "stubs/pictures/";
    private static final int PAGE_SIZE = 10;

    private final Object lock = new Object();
    private final ServerSocket socket;
    private final Thread acceptor;
    private final Map<String, byte[]> files = new HashMap<>();
    private JSONObject state;

    private ApiServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "api-stub-" + socket.getLocalPort());
        acceptor.setDaemon(true);
    }

    /** Starts a server on 127.0.0.1 (port 0 takes a free port) with the given data. */
    public static ApiServer start(int port, String dataJson) {
        try {
            ApiServer s = new ApiServer(port);
            s.load(dataJson);
            s.acceptor.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API stand-in on port " + port, e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The address the app's AppApi.newapi should hold, ending with a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Replaces the whole state (uploaded files included) with the given data. */
    public void load(String dataJson) {
        JSONObject s = JSON.parseObject(dataJson, Feature.OrderedField);
        for (String key : new String[]{"users", "fjzx", "couriers", "goods", "shops", "orders"}) {
            if (s.getJSONArray(key) == null) {
                s.put(key, new JSONArray());
            }
        }
        if (s.getJSONObject("version") == null) {
            s.put("version", new JSONObject(true));
        }
        s.put("uploads", new JSONArray());
        s.put("requests", new JSONArray());
        for (JSONObject shop : list(s, "shops")) {
            if (!shop.containsKey("createDate")) {
                shop.put("createDate", day(shop.getIntValue("daysAgo")) + " 09:00:00");
            }
            if (!shop.containsKey("updateDate")) {
                shop.put("updateDate", shop.getString("createDate"));
            }
        }
        // Relative picture paths (such as "file/red-circle.png") become full addresses on this server.
        for (String[] field : new String[][]{{"shops", "shtp"}, {"shops", "YYZZ"}, {"goods", "img"}}) {
            for (JSONObject row : list(s, field[0])) {
                String path = row.getString(field[1]);
                if (!isEmpty(path) && !path.startsWith("http")) {
                    row.put(field[1], baseUrl() + path);
                }
            }
        }
        for (JSONObject order : list(s, "orders")) {
            if (!order.containsKey("datestr")) {
                String time = order.getString("time");
                order.put("datestr", day(order.getIntValue("daysAgo")) + " " + (isEmpty(time) ? "00:00:00" : time));
            }
        }
        synchronized (lock) {
            files.clear();
            state = s;
        }
    }

    /** The live state, for tests to look into (for example a user's stored cid). */
    public JSONObject state() {
        return state;
    }

    /** The shipped data file, read relative to the working directory (the project root). */
    public static String shippedData() {
        return readFile(DATA_FILE);
    }

    private static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    /** args: [port] [dataFile]; defaults 8080 and stubs/data.json. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? readFile(args[1]) : shippedData();
        ApiServer s = start(port, data);
        System.out.println(s.baseUrl());
        s.acceptor.join();
    }

    // ---------------------------------------------------------------- HTTP

    private void acceptLoop() {
        while (!socket.isClosed()) {
            final Socket client;
            try {
                client = socket.accept();
            } catch (IOException e) {
                return; // stop() closed the socket
            }
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        serve(client);
                    } catch (IOException e) {
                        // the client went away
                    } finally {
                        try {
                            client.close();
                        } catch (IOException ignored) {
                            // nothing left to do
                        }
                    }
                }
            }, "api-stub-request");
            t.setDaemon(true);
            t.start();
        }
    }

    /** One request per connection; the answer says Connection: close. */
    private void serve(Socket client) throws IOException {
        InputStream in = new BufferedInputStream(client.getInputStream());
        OutputStream out = client.getOutputStream();
        String requestLine = readLine(in);
        if (requestLine == null || requestLine.isEmpty()) {
            return;
        }
        String[] first = requestLine.split(" ");
        if (first.length < 2) {
            send(out, 400, "text/plain;charset=UTF-8", "bad request line".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String method = first[0];
        String target = first[1];
        Map<String, String> headers = new HashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        byte[] body = readBody(in, headers);
        int q = target.indexOf('?');
        String path = normalize(q < 0 ? target : target.substring(0, q));
        String query = q < 0 ? null : target.substring(q + 1);
        try {
            if ("GET".equalsIgnoreCase(method) && path.startsWith("file/")) {
                serveFile(out, path.substring("file/".length()));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(query, params);
            String type = headers.get("content-type");
            Map<String, Part> parts = new HashMap<>();
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                parseMultipart(body, boundary(type), params, parts);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            JSONObject answer;
            int status = 200;
            synchronized (lock) {
                state.getJSONArray("requests").add(path);
                answer = route(path, params, parts);
            }
            if (answer == null) {
                status = 404;
                answer = fail("接口不存在: " + path);
            }
            send(out, status, "application/json;charset=UTF-8",
                    JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(out, 500, "application/json;charset=UTF-8",
                    JSON.toJSONString(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** "//b//login/" and "/b/login" both become "b/login". */
    static String normalize(String rawPath) {
        StringBuilder sb = new StringBuilder();
        for (String seg : (rawPath == null ? "" : rawPath).split("/")) {
            if (seg.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(decode(seg));
        }
        return sb.toString();
    }

    private JSONObject route(String path, Map<String, String> p, Map<String, Part> parts) {
        switch (path) {
            case "b/login":
                return login(p);
            case "b/tradelist":
                return tradeList(p);
            case "b/tradedetail":
                return tradeDetail(p);
            case "b/storelist":
                return storeList(p);
            case "b/getFjList":
                return fjList(p);
            case "b/storeRegister":
                return storeRegister(p);
            case "file/uploadify":
                return upload(parts);
            case "b/chargepwd":
                return changePassword(p);
            case "app/appversion/ywy":
                return ok("获取成功", copy(state.getJSONObject("version")));
            case "appversioncid":
                return updateCid(p);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JSONObject login(Map<String, String> p) {
        String username = p.get("username");
        String password = p.get("password");
        for (JSONObject u : list(state, "users")) {
            if (!isEmpty(username) && username.equals(u.getString("username"))) {
                if (password == null || !password.equals(u.getString("password"))) {
                    break;
                }
                JSONObject user = new JSONObject(true);
                user.put("id", u.getString("id"));
                user.put("officeId", u.getString("officeId"));
                user.put("name", u.getString("name"));
                user.put("officename", u.getString("officename"));
                JSONObject data = new JSONObject(true);
                data.put("user", user);
                data.put("userinfo", copy(u.getJSONObject("userinfo")));
                return ok("登录成功", data);
            }
        }
        return fail("用户名或密码错误");
    }

    private JSONObject tradeList(Map<String, String> p) {
        String userid = str(p.get("userid"));
        String status = str(p.get("status"));
        String day = str(p.get("datestr"));
        if (day.length() > 10) {
            day = day.substring(0, 10);
        }
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject o : list(state, "orders")) {
            if (!userid.equals(o.getString("userid"))) {
                continue;
            }
            if (!status.isEmpty() && !status.equals(o.getString("orderstatus"))) {
                continue;
            }
            if (!day.isEmpty() && !str(o.getString("datestr")).startsWith(day)) {
                continue;
            }
            matching.add(o);
        }
        Collections.sort(matching, newestFirst("datestr", "orderno"));
        JSONArray rows = new JSONArray();
        for (JSONObject o : page(matching, p.get("offset"))) {
            JSONObject shop = byId("shops", o.getString("shopid"));
            JSONObject row = new JSONObject(true);
            row.put("orderno", o.getString("orderno"));
            row.put("datestr", o.getString("datestr"));
            row.put("totalprice", money(linesTotal(o.getJSONArray("goods"))));
            row.put("photo", shop == null ? "" : str(shop.getString("shtp")));
            row.put("shmc", shop == null ? "" : shop.getString("shmc"));
            row.put("fjzxname", fjzxName(shop));
            row.put("orderstatus", o.getString("orderstatus"));
            row.put("ordergoodstype", str(o.getString("ordergoodstype")));
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", rows);
        return ok("获取成功", data);
    }

    private JSONObject tradeDetail(Map<String, String> p) {
        String orderno = str(p.get("orderno"));
        JSONObject o = null;
        for (JSONObject each : list(state, "orders")) {
            if (orderno.equals(each.getString("orderno"))) {
                o = each;
            }
        }
        if (o == null) {
            return fail("订单不存在");
        }
        JSONObject shop = byId("shops", o.getString("shopid"));
        JSONArray children = lines(o.getJSONArray("goods"));
        JSONArray change = lines(o.getJSONArray("change"));

        JSONObject info = new JSONObject(true);
        info.put("orderno", o.getString("orderno"));
        info.put("orderplacetime", o.getString("datestr"));
        info.put("jdzt", o.getString("jdzt"));
        info.put("lxr", shop == null ? "" : shop.getString("lxr"));
        info.put("lxfs", shop == null ? "" : shop.getString("lxfs"));
        info.put("sendtime", sendTime(o));
        info.put("remarks", str(o.getString("remarks")));
        info.put("orderstatus", o.getString("orderstatus"));
        info.put("shdi", shop == null ? "" : shop.getString("shdi"));
        info.put("shmc", shop == null ? "" : shop.getString("shmc"));
        info.put("totalprice", money(linesTotal(o.getJSONArray("goods"))));

        JSONObject data = new JSONObject(true);
        JSONObject courier = byId("couriers", o.getString("psyid"));
        if (courier != null) {
            JSONObject psy = new JSONObject(true);
            psy.put("name", courier.getString("name"));
            psy.put("phone", courier.getString("phone"));
            data.put("psyMessage", psy);
        }
        data.put("orderlist", info);
        data.put("orderChildren", children);
        data.put("childrenChange", change);
        data.put("fjzxname", fjzxName(shop));
        data.put("thhzt", o.getIntValue("thhzt"));
        data.put("ordergoodstype", o.getIntValue("ordergoodstype"));
        data.put("childrenTotalPrice", linesTotal(o.getJSONArray("goods")));
        data.put("childrenChangeTotalPrice", linesTotal(o.getJSONArray("change")));
        return ok("获取成功", data);
    }

    private JSONObject storeList(Map<String, String> p) {
        String userid = str(p.get("userid"));
        String status = str(p.get("status"));
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject s : list(state, "shops")) {
            if (!userid.equals(s.getString("ywy")) || "1".equals(s.getString("delFlag"))) {
                continue;
            }
            if (!status.isEmpty() && !status.equals(s.getString("shzt"))) {
                continue;
            }
            matching.add(s);
        }
        Collections.sort(matching, newestFirst("createDate", "id"));
        int pageNo = pageNumber(p.get("offset"));
        JSONArray rows = new JSONArray();
        int rn = pageNo * PAGE_SIZE;
        for (JSONObject s : page(matching, p.get("offset"))) {
            JSONObject row = copy(s);
            row.remove("daysAgo");
            row.put("fjzxname", fjzxName(s));
            row.put("RN", String.valueOf(++rn));
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("count", String.valueOf(matching.size()));
        data.put("list", rows);
        return ok("获取成功", data);
    }

    private JSONObject fjList(Map<String, String> p) {
        String officeId = str(p.get("officeId"));
        JSONArray rows = new JSONArray();
        for (JSONObject f : list(state, "fjzx")) {
            if (officeId.equals(f.getString("officeId"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", f.getString("id"));
                row.put("name", f.getString("name"));
                rows.add(row);
            }
        }
        return ok("获取成功", rows);
    }

    private JSONObject storeRegister(Map<String, String> p) {
        JSONObject user = byId("users", p.get("userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (isEmpty(p.get("name"))) {
            return fail("商户名称不能为空");
        }
        int next = 0;
        for (JSONObject s : list(state, "shops")) {
            try {
                next = Math.max(next, Integer.parseInt(s.getString("id")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not take part
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        JSONObject shop = new JSONObject(true);
        shop.put("id", String.valueOf(next + 1));
        shop.put("shmc", p.get("name"));
        shop.put("shdi", str(p.get("address")));
        shop.put("lxr", str(p.get("lxrname")));
        shop.put("lxfs", str(p.get("phone")));
        shop.put("shtp", str(p.get("avatar")));
        shop.put("YYZZ", str(p.get("idphoto")));
        shop.put("shzt", "2");
        shop.put("ywy", user.getString("id"));
        shop.put("ywgs", user.getString("officename"));
        shop.put("shbm", String.format(Locale.ROOT, "SH%04d", next + 1));
        shop.put("shzh", str(p.get("phone")));
        shop.put("hkset", str(p.get("hkset")));
        shop.put("fjzxid", str(p.get("fjzxid")));
        shop.put("fjzxname", str(p.get("fjzxname")));
        shop.put("lat", str(p.get("lat")));
        shop.put("lng", str(p.get("lng")));
        shop.put("createBy", user.getString("id"));
        shop.put("createDate", now);
        shop.put("updateDate", now);
        shop.put("delFlag", "0");
        state.getJSONArray("shops").add(shop);
        return ok("提交成功，等待审核", null);
    }

    private JSONObject upload(Map<String, Part> parts) {
        Part part = parts.get("myfile");
        if (part == null) {
            return fail("没有收到文件(myfile)");
        }
        JSONArray uploads = state.getJSONArray("uploads");
        String ext = "";
        int dot = part.filename == null ? -1 : part.filename.lastIndexOf('.');
        if (dot >= 0 && part.filename.substring(dot).matches("\\.[A-Za-z0-9]{1,8}")) {
            ext = part.filename.substring(dot);
        }
        String name = "upload" + (uploads.size() + 1) + ext;
        String url = "http://127.0.0.1:" + port() + "/file/" + name;
        files.put(name, part.bytes);
        JSONObject record = new JSONObject(true);
        record.put("name", name);
        record.put("filename", part.filename);
        record.put("contentType", part.contentType);
        record.put("size", part.bytes.length);
        record.put("url", url);
        uploads.add(record);
        return ok("上传成功", url);
    }

    private JSONObject changePassword(Map<String, String> p) {
        JSONObject user = byId("users", p.get("userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (!str(p.get("password")).equals(user.getString("password"))) {
            return fail("原密码错误");
        }
        if (isEmpty(p.get("pwd"))) {
            return fail("新密码不能为空");
        }
        user.put("password", p.get("pwd"));
        return ok("修改成功", null);
    }

    private JSONObject updateCid(Map<String, String> p) {
        JSONObject user = byId("users", p.get("userid"));
        if (user == null) {
            return fail("用户不存在");
        }
        user.put("cid", str(p.get("cid")));
        return ok("更新成功", null);
    }

    private void serveFile(OutputStream out, String name) throws IOException {
        byte[] bytes;
        String type = null;
        synchronized (lock) {
            bytes = files.get(name);
            for (JSONObject r : list(state, "uploads")) {
                if (name.equals(r.getString("name"))) {
                    type = r.getString("contentType");
                }
            }
        }
        if (bytes == null && name.matches("[\\w.-]+") && Files.isRegularFile(Paths.get(PICTURES + name))) {
            bytes = Files.readAllBytes(Paths.get(PICTURES + name));
        }
        if (bytes == null) {
            send(out, 404, "text/plain;charset=UTF-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (isEmpty(type)) {
            type = URLConnection.guessContentTypeFromName(name);
        }
        send(out, 200, isEmpty(type) ? "application/octet-stream" : type, bytes);
    }

    // ---------------------------------------------------------------- helpers on the state

    /** Goods lines with the catalogue filled in and zj = price x (delivered, else ordered) amount. */
    private JSONArray lines(JSONArray raw) {
        JSONArray out = new JSONArray();
        if (raw == null) {
            return out;
        }
        for (int i = 0; i < raw.size(); i++) {
            JSONObject l = raw.getJSONObject(i);
            JSONObject g = byId("goods", l.getString("goodsid"));
            JSONObject row = new JSONObject(true);
            row.put("goodsid", l.getString("goodsid"));
            row.put("goodsname", g == null ? l.getString("goodsname") : g.getString("name"));
            row.put("info", g == null ? l.getString("info") : g.getString("info"));
            row.put("spectid", g == null ? l.getString("spectid") : g.getString("spectid"));
            row.put("spectype", g == null ? l.getString("spectype") : g.getString("spectype"));
            row.put("goodsimg", g == null ? l.getString("goodsimg") : g.getString("img"));
            row.put("price", linePrice(l));
            row.put("goodsnum", l.getString("goodsnum"));
            row.put("pssl", l.getString("pssl"));
            row.put("inforemarks", str(l.getString("inforemarks")));
            row.put("type", l.getIntValue("type"));
            row.put("zj", lineTotal(l));
            out.add(row);
        }
        return out;
    }

    private String linePrice(JSONObject line) {
        if (!isEmpty(line.getString("price"))) {
            return line.getString("price");
        }
        JSONObject g = byId("goods", line.getString("goodsid"));
        return g == null ? "0" : g.getString("price");
    }

    private double lineTotal(JSONObject line) {
        String amount = isEmpty(line.getString("pssl")) ? line.getString("goodsnum") : line.getString("pssl");
        BigDecimal total = new BigDecimal(linePrice(line)).multiply(new BigDecimal(isEmpty(amount) ? "0" : amount));
        return total.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private double linesTotal(JSONArray raw) {
        BigDecimal sum = BigDecimal.ZERO;
        if (raw != null) {
            for (int i = 0; i < raw.size(); i++) {
                sum = sum.add(BigDecimal.valueOf(lineTotal(raw.getJSONObject(i))));
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Expected delivery: the day after the order at the order's sendtime (HH:mm). */
    private static String sendTime(JSONObject o) {
        String time = o.getString("sendtime");
        if (isEmpty(time)) {
            return "";
        }
        return day(o.getIntValue("daysAgo") - 1) + " " + time;
    }

    private String fjzxName(JSONObject shop) {
        if (shop == null) {
            return "";
        }
        JSONObject f = byId("fjzx", shop.getString("fjzxid"));
        return f != null ? f.getString("name") : str(shop.getString("fjzxname"));
    }

    private JSONObject byId(String table, String id) {
        if (id == null) {
            return null;
        }
        for (JSONObject o : list(state, table)) {
            if (id.equals(o.getString("id"))) {
                return o;
            }
        }
        return null;
    }

    private static List<JSONObject> list(JSONObject s, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = s.getJSONArray(key);
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    private static Comparator<JSONObject> newestFirst(final String dateKey, final String idKey) {
        return new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = str(b.getString(dateKey)).compareTo(str(a.getString(dateKey)));
                return c != 0 ? c : str(b.getString(idKey)).compareTo(str(a.getString(idKey)));
            }
        };
    }

    /** offset is the page number, starting at 0. */
    private static List<JSONObject> page(List<JSONObject> rows, String offset) {
        int from = pageNumber(offset) * PAGE_SIZE;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static int pageNumber(String offset) {
        try {
            return Math.max(0, Integer.parseInt(str(offset).trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** yyyy-MM-dd of the day that lies daysAgo days before today. */
    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static JSONObject copy(JSONObject o) {
        return o == null ? null : JSON.parseObject(o.toJSONString(), Feature.OrderedField);
    }

    private static JSONObject ok(String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", "1");
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    private static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", "0");
        o.put("msg", msg);
        return o;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    // ---------------------------------------------------------------- request parsing

    private static void parseForm(String form, Map<String, String> into) {
        if (isEmpty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(key, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A header line up to CRLF (or LF), or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        String s = new String(line.toByteArray(), StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /** The body by Content-Length or chunked transfer coding; none for neither. */
    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String te = headers.get("transfer-encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    break;
                }
                int semi = size.indexOf(';');
                int n = Integer.parseInt((semi < 0 ? size : size.substring(0, semi)).trim(), 16);
                if (n == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        // trailers are not used
                    }
                    break;
                }
                copy(in, out, n);
                readLine(in); // CRLF after the chunk
            }
        } else if (headers.get("content-length") != null) {
            copy(in, out, Long.parseLong(headers.get("content-length")));
        }
        return out.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r == -1) {
                throw new IOException("body ended early");
            }
            out.write(buf, 0, r);
            n -= r;
        }
    }

    private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        String reason = status == 200 ? "OK" : status == 400 ? "Bad Request" : status == 404 ? "Not Found" : "Internal Server Error";
        String head = "HTTP/1.1 " + status + " " + reason + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** One part of a multipart/form-data body. */
    private static class Part {
        String filename;
        String contentType;
        byte[] bytes;
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String t = piece.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = t.substring("boundary=".length());
                if (b.length() > 1 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    /** Splits the body on the boundary; file parts go to parts, plain fields to params. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Part> parts) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentStart = headersEnd + headerEnd.length;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);

            String name = null;
            String filename = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    filename = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    Part part = new Part();
                    part.filename = filename;
                    part.contentType = type;
                    part.bytes = content;
                    parts.put(name, part);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) {
                String v = t.substring(key.length() + 1);
                if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
