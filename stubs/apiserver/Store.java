// Stand-in API server: the in-memory data behind the stand-in for the app's remote API, seeded from seed.json.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named tables of JSON rows, each server its own fresh copy of stubs/apiserver/seed.json (read from
 * the working directory, else from the class path). By convention a row's first key is its id.
 */
public class Store {

	private static String seed;
	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	private final Map<String, Integer> lastId = new HashMap<>();

	Store() {
		for (Map.Entry<String, JsonElement> t : JsonParser.parseString(seed()).getAsJsonObject().entrySet()) {
			List<JsonObject> rows = table(t.getKey());
			for (JsonElement r : t.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
		}
	}

	private static synchronized String seed() {
		if (seed == null) {
			try {
				Path file = Path.of("stubs/apiserver/seed.json");
				if (Files.exists(file)) {
					seed = Files.readString(file);
				} else {
					try (InputStream in = Store.class.getResourceAsStream("/apiserver/seed.json")) {
						seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return seed;
	}

	/** The table's live rows (an empty table is made on first use). */
	public synchronized List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The first row whose key equals value (compared as text), or null. */
	public synchronized JsonObject find(String table, String key, Object value) {
		List<JsonObject> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** All rows whose key equals value (compared as text), in table order. */
	public synchronized List<JsonObject> where(String table, String key, Object value) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : table(table)) {
			JsonElement e = r.get(key);
			if (e != null && e.isJsonPrimitive() && e.getAsString().equals(String.valueOf(value))) out.add(r);
		}
		return out;
	}

	/** Sorts the rows in place by the int key, highest (for ids: newest) first, and returns them. */
	public static List<JsonObject> highestFirst(List<JsonObject> rows, String key) {
		rows.sort(Comparator.comparingInt((JsonObject r) -> r.get(key).getAsInt()).reversed());
		return rows;
	}

	/** A new id for the table: above every row's first value and every id given before. */
	public synchronized int nextId(String table) {
		int max = lastId.getOrDefault(table, 0);
		for (JsonObject r : table(table)) {
			if (r.size() > 0) max = Math.max(max, r.entrySet().iterator().next().getValue().getAsInt());
		}
		lastId.put(table, max + 1);
		return max + 1;
	}

	/** Appends a new row holding only idKey = nextId(table), and returns it for filling. */
	public synchronized JsonObject add(String table, String idKey) {
		JsonObject r = new JsonObject();
		r.addProperty(idKey, nextId(table));
		table(table).add(r);
		return r;
	}
}
