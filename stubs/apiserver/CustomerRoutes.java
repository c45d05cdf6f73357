// Stand-in API server: the customer endpoints of the app's remote API (list, search, report, and each step of a customer's process with its timeline).
package apiserver;

import static apiserver.AccountRoutes.str;
import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.now;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.reply;
import static apiserver.ApiServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * A customer row is one report record (crid) of one agent (uid); its state 0..13 is the process
 * step. Each step the app posts moves the state, adds a timeline row (processes) and replies with
 * the moved customer. The steps the developer or the office takes (2 to 3 or 4, 7 to 8, 11 to 12,
 * 12 to 13, expiry to 0) have no endpoint: the seed holds customers in every state.
 */
class CustomerRoutes {

	/** A step on one customer, already checked to be the caller's and in a state the step starts from. */
	private interface Step {
		Object apply(Req q, JsonObject c);
	}

	static void register() {
		route("customer/index/customersList", q -> {
			int state = q.i("state", -1);
			return list(q.page(mine(q, c -> state < 0 || c.get("state").getAsInt() == state)));
		});
		route("customer/index/customersNameList", q -> {
			String name = q.p("name") == null ? "" : q.p("name").trim();
			if (name.isEmpty()) return fail("请输入要查询的姓名");
			return list(mine(q, c -> str(c, "customername").contains(name)));
		});
		route("customer/index/reportCustomer", q -> {
			String name = q.p("customername"), m = q.p("mobile") == null ? "" : q.p("mobile").trim();
			int complete = q.i("iscomplete", 1) == 1 ? 1 : 0;
			if (AccountRoutes.user(q) == null) return fail("用户不存在");
			if (name == null || name.trim().isEmpty()) return fail("请输入客户姓名");
			if (!m.matches(complete == 1 ? "1\\d{10}" : "1\\d\\d\\*\\*\\d{6}")) return fail("请输入正确的手机号");
			if (!mine(q, o -> o.get("state").getAsInt() != 0 && str(o, "mobile9").equals(mask(m))).isEmpty()) return fail("该客户已报备");
			JsonObject c = q.db.add("customers", "crid");
			c.addProperty("uid", q.i("uid", 0));
			c.addProperty("hid", 0);
			c.addProperty("customername", name.trim());
			c.addProperty("iscomplete", complete);
			c.addProperty("mobile", m);
			c.addProperty("mobile9", mask(m));
			c.addProperty("housename", "");
			c.addProperty("adddate", now());
			for (String k : "type demand priceto".split(" ")) c.addProperty(k, q.i(k, 0));
			c.addProperty("remarks", q.p("remarks") == null ? "" : q.p("remarks"));
			for (String k : "entrust entrustid csid".split(" ")) c.addProperty(k, 0);
			for (String k : "realname enmobile warning amo".split(" ")) c.addProperty(k, "");
			c.addProperty("scp", 30);
			return move(q, c, 1);
		});
		step("customer/index/reReport", "重新报备", (q, c) -> {
			c.addProperty("hid", 0);
			c.addProperty("housename", "");
			return move(q, c, 1);
		}, 0);
		// One record per chosen house: the first house takes over the reported record, the others are copies of it.
		step("customer/index/applyIdentify", "发起界定", (q, c) -> {
			List<JsonObject> houses = new ArrayList<>(), records = new ArrayList<>();
			for (String id : String.valueOf(q.p("hid")).split(",")) {
				JsonObject h = q.db.find("houses", "id", id.trim());
				if (h == null) return fail("请选择房源");
				houses.add(h);
			}
			for (int i = 0; i < houses.size(); i++) records.add(i == 0 ? c : copy(q, c));
			JsonArray out = new JsonArray();
			for (int i = 0; i < records.size(); i++) {
				JsonObject r = records.get(i);
				r.add("hid", houses.get(i).get("id"));
				r.add("housename", houses.get(i).get("housename"));
				move(q, r, 2);
				out.add(r);
			}
			return ok(out);
		}, 1);
		// The service staff of the customer's house's city, as a bare array.
		route("customer/index/serviceslist", q -> {
			JsonObject c = q.db.find("customers", "crid", q.i("crid", 0));
			JsonObject h = c == null ? null : q.db.find("houses", "id", c.get("hid"));
			return h == null ? new JsonArray() : q.db.where("services", "cityid", h.get("cityid"));
		});
		// issendcode 1: the code goes out now (6, waiting for the visit); 0: the agent sends it later (5).
		step("customer/index/approaches", "选择邀约方式", (q, c) -> {
			String m = q.p("mobile") == null ? "" : q.p("mobile");
			boolean full = m.matches("1\\d{10}");
			if (full && !mask(m).equals(str(c, "mobile9"))) return fail("手机号与报备的号码不符");
			if (!full && (q.i("issendcode", 0) == 1 || q.i("entrust", 0) == 1)) return fail("请输入两位号码");
			if (q.i("entrust", 0) == 1) {
				JsonObject s = q.db.find("services", "uid", q.i("sid", 0));
				if (s == null) return fail("请选择委托的客服");
				c.addProperty("entrust", 1);
				c.add("entrustid", s.get("uid"));
				c.add("csid", s.get("uid"));
				c.add("realname", s.get("realname"));
				c.add("enmobile", s.get("mobile"));
			}
			if (full) complete(c, m);
			return move(q, c, q.i("issendcode", 0) == 1 ? 6 : 5);
		}, 3);
		step("customer/index/suppleIdentify", "补充界定", (q, c) -> {
			String m = q.p("mobile") == null ? "" : q.p("mobile");
			if (c.get("iscomplete").getAsInt() != 1) {
				if (!m.matches("1\\d{10}") || !mask(m).equals(str(c, "mobile9"))) return fail("请输入两位号码");
				complete(c, m);
			}
			return move(q, c, 2);
		}, 4);
		step("customer/index/sendVcode", "发验证码", (q, c) -> move(q, c, 6), 5);
		step("customer/index/applyVisited", "申请已到", (q, c) -> {
			Req.Part f = q.files.get("f1");
			if (f == null || f.bytes.length == 0) return fail("请添加图片");
			JsonObject v = q.db.add("visits", "id");
			v.add("crid", c.get("crid"));
			v.addProperty("filename", f.filename);
			v.addProperty("size", f.bytes.length);
			c.addProperty("warning", "");
			return move(q, c, 7);
		}, 6);
		step("customer/index/nextStep", "进行下一步", (q, c) -> {
			int s = q.i("state", -1);
			if (s != 9 && s != 10 || s <= c.get("state").getAsInt()) return fail("该客户当前不能进行下一步");
			return move(q, c, s);
		}, 8, 9);
		step("customer/index/applyDealed", "申请成交", (q, c) -> move(q, c, 11), 8, 9, 10);
		route("customer/index/customerProcess", q -> ok(Store.highestFirst(q.db.where("processes", "crid", q.i("crid", 0)), "id")));
		route("customer/index/intention", q -> ok(Store.highestFirst(q.db.where("intentions", "crid", q.i("crid", 0)), "id")));
	}

