package com.solvolor.httpcommon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The requests of the app: GET and POST of a raw text body, with or without HTTP Basic auth,
 * with the timeouts of common.HttpHelper. A reply other than 2xx gives null. It goes through
 * HttpURLConnection: the https scheme of the Apache client clashes with the org.apache.http
 * classes that Android itself carries.
 */
public class HttpHelper {

	private static final int CONNECT_TIMEOUT = 40000;

	private static final int READ_TIMEOUT = 35000;

	/**
	 * GET; returns the body, or null on any failure. params is not used.
	 */
	public static String doRequest(String url, Object params) {
		try {
			return getString(url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getString(String url) throws IOException {
		return text(execute("GET", url, null, null, null));
	}

	public static String getWithBasicAuth(String url, String user, String password) throws IOException {
		return text(execute("GET", url, null, user, password));
	}

	/**
	 * POST of body as it is (UTF-8), with no auth.
	 */
	public static String requestRaw(String url, String body) throws IOException {
		return text(execute("POST", url, body, null, null));
	}

	/**
	 * POST of body as it is (UTF-8), with HTTP Basic auth of user and password.
	 */
	public static String postWithBasicAuth(String url, String body, String user, String password) throws IOException {
		return text(execute("POST", url, body, user, password));
	}

	/**
	 * Returns null when the download or the decoding fails.
	 */
	public static Bitmap downloadBitmap(String url) {
		try {
			byte[] data = execute("GET", url, null, null, null);
			return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String text(byte[] data) {
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	/**
	 * The body of a 2xx reply, else null.
	 */
	private static byte[] execute(String method, String url, String body, String user, String password)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(toUri(url)).openConnection();
		try {
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod(method);
			if (user != null) {
				String token = user + ":" + (password == null ? "" : password);
				connection.setRequestProperty("Authorization",
						"Basic " + Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)));
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			if (connection.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				data.write(buffer, 0, n);
			}
			in.close();
			return data.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Query values are put into urls unencoded, so spaces and non-ASCII characters are
	 * percent-encoded here (UTF-8), as a browser does.
	 */
	private static String toUri(String url) {
		StringBuilder builder = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if (c <= 0x20 || c >= 0x7f || c == '"' || c == '<' || c == '>' || c == '{' || c == '}'
					|| c == '|' || c == '\\' || c == '^' || c == '`') {
				builder.append('%').append(String.format("%02X", c));
			} else {
				builder.append((char) c);
			}
		}
		return builder.toString();
	}
}
