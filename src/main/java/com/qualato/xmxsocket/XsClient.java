/*
 * Starts a client against a local server on port 36963. The end marker, encoding and link strings
 * must equal the server's, and the welcome setting must agree with it.
 */
package com.qualato.xmxsocket;

import com.qualato.xmxsocket.common.MessageClient;

/**
 * 客户端测试类
 */
public class XsClient {
	
	public static void main(String args[]) {
		try {
			MessageClient mc = new MessageClient("127.0.0.1", 36963, "com.qualato.xmxsocket.ClientMsgHandler", 4000, 5);
			mc.setWaitWelcomeMsg(false);
			mc.setMsgEnd("<#END#>");
			mc.setMsgEncode("GBK");
			mc.setMsgLinkReq("Link?");
			mc.setMsgLinkRes("Link!");
			mc.start();
		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}
	
}
