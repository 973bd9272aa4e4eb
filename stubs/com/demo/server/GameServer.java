// Stand-in for the game's server: the user and pay endpoints the SDK calls, over HTTP on
// 127.0.0.1 and a free port. It keeps every request it was sent.
package com.demo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class GameServer {
    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    public volatile int identitySwitch = 0;
    private final Map<String, Integer> refused = new ConcurrentHashMap<>();
    private final Map<String, String> uids = new ConcurrentHashMap<>();
    private final Map<String, Long> created = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();
    private final HttpServer server;

    private GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static GameServer start() {
        try {
            return new GameServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The path answers {"statusCode":code,"message":"refused"} until refuse(path, 0). */
    public void refuse(String path, int statusCode) {
        if (statusCode == 0) {
            refused.remove(path);
        } else {
            refused.put(path, statusCode);
        }
    }

    public List<Request> sent(String path) {
        return requests.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String query = "POST".equals(ex.getRequestMethod())
                ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery();
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        requests.add(new Request(path, params));
        System.out.println("[server] " + path + " " + params);
        int status = 200;
        String reply;
        try {
            reply = answer(path, params);
            if (reply == null) {
                status = 404;
                reply = "{\"statusCode\":404,\"message\":\"no such path\"}";
            }
        } catch (Exception e) {
            status = 500;
            reply = JSONObject.quote(e.toString());
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private String answer(String path, Map<String, String> p) throws Exception {
        String host = url().substring(0, url().length() - 1);
        if (refused.containsKey(path)) {
            return new JSONObject().put("statusCode", refused.get(path)).put("message", "refused").toString();
        }
        JSONObject content = new JSONObject();
        switch (path) {
            case "minifest.json":
                return new JSONObject().put("api_user_host", host).put("api_pay_host", host).toString();
            case "usr/deviceActive.do":
                content.put("identitySwitch", identitySwitch);
                break;
            case "api/v3/union/notice/login":
                // the app encodes nickName before the form encodes it again
                content.put("uid", uids.computeIfAbsent(p.get("openUserId"), k -> "" + (10000 + counter.incrementAndGet())));
                content.put("userName", decode(p.get("nickName")));
                break;
            case "union/order/submit.do":
                content.put("orderNo", "JH" + System.currentTimeMillis() + counter.incrementAndGet());
                content.put("notifyUrl", host + "/union/order/notify/huawei-v4.do");
                break;
            case "union/order/notify/huawei-v4.do":
                String token = new JSONObject(p.get("ext")).getString("purchaseToken");
                content.put("ext", new JSONObject().put("purchaseToken", token));
                break;
            case "usr/updateGameInfo":
                long now = System.currentTimeMillis();
                long first = created.computeIfAbsent(String.valueOf(p.get("roleId")), k -> now);
                content.put("createdTime", first).put("updatedTime", now);
                return new JSONObject().put("statusCode", 200).put("createdTime", first).put("updatedTime", now)
                        .put("content", content).toString();
            default:
                return null;
        }
        return new JSONObject().put("statusCode", 200).put("content", content).toString();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
