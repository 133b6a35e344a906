/*
 * Stand-in for the news, travel and WeChat HTTP APIs that the list and search screens call (their
 * servers can't be had here): a JDK HttpServer on 127.0.0.1 serving pages of api-data.json in the
 * JSON shapes the screens parse. The launcher and the tests start it in-process and point the
 * lhz.api setting at it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    /** Items a page holds at the most. */
    public static final int PAGE_SIZE = 3;
    private final HttpServer server;
    private final JsonObject data;

    private ApiServer() throws IOException {
        data = new JsonParser().parse(new InputStreamReader(
                ApiServer.class.getResourceAsStream("api-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/showapi_open_bus/channel_news/search_news", handler(new Api() {
            public JsonObject answer(Map<String, String> query) {
                JsonArray news = data.getAsJsonArray("news");
                String title = query.get("title");
                int page = page(query);
                JsonArray contentlist;
                if (title == null || title.isEmpty()) {
                    contentlist = wrappedPage(news, page, PAGE_SIZE);
                } else {
                    JsonArray matches = new JsonArray();
                    for (JsonElement item : news) {
                        if (item.getAsJsonObject().get("title").getAsString().contains(title)) {
                            matches.add(item);
                        }
                    }
                    contentlist = new JsonArray();
                    for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < page * PAGE_SIZE && i < matches.size(); i++) {
                        contentlist.add(matches.get(i));
                    }
                }
                JsonObject pagebean = new JsonObject();
                pagebean.add("contentlist", contentlist);
                JsonObject body = new JsonObject();
                body.add("pagebean", pagebean);
                JsonObject answer = new JsonObject();
                answer.addProperty("showapi_res_code", 0);
                answer.add("showapi_res_body", body);
                return answer;
            }
        }));
        server.createContext("/qunartravel/travellist/travellist", handler(new Api() {
            public JsonObject answer(Map<String, String> query) {
                JsonObject books = new JsonObject();
                books.add("books", wrappedPage(data.getAsJsonArray("travel"), page(query), PAGE_SIZE));
                JsonObject answer = new JsonObject();
                answer.addProperty("errcode", 0);
                answer.addProperty("errmsg", "success");
                answer.add("data", books);
                return answer;
            }
        }));
        server.createContext("/txapi/weixin/wxhot", handler(new Api() {
            public JsonObject answer(Map<String, String> query) {
                int num = Math.min(Integer.parseInt(query.get("num")), PAGE_SIZE);
                JsonArray items = wrappedPage(data.getAsJsonArray("weixin"), page(query), num);
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 200);
                answer.addProperty("msg", "success");
                for (int i = 0; i < items.size(); i++) {
                    answer.add(String.valueOf(i), items.get(i));
                }
                return answer;
            }
        }));
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ApiServer start() throws IOException {
        return new ApiServer();
    }

    /** The scheme, host and port to give the lhz.api setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private interface Api {
        JsonObject answer(Map<String, String> query);
    }

    private static HttpHandler handler(final Api api) {
        return new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = api.answer(query(exchange.getRequestURI().getRawQuery())).toString()
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        };
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static int page(Map<String, String> query) {
        return Integer.parseInt(query.get("page"));
    }

    /** Page n of size items, wrapping round the list so that every page has items. */
    private static JsonArray wrappedPage(JsonArray items, int page, int size) {
        JsonArray result = new JsonArray();
        for (int i = 0; i < size; i++) {
            result.add(items.get(Math.floorMod((page - 1) * size + i, items.size())));
        }
        return result;
    }
}
