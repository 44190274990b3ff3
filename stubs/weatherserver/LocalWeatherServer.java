/*
 * Stand-in for the weather service: a small HTTP server on this machine that answers
 * GET /v1/forecast?latitude=..&longitude=..&date=yyyy-MM-dd with the current weather in the JSON
 * shape WeatherInfo reads. The answer is worked out from the request alone (coordinates, date and
 * the hour of the request): a season- and latitude-based temperature plus a repeatable spread
 * seeded by place and date, a WMO weather code and a wind speed from the same seed, and day or
 * night from the local solar hour. Start it with start(port) or its main (port argument, default
 * 8765); the app reaches it through the weather.base_url system property.
 */
package weatherserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class LocalWeatherServer {
    /**
     * WMO codes the server can answer, clear sky first.
     */
    private static final int[] CODES = {0, 1, 2, 3, 45, 51, 61, 63, 71, 80, 95};

    public final ServerSocket serverSocket;
    public final Thread thread;

    private LocalWeatherServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
        this.thread = new Thread(this::serve, "local-weather-server");
        this.thread.setDaemon(true);
    }

    /**
     * Listens on 127.0.0.1 at the given port (0 picks a free one) until stop is called.
     */
    public static LocalWeatherServer start(int port) throws IOException {
        LocalWeatherServer server = new LocalWeatherServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
        server.thread.start();
        return server;
    }

    public final int getPort() {
        return serverSocket.getLocalPort();
    }

    public final String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public final void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                handle(socket);
            } catch (IOException ignored) {
                // A closed socket ends the loop; a broken connection only ends that request.
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = reader.readLine();
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            // Headers are not needed.
        }
        int status;
        String body;
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        if (parts.length < 2 || !"GET".equals(parts[0])) {
            status = 405;
            body = "{\"error\":\"only GET\"}";
        } else {
            String target = parts[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> params = parseQuery(q < 0 ? "" : target.substring(q + 1));
            if (!"/v1/forecast".equals(path)) {
                status = 404;
                body = "{\"error\":\"unknown path\"}";
            } else {
                try {
                    double latitude = Double.parseDouble(params.get("latitude"));
                    double longitude = Double.parseDouble(params.get("longitude"));
                    ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
                    LocalDate date = params.containsKey("date") ? LocalDate.parse(params.get("date")) : now.toLocalDate();
                    body = forecast(latitude, longitude, date, now.getHour());
                    status = 200;
                } catch (RuntimeException e) {
                    status = 400;
                    body = "{\"error\":\"latitude, longitude and date (yyyy-MM-dd) are needed\"}";
                }
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /**
     * The same place, date and hour always give the same answer. Temperature: 30 °C at the
     * equator falling 0.4 °C per degree of latitude, plus a seasonal swing of up to 9 °C
     * (warmest around 21 July in the north, 21 January in the south), plus a spread of ±3 °C.
     */
    public static String forecast(double latitude, double longitude, LocalDate date, int utcHour) {
        long seed = Math.round(latitude * 100) * 31_000_003L + Math.round(longitude * 100) * 1_009L + date.toEpochDay();
        Random random = new Random(seed);
        double season = Math.cos((date.getDayOfYear() - 202) * 2 * Math.PI / 365.25) * Math.signum(latitude);
        double temperature = 30 - 0.4 * Math.abs(latitude) + 9 * season * Math.min(1, Math.abs(latitude) / 40) + (random.nextDouble() * 6 - 3);
        int code = CODES[random.nextInt(CODES.length)];
        if (code == 71 && temperature > 2) {
            code = 61; // snow only when it is cold enough
        }
        double windSpeed = random.nextDouble() * 35;
        int localHour = Math.floorMod(Math.round(utcHour + longitude / 15), 24);
        int isDay = localHour >= 6 && localHour < 18 ? 1 : 0;
        return String.format(Locale.US,
                "{\"latitude\":%.4f,\"longitude\":%.4f,\"date\":\"%s\",\"current_weather\":{\"temperature\":%.1f,\"windspeed\":%.1f,\"weathercode\":%d,\"is_day\":%d,\"time\":\"%sT%02d:00\"}}",
                latitude, longitude, date, temperature, windSpeed, code, isDay, date, utcHour);
    }

    public static void main(String[] args) throws Exception {
        LocalWeatherServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("weather server at " + server.getBaseUrl());
        server.thread.join();
    }
}
