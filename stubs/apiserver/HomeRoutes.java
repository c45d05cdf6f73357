// Stand-in API server: the home endpoints of the app's remote API (home feed, unread-notice count, notices, news).
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.route;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeRoutes {

	/** The app pages its lists by 10 rows. */
	private static final int PAGE = 10;

	/** The table's rows in the request's city, highest sortKey first (for ids: newest first). */
	private static List<JsonObject> inCity(Req q, String table, String cityKey, String city, String sortKey) {
		List<JsonObject> rows = new ArrayList<>(q.db.where(table, cityKey, q.i(city, 0)));
		rows.sort(Comparator.comparingInt((JsonObject r) -> r.get(sortKey).getAsInt()).reversed());
		return rows;
	}

	/** The request's page (from 1) of the rows. */
	private static List<JsonObject> page(Req q, List<JsonObject> rows) {
		int from = Math.max(0, (q.i("page", 1) - 1) * PAGE);
		return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size()));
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
		route("news/index/lists", q -> ok(page(q, inCity(q, "notices", "city_id", "city_id", "id"))));
		route("news/index/fmessagelist", q -> ok(page(q, inCity(q, "news", "cityID", "city_id", "fid"))));
	}
}
