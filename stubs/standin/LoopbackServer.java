// Stand-in for the two servers the app talks to, on loopback at the port that the skynet config
// names: the skynet backend (/skynet/oauth: token -> user, /skynet/order: order -> order id) and the
// game login server (/game/login: login pairs -> the player on this game server). Each answer is
// computed from what it is sent; the last login and order it received are kept for a run or test.
package standin;

import com.dornero.android.joint.JointManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class LoopbackServer {

	/** The id of the one game server that this stand-in plays. */
	private static final String GAME_SERVER_ID = "1";
	private static HttpServer server;
	private static final AtomicInteger orders = new AtomicInteger();
	public static volatile Map<String, String> lastLogin;
	public static volatile Map<String, String> lastOrder;

	public static synchronized void start() throws IOException {
		if (server != null) return;
		int port = new URL(JointManager.getInstance().getServerUrl()).getPort();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/skynet/oauth", new Answer() {
			@Override
			JSONObject answer(Map<String, String> form) throws Exception {
				String token = form.get("token");
				String secret = form.get("app_secret");
				if (token == null || token.indexOf('-') < 0 || secret == null || secret.isEmpty()) return null;
				return new JSONObject().put("open_id", "u96_" + token)
						.put("session_id", token.substring(token.indexOf('-') + 1))
						.put("game_id", String.valueOf(secret.hashCode() & 0x7fffffff));
			}
		});
		server.createContext("/skynet/order", new Answer() {
			@Override
			JSONObject answer(Map<String, String> form) throws Exception {
				if (form.get("extra_info") == null || form.get("server_id") == null) return null;
				lastOrder = form;
				return new JSONObject().put("order_id", form.get("server_id") + "-" + orders.incrementAndGet());
			}
		});
		server.createContext("/game/login", new Answer() {
			@Override
			JSONObject answer(Map<String, String> form) throws Exception {
				String userId = form.get("userId");
				if (userId == null || form.get("sessionid") == null || form.get("gameKey") == null) return null;
				lastLogin = form;
				String identityId = String.valueOf(userId.hashCode() & 0x7fffffff);
				return new JSONObject().put("serverId", GAME_SERVER_ID).put("identityId", identityId)
						.put("identityName", "role_" + identityId)
						.put("userName", URLDecoder.decode(form.get("userName"), "UTF-8"));
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	/** Reads a form-encoded request and answers its JSON, or 400 where answer gives null. */
	private abstract static class Answer implements HttpHandler {

		abstract JSONObject answer(Map<String, String> form) throws Exception;

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			Map<String, String> form = new HashMap<String, String>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			JSONObject reply;
			try {
				reply = answer(form);
			} catch (Exception e) {
				reply = null;
			}
			byte[] bytes = (reply == null ? "{\"error\":\"bad request\"}" : reply.toString())
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(reply == null ? 400 : 200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}
}
