// Stand-in for the weather server WeatherTask asks: GET /weather?city=NAME answers that city's weather from cities.csv as JSON.
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers {"city":..,"code":..,"desc":..,"temp":..}: code is the phenomenon in the numbering of the
 * org3_wwN icons, temp in ℃. An unknown city gets 404. Usage: WeatherServer PORT
 */
public class WeatherServer {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        final Map<String, String> weather = load();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/weather", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String json = "GET".equals(exchange.getRequestMethod()) ? weather.get(city(exchange)) : null;
                byte[] body = (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(json == null ? 404 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    private static String city(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("city=")) {
                return URLDecoder.decode(pair.substring(5), "UTF-8");
            }
        }
        return null;
    }

    private static Map<String, String> load() throws IOException {
        Map<String, String> weather = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                WeatherServer.class.getResourceAsStream("cities.csv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split(",");
                if (line.startsWith("#") || f.length < 4) {
                    continue;
                }
                weather.put(f[0], String.format("{\"city\":\"%s\",\"code\":%s,\"desc\":\"%s\",\"temp\":%s}",
                        f[0], f[1], f[2], f[3]));
            }
        }
        return weather;
    }
}
