// Stand-in API server: the house endpoints of the app's remote API (house lists, school houses, detail, parameters, detail ads) and recommending a customer for houses.
package apiserver;

import static apiserver.AccountRoutes.str;
import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.now;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.route;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class HouseRoutes {

	/** A house as a list row (HouseList), its detail (HouseDetail) and its parameters (house_cs). */
	private static final String[] ROW = "id zid areaName housename headimage recommendimage rules price housecommission jcp level progress watchaward".split(" ");
	private static final String[] DETAIL = ("id housename rules price housecommission buildclass commissiont imagestring address saleaddress latlng salelatlng"
			+ " mobile areato priceto cooend deftime lookterm publishname agreement hintroduction pintroduction dealcustomers defcustomers visitedcustomers").split(" ");
	private static final String[] PARAMS = "area dev greenrate property propertytype renovation starttime volumerate carstop number propertycharges dateline".split(" ");
	/** The filters of the house list: request field → house key; "0" (or none) means all. */
	private static final Map<String, String> FILTERS = Map.of("zone_id", "zid", "buildclass", "buildclass", "progress", "progress", "commissiont", "commissiont");

	private static JsonObject pick(JsonObject house, String[] keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) o.add(k, house.get(k));
		return o;
	}

	private static JsonObject rows(List<JsonObject> houses) {
		JsonObject r = new JsonObject();
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject h : houses) out.add(pick(h, ROW));
		r.add("housesinfo", ApiServer.GSON.toJsonTree(out));
		return r;
	}

	/** Squared distance of the house's "lat,lng" from the given point. */
	private static double distance(JsonObject house, double lat, double lng) {
		String[] p = str(house, "latlng").split(",");
		double a = Double.parseDouble(p[0]) - lat, b = Double.parseDouble(p[1]) - lng;
		return a * a + b * b;
	}

	static void register() {
		// The house tab and the house picker (https): the city's houses matching every filter, nearest first, ten a page.
		route("housing/index/", q -> {
			List<JsonObject> found = new ArrayList<>();
			houses:
			for (JsonObject h : q.db.where("houses", "cityid", q.i("city_id", 0))) {
				for (Map.Entry<String, String> f : FILTERS.entrySet()) {
					int want = q.i(f.getKey(), 0);
					if (want != 0 && h.get(f.getValue()).getAsInt() != want) continue houses;
				}
				found.add(h);
			}
			String lat = q.p("latitude"), lng = q.p("longitude");
			if (lat != null && lng != null) {
				found.sort(Comparator.comparingDouble(h -> distance(h, Double.parseDouble(lat), Double.parseDouble(lng))));
			}
			return ok(rows(q.page(found)));
		});
		route("housing/index/schoolhouses", q -> {
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject h : q.db.where("houses", "cityid", q.i("city_id", 0))) {
				if (h.get("school").getAsInt() == 1) found.add(h);
			}
			return ok(rows(found));
		});
		route("housing/index/hdetail", q -> {
			JsonObject h = q.db.find("houses", "id", q.i("hid", 0));
			if (h == null) return fail("房源不存在");
			JsonObject r = new JsonObject();
			r.add("housesbasic", pick(h, DETAIL));
			r.add("housetype", ApiServer.GSON.toJsonTree(q.db.where("households", "hid", h.get("id"))));
			return ok(r);
		});
		route("housing/index/parameter", q -> {
			JsonObject h = q.db.find("houses", "id", q.i("hid", 0));
			if (h == null) return fail("房源不存在");
			JsonObject r = pick(h, PARAMS);
			r.add("id", h.get("id"));
			r.add("hid", h.get("id"));
			return ok(r);
		});
		// The ads of the house detail page.
		route("home/index/adv2", q -> {
			List<JsonObject> ads = new ArrayList<>();
			for (JsonObject a : q.db.where("ads", "cityid", q.i("city_id", 0))) {
				if (str(a, "pos").equals("detail")) ads.add(a);
			}
			return ok(ads);
		});
		// Recommending a customer for one house or several (hid "4,9"): one customer per house, in
		// state 1 (已报备) as a new report, with its first timeline entry.
		route("customer/index/DCustomer", q -> {
			if (AccountRoutes.user(q) == null) return fail("用户不存在");
			String name = q.p("customername"), mobile = q.p("mobile") == null ? "" : q.p("mobile").trim();
			if (name == null || name.trim().isEmpty()) return fail("请输入客户姓名");
			int complete = q.i("iscomplete", 1);
			if (!mobile.matches(complete == 1 ? "1\\d{10}" : "\\d{3}\\*\\*\\d{6}")) {
				return fail(complete == 1 ? "请输入正确的手机号" : "请按格式输入手机号");
			}
			List<JsonObject> houses = new ArrayList<>();
			for (String id : String.valueOf(q.p("hid")).split(",")) {
				JsonObject h = q.db.find("houses", "id", id.trim());
				if (h == null) return fail("请选择房源");
				houses.add(h);
			}
			List<JsonObject> made = new ArrayList<>();
			for (JsonObject h : houses) {
				JsonObject c = q.db.add("customers", "crid");
				c.addProperty("uid", q.i("uid", 0));
				c.add("hid", h.get("id"));
				c.addProperty("state", 1);
				c.addProperty("customername", name.trim());
				c.addProperty("iscomplete", complete == 1 ? 1 : 0);
				c.addProperty("mobile", mobile);
				c.addProperty("mobile9", mobile.substring(0, 3) + "**" + mobile.substring(5));
				c.add("housename", h.get("housename"));
				c.addProperty("adddate", now());
				for (String k : new String[] {"type", "demand", "priceto"}) c.addProperty(k, q.i(k, 0));
				c.addProperty("remarks", q.p("remarks") == null ? "" : q.p("remarks"));
				for (String k : new String[] {"entrust", "entrustid", "csid"}) c.addProperty(k, 0);
				for (String k : new String[] {"realname", "enmobile", "warning", "amo"}) c.addProperty(k, "");
				c.addProperty("scp", 30);
				JsonObject p = q.db.add("processes", "id");
				p.add("crid", c.get("crid"));
				p.addProperty("state", 1);
				p.addProperty("dateline", now());
				made.add(c);
			}
			return ok(made);
		});
	}
}
