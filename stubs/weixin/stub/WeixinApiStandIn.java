/*
 * Stand-in for WeChat's API server (api.weixin.qq.com), which can't be reached from here: a small
 * HTTP server on 127.0.0.1 for runs and tests on this machine. Start: WeixinApiStandIn <port> <data.json>
 * - /cgi-bin/token issues a new token for an appid and secret, an errcode when either is missing;
 * - /cgi-bin/media/upload and /cgi-bin/material/add_material take the multipart file "media" for a
 *   token it issued and answer a new media_id with created_at;
 * - /datacube/<kind> answers the data file's entries of that kind (a JSON object of arrays keyed by
 *   kind, such as "getarticlesummary") whose ref_date lies between begin_date and end_date.
 * Any other token answers errcode 40001.
 */
package weixin.stub;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * 描述：微信接口替身服务器
 * 
 */
public class WeixinApiStandIn {
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final JSONObject data;

	private WeixinApiStandIn(JSONObject data) {
		this.data = data;
	}

	public static HttpServer start(int port, String dataFile) throws IOException {
		WeixinApiStandIn standIn = new WeixinApiStandIn(JSONObject.fromObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", standIn::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("WeChat API stand-in on http://127.0.0.1:" + server.getAddress().getPort());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		byte[] body = exchange.getRequestBody().readAllBytes();
		JSONObject reply = new JSONObject();
		if ("/cgi-bin/token".equals(path)) {
			if (StringUtils.isEmpty(query.get("appid")) || StringUtils.isEmpty(query.get("secret"))) {
				error(reply, 41002, "appid or secret missing");
			} else {
				String token = UUID.randomUUID().toString().replace("-", "");
				tokens.add(token);
				reply.put("access_token", token);
				reply.put("expires_in", 7200);
			}
		} else if (!tokens.contains(query.get("access_token"))) {
			error(reply, 40001, "invalid credential, access_token is invalid");
		} else if ("/cgi-bin/media/upload".equals(path) || "/cgi-bin/material/add_material".equals(path)) {
			if (!new String(body, StandardCharsets.ISO_8859_1).contains("name=\"media\"")) {
				error(reply, 41005, "media data missing");
			} else {
				reply.put("type", query.get("type"));
				reply.put("media_id", UUID.randomUUID().toString().replace("-", ""));
				reply.put("created_at", System.currentTimeMillis() / 1000);
			}
		} else if (path.startsWith("/datacube/")) {
			JSONObject range = JSONObject.fromObject(new String(body, StandardCharsets.UTF_8));
			JSONArray entries = data.optJSONArray(path.substring("/datacube/".length()));
			JSONArray list = new JSONArray();
			for (Object entry : entries == null ? new JSONArray() : entries) {
				String refDate = ((JSONObject) entry).getString("ref_date");
				if (refDate.compareTo(range.getString("begin_date")) >= 0 && refDate.compareTo(range.getString("end_date")) <= 0) {
					list.add(entry);
				}
			}
			reply.put("list", list);
		} else {
			error(reply, 40066, "invalid url");
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private static void error(JSONObject reply, int errcode, String errmsg) {
		reply.put("errcode", errcode);
		reply.put("errmsg", errmsg);
	}
}
