// Stand-in for the servicer API host: keeps each person's voice setting in memory, on 127.0.0.1.
package servicer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServicerServer {

    public final Map<String, Integer> voiceStatus = new ConcurrentHashMap<>();
    public final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    public ServicerServer() throws IOException {
        server.createContext("/servicer/", exchange -> {
            String query = "&" + exchange.getRequestURI().getQuery(), body = "{}";
            String id = query.replaceAll(".*&peopleId=([^&]*).*", "$1");
            if (exchange.getRequestURI().getPath().endsWith("/setPsVoice")) {
                voiceStatus.put(id, Integer.valueOf(query.replaceAll(".*&voiceStatus=([^&]*).*", "$1")));
            } else if (voiceStatus.containsKey(id)) {
                body = "{\"data\":{\"voiceStatus\":" + voiceStatus.get(id) + "}}";
            }
            byte[] bytes = body.getBytes();
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }
}
