/*
 * StandInServer: a stand-in, for local runs and tests, for two servers the app
 * talks to and that cannot be reached here:
 *   - the app's settings / licence server (GET /api.php?action=settings|verify), and
 *   - the radio station's stream server (GET /<anything>.wav, an endless live stream).
 * It is not the real thing. Settings come from a local JSON file, licence checks
 * always refuse, and the "radio" is a generated 440 Hz tone with optional ICY metadata.
 *
 * Usage: java stubs/server/standin/StandInServer.java <port> <settings.json> <stream title>
 * (port 0 = any free port). Plain JDK only, so single-file launch works.
 */
package standin;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class StandInServer {
    static final int META_INT = 8192;  // bytes of audio between ICY metadata blocks
    static final int RATE = 44100, CHANNELS = 2, BITS = 16;

    private final ServerSocket socket;
    private final Path settingsFile;
    private final String streamTitle;

    private StandInServer(ServerSocket socket, Path settingsFile, String streamTitle) {
        this.socket = socket;
        this.settingsFile = settingsFile;
        this.streamTitle = streamTitle;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length != 3) {
            System.err.println("usage: java StandInServer.java <port> <settings.json> <stream title>");
            System.exit(2);
        }
        StandInServer s = start(Integer.parseInt(args[0]), Path.of(args[1]), args[2]);
        System.out.println("stand-in listening on " + s.url());
        Thread.currentThread().join();  // serve until killed; the serving threads are daemons
    }

    /**
     * Binds on loopback and serves each connection on a daemon thread. It speaks plain HTTP/1.0
     * over a socket, so that header names go out as written (ICY clients look for "icy-metaint").
     */
    public static StandInServer start(int port, Path settingsFile, String streamTitle) throws IOException {
        StandInServer s = new StandInServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()),
                settingsFile, streamTitle);
        Thread acceptor = new Thread(s::acceptLoop, "stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
        return s;
    }

    public String url() {
        return "http://localhost:" + socket.getLocalPort() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void acceptLoop() {
        try {
            while (true) {
                Socket client = socket.accept();
                Thread t = new Thread(() -> handle(client), "stand-in client");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException closed) {
            // stop() closed the socket
        }
    }

    private void handle(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            URI uri = URI.create(request.length > 1 ? request[1] : "/");
            OutputStream out = new BufferedOutputStream(client.getOutputStream());
            String path = uri.getPath();
            if (path.equals("/api.php")) {
                handleApi(out, query(uri.getRawQuery()));
            } else if (path.endsWith(".wav")) {
                stream(out, "1".equals(headers.get("icy-metadata")));
            } else {
                reply(out, 404, "text/plain", "not found");
            }
            out.flush();
        } catch (IOException | IllegalArgumentException e) {
            // client gone or a malformed request: drop the connection
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private void handleApi(OutputStream out, Map<String, String> q) throws IOException {
        String action = q.getOrDefault("action", "");
        if (action.equals("verify")) {
            // Licence verification always refuses, whatever is asked.
            reply(out, 200, "application/json", "{\"status\":0}");
        } else if (action.equals("settings")) {
            String json;
            try {
                json = Files.readString(settingsFile);  // read fresh on every request
            } catch (IOException e) {
                reply(out, 500, "text/plain", "cannot read settings file");
                return;
            }
            try {
                String array = arrayForKey(json, q.getOrDefault("app", ""));
                if (array == null) reply(out, 404, "text/plain", "unknown app");
                else reply(out, 200, "application/json", array);
            } catch (IllegalArgumentException e) {
                reply(out, 500, "text/plain", "bad settings file: " + e.getMessage());
            }
        } else {
            reply(out, 400, "text/plain", "unknown action");
        }
    }

    /** Sends the endless WAV stream, with ICY metadata if the client asked for it. */
    private void stream(OutputStream out, boolean icy) {
        byte[] meta = icyBlock(streamTitle);
        int written = 0;  // body bytes since the last metadata block
        byte[] header = wavHeader(), tone = toneSecond();
        try {
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/wav\r\n"
                    + (icy ? "icy-metaint: " + META_INT + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.US_ASCII));
            // Each connection gets its own tone from the WAV header on, so two clients never share
            // a place in one broadcast, unlike a live station's stream.
            for (byte[] data = header; ; data = tone) {
                int pos = 0;
                while (pos < data.length) {
                    int n = icy ? Math.min(data.length - pos, META_INT - written) : data.length - pos;
                    out.write(data, pos, n);
                    pos += n;
                    written += n;
                    if (icy && written == META_INT) {
                        // Every block carries the same title given at start-up, so the title never
                        // changes while a client is connected, unlike a station whose titles
                        // follow its songs.
                        out.write(meta);
                        written = 0;
                    }
                }
            }
        } catch (IOException clientGone) {
            // client disconnected: stop quietly
        }
    }

    /** One ICY block: a length byte L, then L*16 bytes of StreamTitle='...'; zero-padded. */
    static byte[] icyBlock(String title) {
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int len = Math.min((text.length + 15) / 16, 255);
        byte[] block = new byte[1 + len * 16];
        block[0] = (byte) len;
        System.arraycopy(text, 0, block, 1, Math.min(text.length, len * 16));
        return block;
    }

    /** 44-byte RIFF/WAVE header for 16-bit stereo PCM with a huge size (the stream never ends). */
    static byte[] wavHeader() {
        int dataSize = 0x7FFFFF00, byteRate = RATE * CHANNELS * BITS / 8;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize + 36);
        b.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1);
        b.putShort((short) CHANNELS).putInt(RATE).putInt(byteRate);
        b.putShort((short) (CHANNELS * BITS / 8)).putShort((short) BITS);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        return b.array();
    }

    /** One second of a 440 Hz sine (a whole number of cycles, so it loops seamlessly). */
    static byte[] toneSecond() {
        ByteBuffer b = ByteBuffer.allocate(RATE * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < RATE; i++) {
            short v = (short) (Math.sin(2 * Math.PI * 440 * i / RATE) * 8000);
            b.putShort(v).putShort(v);  // left, right
        }
        return b.array();
    }

    /**
     * Returns the text of the top-level key's value if it is an array, null if the key
     * is absent; throws IllegalArgumentException if the JSON is malformed or not an array.
     */
    static String arrayForKey(String json, String key) {
        int i = skipWs(json, 0);
        if (i >= json.length() || json.charAt(i) != '{') throw new IllegalArgumentException("not an object");
        i = skipWs(json, i + 1);
        if (i < json.length() && json.charAt(i) == '}') return null;
        while (true) {
            if (i >= json.length() || json.charAt(i) != '"') throw new IllegalArgumentException("expected key");
            int keyEnd = endOfString(json, i);
            String name = json.substring(i + 1, keyEnd - 1);  // keys compared as written (no unescaping)
            i = skipWs(json, keyEnd);
            if (i >= json.length() || json.charAt(i) != ':') throw new IllegalArgumentException("expected ':'");
            int start = skipWs(json, i + 1);
            int end = endOfValue(json, start);
            if (name.equals(key)) {
                if (json.charAt(start) != '[') throw new IllegalArgumentException("value is not an array");
                return json.substring(start, end);
            }
            i = skipWs(json, end);
            if (i < json.length() && json.charAt(i) == '}') return null;
            if (i >= json.length() || json.charAt(i) != ',') throw new IllegalArgumentException("expected ','");
            i = skipWs(json, i + 1);
        }
    }

    /** Index just past the value starting at i: a balanced [..]/{..}, a string, or a plain token. */
    private static int endOfValue(String s, int i) {
        if (i >= s.length()) throw new IllegalArgumentException("missing value");
        char c = s.charAt(i);
        if (c == '"') return endOfString(s, i);
        if (c != '[' && c != '{') {  // number, true, false, null
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            return i;
        }
        int depth = 0;
        while (i < s.length()) {
            c = s.charAt(i);
            if (c == '"') { i = endOfString(s, i); continue; }
            if (c == '[' || c == '{') depth++;
            if (c == ']' || c == '}') depth--;
            i++;
            if (depth == 0) return i;
        }
        throw new IllegalArgumentException("unbalanced brackets");
    }

    /** Index just past the closing quote of the string literal starting at i. */
    private static int endOfString(String s, int i) {
        for (i++; i < s.length(); i++) {
            if (s.charAt(i) == '\\') i++;
            else if (s.charAt(i) == '"') return i + 1;
        }
        throw new IllegalArgumentException("unterminated string");
    }

    private static int skipWs(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void reply(OutputStream out, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.0 " + code + " " + (code == 200 ? "OK" : "Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + bytes.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
    }
}
