/*
 * Stand-in for the SDK's server: a plain local server, not the real service. It listens on the
 * loopback address, port 80 (http) and 443 (https, key in stubs/server.p12), speaks the SDK's own
 * protocol through the project's DataCodec and SignUtil, and keeps accounts, verification codes
 * and orders in memory. Orders stay unpaid until a test calls markPaid.
 */
package sdkserver;

import com.game.sdk.util.DataCodec;
import com.game.sdk.util.SignUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
	public static final String APP_ID = "10001";
	public static final String APP_KEY = "5f3c9a1d7e2b4c68";

	private static boolean started;
	private static Map accounts = new HashMap(); // user name -> {password, mem_id}
	private static Map codes = new HashMap(); // mobile -> verification code
	private static Map orders = new HashMap(); // order id -> Order
	private static String lastOrderId;
	private static Map schemes = Collections.synchronizedMap(new HashMap()); // path -> scheme of its last request
	private static Random random = new Random();

	static class Order {
		String id, token, amount;
		boolean paid;
	}

	/** Starts both servers once per JVM; ports already held by an earlier start count as started. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		final Exception[] failure = new Exception[1];
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					listen();
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});
		// the servers' threads inherit this, so they never keep the JVM alive
		t.setDaemon(true);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		if (failure[0] != null && !(failure[0] instanceof BindException)) {
			throw new IllegalStateException(failure[0]);
		}
		started = true;
	}

	private static void listen() throws Exception {
		char[] pass = "stubpass".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream("stubs/server.p12");
		try {
			ks.load(in, pass);
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		InetAddress lo = InetAddress.getLoopbackAddress();
		HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		HttpHandler handler = new HttpHandler() {
			public void handle(HttpExchange ex) {
				serve(ex);
			}
		};
		http.createContext("/", handler);
		https.createContext("/", handler);
		http.start();
		https.start();
	}

	public static synchronized void markPaid(String orderId) {
		Order o = (Order) orders.get(orderId);
		if (o != null) {
			o.paid = true;
		}
	}

	public static synchronized String lastOrderId() {
		return lastOrderId;
	}

	/** "http" or "https": what the last request for this path came over. */
	public static String schemeOf(String path) {
		return (String) schemes.get(path);
	}

	public static synchronized String codeFor(String mobile) {
		return (String) codes.get(mobile);
	}

	private static void serve(HttpExchange ex) {
		try {
			byte[] out;
			String path = ex.getRequestURI().getPath();
			schemes.put(path, ex instanceof HttpsExchange ? "https" : "http");
			if ("/service/getIpInfo.php".equals(path)) {
				out = ipInfo(ex.getRequestURI().getQuery()).getBytes("UTF-8");
			} else {
				JSONObject answer;
				try {
					String text = DataCodec.decodeString(DataCodec.decompressStream(ex.getRequestBody()));
					answer = answer(path, new JSONObject(text), ex.getRemoteAddress().getAddress().getHostAddress());
				} catch (Exception e) {
					answer = result(0, "bad request", new JSONObject());
				}
				out = DataCodec.gzipCompress(DataCodec.encodeString(answer.toString()).getBytes());
			}
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Throwable ignored) {
			}
		} finally {
			ex.close();
		}
	}

	/** Plain JSON; city_id is made of the address's first two octets. */
	private static String ipInfo(String query) throws JSONException {
		String[] parts = (query != null && query.startsWith("ip=") ? query.substring(3) : "").split("\\.");
		try {
			for (int i = 0; i < 4; i++) {
				int n = Integer.parseInt(parts.length == 4 ? parts[i] : "");
				if (n < 0 || n > 255) {
					throw new NumberFormatException();
				}
			}
			String city = String.format("%03d%03d", Integer.valueOf(parts[0]), Integer.valueOf(parts[1]));
			return new JSONObject().put("code", 0).put("data", new JSONObject().put("city_id", city)).toString();
		} catch (NumberFormatException e) {
			return new JSONObject().put("code", 1).put("msg", "invalid ip").toString();
		}
	}

	private static synchronized JSONObject answer(String path, JSONObject req, String clientIp) throws JSONException {
		StringBuffer text = new StringBuffer();
		Iterator keys = req.keys();
		while (keys.hasNext()) {
			String k = (String) keys.next();
			if (!"sign".equals(k)) {
				text.append(text.length() > 0 ? "&" : "").append(k).append('=').append(req.getString(k));
			}
		}
		if (!SignUtil.sign(text.toString(), APP_KEY).equals(req.optString("sign"))) {
			return fail("sign error");
		}
		if (req.has("appid") && !APP_ID.equals(req.getString("appid"))) {
			return fail("appid error");
		}
		JSONObject data = new JSONObject();
		String user = req.optString("username");
		String[] acc = (String[]) accounts.get(user);
		Order order = (Order) orders.get(req.optString("orderid"));
		if ("/sdk/init.php".equals(path)) {
			data.put("a", 1).put("b", clientIp).put("c", 1).put("d", "")
					.put("e", new JSONObject().put("qq", "800100").put("wx", "sdkservice").put("qqgroup", "300200"));
		} else if ("/sdk/initpay.php".equals(path)) {
			String[] ids = {"ptb", "spay", "spaywap", "jtpay", "qqpay", "alipay"};
			String[] names = {"平台币", "微信支付", "微信WAP支付", "快捷支付", "QQ钱包", "支付宝"};
			JSONArray list = new JSONArray();
			for (int i = 0; i < ids.length; i++) {
				list.put(new JSONObject().put("a", ids[i]).put("b", names[i]));
			}
			data.put("a", list.toString());
		} else if ("/sdk/notice.php".equals(path)) {
			data.put("a", 1).put("b", "公告").put("c", "欢迎来到游戏");
		} else if ("/sdk/registerOne.php".equals(path)) {
			do {
				user = "yt" + (100000 + random.nextInt(900000));
			} while (accounts.containsKey(user));
			String password = sixDigits();
			login(data.put("username", user).put("password", password), addAccount(user, password));
		} else if ("/sdk/registerNew.php".equals(path)) {
			if (acc != null) {
				return fail("用户名已存在");
			}
			if (user.length() == 0 || req.optString("password").length() == 0) {
				return fail("用户名或密码为空");
			}
			login(data, addAccount(user, req.getString("password")));
		} else if ("/sdk/login.php".equals(path)) {
			if (acc == null) {
				return fail("用户不存在");
			}
			if (!acc[0].equals(req.optString("password"))) {
				return fail("密码错误");
			}
			login(data, acc).put("mch_id", APP_ID);
		} else if ("/sdk/loginMobile.php".equals(path) || "/sdk/registerMobile.php".equals(path)) {
			String mobile = req.optString("mobile");
			if ("0".equals(req.optString("flag"))) {
				codes.put(mobile, sixDigits());
				return result(1, "验证码已发送", data);
			}
			if (!"1".equals(req.optString("flag"))) {
				return fail("flag error");
			}
			if (!req.optString("code").equals(codes.get(mobile))) {
				return fail("验证码错误");
			}
			codes.remove(mobile);
			acc = (String[]) accounts.get(mobile);
			if (path.endsWith("registerMobile.php")) {
				if (acc != null) {
					return fail("用户名已存在");
				}
				acc = addAccount(mobile, req.optString("password"));
			} else if (acc == null) {
				// a first login by code makes the account
				acc = addAccount(mobile, sixDigits());
			}
			login(data, acc);
		} else if ("/sdk/logout.php".equals(path)) {
			if (!accounts.containsKey(req.optString("account"))) {
				return fail("用户不存在");
			}
		} else if ("/sdk/pay.php".equals(path)) {
			if (acc == null) {
				return fail("用户不存在");
			}
			double amount;
			try {
				amount = Double.parseDouble(req.optString("amount"));
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (amount <= 0) {
				return fail("金额错误");
			}
			Order o = new Order();
			o.id = "YT" + (100001 + orders.size());
			o.token = token();
			o.amount = req.getString("amount");
			orders.put(o.id, o);
			lastOrderId = o.id;
			data.put("orderid", o.id).put("token", o.token).put("amount", o.amount)
					.put("url", "http://sdk.platform.example/sdk/paypage.php")
					.put("params", "orderid=" + o.id + "&token=" + o.token);
		} else if ("/sdk/queryOrder.php".equals(path) || "/sdk/jtpay/seachOrder.php".equals(path)) {
			if (order == null) {
				return fail("订单不存在");
			}
			String status = order.paid ? "2" : "1";
			if (path.startsWith("/sdk/jtpay/")) {
				data.put("", status);
			} else {
				data.put("a", new JSONObject().put("status", status));
			}
		} else if ("/sdk/jtpay/jtpay.php".equals(path) || "/sdk/spay/spay.php".equals(path)) {
			order = null;
			Iterator it = orders.values().iterator();
			while (it.hasNext()) {
				Order o = (Order) it.next();
				if (o.token.equals(req.optString("token"))) {
					order = o;
				}
			}
			if (order == null) {
				return fail("订单不存在");
			}
			data.put("", path.startsWith("/sdk/jtpay/") ? order.id : token());
		} else if ("/sdk/qqpay/qqpay.php".equals(path)) {
			data.put("", req.getString("amount"));
		} else {
			return fail("no such path");
		}
		return result(1, "success", data);
	}

	private static String[] addAccount(String user, String password) {
		String[] acc = {password, "" + (10001 + accounts.size())};
		accounts.put(user, acc);
		return acc;
	}

	private static JSONObject login(JSONObject data, String[] acc) throws JSONException {
		return data.put("mem_id", acc[1]).put("user_token", token());
	}

	private static String sixDigits() {
		return "" + (100000 + random.nextInt(900000));
	}

	private static String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static JSONObject fail(String msg) throws JSONException {
		return result(0, msg, new JSONObject());
	}

	private static JSONObject result(int code, String msg, JSONObject data) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg).put("data", data);
	}
}
