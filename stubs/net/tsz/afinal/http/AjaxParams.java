// Stand-in for the afinal HTTP library's request parameters: a urlencoded form, or multipart when a File was put.
package net.tsz.afinal.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	private final Map<String, String> values = new LinkedHashMap<>();
	private final Map<String, File> files = new LinkedHashMap<>();

	/** A null key or value is skipped; a repeated key replaces the earlier value. */
	public void put(String key, String value) {
		if (key != null && value != null) {
			values.put(key, value);
		}
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		if (key != null) {
			files.put(key, file);
		}
	}

	/** Writes the body and its Content-Type to c; used by FinalHttp. */
	public void writeTo(HttpURLConnection c) throws IOException {
		// afinal's own AjaxParams has no such method and hands HttpClient an entity instead; this
		// stub buffers the whole body, files included, in memory so its length is known before it
		// streams.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (files.isEmpty()) {
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : values.entrySet()) {
				sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
						.append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
			}
			body.write(sb.toString().getBytes(StandardCharsets.UTF_8));
		} else {
			String boundary = "----afinal" + System.nanoTime();
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			for (Map.Entry<String, String> e : values.entrySet()) {
				part(body, boundary, "name=\"" + e.getKey() + "\"\r\n");
				body.write((e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
			}
			for (Map.Entry<String, File> e : files.entrySet()) {
				part(body, boundary, "name=\"" + e.getKey() + "\"; filename=\"" + e.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n");
				Files.copy(e.getValue().toPath(), body);
				body.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		c.setFixedLengthStreamingMode(body.size());
		try (OutputStream out = c.getOutputStream()) {
			body.writeTo(out);
		}
	}

	private static void part(ByteArrayOutputStream body, String boundary, String disposition) throws IOException {
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\n")
				.getBytes(StandardCharsets.UTF_8));
	}
}
