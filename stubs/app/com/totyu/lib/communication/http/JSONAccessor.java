// Stand-in for com.totyu.lib.communication.http.JSONAccessor of the maker's utility library
// (not served): sends the request object as JSON over HttpURLConnection and reads the answer with Gson.
package com.totyu.lib.communication.http;

import android.content.Context;

import com.google.gson.Gson;
import com.totyu.lib.util.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JSONAccessor {
	private static final String TAG = "JSONAccessor";
	/** The kind of call, as the callers use it: 1 a submit, 2 a query, 4 a payment (PrePay); logged only. */
	private final int mode;
	private final Gson gson = new Gson();

	public JSONAccessor(Context context, int mode) {
		this.mode = mode;
	}

	/** POSTs param as JSON (GET when param is null); answers the reply read into type, or null on any failure. */
	public <T> T execute(String url, Object param, Class<T> type) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Accept", "application/json");
			if (param != null) {
				String body = gson.toJson(param);
				LogHelper.d(TAG, "mode " + mode + " POST " + url + " " + body);
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			} else {
				LogHelper.d(TAG, "mode " + mode + " GET " + url);
				conn.setRequestMethod("GET");
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			return gson.fromJson(buf.toString("UTF-8"), type);
		} catch (Exception e) {
			LogHelper.e(TAG, url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
