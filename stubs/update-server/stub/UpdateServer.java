// Stand-in for the app's update server, which can't be had. It serves, over HTTP on this machine
// (127.0.0.1), what the app asks for under its update address (AppSettings.updateUrl):
//   GET /android/version.txt          the newest version, one line such as "1.05" (AppSettings.checkUpdate)
//   GET /android/mapapp1-release.apk  the application package (ApkDownloadTask -> MainMenus.downloadFile)
// Run: java stubs/update-server/stub/UpdateServer.java [port] [version] [package file]
// then start the app with -DupdateUrl=http://127.0.0.1:<port>/android. Tests start it in-process.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class UpdateServer {
	public static String version = "1.00";
	public static File apk = new File("stubs/update-server/mapapp1-release.apk");

	/** Starts serving on port (0: any free port); the server's port is server.getAddress().getPort(). */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/android/version.txt", exchange -> send(exchange, (version + "\n").getBytes("UTF-8")));
		server.createContext("/android/mapapp1-release.apk", exchange -> send(exchange, Files.readAllBytes(apk.toPath())));
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	static void send(HttpExchange exchange, byte[] body) throws IOException {
		System.out.println("update server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + ", " + body.length + " bytes");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		if (args.length > 1) version = args[1];
		if (args.length > 2) apk = new File(args[2]);
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("update server: http://127.0.0.1:" + server.getAddress().getPort() + "/android, version " + version + ", package " + apk);
	}
}
