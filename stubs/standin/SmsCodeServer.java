// Stand-in for the SMS code server, on 127.0.0.1: makes a six-digit code for tel, prints it as the
// sent SMS and answers statusCode 000000.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Random;

/**
 * Starts the server on the first url() call, on a system-picked port; later calls return that same
 * address.
 */
public class SmsCodeServer implements HttpHandler {
	private static String url;

	public static synchronized String url() throws IOException {
		if (url == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/message/code.php", new SmsCodeServer());
			server.start();
			url = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		return url;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String tel = exchange.getRequestURI().getQuery().replaceAll(".*tel=(\\w*).*", "$1");
		System.out.println("SMS to " + tel + ": " + String.format("%06d", new Random().nextInt(1000000)));
		byte[] body = "{\"statusCode\":\"000000\"}".getBytes();
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
