/*
 * Listens on a port through xSocket and builds one handler per accepted connection from a class
 * name. Each handler is kept in a map keyed by channel id. On connect the server configures the
 * connection, optionally sends a welcome, and then registers the handler. Incoming data is split
 * on the end marker: link requests are answered directly, and other messages go to the handler.
 * Disconnect runs the offline hook and drops the entry. Idle connections are closed rather than
 * probed, so a client stays connected only by sending something within the timeout.
 */
package com.qualato.xmxsocket.common;

import com.qualato.xmxsocket.utils.LogUtil;
import com.qualato.xmxsocket.utils.MsgHandlerUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.xsocket.connection.IConnectHandler;
import org.xsocket.connection.IDataHandler;
import org.xsocket.connection.IDisconnectHandler;
import org.xsocket.connection.IIdleTimeoutHandler;
import org.xsocket.connection.INonBlockingConnection;
import org.xsocket.connection.IServer;
import org.xsocket.connection.Server;

/**
 * 消息系统服务器
 */
public class MessageServer {
	
	private IServer server;
	private int port;
	/**
	 * Per-connection handlers by channel id, in a concurrent map because callbacks may run on
	 * different worker threads.
	 */
	private Map<String, IMessageHandler> handlers;
	private String hcName;
	private long idleTimeout;
	
	private boolean sendWelcomeMsg = true;
	
	private String msgEnd = IMessageHandler.MSG_END;
	private String msgEncode = IMessageHandler.MSG_ENCODE;
	private String msgWelcome = IMessageHandler.MSG_WELCOME;
	private String msgLinkReq = IMessageHandler.MSG_LINKREQ;
	private String msgLinkRes = IMessageHandler.MSG_LINKRES;
	
	/**
	 * 构造器
	 * @param port 服务器监听的端口
	 * @param hcName 消息处理器类名
	 * @param idleTimeout 空闲超时时间
	 * @throws Exception
	 */
	public MessageServer(int port, String hcName, long idleTimeout) throws Exception {
		// Rejects a non-positive port or idle timeout; the handler class name is not checked here.
		if (port <= 0|| idleTimeout <= 0) {
			throw new Exception("Param Error.");
		}
		this.port = port;
		this.hcName = hcName;
		this.idleTimeout = idleTimeout;
		
		handlers = new ConcurrentHashMap<String, IMessageHandler>();
	}
	
	public boolean getSendWelcomeMsg() {
		return sendWelcomeMsg;
	}
	
	public void setSendWelcomeMsg(boolean sendWelcomeMsg) {
		this.sendWelcomeMsg = sendWelcomeMsg;
	}
	
	public String getMsgEnd() {
		return msgEnd;
	}
	
	public void setMsgEnd(String msgEnd) {
		this.msgEnd = (msgEnd == null || "".equals(msgEnd)) ? IMessageHandler.MSG_END : msgEnd;
	}
	
	public String getMsgEncode() {
		return msgEncode;
	}
	
	public void setMsgEncode(String msgEncode) {
		this.msgEncode = (msgEncode == null || "".equals(msgEncode)) ? IMessageHandler.MSG_ENCODE : msgEncode;
	}
	
	public String getMsgWelcome() {
		return msgWelcome;
	}
	
