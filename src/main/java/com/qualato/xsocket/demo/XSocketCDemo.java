package com.qualato.xsocket.demo;

import java.io.IOException;

import org.xsocket.connection.INonBlockingConnection;
import org.xsocket.connection.NonBlockingConnection;

public class XSocketCDemo {

	private static INonBlockingConnection nbc;

	public static void main(String[] args) {
		try {
			nbc = new NonBlockingConnection("127.0.0.1", 8090, new Sender());  //消息要先初始化约定的消息处理器
		} catch (IOException e1) {
			e1.printStackTrace();
			return;  //连接不上服务器则结束
		}
		nbc.setEncoding("UTF-8");  //消息需要先约定处理的编码格式
		nbc.setAutoflush(true);
		int i = 0;
		while (true) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			try {
				// One write carries three messages; the server splits them on "MM" and echoes each
				// one separately.
				nbc.write("1234567890中文abcde" + "MM" + "2234567890中文abcde" + "MM" + "2234567890中文abcde" + "MM");
			} catch (Exception e) {
				// If the write fails, the connection is rebuilt and set up again. That batch is
				// not resent; the next pass writes a new one.
				try {
					nbc = new NonBlockingConnection("127.0.0.1", 8090, new Sender());  //消息要先初始化约定的消息处理器
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				nbc.setEncoding("UTF-8");  //消息需要先约定处理的编码格式
				nbc.setAutoflush(true);
			}
			i++;
		}
	}
}
