// Stand-in for the remote-support backend, the technician's side (it commands other machines, so it is not rebuilt).
package com.mivilin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.inject.AbstractModule;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.mivilin.rescuesdk.internal.DomainProvider;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

import okhttp3.CertificatePinner;

/**
 * Stand-in for the remote-support backend, the technician's side, which is not rebuilt (the real one commands
 * other machines). One TLS listener on port 443 of this machine serves, told apart by the first line:
 * the HTTPS session API (POST .../InitChannelIdSession, InitPrivateSession, InitChannelNameSession), checked against
 * stubs/remote-support-standin.json (or -Drescue.standin.config) and answering the SDK's error codes or the session with
 * its company's trial and consent settings (IsTrial, LmiEulaDisabled, DisplayTermsOfService); the gateway
 * control socket ("RESCUE CTRL"), the relay CHAT socket ("RAHOST") with the framed channel multiplex (GatewayLink);
 * and the WebSocket + FlatBuffers transport for channels configured with "websocket" (WebSocketLink).
 * A technician console drives the last connected session: commands on standard input when run alone, or
 * command("...") from tests; see HELP. Everything received is printed and kept for await(..).
 * TLS: a self-signed certificate for the SDK's domain suffixes, made at build time by stubs/remote-support-cert.sh
 * in the file named by -Djavax.net.ssl.trustStore (password "standin"), which is also the SDK's trust store; the
 * SDK's host names reach this machine through -Djdk.net.hosts.file=stubs/remote-support-hosts (pom.xml sets both
 * for tests and the start); the certificate's pin enters the SDK through pinModule(), for
 * RescueSessionFactory.addOverrideModule.
 * Alone (as root, for port 443): mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.mivilin.standin.RemoteSupportStandIn
 */
public class RemoteSupportStandIn {

    static final String HELP = "join NAME | chat TEXT | typing | url URL | hold | unhold | transfer | consoleclosed"
            + " | deviceinfo TYPE [DATA] | close | drop";
    private static final String PASSWORD = "standin";

    /** A connected session, as the technician drives it. */
    interface TechnicianLink {
        String command(String verb, String argument) throws IOException;

        void drop();
    }

    private final JsonObject config;
    private final SSLServerSocket server;
    private final X509Certificate certificate;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();   // SessionId -> customer's name
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final List<String> events = new ArrayList<>();
    final Map<String, GatewayLink> gateways = new ConcurrentHashMap<>();
    private volatile TechnicianLink current;

