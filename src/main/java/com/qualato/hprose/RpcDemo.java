/*
 * HTTP servlet exposing the sample query object over PHPRPC. init registers the shared DQueryDemo
 * as a global handler under both method names, and each request is handed, with its response, to a
 * freshly created PHPRPC_Server.
 */
package com.qualato.hprose;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.phprpc.PHPRPC_Server;

/**
 * 
 * RPC的测试样例
 * 
 */

public class RpcDemo extends HttpServlet {

	protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		PHPRPC_Server phprpc = new PHPRPC_Server();
		phprpc.start(req, resp);
	}

	private static IDquery dq = new DQueryDemo();

	@Override
	public void init() throws ServletException {
		super.init();
		PHPRPC_Server.addGlobal("getBeanList", dq);
		PHPRPC_Server.addGlobal("getBean", dq);

	}

}
