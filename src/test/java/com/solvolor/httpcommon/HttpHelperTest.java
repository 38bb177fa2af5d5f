package com.solvolor.httpcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HttpHelper against a small server in the test that echoes what it was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	private HttpServer server;

	private String base;

	@Before
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			reply(exchange, 200, (exchange.getRequestMethod() + "|" + auth + "|" + body + "|"
					+ exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/missing", exchange -> reply(exchange, 404, "no".getBytes(StandardCharsets.UTF_8)));
		server.createContext("/pic.png", exchange -> reply(exchange, 200, png()));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void postWithBasicAuthSendsBodyAndCredentials() throws Exception {
		String reply = HttpHelper.postWithBasicAuth(base + "/echo", "{\"名\":1}", "amy", "pw");
		String token = Base64.getEncoder().encodeToString("amy:pw".getBytes(StandardCharsets.UTF_8));
		assertEquals("POST|Basic " + token + "|{\"名\":1}|null", reply);
	}

	@Test
	public void requestRawPostsWithoutCredentials() throws Exception {
		assertEquals("POST|null|{}|null", HttpHelper.requestRaw(base + "/echo", "{}"));
	}

	@Test
	public void getWithUnencodedQueryIsSent() throws Exception {
		assertEquals("GET|null||type=美食 a", HttpHelper.getString(base + "/echo?type=美食 a"));
	}

	@Test
	public void doRequestGivesNullForErrorStatusOrNoServer() {
		assertNull(new HttpHelper().doRequest(base + "/missing", null));
		assertNull(HttpHelper.doRequest("http://127.0.0.1:1/none", null));
	}

	@Test
	public void downloadBitmapDecodesPictures() {
		Bitmap bitmap = HttpHelper.downloadBitmap(base + "/pic.png");
		assertNotNull(bitmap);
		assertEquals(2, bitmap.getWidth());
		assertNull(HttpHelper.downloadBitmap(base + "/missing"));
	}

	private static void reply(HttpExchange exchange, int status, byte[] data) throws IOException {
		exchange.sendResponseHeaders(status, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static byte[] png() {
		Bitmap bitmap = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
