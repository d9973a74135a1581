/*
 * Connects to one server through xSocket and routes connection events to a handler built from a
 * class name. A new handler is built on each connect. Incoming text is split on the end marker and
 * link replies are swallowed. When a welcome is expected, the first other message only fires the
 * online callback. On idle timeout the client sends a link request and re-arms the timer. On
 * disconnect it counts down the wait seconds and retries until a connection succeeds. Settings are
 * read by the event handler, so set them before the blocking start.
 */
package com.qualato.xmxsocket.common;

import com.qualato.xmxsocket.utils.LogUtil;
import com.qualato.xmxsocket.utils.MsgHandlerUtil;

import java.io.IOException;

import org.xsocket.connection.IConnectHandler;
import org.xsocket.connection.IDataHandler;
import org.xsocket.connection.IDisconnectHandler;
import org.xsocket.connection.IIdleTimeoutHandler;
import org.xsocket.connection.INonBlockingConnection;
import org.xsocket.connection.NonBlockingConnection;

/**
 * 消息系统客户端
 */
public class MessageClient {
	
	private String servAddr;
	private int servPort;
	private String hcName;
	private long idleTimeout;
	private int waitTime;
	
	/**
	 * Handler for the current connection. It is replaced on every connect and cleared at the start
	 * of a reconnect.
	 */
	private IMessageHandler handler; 
	
	private boolean waitWelcomeMsg = true;
	
	private String msgEnd = IMessageHandler.MSG_END;
	private String msgEncode = IMessageHandler.MSG_ENCODE;
	private String msgLinkReq = IMessageHandler.MSG_LINKREQ;
	private String msgLinkRes = IMessageHandler.MSG_LINKRES;
	
	/**
	 * 
	 * @param servAddr 服务器地址
	 * @param servPort 服务器端口
	 * @param hcName 消息处理器类名
	 * @param idleTimeout 空闲超时时间
	 * @param waitTime 掉线后重新连接等待时间
	 * @throws Exception
	 */
	public MessageClient(String servAddr, int servPort, String hcName, long idleTimeout, int waitTime) throws Exception {
		// Rejects a non-positive port, idle timeout or retry wait; the address and handler class
		// name are not checked here.
		if (servPort <= 0 || idleTimeout <= 0 || waitTime <= 0) {
			throw new Exception("Param Error.");
		}
		this.servAddr = servAddr;
		this.servPort = servPort;
		this.hcName = hcName;
		this.idleTimeout = idleTimeout;
		this.waitTime = waitTime;
		
		handler = null;
	}
	
	public boolean getWaitWelcomeMsg() {
		return waitWelcomeMsg;
	}
	
	public void setWaitWelcomeMsg(boolean waitWelcomeMsg) {
		this.waitWelcomeMsg = waitWelcomeMsg;
	}
	
	public String getMsgEnd() {
		return msgEnd;
	}
	
	public void setMsgEnd(String msgEnd) {
		// Null or empty falls back to the interface default, the same rule as the other string
		// setters.
		this.msgEnd = (msgEnd == null || "".equals(msgEnd)) ? IMessageHandler.MSG_END : msgEnd;
	}
	
	public String getMsgEncode() {
		return msgEncode;
	}
	
	public void setMsgEncode(String msgEncode) {
		this.msgEncode = (msgEncode == null || "".equals(msgEncode)) ? IMessageHandler.MSG_ENCODE : msgEncode;
	}
	
	public String getMsgLinkReq() {
		return msgLinkReq;
	}
	
	public void setMsgLinkReq(String msgLinkReq) {
		this.msgLinkReq = (msgLinkReq == null || "".equals(msgLinkReq)) ? IMessageHandler.MSG_LINKREQ : msgLinkReq;
	}
	
	public String getMsgLinkRes() {
		return msgLinkRes;
	}
	
	public void setMsgLinkRes(String msgLinkRes) {
		this.msgLinkRes = (msgLinkRes == null || "".equals(msgLinkRes)) ? IMessageHandler.MSG_LINKRES : msgLinkRes;
	}
	
	/**
	 * 连接启动
	 */
	public void start() {
		try {
			if (connect()) {
				// Joining the current thread never returns unless it is interrupted, so the caller
				// blocks while xSocket threads handle the events.
				Thread.currentThread().join();
			}
		} catch (InterruptedException e) {
			LogUtil.log.error("【客户端启动失败...】--> " + e.toString());
		}
	}
	
