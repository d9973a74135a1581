/*
 * Gives connection handlers a base that binds to an accepted socket, sets its read timeout, wraps
 * its streams in buffers, and closes them on failure or on request. eventAccpet must run first,
 * because it sizes the read buffer from packageSize and creates the in and out streams that close
 * and the read helper use. run loops while isRunning is true, and close clears that volatile flag
 * from any thread. The send and receive methods have empty bodies here.
 */
package com.qualato.tcputil.server;

import com.qualato.tcputil.data.DataPackage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

/**
 * TCPIP通用监听器事件
 */
public abstract class AbsServerEventListener implements ServerEventListener
{
	/**
	 * 当前处理的SOCKET
	 */
    protected java.net.Socket socket = null;
    /**
     * 数据输出流
     */
    protected BufferedOutputStream out;
    /**
     * 数据输入流
     */
    protected BufferedInputStream in;
    
    /**
     * 每个包的大小(默认256byte)
     */
    protected int packageSize = 256;
    
    /**
     * 超时时间毫秒(默认15秒)
     */
    protected int timeout = 15000;
    
    /**
     * 监听运行状态
     */
    protected volatile boolean isRunning = true;
    
    /**
     * Read buffer, sized to packageSize at the moment eventAccpet runs.
     */
    private byte[] IN_BYTES = null;
    
    /**
     * 关闭监听线程当前会话事件
     */
	public void close()
    {
    	// Cleared before the streams are closed so the run loop can end.
    	this.isRunning = false;
    	try
		{
			if(this.in != null)
				this.in.close();
			if(this.out != null)
				this.out.close();
			// Requires socket to have been set by eventAccpet.
			this.socket.close();
		}catch (IOException e){
			e.printStackTrace();
		}
    }
    
    /**
     * 基类构造初始化
     */
    public void eventAccpet(Socket socket)
    {
    	this.IN_BYTES = new byte[this.packageSize];
    	this.socket = socket;
        try {
			this.socket.setSoTimeout(this.timeout);
			this.out = new BufferedOutputStream(this.socket.getOutputStream());
			this.in = new BufferedInputStream(this.socket.getInputStream());
		}catch (SocketException e) {
			System.err.println("SOCKET 错误!");
			e.printStackTrace();
			// On any setup failure the flag is cleared and whatever streams already exist are
			// closed.
			this.close();
		}
        catch (IOException e) {
			System.err.println("SOCKET IO 错误!");
			e.printStackTrace();
			this.close();
		}
    }
    
    /**
     * 基类实现线程方法
     */
    public void run()
    {
    	while(this.isRunning)
    	{
    	}
    }
    
    public void recieveBytes(byte[] bytes)
    {
    	
    }
    
    public void recieveMessage(String msg, String codeing)
    {
    	
    }

    private byte[] getBytesMessage()
    {
    	this.cleanIN_BYTES();
		try {
			// Reads under the stream's monitor so concurrent reads do not interleave; read may
			// return fewer than packageSize bytes, leaving the rest zero from the clear above.
			synchronized(this.in)
			{
				this.in.read(this.IN_BYTES,0,this.packageSize);
			}
		}
		catch (IOException e) {
			System.err.println("消息读取错误！---> 网路即将中断！");
			e.printStackTrace();
		}
		return this.IN_BYTES;
    }
    
    /**
     * Zeroes every byte so data from an earlier read does not linger past a shorter read.
     */
    private void cleanIN_BYTES()
    {
    	for(int i=0;i<this.IN_BYTES.length;i++)
    	{
    		this.IN_BYTES[i] = 00;
    	}
    }
    
    public void sendDataPackage(DataPackage dp){
    	
    }



	public void sendMessage(String msg, String codeing)
    {
    	
    }



	public void sendBytes(byte[] bytes)
    {
    	
    }



	/**
	 * Affects the buffer size only if called before eventAccpet.
	 */
	public void setPackageSize(int size)
    {
    	this.packageSize = size;
    }
    
    public int getPackageSize()
    {
    	return this.packageSize;
    }
    
	public void recieveDataPackage(DataPackage dp) {
		
	}
}
