/*
 * LocalServer: the stand-in for the app's backend. The real backend can't be had, so this small
 * server answers every endpoint the app calls, from the data file it ships (data.json next to this
 * file) and from the accounts, feedback and orders it keeps in memory.
 *
 * Reached without any code naming this machine: the JVM maps the app's hosts to 127.0.0.1 with
 * -Djdk.net.hosts.file=stubs/hosts; this server listens on 127.0.0.1 port 80 (HTTP, by Host header),
 * 443 (HTTPS, by Host header, certificate in server.p12; a request with HTTP Basic credentials is
 * refused over plain HTTP) and 9002 (the QR gateway path,
 * which the app's gateway setting points at). JVM flags for runs and tests:
 *   -Djdk.net.hosts.file=stubs/hosts -Djava.awt.headless=true
 *   -Djavax.net.ssl.trustStore=stubs/localserver/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
 *   -Djavax.net.ssl.trustStoreType=PKCS12
 * Optional: -Dlocalserver.dir=<folder of data.json and server.p12> (default stubs/localserver, from the
 * working dir), -Dlocalserver.data=<data file>.
 *
 * Certificate and trust store (made once, in stubs/localserver):
 *   keytool -genkeypair -alias api.example -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api.example" \
 *     -ext "SAN=dns:api.example,dns:t.tourguide.example,dns:t.tourapp.example,dns:t.tourism-portal.example,dns:api.travel.example,dns:app.example,dns:tickets.example" \
 *     -storetype PKCS12 -keystore server.p12 -storepass changeit -keypass changeit
 *   keytool -exportcert -alias api.example -keystore server.p12 -storetype PKCS12 -storepass changeit -rfc -file api.example.pem
 *   keytool -importcert -noprompt -alias api.example -file api.example.pem -storetype PKCS12 -keystore truststore.p12 -storepass changeit
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's backend by answering its HTTP and HTTPS calls from one in-memory state.
 * That state is data.json, read once at start, plus the users, orders and feedback, which change
 * only in memory and are lost when the JVM ends. Each request is parsed into a Req and routed
 * under one lock on the class, first by path prefix and then by Host header, to the catalogue,
 * account, order, payment, coupon or media handlers. The Res that comes back is written out, and a
 * null Res becomes a 404. An order starts in state 1 and only turns to state 2, with a code,
 * through a notification call or a free coupon.
 */
public final class LocalServer {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	private static final String RUNNING = "localserver.running";
	private static boolean started;

	static JsonObject data;
	static final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	static final List<JsonObject> orders = new ArrayList<JsonObject>();
	static final List<JsonObject> feedback = new ArrayList<JsonObject>();
	static String rsaPrivateKey, rsaPublicKey;
	private static int seq;

	/** List path, detail prefix, types path, data key, types key, id key, name key, lat key, lon key. */
	private static final String[][] KINDS = {
		{"/introduction", "/introduction/", null, "introductions", null, "ids", "name", null, null},
		{"/sightseeing", "/sightseeing/", "/sightseeing/types", "sights", "sightTypes", "ID", "NAME", "COODY", "COODX"},
		{"/shopping", "/shopping/", "/shopping/types", "shops", "shopTypes", "ID", "PRONAME", "LATITUDE", "LONGITUDE"},
		{"/leisure", "/leisure/", "/leisure/types", "leisures", "leisureTypes", "ID", "PRONAME", "COODY", "COODX"},
		{"/restaurants", "/restaurant/", "/restaurant/types", "restaurants", "restaurantTypes", "ID", "RESTAURANT", "COODY", "COODX"},
		{"/hotels", "/hotel/", "/hotel/services", "hotels", "hotelServices", "ID", "HOTELNAME", "HOTELCOODY", "HOTELCOODX"},
		{"/banshouli", "/banshouli/", "/banshouli/types", "souvenirs", "banshouliTypes", "ID", "PRONAME", null, null},
		{"/lines/v2", "/line/", null, "lines", null, "PRO_NUMBER", "PRO_NAME", null, null},
		{"/activity/v2", "/activity/", null, "festivals", null, "PRODUCTIDS", "PRONAME", null, null},
		{"/gl/page", "/gl/", null, "guides", null, "ID", "TITLE", null, null},
	};

	private LocalServer() {
	}