	public void setMsgWelcome(String msgWelcome) {
		this.msgWelcome = (msgWelcome == null || "".equals(msgWelcome)) ? IMessageHandler.MSG_WELCOME : msgWelcome;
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
	 * 监听启动
	 * @throws IOException 启动失败（如端口已被占用）
	 */
	public void start() throws IOException {
		try {
			// Both the server and its event handler are created here. A cached thread pool runs
			// the event callbacks.
			server = new Server(port, new ServerEventHandler());
			server.setWorkerpool(Executors.newCachedThreadPool());
			server.start();
			LogUtil.log.info("【服务器监听启动成功，开始工作...】");
		} catch (IOException e) {
			LogUtil.log.error("【服务器监听启动失败...】--> " + e.toString());
			// Rethrows after logging, so the caller sees a start failure such as a port already in
			// use.
			throw e;
		}
	}
	
	/**
	 * Returns false when the write fails, so onConnect drops the connection before registering it.
	 */
	private boolean sendWelcomeMsg(IMessageHandler handler) {
		try {
			handler.onMessageSend(msgWelcome);
			LogUtil.log.info("【发送欢迎消息成功...】");
			return true;
		} catch (IOException e) {
			LogUtil.log.error("【发送欢迎消息失败...】--> " + e.toString());
			return false;
		}
	}
	
	private boolean sendLinkRes(IMessageHandler handler) {
		try {
			handler.onMessageSend(msgLinkRes);
			LogUtil.log.info("【发送链路查询响应消息成功...】");
			return true;
		} catch (IOException e) {
			LogUtil.log.error("【发送链路查询响应消息失败...】--> " + e.toString());
			return false;
		}
	}
	
	/**
	 * 服务器事件处理 
	 */
	protected class ServerEventHandler implements IConnectHandler, IDataHandler, IDisconnectHandler, IIdleTimeoutHandler {
		
		/**
		 * The handler is registered only after configuration and any welcome succeed. A missing
		 * handler or failed welcome closes the connection unregistered, and later events for it
		 * just log that no handler was found.
		 */
		public boolean onConnect(INonBlockingConnection nbc) throws IOException {
			String channelid = nbc.getId();
			LogUtil.log.info("【收到连接请求，通道号：" + channelid + "】");
			IMessageHandler handler = MsgHandlerUtil.createMessageHandler(hcName);
			if (handler == null) {
				nbc.close();
				return true;
			}
			nbc.setAutoflush(true);
			nbc.setEncoding(msgEncode);
			nbc.setIdleTimeoutMillis(idleTimeout);
			
			handler.setConnector(nbc);
			handler.setMsgEnd(msgEnd);
			if (sendWelcomeMsg) {
				if (!sendWelcomeMsg(handler)) {
					nbc.close();
					return true;
				}
			}
			handlers.put(channelid, handler);
			return true;
		}
		
		public boolean onData(INonBlockingConnection nbc) throws IOException {
			String channelid = nbc.getId();
			// Reads one message up to the end marker, which is not part of the returned text.
			String msg = nbc.readStringByDelimiter(msgEnd);
			LogUtil.log.info("【收到数据包，通道号：" + channelid + "】--> " + msg);
			IMessageHandler handler = handlers.get(channelid);
			if (handler == null) {
				LogUtil.log.error("【未找到消息处理器...】");
				return true;
			}
			// Link requests are answered here and never reach the handler; if the reply fails, the
			// connection is closed.
			if (msgLinkReq.equals(msg)) {
				if (!sendLinkRes(handler)) {
					nbc.close();
				}
				return true;
			}
			handler.onMessageReceive(msg);
			return true;
		}
		
		public boolean onDisconnect(INonBlockingConnection nbc){
			String channelid = nbc.getId();
			LogUtil.log.error("【连接断开，通道号：" + channelid + "】");
			// No entry exists when onConnect closed the connection before registering it.
			IMessageHandler handler = handlers.get(channelid);
			if (handler == null) {
				LogUtil.log.error("【未找到消息处理器...】");
				return true;
			}
			handler.onOfflineCallback();
			// The entry is removed only after the offline hook has run.
			handlers.remove(channelid);
			return true;
		}
		
		/**
		 * Unlike the client, the server does not probe an idle link: any connection quiet for
		 * idleTimeout milliseconds is closed.
		 */
		public boolean onIdleTimeout(INonBlockingConnection nbc) throws IOException {
			LogUtil.log.error("【连接空闲超时，通道号：" + nbc.getId() + "】--> 强制关闭连接");
			nbc.close();
			return true;
		}
		
	}
}
