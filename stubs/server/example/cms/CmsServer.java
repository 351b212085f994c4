/*
 * Stand-in for the newspaper's CMS server (every http://*.example/ URL the app calls).
 * A JDK HttpServer on 127.0.0.1 that the app reaches through the JVM proxy settings; it answers
 * by the request's path, whatever the host. Its state lives in memory, loaded from seed.json
 * beside this file; each call does its real work on that state and answers in the shape of the
 * app's result class.
 *
 * Use: CmsServer.start() (once per JVM; sets http.proxyHost/http.proxyPort), CmsServer.reset()
 * (back to the seed) and CmsServer.data() (the state, a Gson JsonObject a test may change).
 * A request is its JSON body plus its query string's fields; a token ("Token") is a user's when
 * the state's Sessions map it to the user's ID.
 */
package example.cms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class CmsServer {
	private static CmsServer instance;
	private static JsonObject data;
	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private final HttpServer http;

	private CmsServer(HttpServer http) {
		this.http = http;
	}

	/** Starts the server once per JVM and points the JVM's HTTP proxy at it. */
	public static synchronized CmsServer start() {
		if (instance == null) {
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				http.createContext("/", CmsServer::handle);
				http.start();
				instance = new CmsServer(http);
				reset();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(instance.port()));
		System.clearProperty("http.nonProxyHosts");
		return instance;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Reloads the state from the seed file. */
	public static synchronized void reset() {
		try (InputStream in = CmsServer.class.getResourceAsStream("seed.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized JsonObject data() {
		return data;
	}

	private static void handle(HttpExchange ex) {
		int status = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			String path = ex.getRequestURI().getPath();
			if (path.endsWith(".apk")) {
				// an empty zip: the package the update prompt downloads
				out = new byte[22];
				out[0] = 'P'; out[1] = 'K'; out[2] = 5; out[3] = 6;
				type = "application/vnd.android.package-archive";
			} else {
				JsonObject req = request(ex);
				JsonElement answer;
				synchronized (CmsServer.class) {
					answer = answer(path, req);
				}
				if (answer == null) {
					status = 404;
					answer = result(404, "no such call: " + path);
				}
				out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			out = GSON.toJson(result(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
		}
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception ignored) {
		}
		ex.close();
	}

	/** The JSON body and the query string's fields, in one object. */
	private static JsonObject request(HttpExchange ex) throws Exception {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null)
			for (String kv : query.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) req.addProperty(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		return req;
	}

	// ---- the calls ----

	private static JsonElement answer(String path, JsonObject q) {
		String[] seg = path.replaceAll("/+", "/").replaceAll("^/|/$", "").split("/");
		if (seg.length < 2) return null;
		String call = (seg.length > 2 ? seg[1] + "/" + seg[2] : seg[1]).toLowerCase();
		String tail = seg.length > 3 ? seg[3] : "";
		JsonObject user = user(q);
		switch (call) {
		case "device/savedetailinfo": {
			if (s(q, "DeviceToken").isEmpty()) return result(1, "缺少设备号");
			JsonArray devices = arr("Devices");
			remove(devices, "DeviceToken", s(q, "DeviceToken"));
			devices.add(q);
			return result(0, "保存成功");
		}
		case "article/getclassifylastupdatedate": {
			JsonObject r = new JsonObject();
			r.addProperty("TimeStamp", data.getAsJsonObject("Newspaper").get("ClassifyTimeStamp").getAsInt());
			return r;
		}
		case "article/classify": {
			JsonArray r = new JsonArray();
			for (JsonObject c : list("Columns"))
				if (s(c, "TypeId").equals(s(q, "TypeId")) && (s(q, "Pidx").isEmpty() || s(c, "Pidx").equals(s(q, "Pidx"))))
					r.add(c);
			return r;
		}
		case "newspaper/getnewspapergroup": {
			JsonObject np = data.getAsJsonObject("Newspaper");
			if (!s(np, "Id").equals(s(q, "Id"))) return result(1, "报纸不存在");
			JsonObject r = result(0, "");
			r.add("Data", np);
			return r;
		}
		case "user/getuserinfobytoken":
			return userResult(user, s(q, "Token"));
		case "auth/checkuserpwd": {
			String name = s(q, "UserName");
			for (JsonObject u : list("Users"))
				if ((s(u, "User_Name").equals(name) || s(u, "MobilePhone").equals(name)) && !name.isEmpty()) {
					if (!s(u, "Password").equals(s(q, "Password"))) break;
					String token = "tok-" + UUID.randomUUID();
					data.getAsJsonObject("Sessions").addProperty(token, u.get("ID").getAsInt());
					return userResult(u, token);
				}
			return result(1, "用户名或密码错误");
		}
		case "auth/relatephonenumber": {
			if (user == null) return result(40001, "请重新登录");
			String phone = s(q, "PhoneNum");
			if (!phone.matches("1\\d{10}")) return result(1, "手机号码格式不正确");
			user.addProperty("MobilePhone", phone);
			user.addProperty("IsTemp", 0);
			return result(0, "绑定成功");
		}
		case "article/touchnewslist": {
			JsonObject r = new JsonObject();
			r.add("TouchArticleList", articles("Touch", "1", user));
			return r;
		}
		case "article/list": {
			int size = size(q);
			JsonArray all = new JsonArray(), top = new JsonArray();
			for (JsonObject a : list("Articles"))
				if (s(a, "ClassifyIdx").equals(s(q, "ClassifyIdx")))
					(s(a, "IsTopStories").equals("1") ? top : all).add(article(a, user));
			JsonObject r = result(0, "");
			r.add("ArticleList", page(all, i(q, "PageIndex"), size));
			r.add("TopArticle", i(q, "PageIndex") <= 1 ? top : new JsonArray());
			r.addProperty("AllPage", pages(all, size));
			return r;
		}
		case "article/getarticle": {
			JsonObject a = find("Articles", "Id", s(q, "ArticleId"));
			return a == null ? null : article(a, user);
		}
		case "article/subjectlist": {
			JsonObject r = result(0, "");
			JsonArray all = articles("SubjectId", s(q, "SubjectId"), user);
			r.add("Data", page(all, i(q, "PageIndex"), size(q)));
			r.addProperty("AllPage", pages(all, size(q)));
			return r;
		}
		case "article/getsearchkeys": {
			JsonObject r = result(0, "");
			r.add("Data", data.get("SearchKeys"));
			return r;
		}
		case "article/searcharticle": {
			String key = s(q, "Key");
			JsonArray all = new JsonArray();
			for (JsonObject a : list("Articles"))
				if (!key.isEmpty() && s(a, "Title").contains(key)) all.add(article(a, user));
			JsonObject r = result(0, "");
			r.add("Data", page(all, i(q, "PageIndex"), size(q)));
			r.addProperty("AllPage", pages(all, size(q)));
			return r;
		}
		case "article/comment": {
			if (user == null) return ok(false, "请先登录");
			String text = s(q, "Detail").trim();
			if (text.isEmpty()) return ok(false, "评论内容不能为空");
			JsonObject a = find("Articles", "Id", s(q, "ArticleId"));
			if (a == null) return ok(false, "文章不存在");
			JsonObject c = new JsonObject();
			c.addProperty("Id", nextId("Comments"));
			c.add("ArticleId", a.get("Id"));
			c.add("Title", a.get("Title"));
			c.add("UserId", user.get("ID"));
			c.add("User_Name", user.get("User_Name"));
			c.addProperty("Detail", text);
			c.addProperty("FloorIdx", i(q, "FloorIdx"));
			c.addProperty("CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
			arr("Comments").add(c);
			return ok(true, "评论成功");
		}
		case "article/postarticlezambia":
			// without a login, a praise is the device's: counted by its DeviceKey, one per device and article
			if (user == null && !s(q, "DeviceKey").isEmpty()) return devicePraise(s(q, "DeviceKey"), s(q, "TypeIndex"));
			return mark("Praises", user, s(q, "TypeIndex"), true, "点赞成功", "您已经赞过了");
		case "article/postcollection":
			return mark("Collections", user, s(q, "TypeIndex"), true, "收藏成功", "您已经收藏过了");
		case "article/deletecollection":
			return mark("Collections", user, s(q, "TypeIndex"), false, "取消收藏成功", "您还没有收藏");
		case "commentapi/getcomments": { // an article's comments: .../GetComments/<article id>
			JsonArray all = new JsonArray();
			for (JsonObject c : list("Comments"))
				if (s(c, "ArticleId").equals(tail)) all.add(c);
			return pageResult(all, q);
		}
		case "commentapi/getcommentsbyuser": {
			// the user's own comments
			if (user == null) return result(40001, "请重新登录");
			JsonArray all = new JsonArray();
			for (JsonObject c : list("Comments"))
				if (s(c, "UserId").equals(s(user, "ID"))) all.add(c);
			return pageResult(all, q);
		}
		case "commentapi/getotherformycomment": {
			// the replies others made to the user's comments
			if (user == null) return result(40001, "请重新登录");
			JsonArray all = new JsonArray();
			for (JsonObject c : list("Comments")) {
				JsonObject to = find("Comments", "Id", s(c, "FloorIdx"));
				if (to != null && s(to, "UserId").equals(s(user, "ID")) && !s(c, "UserId").equals(s(user, "ID"))) {
					JsonObject r = c.deepCopy();
					r.add("ReplyTo", to.get("Detail"));
					all.add(r);
				}
			}
			return pageResult(all, q);
		}
		case "activitypay/generateorders":
		case "pay/generateorders": {
			if (user == null) return result(40001, "请重新登录");
			JsonObject item = call.startsWith("pay") ? find("Promotions", "Id", s(q, "Promotions_Idx"))
					: find("Events", "Id", s(q, "Activity_Idx"));
			if (item == null) return result(1, "活动不存在");
			int count = Math.max(1, i(q, "Count"));
			JsonObject o = q.deepCopy();
			o.remove("Token");
			o.addProperty("Order_Idx", "O" + (10000 + arr("Orders").size() + 1));
			o.add("UserId", user.get("ID"));
			o.add("Title", item.get("Title"));
			o.addProperty("Price", item.get("Price").getAsDouble() * count);
			o.add("PayWays", item.get("PayWays"));
			o.addProperty("IsPay", o.get("Price").getAsDouble() == 0 ? 1 : 0); // a free order needs no payment
			o.addProperty("PayWay", "");
			arr("Orders").add(o);
			JsonObject r = result(0, "订单已生成");
			r.add("Data", o);
			return r;
		}
		case "activitypay/prepay":
		case "pay/prepay": {
			if (user == null) return result(40001, "请重新登录");
			JsonObject o = find("Orders", "Order_Idx", s(q, "OrderID"));
			if (o == null || !s(o, "UserId").equals(s(user, "ID"))) return result(1, "订单不存在");
			String way = s(q, "PayWay").toUpperCase();
			if (!o.getAsJsonArray("PayWays").toString().toUpperCase().contains(way.equals("ZFB") ? "\"ZFB\"" : "\"WX\""))
				return result(2, "该订单不支持此支付方式");
			o.addProperty("PayWay", way);
			JsonObject d = new JsonObject();
			String id = s(o, "Order_Idx");
			if (way.equals("ZFB")) {
				d.addProperty("Package", "out_trade_no=\"" + id + "\"&subject=\"" + s(o, "Title") + "\"&total_fee=\"" + s(o, "Price") + "\"");
			} else {
				d.addProperty("AppId", "WECHAT_APP_ID_PLACEHOLDER");
				d.add("Mch_Id", data.getAsJsonObject("WeChatPay").get("Mch_Id"));
				// The prepay ID is built locally as "wx" plus the order ID, whereas in WeChat Pay
				// a prepay_id is issued by WeChat's own unified order API for each order.
				d.addProperty("PrePayID", "wx" + id);
				d.addProperty("Nonce_Str", UUID.randomUUID().toString().replace("-", ""));
				d.addProperty("Time_Stamp", String.valueOf(System.currentTimeMillis() / 1000));
				d.addProperty("Package", "Sign=WXPay");
				// The signature is only the hex hash code of the order ID and pay way, whereas
				// WeChat Pay's app payment expects a signature computed over the request fields
				// with the merchant's key, which the WeChat client checks.
				d.addProperty("Sign", Integer.toHexString((id + way).hashCode()));
				d.addProperty("OrderID", id);
			}
			JsonObject r = result(0, "");
			r.add("Data", d);
			return r;
		}
		case "activitypay/getorderpayresult":
		case "pay/getorderpayresult": {
			if (user == null) return result(40001, "请重新登录");
			JsonObject o = find("Orders", "Order_Idx", s(q, "OrderID"));
			if (o == null || !s(o, "UserId").equals(s(user, "ID"))) return result(1, "订单不存在");
			JsonObject r = result(0, "");
			r.add("Data", o);
			return r;
		}
		case "merchant/getsalespromotionsdetail": {
			JsonObject p = find("Promotions", "Id", s(q, "Idx"));
			if (p == null) return result(1, "优惠不存在");
			JsonObject r = result(0, "");
			r.add("Data", p);
			return r;
		}
		case "hotactivity": { // /api/HotActivity
			JsonObject r = result(0, "");
			r.add("Data", data.get("Events"));
			return r;
		}
		case "classifiedads/querypage": {
			JsonArray all = new JsonArray();
			for (JsonObject a : list("Ads"))
				if (s(a, "ClassifyId").equals(s(q, "ClassifyId")) && (i(q, "CityID") == 0 || s(a, "CityID").equals(s(q, "CityID"))))
					all.add(a);
			int size = size(q);
			JsonObject d = new JsonObject();
			d.add("Data", page(all, i(q, "Page"), size));
			d.addProperty("AllPage", pages(all, size));
			JsonObject r = result(0, "");
			r.add("Data", d);
			return r;
		}
		case "govwindowlinkapi/getclassifynew": {
			JsonArray r = new JsonArray();
			for (JsonObject l : list("GovLinks"))
				if (s(l, "Pid").equals(String.valueOf(i(q, "Pid"))) && s(l, "TypeValue").equals(s(q, "TypeValue")))
					r.add(l);
			JsonObject res = result(0, "");
			res.add("Data", r);
			return res;
		}
		case "servicelinkapi/getservicelinktypelist": {
			JsonObject r = result(0, "");
			r.add("Data", data.get("ServiceLinks"));
			return r;
		}
		default:
			return null;
		}
	}

	// ---- helpers ----

	/** A field as a string ("" when absent or null; numbers without a trailing ".0"). */
	static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		if (e == null || e.isJsonNull()) return "";
		if (!e.isJsonPrimitive()) return e.toString();
		return e.getAsJsonPrimitive().isNumber() ? e.getAsBigDecimal().stripTrailingZeros().toPlainString() : e.getAsString();
	}

	static int i(JsonObject o, String key) {
		try {
			return Integer.parseInt(s(o, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static JsonArray arr(String name) {
		return data.getAsJsonArray(name);
	}

	static Iterable<JsonObject> list(String name) {
		java.util.List<JsonObject> l = new java.util.ArrayList<>();
		for (JsonElement e : arr(name)) l.add(e.getAsJsonObject());
		return l;
	}

	static JsonObject find(String name, String key, String value) {
		for (JsonObject o : list(name))
			if (s(o, key).equals(value) && !value.isEmpty()) return o;
		return null;
	}

	static int count(String name, String key, String value) {
		int n = 0;
		for (JsonObject o : list(name))
			if (s(o, key).equals(value)) n++;
		return n;
	}

	static void remove(JsonArray a, String key, String value) {
		for (int k = a.size() - 1; k >= 0; k--)
			if (s(a.get(k).getAsJsonObject(), key).equals(value)) a.remove(k);
	}

	static int nextId(String name) {
		int max = 0;
		for (JsonObject o : list(name)) max = Math.max(max, i(o, "Id"));
		return max + 1;
	}

	/** The user of the request's token, or null. */
	static JsonObject user(JsonObject q) {
		JsonElement id = data.getAsJsonObject("Sessions").get(s(q, "Token"));
		return id == null ? null : find("Users", "ID", id.getAsString());
	}

	static JsonObject userResult(JsonObject u, String token) {
		if (u == null) return result(40001, "Token无效，请重新登录");
		JsonObject r = result(0, "");
		r.addProperty("Token", token);
		JsonObject d = u.deepCopy();
		d.remove("Password");
		r.add("Data", d);
		return r;
	}

	static JsonObject result(int code, String message) {
		JsonObject r = new JsonObject();
		r.addProperty("Code", code);
		r.addProperty("Message", message);
		return r;
	}

	static JsonObject ok(boolean ok, String message) {
		JsonObject r = new JsonObject();
		r.addProperty("Result", ok);
		r.addProperty("Message", message);
		return r;
	}

	/** An article as the given user sees it: its counts and the user's praise and collection. */
	static JsonObject article(JsonObject a, JsonObject user) {
		JsonObject r = a.deepCopy();
		String id = s(a, "Id"), uid = user == null ? "" : s(user, "ID");
		if (!r.has("Url")) r.addProperty("Url", "http://cms-ui.example/Article/ArticleRead/" + id);
		r.addProperty("CommentCount", count("Comments", "ArticleId", id));
		r.addProperty("ZambiaCount", count("Praises", "ArticleId", id));
		r.addProperty("IsPraised", has("Praises", id, uid) ? 1 : 0);
		r.addProperty("IsCollected", has("Collections", id, uid) ? 1 : 0);
		return r;
	}

	static JsonArray articles(String key, String value, JsonObject user) {
		JsonArray r = new JsonArray();
		for (JsonObject a : list("Articles"))
			if (s(a, key).equals(value)) r.add(article(a, user));
		return r;
	}

	static boolean has(String name, String articleId, String userId) {
		for (JsonObject o : list(name))
			if (s(o, "ArticleId").equals(articleId) && !userId.isEmpty() && s(o, "UserId").equals(userId)) return true;
		return false;
	}

	/** Praise or collect (add) / uncollect (remove) an article for the token's user. */
	static JsonObject mark(String name, JsonObject user, String articleId, boolean add, String done, String already) {
		if (user == null) return ok(false, "请先登录");
		if (find("Articles", "Id", articleId) == null) return ok(false, "文章不存在");
		String uid = s(user, "ID");
		if (has(name, articleId, uid) == add) return ok(false, already);
		if (add) {
			JsonObject m = new JsonObject();
			m.addProperty("ArticleId", Integer.parseInt(articleId));
			m.addProperty("UserId", Integer.parseInt(uid));
			arr(name).add(m);
		} else {
			JsonArray a = arr(name);
			for (int k = a.size() - 1; k >= 0; k--) {
				JsonObject o = a.get(k).getAsJsonObject();
				if (s(o, "ArticleId").equals(articleId) && s(o, "UserId").equals(uid)) a.remove(k);
			}
		}
		return ok(true, done);
	}

	/** A praise without a login, kept by the device's key. */
	static JsonObject devicePraise(String key, String articleId) {
		if (find("Articles", "Id", articleId) == null) return ok(false, "文章不存在");
		for (JsonObject o : list("Praises"))
			if (s(o, "ArticleId").equals(articleId) && s(o, "DeviceKey").equals(key)) return ok(false, "您已经赞过了");
		JsonObject m = new JsonObject();
		m.addProperty("ArticleId", Integer.parseInt(articleId));
		m.addProperty("DeviceKey", key);
		arr("Praises").add(m);
		return ok(true, "点赞成功");
	}

	static int size(JsonObject q) {
		int n = i(q, "PageSize");
		return n > 0 ? n : 15;
	}

	static int pages(JsonArray all, int size) {
		return (all.size() + size - 1) / size;
	}

	/** Page n (from 1) of the list. */
	static JsonArray page(JsonArray all, int n, int size) {
		JsonArray r = new JsonArray();
		for (int k = (Math.max(n, 1) - 1) * size; k < all.size() && r.size() < size; k++) r.add(all.get(k));
		return r;
	}

	static JsonObject pageResult(JsonArray all, JsonObject q) {
		JsonObject r = result(0, "");
		r.add("Data", page(all, i(q, "PageIndex"), size(q)));
		r.addProperty("AllPage", pages(all, size(q)));
		r.addProperty("Count", all.size());
		return r;
	}
}
