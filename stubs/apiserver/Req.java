// Stand-in API server: one request's form fields and uploaded files (part of the stand-in for the app's remote API).
package apiserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Fields of the query string and of a urlencoded or multipart/form-data body, and the files of the latter. */
public class Req {

	/** One uploaded file of a multipart body. */
	public static class Part {
		public final String name, filename;
		public final byte[] bytes;

		Part(String name, String filename, byte[] bytes) {
			this.name = name;
			this.filename = filename;
			this.bytes = bytes;
		}
	}

	/** The store of the server that got this request. */
	public final Store db;
	/** The path as routed: lower case, without leading or trailing slash. */
	public final String path;
	public final Map<String, String> fields = new LinkedHashMap<>();
	public final Map<String, Part> files = new LinkedHashMap<>();

	Req(HttpExchange ex, Store db) throws IOException {
		this.db = db;
		path = ApiServer.key(ex.getRequestURI().getPath());
		form(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Matcher m = Pattern.compile("(?i)multipart/form-data.*;\\s*boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (m.find()) multipart(body, m.group(1));
		else form(new String(body, StandardCharsets.UTF_8));
	}

	/** The field's value, or null. */
	public String p(String name) {
		return fields.get(name);
	}

	/** The field as an int, or def when it is absent or not a number. */
	public int i(String name, int def) {
		try {
			return Integer.parseInt(p(name).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** The request's page (field page, from 1) of the rows: the app pages its lists ten at a time. */
	public <T> List<T> page(List<T> rows) {
		int from = Math.min((Math.max(i("page", 1), 1) - 1) * 10, rows.size());
		return rows.subList(from, Math.min(from + 10, rows.size()));
	}

	/** The uploaded file's bytes, or null. */
	public byte[] file(String name) {
		Part f = files.get(name);
		return f == null ? null : f.bytes;
	}

	private void form(String s) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private void multipart(byte[] body, String boundary) {
		byte[] all = new byte[body.length + 2];
		all[0] = '\r';
		all[1] = '\n';
		System.arraycopy(body, 0, all, 2, body.length);
		byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		for (int at = find(all, delim, 0); at >= 0;) {
			int start = at + delim.length, headEnd = find(all, gap, start);
			if (headEnd < 0 || all[start] == '-') return;
			int next = find(all, delim, headEnd + gap.length);
			if (next < 0) return;
			String head = new String(all, start, headEnd - start, StandardCharsets.UTF_8);
			String name = attr(head, "name"), filename = attr(head, "filename");
			byte[] data = Arrays.copyOfRange(all, headEnd + gap.length, next);
			if (name != null && filename == null) fields.put(name, new String(data, StandardCharsets.UTF_8));
			else if (name != null) files.put(name, new Part(name, filename, data));
			at = next;
		}
	}

	private static String attr(String head, String a) {
		Matcher m = Pattern.compile("(?i);\\s*" + a + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int find(byte[] b, byte[] what, int from) {
		outer:
		for (int i = from; i <= b.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (b[i + j] != what[j]) continue outer;
			}
			return i;
		}
		return -1;
	}
}
