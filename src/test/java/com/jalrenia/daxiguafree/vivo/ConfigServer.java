package com.jalrenia.daxiguafree.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The app's config server for the start and the tests: answers every GET on 127.0.0.1 with body
 * (stubs/config.json at first; null answers 500) and points Constant.APP_SERVER_URL's setting at it.
 */
public class ConfigServer {
    public static volatile String body;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        body = new String(Files.readAllBytes(Paths.get("stubs/config.json")), StandardCharsets.UTF_8);
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String text = body;
            byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(text == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("app.server.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/daxigua/config.json");
    }

    /** Runs the main looper, giving the app's background threads real time, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
