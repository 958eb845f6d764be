// Stand-in: a small working replacement of the designated-driving service's back end, for runs and tests on this machine.
package backend;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Runs an HTTP back end on the loopback address, loading its whole state from the seed.json
 * resource into one JSON object that every change is written into. POST bodies are form-decoded,
 * with the first value of a repeated key kept. They are dispatched by path (and, under the servlet
 * prefix, also by the action parameter) to call, which runs while holding that object's lock and
 * answers JSON, or 404 for an unknown name. GET requests go to file, which makes solid-colour
 * icons, HTML pages and a zipped download from the same data. Port 0 binds a free port, and the
 * base URLs report the port actually bound.
 */
public class BackendServer implements HttpHandler {

	private static final Gson GSON = new GsonBuilder().serializeNulls().create();
	private static final String SERVLET = "/driving/servlet/", USER = "/driving/user/";
	private static final String[] DRI = {"driID", "driPho", "driName", "driPhone", "driRange", "driStar",
			"driIDidentity", "driTime", "driYear", "driState", "lat", "lng"};
	private static final String[] ORDER = {"orderID", "driID", "driPhone", "driName", "resTime", "orderState",
			"driStaffid", "startPos", "desPos", "cost", "costWay", "evaluateContent", "isevaluate"};
	private static final String[] EVAL = {"evaluate", "evaluateValue", "starNum", "resTime", "driID", "userID", "formID"};
	private static final String[] CODE = {"payCode", "payCodeName", "payCodeType", "payValue", "payState",
			"dayOrNight", "expiryDate"};
	private static final String[] PROFILE = {"userName", "userPhone", "userHomeAddress", "userCompanyAddress",
			"userOtherAddress", "kinName", "kinPhone", "sendMessage"};
	private static final String[] INVOICE = {"userID", "invoiceValue", "invoiceHead", "recipientsName",
			"recipientsPhone", "recipientsAddress"};
	private static final BigDecimal FEE = BigDecimal.TEN, TEN = BigDecimal.TEN;

	private final JsonObject data;
	private final HttpServer server;
	private final Random random = new Random();
	private int serial;

	private BackendServer(int port) throws IOException {
		try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/seed.json"), UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port);
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(s.servletBaseUrl());
		System.out.println(s.userBaseUrl());
	}

	public String servletBaseUrl() {
		return base() + SERVLET;
	}

	public String userBaseUrl() {
		return base() + USER;
	}

	/** The live state (seed.json plus every change); synchronize on it while reading from a test. */
	public JsonObject data() {
		return data;
	}

	public void stop() {
		server.stop(0);
	}

