// Stand-in for the afinal HTTP library: posts a form over HttpURLConnection on a worker thread, callbacks on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {
	private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "FinalHttp");
		t.setDaemon(true);
		return t;
	});
	private int timeout = 10 * 1000;

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** Posts params to url (through the JVM's proxy settings); the reply body reaches onSuccess as a String. */
	@SuppressWarnings("unchecked")
	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		Handler main = new Handler(Looper.getMainLooper());
		WORKERS.execute(() -> {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setConnectTimeout(timeout);
				c.setReadTimeout(timeout);
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				(params != null ? params : new AjaxParams()).writeTo(c);
				int code = c.getResponseCode();
				InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
				String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
				String msg = c.getResponseMessage();
				c.disconnect();
				if (code / 100 == 2) {
					main.post(() -> callBack.onSuccess((T) body));
				} else {
					main.post(() -> callBack.onFailure(new java.io.IOException("HTTP " + code + " " + msg), code, msg));
				}
			} catch (Exception e) {
				main.post(() -> callBack.onFailure(e, 0, e.toString()));
			}
		});
	}
}
