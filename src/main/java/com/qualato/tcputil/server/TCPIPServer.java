/*
 * Listens on a TCP port and, on a background thread, accepts connections one after another,
 * creating a fresh instance of the chosen listener class for each, handing it the socket and
 * starting it on its own thread. The port is bound in the constructor, so setPort does not change
 * the bound socket. start takes the listener class by name or as a Class object. stop clears the
 * running flag and closes the server socket, which makes a blocked accept throw.
 */
package com.qualato.tcputil.server;

import com.qualato.utils.SysClassLoader;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class TCPIPServer
{
	/**
	 * 监听的端口号
	 */
	private int port;
	
	/**
	 * 服务器Socket
	 */
	private ServerSocket server;
	
	/**
	 * 监听线程运行标签
	 */
	private boolean isRunning = false;
	
	/**
	 * 服务线程
	 */
	private Thread serverThread;
	/**
	 * 服务任务
	 */
	private Runnable serverTask;
	
	/**
	 * 每个连接实例化的监听类
	 */
	private Class<ServerEventListener> serverListenerThread = null;
	
	public static void main(String[] args)
	{
		
	}

	public TCPIPServer(int port) throws IOException
	{
		this.port = port;
		// Binding happens here, so a port already in use makes construction fail with IOException.
		server = new ServerSocket(this.port);
	}
	
	/**
	 * 启动服务器
	 * @param classPath 监听类路径
	 * @return 启动结果，true为成功
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public boolean start(String classPath) throws Exception
	{
		boolean rtn = true;
		// When already running this does nothing and still returns true.
		if(!isRunning)
		{
			// The cast is unchecked, so a class of the wrong type shows up only when an instance
			// is assigned in the accept loop, where the error is caught and logged.
			this.serverListenerThread = (Class<ServerEventListener>)SysClassLoader.loadClassByName(classPath);
			this.serverTask = new ServerTask();
			this.serverThread = new Thread(this.serverTask);
			this.serverThread.start();
		}
		return rtn;
	}
	
	/**
	 * 启动服务器
	 * @param classtype 监听类
	 * @return 启动结果，true为成功
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public boolean start(Class<ServerEventListener> classtype) throws InstantiationException, IllegalAccessException
	{
		boolean rtn = true;
		if(!isRunning)
		{
			this.serverListenerThread = classtype;
			this.serverTask = new ServerTask();
			this.serverThread = new Thread(this.serverTask);
			this.serverThread.start();
		}
		return rtn;
	}
	
	/**
	 * 停止服务器
	 */
	public void stop()
	{
		this.isRunning = false;
		try {
			this.server.close();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取端口号
	 */
	public int getPort()
	{
		return port;
	}

	/**
	 * 置入端口号
	 */
	public void setPort(int port)
	{
		this.port = port;
	}

	/**
	 * 监听运行判断
	 * @return true为正常
	 */
	public boolean isRunning()
	{
		return isRunning;
	}

	/**
	 * Setting false ends the accept loop only after the current accept returns.
	 */
	public void setRunning(boolean isRunning)
	{
		this.isRunning = isRunning;
	}

	class ServerTask implements Runnable
	{
		public ServerTask()
		{
			super();
		}
		
		public void run()
		{
			// The flag is set on the accept thread itself, so isRunning reads false between start
			// and this point.
			isRunning = true;
			while(isRunning)
			{
				Socket socket = null;
				try {
					// Blocks until a client connects; after stop closes the server socket this
					// throws, the catch logs it, and the loop exits because the flag is false.
					socket = server.accept();
					// Each connection gets a new instance from the no-arg constructor, so
					// connections share no listener state through this server.
					ServerEventListener listener = serverListenerThread.newInstance();
					listener.eventAccpet(socket);
					Thread thl = new Thread(listener);
					// The accept loop does not wait for the handler and returns to accept at once.
					thl.start();
				}catch (Exception e) {
					System.err.println("服务器接受连接出错！");
					e.printStackTrace();
					// On failure the accepted socket, if any, is closed so it is not left open
					// without a handler.
					try {
						if(socket != null)
							socket.close();
					}catch (IOException ce) {
						ce.printStackTrace();
					}
				}
			}
		}
	}
}
