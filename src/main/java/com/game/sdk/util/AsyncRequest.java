package com.game.sdk.util;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * execute(context, url, json, encode, gzip, decode, gunzip): posts the json through DataCodec
 * (a GET when json is null) and hands the decoded answer, or null on failure, to onPostExecute.
 */
public class AsyncRequest extends AsyncTask<Object, Integer, Object> {

	@Override
	protected Object doInBackground(Object... params) {
		String json = (String) params[2];
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL((String) params[1]).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (json != null) {
				byte[] body = DataCodec.encodeToBytes(json, (Boolean) params[3], (Boolean) params[4]);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
			return DataCodec.readStreamDecoded(conn.getInputStream(), (Boolean) params[5],
					(Boolean) params[6]);
		} catch (Exception e) {
			Logger.msg("request failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
