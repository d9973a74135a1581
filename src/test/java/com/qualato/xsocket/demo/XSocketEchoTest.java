/*
 * Starts an xSocket Server with EchoHandler and talks to it over a blocking connection, splitting
 * replies on "MM". The second test runs XSocketCDemo with no server listening.
 */
package com.qualato.xsocket.demo;

import static org.junit.Assert.*;

import org.junit.Test;
import org.xsocket.connection.BlockingConnection;
import org.xsocket.connection.IBlockingConnection;
import org.xsocket.connection.Server;

public class XSocketEchoTest {

	@Test(timeout = 10000)
	public void echoesEachMessageWithACounter() throws Exception {
		Server srv = new Server(16301, new EchoHandler());
		srv.setAutoflush(true);
		srv.start();
		IBlockingConnection c = new BlockingConnection("127.0.0.1", 16301);
		c.setEncoding("UTF-8");
		assertEquals("欢迎你登陆系统！", c.readStringByDelimiter("MM"));
		// Three messages in one write come back as three replies. Each reply is prefixed with a
		// running count and three spaces; for example "3" becomes "3   3".
		c.write("1234567890中文abcde" + "MM" + "2234567890中文abcde" + "MM" + "3MM");
		assertEquals("1   1234567890中文abcde", c.readStringByDelimiter("MM"));
		assertEquals("2   2234567890中文abcde", c.readStringByDelimiter("MM"));
		assertEquals("3   3", c.readStringByDelimiter("MM"));
		c.close();
		srv.close();
	}

	@Test(timeout = 10000)
	public void clientEndsWhenNoServerListens() {
		// Passes if main returns without throwing within the 10-second timeout.
		XSocketCDemo.main(new String[0]);
	}
}
