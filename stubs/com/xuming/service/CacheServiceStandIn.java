/*
 * Stand-in (stubs/): replaces the XMCS cache service, which is outside this
 * project. Serves ICacheService over Hessian at /XMCS/cacheService on 127.0.0.1.
 * Today's values come from a text file, one "user key value" a line.
 * Start: CacheServiceStandIn <data file> [port, 8080 when none]
 */
package com.xuming.service;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpServer;

public class CacheServiceStandIn implements ICacheService {
	
	private Map<String, String> values = new HashMap<String, String>();
	
	public CacheServiceStandIn(String dataFile) throws Exception {
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			String[] v = line.trim().split("\\s+", 3);
			if (v.length == 3) {
				values.put(v[0] + " " + v[1], v[2]);
			}
		}
	}
	
	public String getValue4Day(String user, String key) {
		return values.get(user + " " + key);
	}
	
	public static void main(String[] args) throws Exception {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		HessianSkeleton skeleton = new HessianSkeleton(new CacheServiceStandIn(args[0]), ICacheService.class);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/XMCS/cacheService", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "x-application/hessian");
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				skeleton.invoke(exchange.getRequestBody(), out);
			} catch (Exception e) {
				e.printStackTrace();
			}
			exchange.close();
		});
		server.start();
		System.out.println("XMCS stand-in on http://127.0.0.1:" + port + "/XMCS/cacheService");
	}
}