	/** Starts the server once per JVM (daemon threads); later calls do nothing. */
	public static synchronized void ensureStarted() {
		// Robolectric loads this class once per sandbox: a JVM-wide property marks the first start.
		if (started || System.getProperties().containsKey(RUNNING)) {
			return;
		}
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
		final Exception[] failure = new Exception[1];
		// Threads inherit daemon status, so the servers' own threads are started from a daemon.
		Thread starter = new Thread(new Runnable() {
			public void run() {
				try {
					startAll();
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		}, "localserver-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (failure[0] != null) {
			throw new IllegalStateException("local server did not start", failure[0]);
		}
		started = true;
		System.getProperties().put(RUNNING, "true");
	}

	public static void main(String[] args) throws Exception {
		ensureStarted();
		System.out.println("local server running on 127.0.0.1 ports 80, 443 and 9002");
		Thread.currentThread().join();
	}

	private static void startAll() throws Exception {
		String dir = System.getProperty("localserver.dir", "stubs/localserver");
		String dataFile = System.getProperty("localserver.data", dir + "/data.json");
		data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataFile).toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonObject u : objs(data.getAsJsonArray("users"))) {
			users.put(str(u, "username"), u.deepCopy());
		}
		for (JsonObject o : objs(data.getAsJsonArray("orders"))) {
			orders.add(o.deepCopy());
		}
		// A fresh RSA key pair is made at every start, so the keys that /aliKey hands out differ
		// from run to run. They also replace any rsaPrivateKey or rsaPublicKey that the data
		// file's aliKey entry holds.
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		rsaPrivateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
		rsaPublicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());

