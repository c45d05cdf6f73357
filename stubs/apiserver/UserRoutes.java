// Stand-in API server: the user-centre endpoints of the app's remote API (badge, verification, share, service phone, ledger, bank card, withdrawals, commissions, bole awards, buddies, rankings, messages).
package apiserver;

import static apiserver.AccountRoutes.str;
import static apiserver.AccountRoutes.user;
import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.now;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.route;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class UserRoutes {

	/** The user's rows of the table (key uid), newest (last added) first. */
	private static List<JsonObject> mine(Req q, String table) {
		List<JsonObject> rows = new ArrayList<>(q.db.where(table, "uid", q.i("uid", 0)));
		Collections.reverse(rows);
		return rows;
	}

	/** The user's rows of the table in class cclass (0 unsettled, 1 settled). */
	private static List<JsonObject> ofClass(Req q, String table) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject r : q.db.where(table, "uid", q.i("uid", 0))) {
			if (r.get("cclass").getAsInt() == q.i("cclass", 0)) rows.add(r);
		}
		return rows;
	}

	private static List<JsonObject> sorted(List<JsonObject> rows, String key) {
		List<JsonObject> out = new ArrayList<>(rows);
		Comparator<JsonObject> by = key.equals("regdate") ? Comparator.comparing((JsonObject r) -> r.get(key).getAsString())
				: Comparator.comparingInt((JsonObject r) -> r.get(key).getAsInt());
		out.sort(by.reversed());
		return out;
	}

	/** The user's buddies, in the pager's sort: 1 newest, 2 reported, 3 visited, 4 dealt. */
	private static Object buddies(Req q) {
		if (user(q) == null) return fail("用户不存在");
		String[] keys = {"regdate", "regdate", "reported", "visited", "dealed"};
		int sort = q.i("sort", 1);
		return ok(sorted(q.db.where("buddies", "puid", q.i("uid", 0)), keys[sort >= 1 && sort <= 4 ? sort : 1]));
	}

	/** The agents of the user's city, best first by key. */
	private static Object ranking(Req q, String key) {
		JsonObject u = user(q);
		if (u == null) return fail("用户不存在");
		return ok(sorted(q.db.where("rankings", "cityid", str(u, "cid")), key));
	}

	private static boolean pending(Req q) {
		for (JsonObject w : q.db.where("withdrawals", "uid", q.i("uid", 0))) {
			if (w.get("tstate").getAsInt() == 0) return true;
		}
		return false;
	}

	/** Adds the user's card (add) or changes it (edit); both need the card number and the bank name. */
	private static Object saveBank(Req q, boolean add) {
		JsonObject u = user(q);
		if (u == null) return fail("用户不存在");
		String card = q.p("cardnumber"), bank = q.p("bankname");
		if (card == null || !card.matches("\\d{16}|\\d{19}")) return fail("请输入正确的银行卡号");
		JsonObject b = q.db.find("mybanks", "uid", q.i("uid", 0));
		if (add && b != null) return fail("您已添加过银行卡");
		if (!add && b == null) return fail("请先添加银行卡");
		if (bank == null || bank.trim().isEmpty()) return fail("请选择开户行");
		if (add) {
			b = q.db.add("mybanks", "id");
			b.addProperty("uid", q.i("uid", 0));
		}
		b.addProperty("bankname", bank);
		b.addProperty("cardnumber", card);
		b.addProperty("realname", q.p("realname") == null ? str(u, "realrealname") : q.p("realname"));
		return ok(b);
	}

	static void register() {
		// The app sends no uid here: count the unread messages of the users logged in.
		route("user/user/messagenum", q -> {
			int n = 0;
			for (JsonObject m : q.db.where("messages", "isread", 0)) {
				JsonObject u = q.db.find("users", "uid", m.get("uid").getAsInt());
				if (u != null && str(u, "online").equals("1")) n++;
			}
			JsonObject r = ok(null);
			r.addProperty("num", n);
			return r;
		});
		route("user/user/personalAuth", q -> {
			JsonObject u = user(q);
			String name = q.p("realname"), id = q.p("idcard");
			if (u == null) return fail("用户不存在");
			if (name == null || name.trim().isEmpty()) return fail("请输入真实姓名");
			if (id == null || !id.matches("\\d{17}[\\dXx]")) return fail("请输入正确的身份证号");
			if (q.file("myfile") == null || q.file("myfile").length == 0) return fail("请添加图片");
			if (u.get("authentication").getAsInt() == 1) return fail("您已认证");
			JsonObject a = q.db.add("auths", "id");
			a.addProperty("uid", u.get("uid").getAsInt());
			a.addProperty("realname", name);
			a.addProperty("idcard", id);
			a.addProperty("filename", q.files.get("myfile").filename);
			a.addProperty("size", q.file("myfile").length);
			a.addProperty("dateline", now());
			u.addProperty("authentication", 2);
			return ok(2);
		});
		route("user/user/shareinfo", q -> {
			JsonObject s = q.db.find("shareinfo", "id", 1);
			JsonObject r = new JsonObject();
			r.addProperty("imagestring", str(s, "imagestring"));
			r.addProperty("content", str(s, "content"));
			return ok(r);
		});
		route("user/user/salestelephone", q -> {
			JsonObject c = q.db.find("cities", "cityID", q.i("cityid", 0));
			return c == null ? fail("该城市暂无客服电话") : ok(str(c, "salesphone"));
		});
		route("user/user/myAccount", q -> user(q) == null ? fail("用户不存在") : ok(mine(q, "accounts")));
		route("user/user/ismention", q -> user(q) == null ? fail("用户不存在") : ok(pending(q) ? 1 : 0));
		route("user/message/banklist", q -> ok(q.db.table("banks")));
		route("user/user/mybank", q -> user(q) == null ? fail("用户不存在") : ok(q.db.where("mybanks", "uid", q.i("uid", 0))));
		route("user/user/addbank", q -> saveBank(q, true));
		route("user/user/editbank", q -> saveBank(q, false));
		route("user/user/mentionnow", q -> {
			JsonObject u = user(q);
			if (u == null) return fail("用户不存在");
			JsonObject card = q.db.find("mybanks", "id", q.i("cardid", 0));
			int amount = q.i("moneyhow", 0), balance = u.get("accountbalance").getAsInt();
			if (card == null || card.get("uid").getAsInt() != u.get("uid").getAsInt()) return fail("请先填写银行卡信息");
			if (amount <= 0 || amount % 100 != 0) return fail("取现金额必须是100的整数倍");
			if (u.get("authentication").getAsInt() != 1) return fail("您的信息未认证或是在认证中，请返回业绩页面进行认证");
			if (pending(q)) return fail("您的资金正在提现中，请等待处理");
			if (amount > balance) return fail("您的余额不足，不能提现");
			u.addProperty("accountbalance", balance - amount);
			JsonObject w = q.db.add("withdrawals", "id");
			w.addProperty("uid", u.get("uid").getAsInt());
			w.addProperty("adddate", now());
			w.addProperty("balance", balance - amount);
			w.addProperty("bankname", str(card, "bankname"));
			w.addProperty("cardnumber", str(card, "cardnumber"));
			w.addProperty("moneyhow", amount);
			w.addProperty("tstate", 0);
			JsonObject a = q.db.add("accounts", "id");
			a.addProperty("uid", u.get("uid").getAsInt());
			a.addProperty("money", (double) amount);
			a.addProperty("balance", (double) (balance - amount));
			a.addProperty("adddate", now());
			a.addProperty("moneyresource", 4);
			a.addProperty("crid", 0);
			return ok(null);
		});
		route("user/user/reflectedRecord", q -> user(q) == null ? fail("用户不存在") : ok(mine(q, "withdrawals")));
		route("user/user/commission", q -> user(q) == null ? fail("用户不存在") : ok(ofClass(q, "commissions")));
		route("user/user/goldreward", q -> user(q) == null ? fail("用户不存在") : ok(ofClass(q, "golds")));
		route("user/user/myBuddy", UserRoutes::buddies);
		route("user/user/superBuddy", UserRoutes::buddies);
		route("user/user/visitedSort", q -> ranking(q, "visited"));
		route("user/user/volumeSort", q -> ranking(q, "volume"));
		// Ten a page, newest first; the messages sent are read from then on.
		route("user/user/gmessage", q -> {
			if (user(q) == null) return fail("用户不存在");
			List<JsonObject> page = q.page(mine(q, "messages"));
			for (JsonObject m : page) m.addProperty("isread", 1);
			return ok(page);
		});
	}
}
