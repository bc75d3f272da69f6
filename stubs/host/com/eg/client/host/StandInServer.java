/*
 * A small HTTP server on this machine for the stand-ins of servers that cannot be had (README,
 * stubs/): it reads each request's query and form parameters, keeps every request for a run to
 * read, and answers what the subclass says.
 */
package com.eg.client.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class StandInServer {
    private final String mName;
    private final HttpServer mServer;
    private final List<String[]> mRequests = new ArrayList<String[]>();
    private final List<Map<String, String>> mParams = new ArrayList<Map<String, String>>();
    /**
     * Where each request and its answer are echoed, if anywhere.
     */
    public volatile PrintStream echo;

    protected StandInServer(String name, int port) throws IOException {
        mName = name;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    /**
     * The answer's body for a request, or null for 404.
     */
    protected abstract String answer(String path, Map<String, String> params);

    public void stop() {
        mServer.stop(0);
    }

    /**
     * The parameters of every request made to path so far, oldest first.
     */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (mRequests) {
            for (int i = 0; i < mRequests.size(); i++) {
                if (mRequests.get(i)[0].equals(path)) {
                    found.add(mParams.get(i));
                }
            }
        }
        return found;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        synchronized (mRequests) {
            mRequests.add(new String[]{path});
            mParams.add(params);
        }
        String body = answer(path, params);
        PrintStream out = echo;
        if (out != null) {
            out.println("[" + mName + "] " + exchange.getRequestMethod() + " " + path + " " + params + " -> " + body);
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