	/** Routes a step: the crid must be a customer (of the uid, when one is sent) in one of the states. */
	private static void step(String path, String verb, Step s, int... from) {
		route(path, q -> {
			JsonObject c = q.db.find("customers", "crid", q.i("crid", 0));
			if (c == null || q.p("uid") != null && c.get("uid").getAsInt() != q.i("uid", 0)) return fail("客户不存在");
			for (int f : from) {
				if (c.get("state").getAsInt() == f) return s.apply(q, c);
			}
			return fail("该客户当前不能" + verb);
		});
	}

	/** Moves the customer to the state with a timeline row, and replies with it. */
	private static Object move(Req q, JsonObject c, int state) {
		c.addProperty("state", state);
		JsonObject p = q.db.add("processes", "id");
		p.add("crid", c.get("crid"));
		p.addProperty("state", state);
		p.addProperty("dateline", now());
		return ok(c);
	}

	/** A new record like c, with c's timeline so far. */
	private static JsonObject copy(Req q, JsonObject c) {
		JsonObject r = c.deepCopy();
		r.addProperty("crid", q.db.nextId("customers"));
		for (JsonObject p : q.db.where("processes", "crid", c.get("crid"))) {
			JsonObject n = q.db.add("processes", "id");
			n.add("crid", r.get("crid"));
			n.add("state", p.get("state"));
			n.add("dateline", p.get("dateline"));
		}
		q.db.table("customers").add(r);
		return r;
	}

	private static void complete(JsonObject c, String mobile) {
		c.addProperty("iscomplete", 1);
		c.addProperty("mobile", mobile);
		c.addProperty("mobile9", mask(mobile));
	}

	/** The number as the app shows it hidden: NNN**NNNNNN. */
	private static String mask(String mobile) {
		return mobile.length() == 11 ? mobile.substring(0, 3) + "**" + mobile.substring(5) : mobile;
	}

	/** The uid's customers that pass the filter, newest first. */
	private static List<JsonObject> mine(Req q, Predicate<JsonObject> filter) {
		List<JsonObject> rows = q.db.where("customers", "uid", q.i("uid", 0));
		rows.removeIf(filter.negate());
		return Store.highestFirst(rows, "crid");
	}

	/** The app reads status 0 as the end of the list. */
	private static Object list(List<JsonObject> rows) {
		return rows.isEmpty() ? reply(0, "", new JsonArray()) : ok(rows);
	}

}
