// Stand-in for the app's remote HTTP API (all its *.example hosts, over http or https) on 127.0.0.1.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Answers every path the app posts, by path alone (case-insensitive, any host, no trailing slash).
 * The listening socket is a small front: a plain request goes on to an internal HttpServer, a
 * {@code CONNECT host:443} is answered and its TLS bytes go on to an internal HttpsServer that
 * holds the certificate made at build time (keytool, see pom.xml). Both servers share one handler.
 */
public class ApiServer {

	/** One endpoint: returns what to write back, as JSON (a String is written as is). */
	public interface Route {
		Object handle(Req q) throws Exception;
	}

	static final Gson GSON = new Gson();
	private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
	private static final char[] PASS = "changeit".toCharArray();
	private static final String ALIAS = "apiserver";

	static {
		// Route groups: one register() each.
		AccountRoutes.register();
		HouseRoutes.register();
		CustomerRoutes.register();
		UserRoutes.register();
		HomeRoutes.register();
	}

	public static void route(String path, Route r) {
		ROUTES.put(key(path), r);
	}

	static String key(String path) {
		String p = path.toLowerCase(Locale.ROOT);
		while (p.startsWith("/")) p = p.substring(1);
		while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
		return p;
	}

	/** {"status":status,"errorMessage":msg,"result":result}; add more top-level keys to it as needed. */
	public static JsonObject reply(int status, String msg, Object result) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("errorMessage", msg);
		o.add("result", GSON.toJsonTree(result == null ? new JsonObject() : result));
		return o;
	}

	public static JsonObject ok(Object result) {
		return reply(1, "", result);
	}

	/** The app toasts msg (ResultUtil.dealResponse). */
	public static JsonObject fail(String msg) {
		return reply(-1, msg, "");
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private final Store store = new Store();
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "apiserver");
		t.setDaemon(true);
		return t;
	});
	private final Set<Socket> open = ConcurrentHashMap.newKeySet();
	private ServerSocket front;
	private HttpServer http;
	private HttpsServer https;

	/** Starts on 127.0.0.1:port (0 = a free port) with a fresh copy of the seed data. */
	public static ApiServer start(int port) throws Exception {
		ApiServer s = new ApiServer();
		InetSocketAddress any = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
		s.http = HttpServer.create(any, 0);
		s.http.createContext("/", s::handle);
		s.http.setExecutor(s.pool);
		s.http.start();
		KeyStore ks = keyStore();
		if (ks != null) {
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASS);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			s.https = HttpsServer.create(any, 0);
			s.https.setHttpsConfigurator(new HttpsConfigurator(ctx));
			s.https.createContext("/", s::handle);
			s.https.setExecutor(s.pool);
			s.https.start();
		}
		s.front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		s.pool.execute(s::accept);
		return s;
	}

	public int port() {
		return front.getLocalPort();
	}

	/** This instance's data, for checking what the server now holds. */
	public Store store() {
		return store;
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException ignored) {
		}
		for (Socket c : open) close(c);
		http.stop(0);
		if (https != null) https.stop(0);
		pool.shutdownNow();
	}

	/**
	 * Points this JVM at the server, as a device reaches its server: http and https proxy
	 * 127.0.0.1:port, and trust in the server's certificate (default SSLContext and
	 * javax.net.ssl.trustStore).
	 */
	public ApiServer useAsProxy() throws Exception {
		for (String p : new String[] {"http", "https"}) {
			System.setProperty(p + ".proxyHost", "127.0.0.1");
			System.setProperty(p + ".proxyPort", String.valueOf(port()));
		}
		System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
		KeyStore ks = keyStore();
		if (ks == null) return this;
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		trust.setCertificateEntry(ALIAS, ks.getCertificate(ALIAS));
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trust);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(null, tmf.getTrustManagers(), null);
		SSLContext.setDefault(ctx);
		HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
		System.setProperty("javax.net.ssl.trustStore", keyStorePath());
		System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		return this;
	}

	public static void main(String[] args) throws Exception {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("apiserver listening on 127.0.0.1:" + s.port() + (s.https == null ? " (no keystore: https off)" : ""));
		Thread.currentThread().join();
	}

	private static String keyStorePath() {
		return System.getProperty("apiserver.keystore", "target/apiserver.p12");
	}

	private static KeyStore keyStore() throws Exception {
		try (InputStream in = new FileInputStream(keyStorePath())) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, PASS);
			return ks;
		} catch (java.io.FileNotFoundException e) {
			System.err.println("apiserver: no keystore at " + keyStorePath() + ", https is off");
			return null;
		}
	}

	private void accept() {
		while (!front.isClosed()) {
			try {
				Socket c = front.accept();
				try {
					pool.execute(() -> tunnel(c));
				} catch (RejectedExecutionException e) {
					close(c); // accepted while stop() ran: closed, as a stopped server refuses it
				}
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Reads the request line: CONNECT goes to the https server, anything else to the http one. */
	private void tunnel(Socket c) {
		open.add(c);
		try {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			String line = line(in, head);
			int target = http.getAddress().getPort();
			if (line.startsWith("CONNECT ")) {
				while (!line(in, head).isEmpty()) {
					// the CONNECT request's headers
				}
				if (https == null) throw new IOException("no https");
				head.reset();
				c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				target = https.getAddress().getPort();
			}
			Socket b = new Socket(InetAddress.getLoopbackAddress(), target);
			open.add(b);
			b.getOutputStream().write(head.toByteArray());
			pool.execute(() -> pipe(b, c));
			pipe(c, b);
		} catch (IOException e) {
			close(c);
		}
	}

	private static String line(InputStream in, ByteArrayOutputStream head) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int ch; (ch = in.read()) != -1 && ch != '\n';) {
			head.write(ch);
			if (ch != '\r') sb.append((char) ch);
		}
		head.write('\n');
		return sb.toString();
	}

	private void pipe(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
				out.flush();
			}
		} catch (IOException ignored) {
		}
		close(from);
		close(to);
	}

	private void close(Socket s) {
		open.remove(s);
		try {
			s.close();
		} catch (IOException ignored) {
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Route r = ROUTES.get(key(path));
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			if (r != null) {
				Object out;
				Req q = new Req(ex, store);
				synchronized (store) {
					out = r.handle(q);
				}
				body = (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
			} else if ("GET".equals(ex.getRequestMethod()) && key(path).matches("img/.*|.*\\.(png|jpe?g|gif)")) {
				body = png(path);
				type = "image/png";
			} else {
				System.err.println("apiserver: no route for " + ex.getRequestMethod() + " " + path);
				code = 404;
				body = fail("no route: " + path).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			body = fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	/** A small solid placeholder, its colour taken from the path so that images tell apart. */
	private static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(48, 36, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 256f, 0.4f, 0.85f);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
		}
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(img, "png", o);
		return o.toByteArray();
	}
}
