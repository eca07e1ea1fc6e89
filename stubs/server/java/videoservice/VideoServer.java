/*
 * Stand-in for the app's video web service (<base>/webservice/1/<name>.php) and its ad-config
 * server (<base>/cric/Movies_Ads.php), which can't be had. A small HTTP server on the JDK's own
 * com.sun.net.httpserver, bound to 127.0.0.1 on a free port, that computes every answer from its
 * data file (stubs/server/videos.data) and the request, and serves the pictures that the answers name
 * (<base>/images/<name>) from stubs/server/images. Likes and views are counted in memory.
 */
package videoservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoServer
{
    public static class Video
    {
        public String id, name, path, image, menuId, subMenuId, typeId;
        public int likes, views;
        public boolean slider;
    }

    public static final List<String> NAMES = Arrays.asList("fetch_menu_video", "fetch_video_movietype",
            "fetch_video_slider", "fetch_video_home", "fetch_video", "fetch_video_trending",
            "fetch_video_search", "fetch_video_related", "fetch_video_like", "fetch_version");

    public HttpServer server;
    public ExecutorService executor;
    public List<String[]> menus = new ArrayList<>(); // id, name, image, color, sub_menu
    public List<String[]> types = new ArrayList<>(); // id, name, image
    public List<Video> videos = new ArrayList<>();
    public Map<String, String> ads = new LinkedHashMap<>();
    public Path images; // the folder of picture files, beside the data file

    public static VideoServer start() throws IOException {
        VideoServer vs = new VideoServer();
        String data = System.getProperty("videoservice.data", "stubs/server/videos.data");
        vs.load(data);
        vs.images = Paths.get(data).toAbsolutePath().resolveSibling("images").normalize();
        vs.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        vs.server.createContext("/", vs::handle);
        vs.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "videoservice");
            thread.setDaemon(true);
            return thread;
        });
        vs.server.setExecutor(vs.executor);
        // The dispatcher thread takes its daemon flag from the thread that starts the server.
        Thread starter = new Thread(vs.server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.setProperty("videoservice.url", vs.baseUrl() + "/webservice/1/");
        System.setProperty("adconfig.url", vs.baseUrl() + "/cric/Movies_Ads.php");
        return vs;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public void load(String file) throws IOException {
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            if (f[0].equals("menu")) {
                menus.add(Arrays.copyOfRange(f, 1, 6));
            } else if (f[0].equals("type")) {
                types.add(Arrays.copyOfRange(f, 1, 4));
            } else if (f[0].equals("video")) {
                Video v = new Video();
                v.id = f[1];
                v.name = f[2];
                v.path = f[3];
                v.image = f[4];
                v.menuId = f[5];
                v.subMenuId = f[6];
                v.typeId = f[7];
                v.likes = Integer.parseInt(f[8]);
                v.views = Integer.parseInt(f[9]);
                v.slider = f[10].equals("1");
                videos.add(v);
            } else if (f[0].equals("ad")) {
                ads.put(f[1], f[2]);
            } else {
                throw new IOException("Unknown record in " + file + ": " + line);
            }
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object answer = null;
        String type = "application/json; charset=utf-8";
        if (path.equals("/cric/Movies_Ads.php")) {
            answer = object("success", true, "data", ads);
        } else if (path.startsWith("/webservice/1/") && path.endsWith(".php")) {
            Map<String, String> params = new HashMap<>();
            parseForm(params, exchange.getRequestURI().getRawQuery());
            parseForm(params, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer = answer(path.substring("/webservice/1/".length(), path.length() - 4), params);
        } else if (path.startsWith("/images/")) {
            Path file = images.resolve(path.substring("/images/".length())).normalize();
            String name = file.getFileName() == null ? "" : file.getFileName().toString().toLowerCase(Locale.ROOT);
            type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : null;
            // Only a PNG or JPEG file directly in the images folder is served.
            answer = type != null && images.equals(file.getParent()) && Files.isRegularFile(file) ? file : null;
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body;
        if (answer instanceof Path) {
            body = Files.readAllBytes((Path) answer);
        } else {
            StringBuilder json = new StringBuilder();
            writeJson(json, answer);
            body = json.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // Returns null for an unknown name (answered 404).
    public synchronized Object answer(String name, Map<String, String> p) {
        if (!NAMES.contains(name)) {
            return null;
        }
        if (!"1".equals(p.get("app_id"))) {
            return object("scode", "400");
        }
        List<Object> list = new ArrayList<>();
        if (name.equals("fetch_menu_video")) {
            for (String[] m : menus) {
                list.add(object("app_menu_id", m[0], "app_menu_name", m[1], "app_menu_image", imageUrl(m[2]),
                        "app_menu_color", m[3], "sub_menu", m[4]));
            }
            return object("scode", "200", "all_menu", list);
        } else if (name.equals("fetch_video_movietype")) {
            for (String[] t : types) {
                list.add(object("app_movietype_id", t[0], "app_movietype_name", t[1], "app_movietype_image", imageUrl(t[2])));
            }
            return object("scode", "200", "movietype", list);
        } else if (name.equals("fetch_video_slider")) {
            for (Video v : videos) {
                if (v.slider) {
                    list.add(videoJson(v));
                }
            }
            return object("scode", "200", "slider_video", list);
        } else if (name.equals("fetch_video_home")) {
            for (String[] m : menus) {
                Map<String, Object> category = null;
                List<Object> others = new ArrayList<>();
                for (Video v : videos) {
                    if (v.menuId.equals(m[0]) && category == null) {
                        category = videoJson(v);
                    } else if (v.menuId.equals(m[0])) {
                        others.add(videoJson(v));
                    }
                }
                if (category != null) {
                    category.put("video", others);
                    list.add(category);
                }
            }
            return object("scode", "200", "app_category", list);
        } else if (name.equals("fetch_video") || name.equals("fetch_video_search")) {
            List<Video> found = new ArrayList<>();
            for (Video v : videos) {
                if (matches(v, p)) {
                    found.add(v);
                }
            }
            return page(found, p);
        } else if (name.equals("fetch_video_trending")) {
            List<Video> sorted = new ArrayList<>(videos);
            sorted.sort((a, b) -> Integer.compare(b.views, a.views));
            return page(sorted, p);
        } else if (name.equals("fetch_video_related")) {
            Video video = find(p.get("app_video_id"));
            if (video == null) {
                return object("scode", "404", "app_video", list);
            }
            video.views++;
            for (Video v : videos) {
                if (v != video && v.menuId.equals(p.get("app_menu_id"))) {
                    list.add(videoJson(v));
                }
            }
            return object("scode", "200", "video_view", "" + video.views, "video_like", "" + video.likes, "app_video", list);
        } else if (name.equals("fetch_video_like")) {
            Video video = find(p.get("app_video_id"));
            if (video == null || !"like".equals(p.get("video_like"))) {
                return object("scode", "400");
            }
            video.likes++;
            list.add(object("app_video_like", "" + video.likes));
            return object("scode", "200", "app_video_like", list);
        }
        return object("scode", "200"); // fetch_version
    }

    // Each filter applies only when its param is present and not empty.
    public boolean matches(Video v, Map<String, String> p) {
        String menuId = p.get("app_menu_id"), typeId = p.get("app_movietype_id"), text = p.get("search_text");
        if (menuId != null && !menuId.isEmpty() && !menuId.equals(v.menuId)) {
            return false;
        }
        if (typeId != null && !typeId.isEmpty() && !typeId.equals(v.typeId)) {
            return false;
        }
        return text == null || text.isEmpty() || v.name.replace("&amp;", "&").toLowerCase(Locale.ROOT)
                .contains(text.toLowerCase(Locale.ROOT));
    }

    // 1-based page, perpage 20 by default; a page with no videos answers scode "404".
    public Map<String, Object> page(List<Video> found, Map<String, String> p) {
        long page = number(p.get("page"), 1), perPage = number(p.get("perpage"), 20);
        List<Object> list = new ArrayList<>();
        for (long i = (page - 1) * perPage; i < found.size() && i < page * perPage; i++) {
            list.add(videoJson(found.get((int) i)));
        }
        return object("scode", list.isEmpty() ? "404" : "200", "app_video", list);
    }

    public static long number(String value, long fallback) {
        try {
            long n = Long.parseLong(value.trim());
            return n >= 1 ? n : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public Video find(String id) {
        for (Video v : videos) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    public static String lookupName(List<String[]> rows, String id) {
        for (String[] row : rows) {
            if (row[0].equals(id)) {
                return row[1];
            }
        }
        return "";
    }

    public String imageUrl(String file) {
        return baseUrl() + "/images/" + file;
    }

    public Map<String, Object> videoJson(Video v) {
        return object("app_video_id", v.id, "app_video_name", v.name, "app_video_path", v.path,
                "app_video_image_path", imageUrl(v.image), "app_menu_id", v.menuId, "app_sub_menu_id", v.subMenuId,
                "app_movietype_id", v.typeId, "app_video_like", "" + v.likes, "app_video_view", "" + v.views,
                "app_movietype_name", lookupName(types, v.typeId), "app_menu_name", lookupName(menus, v.menuId));
    }

    public static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static void parseForm(Map<String, String> params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // Writes maps, lists, booleans and strings (everything else as its string).
    public static void writeJson(StringBuilder out, Object value) {
        if (value instanceof Map) {
            out.append('{');
            String separator = "";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(separator);
                writeJson(out, entry.getKey());
                out.append(':');
                writeJson(out, entry.getValue());
                separator = ",";
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            String separator = "";
            for (Object item : (List<?>) value) {
                out.append(separator);
                writeJson(out, item);
                separator = ",";
            }
            out.append(']');
        } else if (value instanceof Boolean) {
            out.append(value);
        } else {
            out.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }
}