    public RemoteSupportStandIn(File configFile, File keyStoreFile, int port) throws Exception {
        config = JsonParser.parseString(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        certificate = (X509Certificate) keyStore.getCertificate("standin");
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket();
        server.setReuseAddress(true);
        for (long end = System.currentTimeMillis() + 300000; ; Thread.sleep(500)) {
            try {
                server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                break;
            } catch (BindException e) {
                // another stand-in on this machine (another test run) still holds the port: wait, up to 5 minutes
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
        Thread acceptor = new Thread(this::acceptLoop, "remote-support stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts on port 443 with the settings' files (config, trust store). */
    public static RemoteSupportStandIn start() throws Exception {
        return new RemoteSupportStandIn(new File(System.getProperty("rescue.standin.config", "stubs/remote-support-standin.json")),
                new File(System.getProperty("javax.net.ssl.trustStore", "target/remote-support-standin.p12")), 443);
    }

    public static void main(String[] args) throws Exception {
        RemoteSupportStandIn standIn = start();
        System.out.println("remote-support stand-in on port 443, pin " + standIn.pin() + "\ncommands: " + HELP);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) {
            System.out.println(standIn.command(line));
        }
        standIn.stop();
    }

    public void stop() throws IOException {
        server.close();
        for (Socket socket : sockets) {
            socket.close();
        }
    }

    public String pin() {
        return CertificatePinner.pin(certificate);
    }

    /** Binds the SDK's certificate pinner to this stand-in's pin for each of the SDK's domain suffixes. */
    public Module pinModule() {
        final String pin = pin();
        return new AbstractModule() {
            @Provides
            @Singleton
            CertificatePinner providePinner(DomainProvider domainProvider) {
                CertificatePinner.Builder builder = new CertificatePinner.Builder();
                for (String suffix : domainProvider.getDomainSuffixes()) {
                    builder.add("*" + suffix, pin);
                }
                return builder.build();
            }
        };
    }

    /** A technician console command (see HELP), sent to the session that connected last. */
    public String command(String line) {
        String[] words = line.trim().split(" ", 2);
        TechnicianLink link = current;
        if (link == null) {
            return "no session connected";
        }
        try {
            if (words[0].equals("drop")) {
                link.drop();
                return "dropped";
            }
            return link.command(words[0], words.length > 1 ? words[1] : "");
        } catch (IOException e) {
            return "failed: " + e;
        }
    }

    /**
     * Waits for an event holding the text, takes it from the record and returns it; null after the timeout. With
     * timeout 0 it only looks (for tests that run the main looper between looks).
     */
    public String await(String text, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (events) {
            for (long left = timeoutMillis; ; left = end - System.currentTimeMillis()) {
                for (Iterator<String> it = events.iterator(); it.hasNext(); ) {
                    String event = it.next();
                    if (event.contains(text)) {
                        it.remove();
                        return event;
                    }
                }
                if (left <= 0) {
                    return null;
                }
                events.wait(left);
            }
        }
    }

    void event(String event) {
        System.out.println("[remote-support] " + event);
        synchronized (events) {
            events.add(event);
            events.notifyAll();
        }
    }

    void connected(TechnicianLink link) {
        current = link;
    }

    boolean knows(String sessionId) {
        return sessionId != null && sessions.containsKey(sessionId);
    }

    void end(String sessionId) {
        sessions.remove(sessionId);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                sockets.add(socket);
                new Thread(() -> serve(socket), "remote-support connection").start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String first = readLine(in);
            if (first == null) {
                return;
            } else if (first.startsWith("RESCUE CTRL ")) {
                new GatewayLink(this, first.substring(12).trim(), s).control(in);
            } else if (first.startsWith("RAHOST ")) {
                GatewayLink.relay(this, first, in, s);
            } else {
                http(first, in, out, s);
            }
        } catch (IOException e) {
            // the peer went away
        } finally {
            sockets.remove(socket);
        }
    }

    private void http(String requestLine, InputStream in, OutputStream out, Socket socket) throws IOException {
        for (; requestLine != null; requestLine = readLine(in)) {
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
            String path = requestLine.split(" ")[1];
            if (requestLine.startsWith("GET ") && "websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                new WebSocketLink(this, socket, path.substring(path.lastIndexOf('/') + 1)).serve(headers, in, out);
                return;
            }
            byte[] body = readBytes(in, Integer.parseInt(headers.getOrDefault("content-length", "0")));
            JsonObject answer;
            int status;
            try {
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                event("api " + path + " " + headers.get("appid") + " " + headers.get("apikey") + " " + request);
                answer = sessionApi(path.substring(path.lastIndexOf('/') + 1), headers.get("appid"), headers.get("apikey"), request);
                status = answer.has("ErrorCode") ? 400 : 200;
            } catch (RuntimeException e) {
                answer = error(98, "Bad request: " + e.getMessage());
                status = 400;
            }
            event("api answer " + status + " " + answer);
            byte[] json = answer.toString().getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json; charset=utf-8"
                    + "\r\nContent-Length: " + json.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(json);
            out.flush();
        }
    }

    /** The session API: checks the request against the configuration; a session's details or an error. */
    JsonObject sessionApi(String endpoint, String appId, String apiKey, JsonObject request) {
        if (apiKey == null || apiKey.isEmpty()) {
            return error(1, "The API key is missing.");
        }
        if (appId == null || appId.isEmpty()) {
            return error(2, "The package name is missing.");
        }
        JsonObject key = object(config.getAsJsonObject("apiKeys"), apiKey);
        if (key == null) {
            return error(3, "The API key does not exist.");
        }
        if (flag(key, "disabled")) {
            return error(4, "The API key is disabled.");
        }
        if (!key.getAsJsonArray("packages").contains(new JsonPrimitive(appId))) {
            return error(5, "The API key and the package name are not from the same company.");
        }
        if (request.has("ComponentVersion") && older(request.get("ComponentVersion").getAsString(),
                config.get("minimumComponentVersion").getAsString())) {
            return error(27, "This version is no longer supported.");
        }
        String company = key.get("company").getAsString();
        JsonObject companies = config.getAsJsonObject("companies");
        JsonObject target;   // the channel or pin code that the session comes in through
        String owner;
        switch (endpoint) {
            case "InitChannelIdSession":
                String channelId = string(request, "ChannelId");
                owner = ownerOf(companies, "channels", channelId);
                if (owner == null) {
                    return error(8, "No such channel.");
                } else if (!owner.equals(company)) {
                    return error(7, "The channel and the API key are not from the same company.");
                }
                target = companies.getAsJsonObject(owner).getAsJsonObject("channels").getAsJsonObject(channelId);
                break;
            case "InitPrivateSession":
                String pinCode = string(request, "PrivateCode");
                owner = ownerOf(companies, "pinCodes", pinCode);
                if (owner == null) {
                    return error(12, "Invalid pin code.");
                } else if (!owner.equals(company)) {
                    return error(6, "The pin code and the API key are not from the same company.");
                }
                target = companies.getAsJsonObject(owner).getAsJsonObject("pinCodes").getAsJsonObject(pinCode);
                if (flag(target, "expired")) {
                    return error(13, "The pin code has expired.");
                }
                int sessionType = target.has("sessionType") ? target.get("sessionType").getAsInt() : 14;
                if (sessionType != request.get("SessionType").getAsInt()) {
                    return error(25, "The pin code is not valid for this session type.");
                }
                break;
            case "InitChannelNameSession":
                owner = string(request, "CompanyId");
                if (object(companies, owner) == null) {
                    return error(9, "No such company.");
                } else if (!owner.equals(company)) {
                    return error(7, "The channel and the API key are not from the same company.");
                }
                target = null;
                for (Map.Entry<String, JsonElement> channel : companies.getAsJsonObject(owner).getAsJsonObject("channels").entrySet()) {
                    if (channel.getValue().getAsJsonObject().get("name").getAsString().equals(string(request, "ChannelName"))) {
                        target = channel.getValue().getAsJsonObject();
                    }
                }
                if (target == null) {
                    return error(8, "No such channel.");
                }
                break;
            default:
                return error(99, "Unknown endpoint " + endpoint);
        }
        if (!flag(companies.getAsJsonObject(owner), "licensed")) {
            return error(15, "The company has no technician license.");
        }
        if (target.has("technicians") && target.get("technicians").getAsInt() == 0) {
            JsonObject error = error(14, "No technician is available.");
            error.add("NoTechnicianAvailableUrl", target.get("noTechnicianUrl"));
            return error;
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        String name = request.has("Name") ? request.get("Name").getAsString() : "Customer";
        sessions.put(sessionId, name);
        JsonObject details = new JsonObject();
        details.addProperty("SessionId", sessionId);
        details.addProperty("Nick", name);
        details.addProperty("Title", config.get("title").getAsString());
        details.addProperty("CompanyId", owner);
        for (String consent : new String[] {"IsTrial", "LmiEulaDisabled", "DisplayTermsOfService"}) {
            details.add(consent, companies.getAsJsonObject(owner).get(consent));   // the company's trial and consent settings
        }
        details.addProperty("WebsocketUrl", flag(target, "websocket")
                ? "wss://" + config.get("websocketHost").getAsString() + "/session/" + sessionId : "");
        JsonObject gateway = new JsonObject();
        gateway.addProperty("HostName", config.get("gatewayHost").getAsString());
        gateway.addProperty("Weighted", 1);
        JsonArray gateways = new JsonArray();
        gateways.add(gateway);
        details.add("ResolvedGatewayList", gateways);
        return details;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("ErrorCode", code);
        error.addProperty("ErrorMessage", message);
        return error;
    }

    private static String ownerOf(JsonObject companies, String kind, String id) {
        for (Map.Entry<String, JsonElement> company : companies.entrySet()) {
            if (id != null && object(company.getValue().getAsJsonObject().getAsJsonObject(kind), id) != null) {
                return company.getKey();
            }
        }
        return null;
    }

    private static JsonObject object(JsonObject parent, String key) {
        return key != null && parent != null && parent.has(key) ? parent.getAsJsonObject(key) : null;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : null;
    }

    private static boolean flag(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }

    /** Compares dotted versions number by number, e.g. 1.2 is older than 1.10. */
    static boolean older(String version, String minimum) {
        String[] a = version.split("\\D+");
        String[] b = minimum.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    /** One line up to \n, without \r; null at the end of the stream. Reads byte by byte, so binary data can follow. */
    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b == -1) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            } else if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }

    /** Records the SDK's answers to a relay's REMCTRL request ("<name> negotiation .."), up to OK and the two empty lines after it. */
    void negotiation(String name, InputStream in) throws IOException {
        for (String line; (line = readLine(in)) != null && !line.equals("OK"); ) {
            if (!line.isEmpty()) {
                event(name + " negotiation " + line);
            }
        }
        readLine(in);
        readLine(in);
    }

    static byte[] readBytes(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        for (int read = 0, n; read < length; read += n) {
            if ((n = in.read(bytes, read, length - read)) < 0) {
                throw new IOException("end of stream");
            }
        }
        return bytes;
    }
}
