// Stand-in for the app's own web server "MinLanWeb", for local runs only: JDK 17, state in memory.
// Run from the project root: java stubs/server/MinLanWeb.java [port=8080] [dataDir=stubs/server]
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class MinLanWeb {
    record Course(int id, String cid, String name, String img, boolean ad, List<String> codes) {}

    static class User {
        int id;
        String name, pwd, token, sex = "0", city = "", address = "", phone = "";
        Set<Integer> courses = new HashSet<>();
    }

    static Path dir;
    // The request being handled (handle() is synchronized): form fields, and the uploaded file if any.
    static Map<String, String> p;
    static String fileName;
    static byte[] file;
    static List<Course> courses = new ArrayList<>();
    static Map<Integer, User> users = new HashMap<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        dir = Paths.get(args.length > 1 ? args[1] : "stubs/server").toAbsolutePath();
        for (String line : Files.readAllLines(dir.resolve("courses.txt"))) {
            String[] f = line.trim().split("\\s*[|\t]\\s*");
            if (f.length == 6 && !line.startsWith("#"))
                courses.add(new Course(Integer.parseInt(f[0]), f[1], f[2], f[3], f[4].equals("true"), List.of(f[5].split("\\s*,\\s*"))));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/MinLanWeb/", MinLanWeb::handle);
        server.start();
        System.out.println("MinLanWeb stand-in on http://127.0.0.1:" + port + "/MinLanWeb/");
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/MinLanWeb/".length()), out;
        try {
            Path f = dir.resolve(path);
            if (path.matches("upload_img/[^/]+|file_source/[^/]+/[^/]+") && !path.matches(".*(\\.\\.|\\\\).*") && Files.isRegularFile(f)) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f));
                return;
            }
            parse(ex);
            out = api(path);
        } catch (Exception e) {
            out = err(500, "server error: " + e);
        }
        send(ex, out == null ? 404 : 200, "application/json; charset=utf-8", (out == null ? err(404, "not found") : out).getBytes(UTF_8));
    }

    static String api(String path) throws IOException {
        User u = users.get(num(g(path.startsWith("user/") ? "id" : "uid")));
        if (path.matches("user/(info|modify.*)") && (u == null || !u.token.equals(g("token"))))
            return err(-1, "登录已失效");
        switch (path) {
            case "user/register":
                String name = g("username").trim();
                if (name.isEmpty() || g("password").isEmpty()) return err(1, "用户名或密码为空");
                if (findUser(name) != null) return err(2, "用户名已存在");
                u = new User();
                u.id = users.size() + 1;
                u.name = name;
                u.pwd = g("password");
                users.put(u.id, u);
                // fall through: the new user is signed in
            case "user/login":
                u = findUser(g("username").trim());
                if (u == null || !u.pwd.equals(g("password"))) return err(1, "用户名或密码错误");
                u.token = UUID.randomUUID().toString();
                return ok("id", u.id, "token", u.token, "name", u.name, "sex", u.sex, "city", u.city, "address", u.address, "phone", u.phone);
            case "user/info":
                return ok("sex", u.sex, "city", u.city, "address", u.address);
            case "user/modifyAddress", "user/modifyPhone":
                if (path.endsWith("Phone")) u.phone = g("phone");
                else u.address = g("address");
                return ok();
            case "user/modifyPwd":
                if (!u.pwd.equals(g("oldPwd"))) return err(1, "原密码错误");
                if (g("newPwd").isEmpty()) return err(2, "新密码为空");
                u.pwd = g("newPwd");
                return ok();
            case "course/list":
                StringJoiner data = new StringJoiner(",", "[", "]");
                for (Course c : courses) {
                    String status = u != null && u.courses.contains(c.id()) ? "已激活" : "未激活";
                    data.add(obj("id", c.id(), "cid", c.cid(), "name", c.name(), "status", status, "img", c.img(), "ad", c.ad()));
                }
                return ok("data", data);
            case "course/active":
                Course c = courses.stream().filter(x -> x.id() == num(g("id"))).findFirst().orElse(null);
                if (u == null) return err(1, "请先登录");
                if (c == null) return err(2, "课程不存在");
                if (!c.codes().contains(g("code").trim())) return err(3, "激活码错误");
                u.courses.add(c.id());
                return ok();
            case "trans/upload":
                return upload();
        }
        return null;
    }

    // An order goes to <dataDir>/orders/<n>/: order.txt listing the fields, plus the text (text.txt) or the file.
    static String upload() throws IOException {
        if (g("phone").isBlank()) return err(1, "请填写手机号");
        if (g("text").isEmpty() && file == null) return err(2, "没有文件或文字");
        int n = 1;
        while (Files.exists(dir.resolve("orders/" + n))) n++;
        Path o = Files.createDirectories(dir.resolve("orders/" + n));
        String name = file == null ? "text.txt" : fileName.replaceAll(".*[/\\\\]|^\\.+", "");
        if (name.matches("|order.txt")) name = "upload_" + name;
        Files.write(o.resolve(name), file != null ? file : g("text").getBytes(UTF_8));
        String info = "";
        for (String k : List.of("uid", "type", "phone", "days")) info += k + "=" + g(k).replaceAll("\\s", " ") + "\n";
        Files.writeString(o.resolve("order.txt"), info + "content=" + name + "\n");
        return ok();
    }

    static void parse(HttpExchange ex) throws IOException {
        p = new HashMap<>();
        fileName = null;
        file = null;
        byte[] body = ex.getRequestBody().readAllBytes();
        Matcher m = Pattern.compile("multipart/.*boundary=\"?([^\";]+)").matcher(Objects.toString(ex.getRequestHeaders().getFirst("Content-Type")));
        if (m.find()) multipart(body, ("--" + m.group(1)).getBytes(UTF_8));
        else form(new String(body, UTF_8));
    }

    static void form(String s) {
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    // Parts sit between "--boundary" lines: headers, blank line, then raw bytes up to the CRLF before the next one.
    static void multipart(byte[] b, byte[] delim) {
        for (int at = indexOf(b, delim, 0), next; at >= 0; at = next) {
            int start = at + delim.length, hEnd = indexOf(b, "\r\n\r\n".getBytes(), start);
            next = indexOf(b, delim, start);
            if (next < 0 || hEnd < 0 || hEnd > next) break;
            String head = new String(b, start, hEnd - start, UTF_8);
            byte[] data = Arrays.copyOfRange(b, hEnd + 4, Math.max(hEnd + 4, next - 2));
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(head);
            if (!m.find()) continue;
            if (m.group(2) == null) p.put(m.group(1), new String(data, UTF_8));
            else if (!m.group(3).isEmpty()) {
                fileName = m.group(3);
                file = data;
            }
        }
    }

    static int indexOf(byte[] b, byte[] k, int from) {
        outer:
        for (int i = from; i <= b.length - k.length; i++) {
            for (int j = 0; j < k.length; j++) if (b[i + j] != k[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String g(String k) { return p.getOrDefault(k, ""); }

    static User findUser(String name) {
        return users.values().stream().filter(u -> u.name.equals(name)).findFirst().orElse(null);
    }

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return -1; }
    }

    // JSON object from key/value pairs: String values are quoted, anything else is written as it is.
    static String obj(Object... kv) {
        StringJoiner j = new StringJoiner(",", "{", "}");
        for (int i = 0; i < kv.length; i += 2) j.add(q(kv[i]) + ":" + (kv[i + 1] instanceof String ? q(kv[i + 1]) : kv[i + 1]));
        return j.toString();
    }

    static String q(Object s) { // control characters become spaces
        return "\"" + s.toString().replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("[\\x00-\\x1f]", " ") + "\"";
    }

    static String ok(Object... kv) { return obj(Stream.concat(Stream.of("code", 0, "error", ""), Stream.of(kv)).toArray()); }

    static String err(int code, String error) { return obj("code", code, "error", error); }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
