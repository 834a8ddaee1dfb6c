/*
 * Stand-in for the game site, which cannot be reached here: stubs/hosts maps its host to this
 * machine, and this server on 127.0.0.1:80 answers each path with the bytes it was given for it
 * (without regard to case, as the site does) and 404 otherwise. It holds no page of its own.
 */
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SiteServer {
	private static final Map<String, byte[]> pages = new ConcurrentHashMap<String, byte[]>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			byte[] body = pages.get(exchange.getRequestURI().getPath().toLowerCase());
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				OutputStream os = exchange.getResponseBody();
				os.write(body);
				os.close();
			}
			exchange.close();
		});
		server.start();
	}

	/** Serves body at the path of url from now on. */
	public static void put(String url, byte[] body) {
		pages.put(URI.create(url).getPath().toLowerCase(), body);
	}
}
