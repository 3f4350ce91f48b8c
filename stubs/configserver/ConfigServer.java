// Stand-in for the remote config server that AppConfigManager, ConfigFileUtils, ConfigUpdater and
// InnerConfigLoader fetch from: a small HTTP server on 127.0.0.1 serving the config documents from
// files in a folder (docs/ beside this file by default):
//   GET /config?type=T      -> T.json (APP, NAV, AVL: the virus database version, ...), "${server}" replaced by this server's address
//   GET /files/NAME         -> files/NAME as it is
//   GET /inner_config?...   -> inner_config.json, AES/CBC/PKCS5 encrypted as InnerConfigLoader expects,
//                              with the key and IV the caller passes to encryptInner (MD5 of each;
//                              a zero IV when the IV is empty)
// A missing file answers 404. Runs point the app at it through LibConstants.ServerUrls
// (system property shield.configServer). Standalone: java configserver.ConfigServer DIR PORT
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigServer {

    private final HttpServer server;
    private final File dir;
    private String innerKey;
    private String innerIv;

    public ConfigServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public ConfigServer encryptInner(String key, String iv) {
        innerKey = key;
        innerIv = iv;
        return this;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public ConfigServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        byte[] body = null;
        try {
            if (path.equals("/config") && query != null && query.matches("(.*&)?type=\\w+(&.*)?")) {
                String type = query.replaceAll("(.*&)?type=(\\w+).*", "$2");
                body = text(new File(dir, type + ".json"));
            } else if (path.startsWith("/files/") && !path.contains("..")) {
                File file = new File(dir, path.substring(1));
                body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            } else if (path.equals("/inner_config")) {
                body = encrypt(text(new File(dir, "inner_config.json")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private byte[] text(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return text.replace("${server}", getUrl()).getBytes(StandardCharsets.UTF_8);
    }

    private byte[] encrypt(byte[] plain) throws Exception {
        if (plain == null || innerKey == null) {
            return null;
        }
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] key = md5.digest(innerKey.getBytes());
        byte[] iv = innerIv == null || innerIv.isEmpty() ? new byte[16] : md5.digest(innerIv.getBytes());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(plain);
    }

    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(new File(args.length > 0 ? args[0] : "stubs/configserver/docs"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8765);
        if (args.length > 2) {
            server.encryptInner(args[2], args.length > 3 ? args[3] : "");
        }
        System.out.println("config server at " + server.start().getUrl());
    }
}
