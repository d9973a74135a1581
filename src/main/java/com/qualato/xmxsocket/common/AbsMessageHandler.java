/*
 * Base handler that holds the connection and end marker given by the client or server, and sends
 * text with that marker appended. Both lifecycle callbacks do nothing unless overridden.
 */
package com.qualato.xmxsocket.common;

import java.io.IOException;

import org.xsocket.connection.INonBlockingConnection;

public abstract class AbsMessageHandler implements IMessageHandler {

	/**
	 * Null until setConnector is called, so sending, closing and getChannelId all need that call
	 * first.
	 */
	private INonBlockingConnection connector;
	
	private String msgEnd;
	
	protected String getChannelId() {
		return connector.getId();
	}
	
	protected void closeConnection() throws IOException {
		connector.close();
	}
	
	public void setConnector(INonBlockingConnection connector) {
		this.connector = connector;
	}
	
	public void setMsgEnd(String msgEnd) {
		this.msgEnd = msgEnd;
	}
	
	public void onMessageSend(String str) throws IOException {
		connector.write(str + msgEnd);
	}
	
	public void onOnlineCallback() {
		
	}
	
	public void onOfflineCallback() {
		
	}
	
}
