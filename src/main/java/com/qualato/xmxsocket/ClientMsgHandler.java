/*
 * Client-side handler that sends an online notice carrying its channel id, and answers every
 * received message with its channel id after a one-second pause.
 */
package com.qualato.xmxsocket;

import com.qualato.xmxsocket.common.AbsMessageHandler;
import com.qualato.xmxsocket.common.IMessageHandler;

/**
 * 客户端消息处理器：
 * 1. 客户端接收消息后等待1秒回复
 * 2. 回复格式：I am client + 通道号
 */
public class ClientMsgHandler extends AbsMessageHandler implements IMessageHandler {
	
	public void onMessageReceive(String msg) {
		try {
			// Sleeps on the thread that delivered the message, so that thread is held for a second
			// before replying.
			Thread.sleep(1000);
			onMessageSend("I am client " + getChannelId());
		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}
	
	public void onOnlineCallback() {
		try {
			onMessageSend("Connect-->I am client " + getChannelId());
		} catch (Exception e) {
			System.err.println(e.toString());
		}
	}
	
}
