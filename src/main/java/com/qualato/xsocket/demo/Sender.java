/*
 * Client-side handler that prints each "MM"-delimited message from the server, such as the welcome
 * line and echoed replies. It also reports when the connection is made.
 */
package com.qualato.xsocket.demo;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.channels.ClosedChannelException;

import org.xsocket.MaxReadSizeExceededException;
import org.xsocket.connection.IConnectHandler;
import org.xsocket.connection.IDataHandler;
import org.xsocket.connection.INonBlockingConnection;

class Sender implements IDataHandler, IConnectHandler {
	@Override
	public boolean onData(final INonBlockingConnection connection) throws IOException, BufferUnderflowException, ClosedChannelException, MaxReadSizeExceededException {
		// Uses the connection's encoding, which XSocketCDemo sets to UTF-8, and allows at most 512
		// bytes before the delimiter.
		String msg= connection.readStringByDelimiter("MM",512);
		System.err.println("收到数据：" + msg);
		return true;
	}
	@Override
	public boolean onConnect(final INonBlockingConnection connection) throws IOException, BufferUnderflowException, MaxReadSizeExceededException {
		System.err.println("连接");
		return true;
	}
}
