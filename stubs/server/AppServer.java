package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, which can't be had here: the picture code, the SMS code (its
 * console stands in for the SMS gateway) and the login, for the requests that HttpUtils makes.
 * Start it with: java stubs/server/AppServer.java 8080
 */
public class AppServer {
    /** Seven-segment digits 0 to 9, bit 0 the top bar, then clockwise, bit 6 the middle bar. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> pictureCodes = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("App server stand-in on http://127.0.0.1:" + port);
    }

    /** Serves on 127.0.0.1 at the port; 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        AppServer app = new AppServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/picture", app::picture);
        server.createContext("/image/", app::image);
        server.createContext("/phonecode/", app::phoneCode);
        server.createContext("/login", app::login);
        server.start();
        return server;
    }

    /** GET /picture/{key}: a new picture code under a new code_key, and where its picture is. */
    private void picture(HttpExchange ex) throws IOException {
        String key = UUID.randomUUID().toString();
        String code = digits(4);
        pictureCodes.put(key, code);
        System.out.println("picture code " + code + " for code_key " + key);
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/image/" + key;
        reply(ex, "{\"code\":\"200\",\"data\":{\"url\":\"" + url + "\",\"code_key\":\"" + key + "\"}}");
    }

    /** GET /image/{code_key}: the picture code as a PNG of bars. */
    private void image(HttpExchange ex) throws IOException {
        String code = pictureCodes.get(ex.getRequestURI().getPath().substring("/image/".length()));
        if (code == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            int x = 10 + i * 22, y = 6;
            int[][] bars = {{x, y, 14, 3}, {x + 12, y, 3, 15}, {x + 12, y + 13, 3, 15}, {x, y + 25, 14, 3},
                    {x - 1, y + 13, 3, 15}, {x - 1, y, 3, 15}, {x, y + 12, 14, 3}};
            for (int s = 0; s < 7; s++) {
                if ((SEGMENTS[code.charAt(i) - '0'] >> s & 1) != 0) {
                    g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        send(ex, png.toByteArray());
    }

    /** GET /phonecode/{phone}/{picture code}/{channel}/{...}/{key}/?code_key=K: sends an SMS code. */
    private void phoneCode(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/phonecode/".length()).split("/", -1);
        String query = ex.getRequestURI().getQuery();
        String expected = query == null ? null : pictureCodes.get(query.replaceFirst("^code_key=", ""));
        if (parts[0].isEmpty()) {
            reply(ex, "{\"code\":\"400\",\"msg\":\"请输入手机号\"}");
        } else if (expected == null || parts.length < 2 || !expected.equals(parts[1])) {
            reply(ex, "{\"code\":\"401\",\"msg\":\"图片验证码错误\"}");
        } else {
            String sms = digits(6);
            smsCodes.put(parts[0], sms);
            System.out.println("SMS code " + sms + " for phone " + parts[0]);
            reply(ex, "{\"code\":\"200\",\"msg\":\"验证码已发送\"}");
        }
    }

    /** POST /login/{key} with the JSON body {"phone":..,"code":..}: the SMS code sent to that phone. */
    private void login(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String phone = field(body, "phone");
        String code = field(body, "code");
        if (phone != null && code != null && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            reply(ex, "{\"code\":\"200\",\"msg\":\"登录成功\"}");
        } else {
            reply(ex, "{\"code\":\"402\",\"msg\":\"短信验证码错误\"}");
        }
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        send(ex, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
