/*
 * Starts a server on port 36963 with a 5000 ms idle timeout. The end marker, encoding and link
 * strings must equal the client's, or messages are not split or recognised.
 */
package com.qualato.xmxsocket;

import com.qualato.xmxsocket.common.MessageServer;

/**
 * 服务器测试类
 */
public class XsServer {
	
	public static void main(String args[]) {
		try {
			MessageServer ms = new MessageServer(36963, "com.qualato.xmxsocket.ServerMsgHandler", 5000);
			ms.setSendWelcomeMsg(false);
			ms.setMsgEnd("<#END#>");
			ms.setMsgEncode("GBK");
			ms.setMsgWelcome("Hello!");
			ms.setMsgLinkReq("Link?");
			ms.setMsgLinkRes("Link!");
			ms.start();
		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}
	
}
