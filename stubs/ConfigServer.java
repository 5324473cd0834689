/*
 * Stand-in for the app's config server, which can't be had here. It answers GET /servers.json and
 * /audience.json with the plain JSON file of that name from a folder, encrypted the way the app's
 * AES.decrypt reads it: AES/CBC/PKCS5Padding with NetworkDataRepo's key and iv, as Base64 text.
 * A file that isn't there gets 404.
 *
 * Run: java stubs/ConfigServer.java [port] [folder]   (defaults 8080 and stubs/data)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigServer {
    static final String KEY = "AES_KEY_16_BYTES";
    static final String IV = "LoadServersData.";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String name : new String[]{"servers.json", "audience.json"}) {
            server.createContext("/" + name, exchange -> serve(exchange, folder.resolve(name)));
        }
        server.start();
        System.out.println("Config server on http://127.0.0.1:" + port + "/ serving " + folder);
    }

    static void serve(HttpExchange exchange, Path file) throws IOException {
        byte[] body;
        int status = 200;
        if (!exchange.getRequestMethod().equals("GET") || !Files.isRegularFile(file)) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        } else {
            body = encrypt(Files.readAllBytes(file)).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String encrypt(byte[] plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
