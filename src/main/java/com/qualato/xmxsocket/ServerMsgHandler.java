/*
 * Server-side handler that replies at once to every received message with its channel id, and
 * prints the channel id to standard error when the connection drops.
 */
package com.qualato.xmxsocket;

import com.qualato.xmxsocket.common.AbsMessageHandler;
import com.qualato.xmxsocket.common.IMessageHandler;

/**
 * 服务器消息处理器：
 * 1. 服务器接收消息后及时回复
 * 2. 回复格式：I am Server + 通道号
 */
public class ServerMsgHandler extends AbsMessageHandler implements IMessageHandler {
	
	public void onMessageReceive(String msg) {
		try {
			onMessageSend("I am Server " + getChannelId());
		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}
	
	public void onOfflineCallback() {
		System.err.println(getChannelId()+" --> 离线...");
	}
	
}
