/*
 * Stand-in for ServerUtilities of a GCM helper jar that no registry serves: it
 * tells the app's server (here stubs/server/StandInServer, reached through the
 * JVM's http.proxyHost/http.proxyPort) of a device's registration id.
 */
package com.mygcm.byjar.custome;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class ServerUtilities {
	static final String SERVER_URL = "http://appserver.example/gcm_server/";

	public static void register(Context context, String name, String email, String regId) {
		post("register", "regId", regId, "name", name, "email", email);
	}

	public static void unregister(Context context, String regId) {
		post("unregister", "regId", regId);
	}

	private static void post(String path, String... fields) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
						.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(SERVER_URL + path).openConnection();
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("ServerUtilities", path + " refused: " + conn.getResponseCode());
			}
		} catch (IOException e) {
			Log.e("ServerUtilities", path + " failed: " + e);
		}
	}
}
