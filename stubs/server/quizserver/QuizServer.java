// Stand-in for the quiz/ad server that the app talks to, which can't be had here:
// it serves the app's requests on loopback from a small data file (quizdata.txt).
package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;

public final class QuizServer {
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final List<String[]> ads = new ArrayList<>();
    private final Map<String, String[]> questions = new LinkedHashMap<>(); // id -> {kind, question, answer}
    private final Map<String, byte[]> apks = new HashMap<>(); // file name -> bytes
    private final Map<String, String> apkNames = new HashMap<>(); // ad id -> file name
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private QuizServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/quizserver/quizdata.txt"), UTF8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            if (f[0].equals("ad")) {
                ads.add(f);
                byte[] apk = apkBytes(f[2], Math.min(Integer.parseInt(f[4]), 64 * 1024));
                String name = md5(apk) + ".apk";
                apks.put(name, apk);
                apkNames.put(f[1], name);
            } else if (f[0].equals("text") || f[0].equals("pic")) {
                questions.put(f[1], new String[] {f[0], f[2], f[3]});
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(pool);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                send(ex, 500, "text/plain", "error".getBytes(UTF8));
            } finally {
                ex.close();
            }
        });
    }

    public static QuizServer start() throws IOException {
        QuizServer s = new QuizServer();
        s.server.start();
        return s;
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String raw = ex.getRequestURI().getRawQuery();
        Map<String, String> q = query(raw);
        String h = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (h == null || h.isEmpty() ? host() : h) + "/";
        if (path.equals("/android/questionAd/getQuestionAdList.do")) {
            StringBuilder sb = new StringBuilder("{\"flag\":\"true\",\"adList\":[");
            for (String[] a : ads) {
                if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
                sb.append("{\"id\":").append(js(a[1])).append(",\"packageName\":").append(js(a[2]))
                  .append(",\"title\":").append(js(a[3])).append(",\"size\":").append(js(a[4]))
                  .append(",\"downloadCount\":").append(js(a[5]))
                  .append(",\"iconUrl\":").append(js(base + "icon/" + a[1] + ".png"))
                  .append(",\"fileName\":").append(js(apkNames.get(a[1]))).append('}');
            }
            json(ex, sb.append("]}").toString());
        } else if (path.equals("/android/question/questionList.do")) {
            StringBuilder sb = new StringBuilder("{\"flag\":\"true\",\"baseUrl\":").append(js(base + "question/"));
            sb.append(",\"textQuestionList\":").append(list("text", limit(q.get("textNum"))));
            sb.append(",\"picQuestionList\":").append(list("pic", limit(q.get("picNum"))));
            json(ex, sb.append('}').toString());
        } else if (path.equals("/android/questionAd/questionAdStat.do") || path.equals("/android/question/checkAnswer.do")) {
            requests.add(path + "?" + (raw == null ? "" : raw));
            json(ex, "{\"flag\":\"true\"}");
        } else if (path.startsWith("/icon/") && path.endsWith(".png")) {
            String id = path.substring(6, path.length() - 4);
            String[] ad = ads.stream().filter(a -> a[1].equals(id)).findFirst().orElse(null);
            if (ad == null) { notFound(ex); return; }
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            var g = img.createGraphics();
            g.setColor(new Color(Integer.parseInt(ad[6], 16)));
            g.fillRect(0, 0, 48, 48);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (path.startsWith("/question/") && path.endsWith(".html")) {
            String[] qu = questions.get(path.substring(10, path.length() - 5));
            if (qu == null) { notFound(ex); return; }
            String pic = qu[0].equals("pic")
                ? "<svg width=\"200\" height=\"100\"><rect width=\"200\" height=\"100\" fill=\"#E53935\"/></svg>\n" : "";
            String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>题目</title>\n"
                + "<script>function showAnswer(){document.getElementById('answer').style.display='block';}\n"
                + "window.onload=function(){jsInterface.isShowAnswer('" + qu[0] + "')}</script></head><body>\n"
                + "<p id=\"question\">" + esc(qu[1]) + "</p>\n" + pic
                + "<div id=\"answer\" style=\"display:none\">" + esc(qu[2]) + "</div>\n"
                + "<button onclick=\"jsInterface.showDialog()\">查看答案</button>\n</body></html>\n";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF8));
        } else if (path.endsWith(".apk") && apks.containsKey(path.substring(1))) {
            send(ex, 200, "application/vnd.android.package-archive", apks.get(path.substring(1)));
        } else {
            notFound(ex);
        }
    }

    private String list(String kind, int max) {
        StringBuilder sb = new StringBuilder("[");
        int n = 0;
        for (Map.Entry<String, String[]> e : questions.entrySet()) {
            if (n >= max || !e.getValue()[0].equals(kind)) continue;
            if (n++ > 0) sb.append(',');
            sb.append("{\"questionId\":").append(js(e.getKey()))
              .append(",\"questionFileName\":").append(js(e.getKey() + ".html")).append('}');
        }
        return sb.append(']').toString();
    }

    private static int limit(String s) {
        return s != null && s.matches("\\d{1,9}") ? Integer.parseInt(s) : Integer.MAX_VALUE;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), UTF8),
                             URLDecoder.decode(p.substring(i + 1), UTF8));
        }
        return m;
    }

    private static byte[] apkBytes(String pkg, int len) {
        byte[] unit = ("apk:" + pkg).getBytes(UTF8);
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) b[i] = unit[i % unit.length];
        return b;
    }

    private static String md5(byte[] b) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String js(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(UTF8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
