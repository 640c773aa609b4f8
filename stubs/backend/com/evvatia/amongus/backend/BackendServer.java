// Stand-in for the app's back end (api_domain, a server that can't be had here): serves stubs/backend
// (catalogue.json, files/, logos/) on loopback under /v2/, texts by the `language` parameter (en, ru).
package com.evvatia.amongus.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    public record Report(int game, String text) {}

    public static final List<Report> reports = Collections.synchronizedList(new ArrayList<>());
    private static final Path DIR = Path.of("stubs/backend");
    private static HttpServer server;
    private static JsonObject catalogue;
    private static Boolean activeAd;
    private static String adNetwork;

    public static void main(String[] args) throws IOException {
        System.out.println("Back end at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts on 127.0.0.1 (port 0: a free one) and returns url(). */
    public static String start(int port) throws IOException {
        catalogue = JsonParser.parseString(Files.readString(DIR.resolve("catalogue.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v2/", BackendServer::handle);
        server.start();
        return url();
    }

    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/";
    }

    public static void stop() {
        server.stop(0);
        reports.clear();
        activeAd = null;
        adNetwork = null;
    }

    /** Overrides the catalogue's active_ad and ad_network until stop(). */
    public static void setAds(boolean active, String network) {
        activeAd = active;
        adNetwork = network;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().substring(4).split("/");
        String lang = "ru".equals(form(ex.getRequestURI().getRawQuery()).get("language")) ? "ru" : "en";
        JsonObject games = catalogue.getAsJsonObject("games");
        if (p[0].equals("application") && p.length == 2 && (p[1].equals("main") || p[1].equals("get-all-cats"))) {
            JsonObject app = catalogue.getAsJsonObject("application").deepCopy();
            if (activeAd != null) {
                app.addProperty("active_ad", activeAd);
                app.addProperty("ad_network", adNetwork);
            }
            JsonArray cats = new JsonArray();
            for (JsonElement e : catalogue.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject(), out = new JsonObject();
                if (p[1].equals("main") && !c.get("home").getAsBoolean()) continue;
                out.addProperty("title", text(c.get("title"), lang));
                JsonArray list = new JsonArray();
                for (JsonElement id : c.getAsJsonArray("games")) list.add(game(id.getAsString(), games, lang));
                out.add("games", list);
                cats.add(out);
            }
            JsonObject res = new JsonObject();
            res.add("application", app);
            res.add("categories", cats);
            send(ex, 200, "application/json; charset=utf-8", res.toString());
        } else if (p[0].equals("games") && p.length == 2 && games.has(p[1])) {
            send(ex, 200, "application/json; charset=utf-8", game(p[1], games, lang).toString());
        } else if (p[0].equals("games") && p.length == 3 && p[2].equals("report") && games.has(p[1])) {
            String text = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("report_text");
            if (text == null || text.isBlank()) {
                send(ex, 400, "text/plain", "report_text is empty");
                return;
            }
            reports.add(new Report(Integer.parseInt(p[1]), text));
            System.out.println("Report on game " + p[1] + ": " + text);
            send(ex, 200, "application/json", "{\"status\":\"ok\"}");
        } else if ((p[0].equals("files") || p[0].equals("logos")) && p.length == 2
                && Files.isRegularFile(DIR.resolve(p[0]).resolve(p[1]))) {
            send(ex, 200, p[0].equals("logos") ? "image/png" : "application/octet-stream",
                    Files.readAllBytes(DIR.resolve(p[0]).resolve(p[1])));
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    private static JsonObject game(String id, JsonObject games, String lang) throws IOException {
        JsonObject g = games.getAsJsonObject(id), o = g.deepCopy(), type = new JsonObject(), links = new JsonObject();
        o.addProperty("id", Integer.parseInt(id));
        o.addProperty("title", text(g.get("title"), lang));
        o.addProperty("description", text(g.get("description"), lang));
        type.addProperty("title", text(g.get("type"), lang));
        o.add("type", type);
        o.addProperty("logo", url() + "logos/" + g.get("logo").getAsString());
        JsonArray files = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject(), out = new JsonObject();
            String path = f.get("path").getAsString();
            out.addProperty("name", f.has("name") ? text(f.get("name"), lang) : null);
            out.addProperty("size", Files.size(DIR.resolve("files").resolve(path)));
            out.addProperty("url", url() + "files/" + path);
            files.add(out);
        }
        o.add("file", files.get(0));
        o.add("files", files);
        links.add("self", href(url() + "games/" + id));
        links.add("report", href(url() + "games/" + id + "/report"));
        o.add("links", links);
        return o;
    }

    private static JsonObject href(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("href", url);
        return o;
    }

    private static String text(JsonElement e, String lang) {
        return e.getAsJsonObject().get(lang).getAsString();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