	/**
	 * 连接服务器 
	 */
	private boolean connect() {
		try {
			// The handler must exist before the connection opens, because onConnect uses it. If
			// none is returned, no connection is attempted and connect reports failure.
			handler = MsgHandlerUtil.createMessageHandler(hcName);
			if (handler == null) {
				return false;
			}
			// Each connect gets a fresh event handler, so its welcomed flag starts false again
			// after a reconnect.
			new NonBlockingConnection(servAddr, servPort, new ClientEventHandler());
			return true;
		} catch (IOException e) {
			LogUtil.log.error("【连接服务器失败...】--> " + e.toString());
			return false;
		}
	}
	
	/**
	 * 重新连接服务器
	 */
	private void reConnect() {
		// Each round sleeps waitTime seconds before trying. For example, waitTime 5 logs 5,4,3,2,1
		// and then connects. An interrupted sleep ends that countdown early, and rounds repeat
		// until connect succeeds.
		this.handler = null;
		do {
			int diedTime = 0;
			while (diedTime < waitTime) {
				LogUtil.log.error("【" + (waitTime - diedTime) + "秒后重新连接服务器...】");
				try {
					Thread.sleep(1000);
					diedTime++;
				} catch (Exception e) {
					LogUtil.log.error("【重连等待失败...】--> " + e.toString());
					break;
				}
			}
			LogUtil.log.error("【开始重新连接服务器...】");
		} while (!connect());
	}
	
	/**
	 * Returns false when the write fails, so onIdleTimeout can close the connection.
	 */
	private boolean sendLinkReq(){
		try {
			handler.onMessageSend(msgLinkReq);
			LogUtil.log.info("【发送链路查询请求消息成功...】");
			return true;
		} catch (IOException e) {
			LogUtil.log.error("【发送链路查询请求消息失败...】--> " + e.toString());
			return false;
		}
	}
	
	/**
	 * 客户端事件处理
	 */
	protected class ClientEventHandler implements IConnectHandler, IDataHandler, IDisconnectHandler, IIdleTimeoutHandler {
		
		// 是否已收到欢迎消息
		private boolean welcomed = false;
		
		/**
		 * Configures encoding, autoflush and the idle timer, then gives the connection and end
		 * marker to the handler. When a welcome is awaited, the online callback is deferred to
		 * onData.
		 */
		public boolean onConnect(INonBlockingConnection nbc) {
			LogUtil.log.info("【连接到服务器，通道号：" + nbc.getId() + "】");
			nbc.setAutoflush(true);
			nbc.setEncoding(msgEncode);
			nbc.setIdleTimeoutMillis(idleTimeout);
			
			handler.setConnector(nbc);
			handler.setMsgEnd(msgEnd);
			if (waitWelcomeMsg) {
				return true;
			}
			handler.onOnlineCallback();
			return true;
		}
		
		public boolean onData(INonBlockingConnection nbc) throws IOException {
			String channelid = nbc.getId();
			// Reads one message up to the end marker, which is not part of the returned text.
			String msg = nbc.readStringByDelimiter(msgEnd);
			LogUtil.log.info("【收到数据包，通道号：" + channelid + "】--> " + msg);
			// A link reply only answers the idle probe and is never passed to the handler.
			if (msgLinkRes.equals(msg)) {
				return true;
			}
			// 等待欢迎消息时，第一条消息即欢迎消息：连接建立
			if (waitWelcomeMsg && !welcomed) {
				welcomed = true;
				handler.onOnlineCallback();
				return true;
			}
			handler.onMessageReceive(msg);
			return true;
		}
		
		public boolean onDisconnect(INonBlockingConnection nbc) {
			LogUtil.log.error("【连接断开，通道号：" + nbc.getId() + "】");
			// Reconnects inside the disconnect callback, so this call blocks until a new
			// connection is made.
			reConnect();
			return true;
		}
		
		/**
		 * Probes the link instead of closing it. If the request cannot be written, the connection
		 * is closed.
		 */
		public boolean onIdleTimeout(INonBlockingConnection nbc) throws IOException {
			if (!sendLinkReq()) {
				nbc.close();
				return true;
			}
			// Re-arms the idle timer so the next quiet period sends another probe.
			nbc.setIdleTimeoutMillis(idleTimeout);
			return true;
		}
		
	}
}
