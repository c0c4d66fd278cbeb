/*
 * A plain stand-in for the game's best-times server (best_times.php), which is not rebuilt here.
 * Run: java stubs/BestTimesServer.java PORT   (PORT 0 takes a free one; the port in use is printed)
 * It listens on 127.0.0.1; the app reaches it through Java's proxy settings:
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * For /androidanagramunjumble/best_times.php?name=&puzzle=&time=&platform= it keeps the entry under its puzzle
 * and answers that puzzle's entries, fastest first, one a line: the nickname, a tab, the time as sent.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BestTimesServer {
	record Entry(String name, String time, double seconds) {
	}

	public static void main(String[] args) throws IOException {
		Map<String, List<Entry>> entriesByPuzzle = new HashMap<>();
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/androidanagramunjumble/best_times.php", exchange -> {
			Map<String, String> params = new HashMap<>();
			for (String pair : exchange.getRequestURI().getQuery().split("&")) {
				String[] parts = pair.split("=", 2);
				params.put(parts[0], parts.length > 1 ? parts[1] : "");
			}
			String time = params.get("time");
			Entry entry = new Entry(params.get("name"), time, Double.parseDouble(time));

			StringBuilder answer = new StringBuilder();
			synchronized (entriesByPuzzle) {
				List<Entry> entries = entriesByPuzzle.computeIfAbsent(params.get("puzzle"), puzzle -> new ArrayList<>());
				entries.add(entry);
				entries.sort(Comparator.comparingDouble(Entry::seconds));
				for (Entry e : entries) {
					answer.append(e.name()).append('\t').append(e.time()).append('\n');
				}
			}
			byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Best-times stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
	}
}
