/*
 * Builds HTTP clients and connections and query strings. Off Wi-Fi, both createProxyClient and
 * openConnection route through the platform's default proxy host and port when one is set, and
 * connect directly otherwise. createProxyClient configures a client from createDefaultClient,
 * while openConnection, an instance method, returns an unopened GET connection. buildQuery joins
 * name/value pairs with an optional ParamFilter that can replace each value.
 */
package com.solvolor.common;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Http实用类
 */
public abstract class HttpHelper {

	/**
	 * 参数过滤器
	 */
	public interface ParamFilter {
		/**
		 * 过滤参数
		 * 
		 * @param key
		 *            key
		 * @param value
		 *            value
		 * @return 经过处理后的value
		 */
		public String filter(String key, String value);
	}

	/**
	 * Timeouts in milliseconds: 40 s to connect, 35 s to wait on socket reads.
	 */
	private static final int CONNECT_TIMEOUT = 40000;
	private static final int READ_TIMEOUT = 35000;

	public static DefaultHttpClient createProxyClient(Context context) {
		DefaultHttpClient defaultClient = HttpHelper.createDefaultClient();
		// These are process-wide System properties, so removing them affects more than this
		// client.
		System.getProperties().remove("proxySet");
		System.getProperties().remove("http.proxyHost");
		System.getProperties().remove("http.proxyPort");

		boolean wifiConnected = NetworkUtils.isWifiConnected(context);
		// Off Wi-Fi, the system default proxy host is used with the system default port, as
		// in openConnection.
		if (!wifiConnected) {
			// A null default host means no proxy is configured, and the client stays direct.
			String defaultHost = android.net.Proxy.getDefaultHost();
			if (defaultHost != null) {
				HttpHost host = new HttpHost(defaultHost,
						android.net.Proxy.getDefaultPort());
				defaultClient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, host);
			}
		}
		return defaultClient;
	}

	/**
	 * Creates a HTTP client
	 * 
	 * @see DefaultHttpClient
	 * 
	 * @return A HTTP client
	 */
	public static DefaultHttpClient createDefaultClient() {
		// Parameters are set before the client is built because the client takes them at
		// construction.
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);
		// An 8192-byte socket buffer, with redirects followed automatically.
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpClientParams.setRedirecting(params, true);

		return new DefaultHttpClient(params);
	}

	public HttpURLConnection openConnection(Context context, URL url)
			throws Exception {
		java.net.Proxy proxy = null;
		if (!NetworkUtils.isWifiConnected(context)) {
			String defaultHost = Proxy.getDefaultHost();
			if (defaultHost != null) {
				int port = Proxy.getDefaultPort();
				proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,
						new InetSocketAddress(defaultHost, port));
			}
		}
		HttpURLConnection u = null;
		if (proxy != null) {
			// Both branches give an unconnected connection, so the settings below still apply
			// before any I/O.
			u = (HttpURLConnection) url.openConnection(proxy);
		} else {
			u = (HttpURLConnection) url.openConnection();
		}
		u.setConnectTimeout(CONNECT_TIMEOUT);
		u.setDoOutput(false);
		u.setDoInput(true);
		// Caches are allowed and the method is fixed to GET; with doOutput false no request body
		// is sent.
		u.setUseCaches(true);
		u.setRequestMethod("GET");
		return u;
	}

	/**
	 * 构建HttpRequest的Param参数 格式为 name=value&age=20
	 * 
	 * @param values
	 *            参数对（一个name加一个value为一个参数对）
	 * @return 格式为name=value&age=20这样的结果
	 */
	public static String buildQuery(String... values) {
		// No filter, so every value is appended as given.
		return buildQuery(null, values);
	}

	/**
	 * 构建HttpRequest的Param参数 格式为 name=value&age=20
	 * 
	 * @param filter
	 *            参数过滤器
	 * @param values
	 *            参数对（一个name加一个value为一个参数对）
	 * @return 格式为name=value&age=20这样的结果
	 */
	public static String buildQuery(HttpHelper.ParamFilter filter,
			String... values) {
		StringBuilder builder = new StringBuilder();
		// Values are read as pairs, so the loop steps by two: ("name","a","age","20") gives
		// "name=a&age=20". An odd count makes values[index + 1] throw
		// ArrayIndexOutOfBoundsException; an empty array gives "".
		for (int index = 0; index < values.length; index += 2) {
			String name = values[index];
			String value = values[index + 1];
			if (index != 0) {
				builder.append("&");
			}
			builder.append(name + "=");
			if (null != filter) {
				String filterValue = filter.filter(name, value);
				// A filter result that is null or empty falls back to the raw value.
				if (TextUtils.isEmpty(filterValue)) {
					builder.append(value);
				} else {
					builder.append(filterValue);
				}
			} else {
				builder.append(value);
			}
		}
		return builder.toString();
	}
}