		// Under Robolectric, Conscrypt stands first among the security providers and the JDK's own TLS
		// classes then fail to set up (EC parameters); set them up once without it, for both sides.
		Provider conscrypt = Security.getProvider("Conscrypt");
		int at = java.util.Arrays.asList(Security.getProviders()).indexOf(conscrypt);
		if (conscrypt != null) {
			Security.removeProvider("Conscrypt");
		}
		try {
			SSLContext.getDefault().createSSLEngine();
		} finally {
			if (conscrypt != null) {
				Security.insertProviderAt(conscrypt, at + 1);
			}
		}
		HttpServer http;
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		} catch (BindException e) {
			// When port 80 is taken, startAll returns without an exception, so ports 9002 and 443
			// are not opened by this JVM either, yet ensureStarted still marks the server as
			// running.
			System.err.println("localserver: port 80 is taken, assuming the server already runs");
			return;
		}
		serve(http);
		serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 9002), 50));

		File keystore = new File(dir, "server.p12");
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(keystore);
		try {
			ks.load(in, pass);
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		serve(https);
	}

	private static void serve(HttpServer server) {
		server.createContext("/", LocalServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "localserver");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	// ---------------------------------------------------------------- request and reply

	static final class Req {
		final String host, method, path, body;
		final Map<String, String> query = new HashMap<String, String>();
		final String[] basic;
		final boolean secure;
		JsonObject json;

		Req(HttpExchange ex) throws Exception {
			String h = ex.getRequestHeaders().getFirst("Host");
			host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
			method = ex.getRequestMethod();
			path = ex.getRequestURI().getPath();
			body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			parseForm(ex.getRequestURI().getRawQuery(), query);
			String auth = ex.getRequestHeaders().getFirst("Authorization");
			String[] b = null;
			if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
				String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
				int i = pair.indexOf(':');
				b = i < 0 ? null : new String[] {pair.substring(0, i), pair.substring(i + 1)};
			}
			basic = b;
			secure = ex instanceof HttpsExchange;
		}

		String q(String k) {
			return query.get(k);
		}

		/** The body as a JSON object; an empty or non-JSON body gives an empty object. */
		JsonObject json() {
			if (json == null) {
				try {
					JsonElement e = JsonParser.parseString(body);
					json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
				} catch (RuntimeException e) {
					json = new JsonObject();
				}
			}
			return json;
		}
	}

	static final class Res {
		final int status;
		final String type;
		final byte[] bytes;

		Res(int status, String type, byte[] bytes) {
			this.status = status;
			this.type = type;
			this.bytes = bytes;
		}
	}

	static Res json(JsonElement e) {
		return new Res(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
	}

	/** An app-level failure: answered 200 so the app reads the message. */
	static Res error(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("error", "1");
		o.addProperty("msg", msg);
		return json(o);
	}

	/** A refusal the app sees only as a failed call: the same body, answered with a 4xx status. */
	static Res refused(int status, String msg) {
		return new Res(status, "application/json; charset=utf-8", error(msg).bytes);
	}

	static Res notFound() {
		JsonObject o = new JsonObject();
		o.addProperty("error", "404");
		o.addProperty("msg", "not found");
		return new Res(404, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
	}

	private static void handle(HttpExchange ex) {
		Res res;
		try {
			Req r = new Req(ex);
			// This one lock on the class serialises every route call, so the handlers read and
			// change users, orders, feedback and seq with no locking of their own.
			synchronized (LocalServer.class) {
				res = route(r);
			}
			if (res == null) {
				res = notFound();
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = new Res(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		try {
			ex.getResponseHeaders().set("Content-Type", res.type);
			ex.sendResponseHeaders(res.status, res.bytes.length == 0 ? -1 : res.bytes.length);
			OutputStream out = ex.getResponseBody();
			out.write(res.bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	static Res route(Req r) throws Exception {
		String p = r.path;
		// Account credentials are taken over HTTPS only.
		if (r.basic != null && !r.secure) {
			return refused(403, "请使用HTTPS");
		}
		if (p.startsWith("/img/")) {
			return image(p);
		}
		if (p.startsWith("/audio/")) {
			return audio(p);
		}
		if (p.startsWith("/pages/")) {
			return page(p);
		}
		if (p.equals("/igateway/genTDCode")) {
			return qr(r.q("content"));
		}
		switch (r.host) {
		case "t.tourguide.example":
			if (p.equals("/user") || p.startsWith("/user/")) {
				return user(r);
			}
			if (p.equals("/freegou")) {
				return freegou(r);
			}
			return catalogue(r);
		case "t.travelapp.example":
			if (p.equals("/loading")) {
				return json(data.get("loading"));
			}
			if (p.equals("/ads")) {
				return json(data.get("ads"));
			}
			return null;
		case "tickets.example":
			return p.equals("/sightseeing/ticket/buy") ? order(r, 2) : null;
		case "app.example":
			return p.equals("/banshouli/order") ? order(r, 3) : null;
		case "api.travel.example":
			return p.equals("/line/order") ? order(r, 1) : pay(r);
		case "t.tourapp.example":
			if (p.startsWith("/line/")) {
				return lineExtra(p);
			}
			return pay(r);
		case "t.tourism-portal.example":
		case "api.example":
			return pay(r);
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- catalogue (t.tourguide.example)

	static Res catalogue(Req r) {
		String p = r.path;
		if (p.equals("/version/lastest")) {
			return json(data.get("version"));
		}
		if (p.equals("/aliKey")) {
			JsonObject o = data.getAsJsonObject("aliKey").deepCopy();
			o.addProperty("rsaPrivateKey", rsaPrivateKey);
			o.addProperty("rsaPublicKey", rsaPublicKey);
			return json(o);
		}
		if (p.equals("/notice")) {
			return notices(r.q("ids"));
		}
		if (p.equals("/map/hotspots")) {
			return hotspots(r.json());
		}
		if (p.startsWith("/sightseeing/yy/")) {
			String proIds = p.substring("/sightseeing/yy/".length());
			JsonArray out = new JsonArray();
			for (JsonObject v : objs(data.getAsJsonArray("voices"))) {
				if (str(v, "_proids").equals(proIds)) {
					out.add(pub(v));
				}
			}
			return json(out);
		}
		for (String[] k : KINDS) {
			if (p.equals(k[2])) {
				return json(data.get(k[4]));
			}
			if (p.equals(k[0])) {
				return list(k, r.json());
			}
			if (p.startsWith(k[1]) && p.length() > k[1].length() && p.indexOf('/', k[1].length()) < 0) {
				JsonObject o = find(k[3], k[5], p.substring(k[1].length()));
				return o == null ? notFound() : json(pub(o));
			}
		}
		return null;
	}

	/** A list answer: the filters the body sends, distance from the body's position, then the page. */
	static Res list(String[] k, JsonObject b) {
		List<JsonObject> hits = new ArrayList<JsonObject>();
		for (JsonObject o : objs(data.getAsJsonArray(k[3]))) {
			if (!matches(o, b, k[6])) {
				continue;
			}
			JsonObject c = pub(o);
			if (k[7] != null && has(b, "lat") && has(b, "lon")) {
				c.addProperty("DISTANCE", String.format("%.2f", km(num(str(b, "lat")), num(str(b, "lon")),
						num(str(o, k[7])), num(str(o, k[8])))));
			}
			hits.add(c);
		}
		JsonArray out = new JsonArray();
		int from = 0, count = hits.size();
		if (b.has("page") && b.get("page").isJsonObject()) {
			JsonObject pg = b.getAsJsonObject("page");
			int page = Math.max(1, (int) num(str(pg, "page")));
			count = has(pg, "pageCount") ? (int) num(str(pg, "pageCount")) : 20;
			from = (page - 1) * count;
		}
		for (int i = from; i < hits.size() && i < from + count; i++) {
			out.add(hits.get(i));
		}
		return json(out);
	}

	static boolean matches(JsonObject o, JsonObject b, String nameKey) {
		String level = str(b, "level");
		if (!level.isEmpty()) {
			String l = str(o, "_level");
			if (level.equals("0") ? !(l.isEmpty() || l.equals("0")) : !level.equals(l)) {
				return false;
			}
		}
		String area = str(b, "area");
		if (!area.isEmpty() && !area.equals("全部") && !area.equals("不限") && !area.equals(str(o, "_area"))) {
			return false;
		}
		String day = str(b, "day");
		if (!day.isEmpty()) {
			int d = (int) num(str(o, "_days"));
			if (day.equals("0") ? (d >= 1 && d <= 5) : d != (int) num(day)) {
				return false;
			}
		}
		String types = str(b, "types");
		if (!types.isEmpty() && o.has("_types") && (int) num(types) != (int) num(str(o, "_types"))) {
			return false;
		}
		String keyword = str(b, "keyword");
		if (!keyword.isEmpty() && !str(o, nameKey).contains(keyword)) {
			return false;
		}
		if (b.has("filters") && b.get("filters").isJsonObject()) {
			JsonObject f = b.getAsJsonObject("filters");
			if (has(f, "star") && num(str(f, "star")) != num(str(o, "HOTELLEVEL"))) {
				return false;
			}
			if (has(f, "maxPrice") && num(str(o, "FINDPRICE")) > num(str(f, "maxPrice"))) {
				return false;
			}
			if (has(f, "minPrice") && num(str(o, "FINDPRICE")) < num(str(f, "minPrice"))) {
				return false;
			}
		}
		for (String s : str(b, "services").split(",")) {
			if (!s.trim().isEmpty() && !(o.has("OTHERSERVER") && o.getAsJsonArray("OTHERSERVER").toString()
					.contains("\"" + s.trim() + "\""))) {
				return false;
			}
		}
		return true;
	}

	static Res notices(String lastSeen) {
		List<JsonObject> all = objs(data.getAsJsonArray("notices"));
		JsonArray list = new JsonArray();
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject n = all.get(i);
			if (lastSeen == null || lastSeen.isEmpty() || num(str(n, "IDS")) > num(lastSeen)) {
				list.add(pub(n));
			}
		}
		JsonObject o = new JsonObject();
		o.add("LIST", list);
		return json(o);
	}

	static Res hotspots(JsonObject b) {
		List<String> types = new ArrayList<String>();
		if (b.has("types") && b.get("types").isJsonArray()) {
			for (JsonElement e : b.getAsJsonArray("types")) {
				types.add(e.getAsString());
			}
		} else if (has(b, "types")) {
			types.add(str(b, "types"));
		}
		boolean here = has(b, "lat") && has(b, "lon");
		double radius = num(str(b, "radius"));
		String top = str(b, "topPicks");
		JsonArray out = new JsonArray();
		for (JsonObject h : objs(data.getAsJsonArray("hotspots"))) {
			double d = here ? km(num(str(b, "lat")), num(str(b, "lon")), num(str(h, "lat")), num(str(h, "lon"))) : 0;
			if ((types.isEmpty() || types.contains(str(h, "type"))) && (!here || radius <= 0 || d <= radius)
					&& (top.isEmpty() || top.equals(str(h, "topPicks")))) {
				JsonObject c = pub(h);
				c.addProperty("distance", String.format("%.2f", d));
				out.add(c);
			}
		}
		return json(out);
	}

	/** t.tourapp.example/line/{id}/important and /line/{id}/journey. */
	static Res lineExtra(String p) {
		String[] parts = p.split("/");
		if (parts.length != 4 || find("lines", "PRO_NUMBER", parts[2]) == null) {
			return notFound();
		}
		if (parts[3].equals("important") && data.getAsJsonObject("lineNotes").has(parts[2])) {
			return json(data.getAsJsonObject("lineNotes").get(parts[2]));
		}
		if (parts[3].equals("journey") && data.getAsJsonObject("itineraries").has(parts[2])) {
			JsonObject o = new JsonObject();
			o.addProperty("PRO_NUMBER", parts[2]);
			o.addProperty("PRO_NAME", str(find("lines", "PRO_NUMBER", parts[2]), "PRO_NAME"));
			o.add("LIST", data.getAsJsonObject("itineraries").get(parts[2]));
			return json(o);
		}
		return notFound();
	}

	// ---------------------------------------------------------------- accounts (t.tourguide.example/user...)

	static JsonObject auth(Req r) {
		if (r.basic == null) {
			return null;
		}
		JsonObject u = users.get(r.basic[0]);
		return u != null && str(u, "password").equals(r.basic[1]) ? u : null;
	}

	static Res user(Req r) {
		JsonObject b = r.json();
		JsonObject u = auth(r);
		JsonObject status = new JsonObject();
		switch (r.path) {
		case "/user/login":
			if (r.basic == null || !users.containsKey(r.basic[0])) {
				return error("用户不存在");
			}
			return u == null ? error("密码错误") : json(u);
		case "/user/loginout":
			status.addProperty("status", u == null ? "0" : "1");
			return json(status);
		case "/user/register":
			String name = str(b, "username");
			if (name.isEmpty() || str(b, "password").isEmpty()) {
				return refused(400, "请填写用户名和密码");
			}
			if (users.containsKey(name)) {
				return refused(409, "用户名已存在");
			}
			JsonObject n = new JsonObject();
			n.addProperty("ids", "U" + (users.size() + 1));
			for (String k : new String[] {"username", "password", "nick", "sex", "telephone", "weiboid"}) {
				n.addProperty(k, str(b, k));
			}
			n.addProperty("signature", "");
			n.addProperty("image", "");
			n.addProperty("freegouid", String.format("FG%04d", users.size() + 1));
			users.put(name, n);
			return json(n);
		case "/user":
			if (u == null) {
				return error("用户名或密码错误");
			}
			for (String k : new String[] {"nick", "password", "telephone", "sex"}) {
				if (!str(b, k).isEmpty()) {
					u.addProperty(k, str(b, k));
				}
			}
			status.addProperty("status", 1);
			return json(status);
		case "/user/updatefreegouid":
			if (u == null) {
				return error("用户名或密码错误");
			}
			u.addProperty("freegouid", r.body.trim());
			status.addProperty("status", "1");
			return json(status);
		case "/user/feedback":
			if (str(b, "content").isEmpty()) {
				JsonObject m = new JsonObject();
				m.addProperty("msg", "请填写反馈内容");
				return json(m);
			}
			JsonObject f = b.deepCopy();
			f.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
			feedback.add(f);
			return json(new JsonArray());
		case "/user/tickets":
			if (u == null) {
				return error("用户名或密码错误");
			}
			JsonArray out = new JsonArray();
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (str(orders.get(i), "_user").equals(str(u, "username"))) {
					out.add(pub(orders.get(i)));
				}
			}
			return json(out);
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- orders and payment

	/** Creates an order for the signed-in user: 1 line, 2 sightseeing ticket, 3 souvenir. */
	static Res order(Req r, int type) {
		JsonObject u = auth(r);
		if (u == null) {
			return error("请先登录");
		}
		JsonObject b = r.json();
		JsonObject o = newOrder(u, type);
		if (type == 2) {
			JsonObject s = find("sights", "PROIDS", str(b, "proids"));
			s = s != null ? s : find("sights", "ID", str(b, "proids"));
			if (s == null) {
				return error("景点不存在");
			}
			o.addProperty("proids", str(s, "PROIDS"));
			o.addProperty("name", str(s, "NAME"));
			o.addProperty("gotime", str(b, "godate"));
			o.addProperty("man", str(b, "num"));
			o.addProperty("allnum", str(b, "num"));
			o.addProperty("price", str(b, "sprice"));
		} else if (type == 3) {
			JsonObject s = find("souvenirs", "ID", str(b, "id"));
			if (s == null) {
				return error("商品不存在");
			}
			o.addProperty("proids", str(s, "ID"));
			o.addProperty("name", str(s, "PRONAME"));
			o.addProperty("gotime", now("yyyy-MM-dd"));
			o.addProperty("man", str(b, "num"));
			o.addProperty("allnum", str(b, "num"));
			o.addProperty("price", str(b, "sprice"));
			o.addProperty("linkerbak", str(b, "linkerbak"));
			o.addProperty("address", str(b, "address"));
		} else {
			JsonObject s = find("lines", "PRO_NUMBER", str(b, "id"));
			if (s == null) {
				return error("线路不存在");
			}
			o.addProperty("proids", str(s, "PRO_NUMBER"));
			o.addProperty("name", str(s, "PRO_NAME"));
			o.addProperty("gotime", str(b, "godate"));
			o.addProperty("man", str(b, "mnum"));
			o.addProperty("child", str(b, "cnum"));
			o.addProperty("allnum", String.valueOf((int) (num(str(b, "mnum")) + num(str(b, "cnum")))));
			o.addProperty("price", str(b, "mprice"));
			o.addProperty("cprice", str(b, "cprice"));
		}
		o.addProperty("allprice", str(b, "allprice"));
		o.addProperty("linker", str(b, "linker"));
		o.addProperty("linkertel", str(b, "linktel"));
		orders.add(o);
		JsonObject reply = new JsonObject();
		reply.addProperty("ordernum", str(o, "ordernum"));
		return json(reply);
	}

	static JsonObject newOrder(JsonObject u, int type) {
		String prefix = type == 1 ? "XL" : type == 2 ? "JD" : type == 3 ? "BS" : "YH";
		JsonObject o = new JsonObject();
		// The order number is a type prefix, the time to the second, and seq modulo 1000 in three
		// digits. For example, when seq reaches 1000 the suffix is "000".
		o.addProperty("ordernum", prefix + now("yyyyMMddHHmmss") + String.format("%03d", ++seq % 1000));
		o.addProperty("type", type);
		for (String k : new String[] {"proids", "name", "gotime", "man", "child", "allnum", "price", "cprice",
				"allprice", "linker", "linkertel", "codeurl", "linkerbak", "yhendtime"}) {
			o.addProperty(k, k.equals("child") || k.equals("man") || k.equals("allnum") ? "0" : "");
		}
		o.addProperty("state", 1);
		o.addProperty("addtime", now("yyyy-MM-dd HH:mm:ss"));
		o.addProperty("_user", str(u, "username"));
		return o;
	}

	static JsonObject findOrder(String user, String ordernum) {
		for (JsonObject o : orders) {
			String n = str(o, "ordernum");
			if ((user == null || str(o, "_user").equals(user)) && !ordernum.isEmpty()
					&& (n.equals(ordernum) || n.startsWith(ordernum + "."))) {
				return o;
			}
		}
		return null;
	}

	/** Trade numbers, pay checks and the payment channel's notifications. */
	static Res pay(Req r) {
		String p = r.path;
		if (p.equals("/alipay/notify") || p.equals("/unionpay/notify")) {
			return notifyPaid(r);
		}
		JsonObject u = auth(r);
		JsonObject b = r.json();
		if (!p.equals("/unionpay/get_tradeno") && !p.equals("/user/checkandupd") && !p.equals("/ercode")) {
			return null;
		}
		if (u == null) {
			return error("请先登录");
		}
		JsonObject o = findOrder(str(u, "username"), str(b, "ordernum"));
		if (o == null) {
			return error("订单不存在");
		}
		JsonObject reply = new JsonObject();
		if (p.equals("/unionpay/get_tradeno")) {
			if (num(str(o, "state")) != 1) {
				return error("订单已支付");
			}
			// The trade number is the time plus six digits taken from seq. For example, seq 3
			// gives 3 × 7919 = 23757, written as "023757".
			String tn = now("yyyyMMddHHmmss") + String.format("%06d", (++seq * 7919) % 1000000);
			o.addProperty("_trade", tn);
			reply.addProperty("trade", tn);
			return json(reply);
		}
		// The pay check reads the order as stored; only the payment channel's notification marks it paid.
		o.addProperty("_paytype", str(b, "paytype"));
		reply.addProperty("ordernum", str(o, "ordernum"));
		reply.addProperty("states", str(o, "state"));
		reply.addProperty("code", str(o, "_code"));
		return json(reply);
	}

	/** Called by the payment channel (never by the app): marks the order paid and gives it a code. */
	static Res notifyPaid(Req r) {
		Map<String, String> f = new HashMap<String, String>(r.query);
		parseForm(r.body, f);
		for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
			f.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
		}
		String num = f.containsKey("out_trade_no") ? f.get("out_trade_no") : f.containsKey("orderId") ? f.get("orderId")
				: String.valueOf(f.get("ordernum"));
		// Only these fields decide payment: trade_status TRADE_SUCCESS or TRADE_FINISHED, or
		// respCode "00". When a username is sent, it narrows the order search to that user's
		// orders.
		boolean ok = "TRADE_SUCCESS".equals(f.get("trade_status")) || "TRADE_FINISHED".equals(f.get("trade_status"))
				|| "00".equals(f.get("respCode"));
		JsonObject o = findOrder(f.get("username"), num);
		if (o == null || !ok) {
			return new Res(200, "text/plain", "fail".getBytes(StandardCharsets.UTF_8));
		}
		markPaid(o);
		return new Res(200, "text/plain", "success".getBytes(StandardCharsets.UTF_8));
	}

	static void markPaid(JsonObject o) {
		if (num(str(o, "state")) == 1) {
			// Only an order still in state 1 is changed, so a repeated notification keeps the
			// first code. For example, seq 4 becomes 5, and (5 × 7919 + 100003) % 1000000 gives
			// "139598".
			String code = String.format("%06d", (++seq * 7919L + 100003) % 1000000);
			o.addProperty("state", 2);
			o.addProperty("_code", code);
			o.addProperty("codeurl", "http://t.tourguide.example/igateway/genTDCode?content=" + code);
		}
	}

	// ---------------------------------------------------------------- coupons (t.tourguide.example/freegou)

	static Res freegou(Req r) {
		JsonObject fg = data.getAsJsonObject("freegou");
		List<JsonObject> items = objs(fg.getAsJsonArray("items"));
		String mid = String.valueOf(r.q("messageid"));
		List<JsonObject> hits = new ArrayList<JsonObject>();
		switch (mid) {
		case "108034":
		case "108011":
		case "118011":
		case "118012":
			for (JsonObject i : items) {
				if (mid.equals("108034") ? i.get("_home").getAsBoolean()
						: mid.equals("108011") ? str(i, "type_code").equals(r.q("query"))
						: mid.equals("118012") ? str(i, "corp_id").equals(r.q("identity_id"))
						: r.q("type") == null || str(i, "type_code").equals(r.q("type"))) {
					hits.add(i);
				}
			}
			return corpList(fg, hits);
		case "108014":
			return corpList(fg, objs(fg.getAsJsonArray("types")));
		case "108031":
			JsonObject item = find(items, "content_id", r.q("content_id"));
			if (item == null) {
				return notFound();
			}
			JsonObject d = new JsonObject();
			d.addProperty("image_base", str(fg, "image_base"));
			d.add("INFO", pub(item));
			return json(d);
		default:
			return couponAccount(r, fg, items, mid);
		}
	}

	static Res corpList(JsonObject fg, List<JsonObject> items) {
		JsonObject o = new JsonObject();
		o.addProperty("image_base", str(fg, "image_base"));
		o.addProperty("downloads", str(fg, "downloads"));
		JsonArray list = new JsonArray();
		for (JsonObject i : items) {
			list.add(pub(i));
		}
		o.add("LIST", list);
		return json(o);
	}

	/** 510100 buys a coupon, 510101 confirms a booking by its certificate, 510104 shows the certificate. */
	static Res couponAccount(Req r, JsonObject fg, List<JsonObject> items, String mid) {
		if (!mid.equals("510100") && !mid.equals("510101") && !mid.equals("510104")) {
			return null;
		}
		JsonObject u = auth(r);
		JsonObject reply = new JsonObject();
		if (u == null || !str(u, "freegouid").equals(r.q("user_id"))) {
			reply.addProperty("errors", "用户验证失败");
			return json(reply);
		}
		if (mid.equals("510100")) {
			JsonObject item = find(items, "content_id", r.q("content_id"));
			if (item == null) {
				reply.addProperty("errors", "优惠券不存在");
				return json(reply);
			}
			JsonObject o = newOrder(u, 97);
			if (r.q("order_no") != null && !r.q("order_no").isEmpty()) {
				o.addProperty("ordernum", r.q("order_no"));
			}
			String cert = "YH" + now("yyMMddHHmmss") + String.format("%03d", ++seq % 1000);
			o.addProperty("proids", str(item, "content_id"));
			o.addProperty("name", str(item, "content_name"));
			o.addProperty("man", String.valueOf(r.q("txn_cnt")));
			o.addProperty("allnum", String.valueOf(r.q("txn_cnt")));
			o.addProperty("price", String.valueOf(num(str(item, "sale_amt")) / 100));
			o.addProperty("allprice", String.valueOf(r.q("amount")));
			o.addProperty("linker", String.valueOf(r.q("linker")));
			o.addProperty("linkertel", String.valueOf(r.q("linkertel")));
			o.addProperty("yhendtime", str(item, "expire_time"));
			o.addProperty("freegou_certno", cert);
			orders.add(o);
			if (num(str(item, "sale_amt")) == 0) {
				markPaid(o);
			}
			reply.addProperty("errors", "成功");
			reply.addProperty("order_no", str(o, "ordernum"));
			reply.addProperty("cert_no", cert);
			return json(reply);
		}
		JsonObject o = null;
		for (JsonObject x : orders) {
			if (str(x, "freegou_certno").equals(r.q("cert_no")) && str(x, "_user").equals(str(u, "username"))) {
				o = x;
			}
		}
		if (o == null) {
			if (mid.equals("510104")) {
				return notFound();
			}
			reply.addProperty("errors", "凭证不存在");
			return json(reply);
		}
		JsonObject item = find(items, "content_id", str(o, "proids"));
		// Status is "11" for an unpaid certificate. Otherwise it is "2" when today's yyyyMMdd
		// sorts after the item's expire_time as a string, and "0" when it does not.
		String status = num(str(o, "state")) == 1 ? "11" : now("yyyyMMdd").compareTo(str(item, "expire_time")) > 0 ? "2" : "0";
		if (mid.equals("510101")) {
			reply.addProperty("errors", "成功");
			reply.addProperty("cert_status", status);
			return json(reply);
		}
		JsonObject c = new JsonObject();
		c.addProperty("balance", str(item, "sale_amt"));
		c.addProperty("start_date", str(item, "start_time"));
		c.addProperty("expire_date", str(item, "expire_time"));
		c.addProperty("wdcert_code", str(o, "freegou_certno"));
		for (String k : new String[] {"sub_type", "content_type", "content_name", "content_coment", "content_id", "image_path"}) {
			c.addProperty(k, str(item, k));
		}
		JsonArray list = new JsonArray();
		list.add(c);
		reply.addProperty("cert_status", status);
		reply.addProperty("image_base", str(fg, "image_base"));
		reply.add("LIST", list);
		return json(reply);
	}

	// ---------------------------------------------------------------- media

	private static final Map<String, byte[]> IMAGES = new HashMap<String, byte[]>();

	/** A small solid placeholder PNG, its colour taken from the path. */
	static Res image(String path) throws Exception {
		if (!path.matches("/img/[\\w./-]+\\.(png|jpg)")) {
			return null;
		}
		byte[] bytes = IMAGES.get(path);
		if (bytes == null) {
			int w = 64, h = 48, rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					img.setRGB(x, y, rgb);
				}
			}
			bytes = png(img);
			IMAGES.put(path, bytes);
		}
		return new Res(200, "image/png", bytes);
	}

	/** The QR gateway: a QR code PNG of the content. */
	static Res qr(String content) throws Exception {
		if (content == null || content.isEmpty()) {
			return new Res(400, "text/plain", "content is required".getBytes(StandardCharsets.UTF_8));
		}
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 2);
		BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240, hints);
		BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		return new Res(200, "image/png", png(img));
	}

	static byte[] png(BufferedImage img) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** The voice guide links in the data: one second of silent 8 kHz WAV each. */
	static Res audio(String path) {
		for (JsonObject v : objs(data.getAsJsonArray("voices"))) {
			if (str(v, "url").endsWith(path)) {
				int n = 8000;
				ByteBuffer bb = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
				bb.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVE".getBytes(StandardCharsets.US_ASCII));
				bb.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
						.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
				bb.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
				while (bb.hasRemaining()) {
					bb.put((byte) 0x80);
				}
				return new Res(200, "audio/wav", bb.array());
			}
		}
		return null;
	}

	/** The web pages the data links to (introductions, notices, ads). */
	static Res page(String path) {
		String key = path.substring("/pages/".length()).replaceAll("\\.html$", "");
		JsonObject pages = data.getAsJsonObject("pages");
		return pages.has(key) ? new Res(200, "text/html; charset=utf-8", str(pages, key).getBytes(StandardCharsets.UTF_8)) : null;
	}

	// ---------------------------------------------------------------- helpers

	static List<JsonObject> objs(JsonArray a) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		if (a != null) {
			for (JsonElement e : a) {
				l.add(e.getAsJsonObject());
			}
		}
		return l;
	}

	static JsonObject find(String key, String idKey, String id) {
		return find(objs(data.getAsJsonArray(key)), idKey, id);
	}

	static JsonObject find(List<JsonObject> l, String idKey, String id) {
		for (JsonObject o : l) {
			if (id != null && !id.isEmpty() && str(o, idKey).equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** A copy without the server's own keys (those starting with "_"). */
	static JsonObject pub(JsonObject o) {
		JsonObject c = new JsonObject();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (!e.getKey().startsWith("_")) {
				c.add(e.getKey(), e.getValue().deepCopy());
			}
		}
		return c;
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static boolean has(JsonObject o, String k) {
		return !str(o, k).isEmpty();
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty() || s.trim().startsWith("{")) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				into.put(k, v);
			}
		}
	}
}
