/*
 * Answers the app server's four paths from one handler on a loopback port picked by the system.
 * PINs issued by setupac.php are stored per number and later checked by pinvalidate.php. Push
 * tokens from APNSW.php are stored per user. Both live in concurrent maps that a test reads
 * through the accessors. Every request is counted by its path, including unknown paths, which get
 * a 404.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app server (api.example), which can't be had here: a small HTTP server on
 * loopback that serves setupac.php (issues a PIN and prints it in place of the SMS),
 * pinvalidate.php (checks it and answers the SIP server name), balance.php (the balances it was
 * given) and APNSW.php (keeps each user's push token). Fields in plist are split at ";", as the
 * app's HttpParam writes them.
 */
public class AppServerStub {
	private static final String FIELD_SEPARATOR = ";";

	private final HttpServer server;
	private final String sipServer;
	private final Map<String, String> balances;
	private final Map<String, String> pins = new ConcurrentHashMap<>();
	private final Map<String, String> tokens = new ConcurrentHashMap<>();
	private final Map<String, Integer> requests = new ConcurrentHashMap<>();
	private final SecureRandom random = new SecureRandom();

	public AppServerStub(String sipServer, Map<String, String> balances) throws IOException {
		this.sipServer = sipServer;
		this.balances = balances;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** host:port of the server, for the app's request table. */
	public String address() {
		return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The PIN last sent by SMS to that number, or null. */
	public String pinSentTo(String number) {
		return pins.get(number);
	}

	public String tokenOf(String user) {
		return tokens.get(user);
	}

	/** How many requests came to that path. */
	public int requests(String path) {
		return requests.getOrDefault(path, 0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		requests.merge(path, 1, Integer::sum);
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery(), true);
		int status = 200;
		String body = "";
		switch (path) {
		case "setupac.php":
			status = issuePin(query.getOrDefault("plist", "")) ? 200 : 400;
			break;
		case "pinvalidate.php":
			String[] fields = query.getOrDefault("plist", "").split(FIELD_SEPARATOR, -1);
			boolean ok = fields.length == 2 && fields[1].equals(pins.get(fields[0]));
			body = ok ? "<plist><string>1</string><string>" + sipServer + "</string></plist>"
					: "<plist><string>0</string></plist>";
			break;
		case "balance.php":
			String amount = balances.get(query.getOrDefault("user", ""));
			body = amount == null ? "<balance/>" : "<balance><request_balance>" + amount + "</request_balance></balance>";
			break;
		case "APNSW.php":
			Map<String, String> report = parse(query.getOrDefault("plist", ""), false);
			String user = report.get("username"), token = report.get("token");
			if (user == null || user.isEmpty() || token == null || token.isEmpty()) {
				status = 400;
			} else {
				tokens.put(user, token);
			}
			break;
		default:
			status = 404;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The number is the fields before the last one (the time), joined. */
	private boolean issuePin(String plist) {
		String[] fields = plist.split(FIELD_SEPARATOR, -1);
		String number = String.join("", Arrays.copyOf(fields, Math.max(fields.length - 1, 0)));
		if (number.isEmpty()) {
			return false;
		}
		int length = 5 + random.nextInt(2);
		StringBuilder pin = new StringBuilder();
		for (int i = 0; i < length; i++) {
			pin.append(random.nextInt(10));
		}
		pins.put(number, pin.toString());
		System.out.println("SMS to " + number + ": your PIN is " + pin);
		return true;
	}

	/** name=value pairs split at "&"; the query's values are URL-encoded, plist's are not. */
	private static Map<String, String> parse(String text, boolean encoded) {
		Map<String, String> values = new HashMap<>();
		if (text == null) {
			return values;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String value = pair.substring(eq + 1);
				values.put(pair.substring(0, eq), encoded ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
			}
		}
		return values;
	}
}
