/*
 * Contract between the client or server and a user handler. The owner injects the connection and
 * end marker first, then drives the receive, online and offline hooks.
 */
package com.qualato.xmxsocket.common;

import java.io.IOException;

import org.xsocket.connection.INonBlockingConnection;

/**
 * 系统消息处理接口
 */
public interface IMessageHandler {
	
	/**
	 * Defaults that the client and server fall back to when the matching setting is given as null
	 * or empty.
	 */
	String MSG_END = "$M&E#";
	
	String MSG_ENCODE = "UTF-8";
	
	String MSG_WELCOME = "Welcome to connect the server.";
	
	String MSG_LINKREQ = "Is the link active?";
	
	String MSG_LINKRES = "The link is active.";
	
	public void setConnector(INonBlockingConnection connector);
	
	public void setMsgEnd(String msgEnd);
	
	/**
	 * 收到消息回调（须重载）
	 * @param str 收到的消息的字符串形式
	 */
	public void onMessageReceive(String str);
	
	/**
	 * 发送消息（固定方法）
	 * @param str 发送字符串消息内容
	 * @throws IOException
	 */
	public void onMessageSend(String str) throws IOException;
	
	/**
	 * 连接建立后回调（可重载）
	 */
	public void onOnlineCallback();
	
	/**
	 * 掉线后回调（可重载）
	 */
	public void onOfflineCallback();
	
}
