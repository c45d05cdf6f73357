// Stand-in API server: the account endpoints of the app's remote API (login, cities, SMS code, companies, registration, logout, password, name, feedback, push id).
package apiserver;

import static apiserver.ApiServer.fail;
import static apiserver.ApiServer.now;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class AccountRoutes {

	private static final SecureRandom RANDOM = new SecureRandom();

	/** The user named by the request's uid, or null. */
	static JsonObject user(Req q) {
		return q.db.find("users", "uid", q.i("uid", 0));
	}

	/** A user as the app gets it: the row without its password and push id. */
	static JsonObject pub(JsonObject user) {
		JsonObject u = user.deepCopy();
		u.remove("password");
		u.remove("clientid");
		return u;
	}

	static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	static void register() {
		route("User/Index/login", q -> {
			if (blank(q.p("mobile")) || blank(q.p("password"))) return fail("手机号或密码不能为空");
			JsonObject u = q.db.find("users", "mobile", q.p("mobile"));
			if (u == null) return fail("该手机号未注册");
			if (!str(u, "password").equals(q.p("password"))) return fail("密码错误");
			u.addProperty("online", 1);
			return ok(List.of(pub(u)));
		});
		route("housing/index/cityOpenList", q -> ok(q.db.table("cities")));
		route("user/user/sendCode", q -> {
			String mobile = q.p("mobile");
			if (blank(mobile)) return fail("手机号不能为空");
			if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
			if (q.db.find("users", "mobile", mobile) != null) return fail("该手机号已注册");
			JsonObject c = q.db.add("codes", "ucid");
			c.addProperty("mobile", mobile);
			c.addProperty("code", String.valueOf(100000 + RANDOM.nextInt(900000)));
			System.out.println("apiserver: SMS code for " + mobile + " is " + str(c, "code") + " (ucid " + str(c, "ucid") + ")");
			JsonObject r = new JsonObject();
			r.add("ucid", c.get("ucid"));
			return ok(r);
		});
		route("user/user/org", q -> {
			int city = q.i("cityid", 0);
			if (q.db.find("cities", "cityID", city) == null) return fail("请先选择所在城市");
			JsonArray companies = new JsonArray(), supers = new JsonArray();
			for (JsonObject c : q.db.where("companies", "cityid", city)) (c.get("identify").getAsInt() == 2 ? supers : companies).add(c);
			JsonObject r = new JsonObject();
			r.add("companyi", companies);
			r.add("superi", supers);
			return ok(r);
		});
		route("user/user/regUser", q -> {
			String mobile = q.p("mobile"), name = q.p("realname");
			if (blank(name)) return fail("真实姓名不能为空");
			if (mobile == null || !mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
			if (blank(q.p("pwd"))) return fail("用户密码不能为空");
			JsonObject code = q.db.find("codes", "ucid", q.i("ucid", -1));
			if (code == null || !str(code, "mobile").equals(mobile) || !str(code, "code").equals(q.p("mcode"))) return fail("验证码错误");
			if (q.db.find("users", "mobile", mobile) != null) return fail("该手机号已注册");
			int city = q.i("cityid", 0), isfor = q.i("isfor", 0);
			if (q.db.find("cities", "cityID", city) == null) return fail("请选择所在城市");
			JsonObject org = q.i("org", 0) == 0 ? null : q.db.find("companies", "id", q.i("org", 0));
			q.db.table("codes").remove(code);
			JsonObject u = q.db.add("users", "uid");
			u.addProperty("mobile", mobile);
			u.addProperty("password", q.p("pwd"));
			u.addProperty("realname", name);
			u.addProperty("realrealname", name);
			u.addProperty("companyname", org == null ? "" : str(org, "companyname"));
			u.addProperty("org", org == null ? 0 : org.get("id").getAsInt());
			u.addProperty("cid", city);
			// no company: 独立经纪人 (2); a company (identify 1): 公司经纪人 (5); a super agency (2): 中介经纪人 (4)
			u.addProperty("rolelevel", org == null ? 2 : isfor == 2 ? 4 : 5);
			u.addProperty("identity", org == null ? 0 : isfor);
			for (String k : "authentication isbig sex accountbalance blockedfund commission blackcommission mybuddy redbag volume".split(" ")) {
				u.addProperty(k, 0);
			}
			for (String k : "birthday devinfo".split(" ")) u.addProperty(k, "");
			u.addProperty("headimage", "img/head/default.png");
			u.addProperty("regdate", now());
			u.addProperty("updatedate", now());
			u.addProperty("token", "token-" + str(u, "uid"));
			u.addProperty("online", 1);
			return ok(List.of(pub(u)));
		});
		route("user/index/checkout", q -> {
			JsonObject u = user(q);
			if (u == null) return fail("用户不存在");
			u.addProperty("online", 0);
			u.remove("clientid");
			return ok(null);
		});
		route("user/user/updatepassword", q -> {
			JsonObject u = user(q);
			String pwd = q.p("newPwd");
			if (u == null) return fail("用户不存在");
			if (!str(u, "password").equals(q.p("oldPwd"))) return fail("原密码错误");
			if (pwd == null || !pwd.matches("\\w{6,}")) return fail("密码请输入至少6位数字或密码");
			if (!pwd.equals(q.p("newPwdE"))) return fail("两次输入的密码不一致");
			u.addProperty("password", pwd);
			u.addProperty("updatedate", now());
			return ok(List.of(pub(u)));
		});
		route("user/user/updateName", q -> {
			JsonObject u = user(q);
			if (u == null) return fail("用户不存在");
			if (blank(q.p("realname"))) return fail("请输入真实姓名");
			u.addProperty("realname", q.p("realname").trim());
			u.addProperty("updatedate", now());
			return ok(pub(u));
		});
		// Two callers: a customer's invitation note (crid, content) and the user's feedback (uid, content).
		route("customer/index/intentionAdd", q -> {
			String content = q.p("content");
			if (q.p("crid") != null) {
				if (blank(content)) return fail("请输入邀约记录");
				if (q.db.find("customers", "crid", q.i("crid", 0)) == null) return fail("客户不存在");
				JsonObject n = q.db.add("intentions", "id");
				n.addProperty("crid", q.i("crid", 0));
				n.addProperty("content", content);
				n.addProperty("dateline", new SimpleDateFormat("dd/MM HH:mm").format(new Date()));
				return ok(n);
			}
			if (blank(content)) return fail("请输入意见");
			if (user(q) == null) return fail("用户不存在");
			JsonObject f = q.db.add("feedbacks", "id");
			f.addProperty("uid", q.i("uid", 0));
			f.addProperty("content", content);
			f.addProperty("dateline", now());
			return ok(f);
		});
		route("customer/index/clientidAdd", q -> {
			JsonObject u = user(q);
			if (u == null) return fail("用户不存在");
			if (blank(q.p("clientid"))) return fail("clientid不能为空");
			u.addProperty("clientid", q.p("clientid"));
			return ok(null);
		});
	}
}