	private String base() {
		InetSocketAddress a = server.getAddress();
		return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod())) {
				file(ex, path);
				return;
			}
			Map<String, String> p = new HashMap<>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), ISO_8859_1).split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					p.putIfAbsent(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
			}
			JsonObject reply;
			synchronized (data) {
				reply = call(path, p);
			}
			send(ex, reply == null ? 404 : 200, "application/json;charset=UTF-8",
					GSON.toJson(reply == null ? new JsonObject() : reply).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	private JsonObject call(String path, Map<String, String> p) {
		String name = path.startsWith(SERVLET) ? path.substring(SERVLET.length()) + "/" + param(p, "action")
				: path.startsWith(USER) ? path.substring(USER.length()) : "";
		JsonObject user = find("users", "userID", param(p, "userID"));
		switch (name) {
		case "LoginServlet/user-getcode": {
			JsonObject u = find("users", "mobile", param(p, "tel"));
			if (u == null)
				return obj("code", "1");
			String psd = String.format("%06d", random.nextInt(1000000));
			u.addProperty("password", psd);
			System.out.println("[SMS] " + param(p, "tel") + ": 您的登录密码是 " + psd);
			return obj("code", "0");
		}
		case "LoginServlet/user-login": {
			JsonObject u = find("users", "mobile", param(p, "acc"));
			boolean ok = u != null && field(u, "password").equals(param(p, "psd"));
			return obj("loginState", ok ? "0" : "1", "userID", ok ? field(u, "userID") : "");
		}
		case "FormServlet/user-dhddsc": {
			JsonObject u = find("users", "userID", param(p, "userid")), d = find("drivers", "driID", param(p, "driid"));
			if (u == null || d == null)
				return obj("state", "1");
			if (!field(d, "driState").equals("1"))
				return obj("state", "2");
			d.addProperty("driState", "0");
			newOrder(u, "2", d, "", "", now());
			return obj("state", "0");
		}
		case "AccountServlet/user-zhcz": {
			if (user == null)
				return obj("state", "1");
			String qn = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
					+ String.format("%04d", ++serial);
			data.getAsJsonArray("recharges").add(obj("qn", qn, "userID", field(user, "userID"),
					"rechargeAmount", param(p, "rechargeAmount"), "time", now()));
			return obj("state", "0", "qn", qn);
		}
		case "insert":
			if (user == null)
				return obj("state", "1");
			newOrder(user, "1", null, param(p, "startPos"), param(p, "desPos"), ts(param(p, "resTime")));
			return obj("state", "0");
		case "queryDri": {
			double lat = Double.parseDouble(param(p, "lat")), lng = Double.parseDouble(param(p, "lng"));
			List<JsonObject> near = new ArrayList<>();
			for (JsonObject d : rows("drivers")) {
				double km = distance(lat, lng, Double.parseDouble(field(d, "lat")), Double.parseDouble(field(d, "lng")));
				if (km <= 20) {
					d = pick(d, DRI);
					d.addProperty("driRange", String.format(Locale.ROOT, "%.2f", km));
					near.add(d);
				}
			}
			near.sort(Comparator.comparingDouble(d -> Double.parseDouble(field(d, "driRange"))));
			JsonArray a = new JsonArray();
			near.forEach(a::add);
			return obj("driList", a);
		}
		case "queryOrder":
			return list("orderList", "orders", o -> field(o, "userID").equals(param(p, "userID")), ORDER);
		case "evaluate": {
			JsonObject o = find("orders", "orderID", param(p, "orderID"));
			if (o == null || !field(o, "userID").equals(param(p, "userID")) || !field(o, "orderState").equals("7")
					|| !field(o, "isevaluate").equals("0"))
				return obj("state", "1");
			String text = param(p, "evaluate");
			data.getAsJsonArray("evaluations").add(obj("evaluate", text, "evaluateValue", text, "starNum",
					param(p, "starNum"), "resTime", ts(param(p, "resTime")), "driID", field(o, "driID"), "userID",
					field(o, "userID"), "formID", field(o, "orderID")));
			o.addProperty("isevaluate", "1");
			o.addProperty("evaluateContent", text);
			return obj("state", "0");
		}
		case "laodEval":
			return list("evaluateList", "evaluations", e -> field(e, "driID").equals(param(p, "driID")), EVAL);
		case "loadUserInfo":
			return user == null ? new JsonObject() : pick(user, PROFILE);
		case "submitUserInfo":
			if (user == null)
				return obj("state", "1");
			for (String k : PROFILE)
				user.addProperty(k, param(p, k.equals("userCompanyAddress") ? "userCompany" : k));
			return obj("state", "0");
		case "querybalance":
			return obj("balance", user == null ? "-1" : field(user, "balance"));
		case "querypaycode":
			return list("payCodeList", "payCodes", c -> field(c, "userID").equals(param(p, "userID")), CODE);
		case "queryInvoice.action":
			return obj("cost", user == null ? "0" : invoiceable(user).setScale(0, RoundingMode.DOWN).toPlainString());
		case "applyInvoice": {
			BigDecimal v = num(param(p, "invoiceValue"));
			if (user == null || v == null || v.signum() <= 0 || v.compareTo(invoiceable(user)) > 0)
				return obj("state", "1");
			BigDecimal balance = num(field(user, "balance"));
			if (balance.compareTo(FEE) < 0)
				return obj("state", "2");
			user.addProperty("balance", plain(balance.subtract(FEE)));
			JsonObject inv = new JsonObject();
			for (String k : INVOICE)
				inv.addProperty(k, param(p, k));
			inv.addProperty("invoiceValue", plain(v));
			inv.addProperty("time", now());
			data.getAsJsonArray("invoices").add(inv);
			return obj("state", "0");
		}
		case "userSuggest": {
			String text = param(p, "userSuggest");
			if (text.trim().isEmpty())
				return obj("state", "1");
			data.getAsJsonArray("suggestions").add(obj("userID", param(p, "userID"), "userSuggest", text, "time", now()));
			System.out.println("[建议] " + param(p, "userID") + ": " + text);
			return obj("state", "0");
		}
		case "appVersion": {
			JsonObject v = data.getAsJsonObject("version");
			return obj("versionCode", field(v, "versionCode"), "versionName", field(v, "versionName"),
					"downloadUrl", base() + "/driving/download/" + field(v, "file"));
		}
		case "vas.action": {
			JsonArray a = new JsonArray();
			for (JsonObject s : rows("services"))
				a.add(obj("addSerName", field(s, "name"), "addSerPic", base() + "/driving/pic/ser" + field(s, "id") + ".png",
						"addSerUrl", base() + "/driving/page/ser" + field(s, "id") + ".html"));
			return obj("addSerList", a);
		}
		case "laodtaximeter.action": {
			JsonObject o = find("orders", "orderID", param(p, "orderID"));
			if (o == null)
				return obj("state", "1");
			BigDecimal km = num(field(o, "km"));
			int hour = Integer.parseInt(field(o, "resTime").substring(11, 13));
			BigDecimal extra = km.subtract(TEN).divide(TEN, 0, RoundingMode.CEILING).max(BigDecimal.ZERO);
			int value = (hour >= 7 && hour < 22 ? 39 : 59) + 20 * extra.intValue();
			return obj("km", field(o, "km"), "waitTime", field(o, "waitTime"), "kmValue", String.valueOf(value));
		}
		default:
			return null;
		}
	}

	private void newOrder(JsonObject user, String state, JsonObject d, String startPos, String desPos, String resTime) {
		long id = 0;
		for (JsonObject o : rows("orders"))
			id = Math.max(id, Long.parseLong(field(o, "orderID")));
		data.getAsJsonArray("orders").add(obj("orderID", String.valueOf(id + 1), "userID", field(user, "userID"),
				"userTel", field(user, "mobile"), "driID", d == null ? "" : field(d, "driID"), "driPhone",
				d == null ? "" : field(d, "driPhone"), "driName", d == null ? "" : field(d, "driName"), "driStaffid",
				d == null ? "" : field(d, "driStaffid"), "resTime", resTime, "orderState", state, "startPos", startPos,
				"desPos", desPos, "cost", "0", "costWay", "0", "evaluateContent", "", "isevaluate", "0",
				"km", "0", "waitTime", "0"));
	}

	/** Sum of the user's finished orders' cost minus what was already invoiced. */
	private BigDecimal invoiceable(JsonObject user) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonObject o : rows("orders"))
			if (field(o, "userID").equals(field(user, "userID")) && field(o, "orderState").equals("7"))
				sum = sum.add(num(field(o, "cost")));
		for (JsonObject i : rows("invoices"))
			if (field(i, "userID").equals(field(user, "userID")))
				sum = sum.subtract(num(field(i, "invoiceValue")));
		return sum;
	}

	private void file(HttpExchange ex, String path) throws IOException {
		for (JsonObject s : rows("services")) {
			if (path.equals("/driving/pic/ser" + field(s, "id") + ".png")) {
				BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = img.createGraphics();
				g.setColor(new Color(Integer.parseInt(field(s, "color"), 16)));
				g.fillRect(0, 0, 48, 48);
				g.dispose();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(img, "png", out);
				send(ex, 200, "image/png", out.toByteArray());
				return;
			}
			if (path.equals("/driving/page/ser" + field(s, "id") + ".html")) {
				send(ex, 200, "text/html;charset=UTF-8", ("<html><head><meta charset=\"UTF-8\"><title>" + field(s, "name")
						+ "</title></head><body><h3>" + field(s, "name") + "</h3><p>" + field(s, "intro") + "</p></body></html>")
						.getBytes(UTF_8));
				return;
			}
		}
		JsonObject v = data.getAsJsonObject("version");
		if (path.equals("/driving/download/" + field(v, "file"))) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry("README.txt"));
				zip.write(("代驾服务 " + field(v, "versionName") + " 安装包（测试用）\n").getBytes(UTF_8));
			}
			send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
			return;
		}
		send(ex, 404, "text/plain", new byte[0]);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			ex.getResponseBody().write(body);
	}

	private JsonObject list(String key, String table, Predicate<JsonObject> keep, String[] fields) {
		JsonArray a = new JsonArray();
		for (JsonObject o : rows(table))
			if (keep.test(o))
				a.add(pick(o, fields));
		return obj(key, a);
	}

	private List<JsonObject> rows(String table) {
		List<JsonObject> l = new ArrayList<>();
		data.getAsJsonArray(table).forEach(e -> l.add(e.getAsJsonObject()));
		return l;
	}

	private JsonObject find(String table, String key, String value) {
		for (JsonObject o : rows(table))
			if (field(o, key).equals(value))
				return o;
		return null;
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys)
			r.add(k, o.has(k) ? o.get(k).deepCopy() : new JsonPrimitive(""));
		return r;
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			if (kv[i + 1] instanceof JsonElement)
				o.add((String) kv[i], (JsonElement) kv[i + 1]);
			else
				o.addProperty((String) kv[i], (String) kv[i + 1]);
		return o;
	}

	private static String field(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String param(Map<String, String> p, String k) {
		return p.getOrDefault(k, "");
	}

	private static BigDecimal num(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String plain(BigDecimal v) {
		return v.stripTrailingZeros().toPlainString();
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + ".0";
	}

	/** "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss[.f]" -> "yyyy-MM-dd HH:mm:ss.0". */
	private static String ts(String t) {
		t = t.trim();
		if (t.length() == 16)
			t += ":00";
		return t.length() >= 19 ? t.substring(0, 19) + ".0" : t;
	}

	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(a));
	}
}
