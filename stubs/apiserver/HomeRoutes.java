// Stand-in API server: the home endpoints of the app's remote API (home feed, unread-notice count, notices, news).
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.route;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class HomeRoutes {

	/** The table's rows in the request's city, highest sortKey first (for ids: newest first). */
	private static List<JsonObject> inCity(Req q, String table, String cityKey, String city, String sortKey) {
		return Store.highestFirst(q.db.where(table, cityKey, q.i(city, 0)), sortKey);
	}

	static void register() {
		// The city's home slides and its houses, best rated first.
		route("home/index", q -> {
			if (AccountRoutes.user(q) == null) return fail("用户不存在");
			if (q.db.find("cities", "cityID", q.i("cityid", 0)) == null) return fail("请选择城市");
			List<JsonObject> ads = new ArrayList<>();
			for (JsonObject a : q.db.where("ads", "cityid", q.i("cityid", 0))) {
				if ("home".equals(AccountRoutes.str(a, "pos"))) ads.add(a);
			}
			JsonObject r = new JsonObject();
			r.add("ad", ApiServer.GSON.toJsonTree(ads));
			r.add("housesinfo", ApiServer.GSON.toJsonTree(inCity(q, "houses", "cityid", "cityid", "level")));
			return ok(r);
		});
		// How many of the city's notices are newer than the last one the user saw.
		route("news/index/newsnum", q -> {
			int last = q.i("lastid", 0);
			JsonObject r = ok(null);
			r.addProperty("num", inCity(q, "notices", "city_id", "city_id", "id").stream().filter(n -> n.get("id").getAsInt() > last).count());
			return r;
		});
		route("news/index/lists", q -> ok(q.page(inCity(q, "notices", "city_id", "city_id", "id"))));
		route("news/index/fmessagelist", q -> ok(q.page(inCity(q, "news", "cityID", "city_id", "fid"))));
	}
}
