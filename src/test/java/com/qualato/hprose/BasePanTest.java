/*
 * Deploys the web application from src/main/webapp under /BasePan in an embedded Jetty server on a
 * free loopback port. It then calls the Hessian, PHPRPC and Hprose endpoints through each
 * library's client proxy and checks the returned beans.
 */
package com.qualato.hprose;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.phprpc.PHPRPC_Client;

import com.caucho.hessian.client.HessianProxyFactory;
import com.qualato.hessian.HJavaBean;
import com.qualato.hessian.IDataQuery;

import hprose.client.HproseHttpClient;

/**
 * 按 web.xml 部署 BasePan，经各自的客户端调用三个服务
 */
public class BasePanTest {
	private static Server server;
	private static String base;

	@BeforeClass
	public static void startWebApp() throws Exception {
		// Port 0 lets the system pick a free port; the real port is read back from the first
		// connector after start to build the base URL.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext ctx = new WebAppContext("src/main/webapp", "/BasePan");
		// Parent-first class loading makes the web application take classes from the test
		// classpath when they are found there, so both sides use the same interface and bean
		// classes.
		ctx.setParentLoaderPriority(true);
		server.setHandler(ctx);
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/BasePan/";
	}

	@AfterClass
	public static void stopWebApp() throws Exception {
		server.stop();
	}

	@Test
	public void hessianDataQuery() throws Exception {
		IDataQuery dq = (IDataQuery) new HessianProxyFactory().create(IDataQuery.class, base + "dataQuery");
		assertEquals("HELLO KITTY", dq.getBean("1").getName());
		List<HJavaBean> list = dq.getBeanList();
		assertEquals(1, list.size());
		assertEquals("HELLO KITTY", list.get(0).getName());
	}

	@Test
	public void phprpcRpcDemo() {
		IDquery dq = (IDquery) new PHPRPC_Client(base + "RpcDemoServlet").useService(IDquery.class);
		assertEquals("HELLO KITTY", dq.getBean("1").getName());
	}

	@Test
	public void hproseServerDemo() {
		HproseHttpClient client = new HproseHttpClient();
		client.useService(base + "HproseServer");
		// The Hprose client is bound to the URL first and then asked for a proxy of the interface.
		List<TJavaBean> list = client.useService(IDquery.class).getBeanList();
		assertEquals(30, list.size());
		assertEquals("HELLO KITTY", list.get(29).getName());
	}
}
