package com.qualato.socketutil.common;

import com.qualato.utils.SysClassLoader;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketClient
{
    private String  ip;
    private int     port;
    private Socket  client;
    private IEventListener listener = null;
    
    /**
     * 
     * <b>Description:</b>
     * 构造函数
     * <p>
     * @param ip 目的IP地址
     * @param port 目的端口
     * @throws UnknownHostException ip不正确
     * @throws IOException socket连接不正确
     */
    public SocketClient(String ip,int port) throws UnknownHostException,IOException
    {
        this.ip = ip;
        this.port = port;
        // Connects in the constructor, so building a SocketClient opens the connection and throws
        // if the host cannot be reached.
        client = new Socket(this.ip,this.port);
    }

    /**
     * 
     * <b>Description:</b>
     * 开启监听事件
     * <p>
     * @param classPath 监听类路径
     * @throws InstantiationException 实例化类型未找到
     * @throws IllegalAccessException 类型的定义错误
     * @throws IOException Socket的连接错误
     */
    public void start(String classPath) throws InstantiationException,IllegalAccessException,IOException
    {
        // newInstance needs a public no-argument constructor; the listener runs on its own thread
        // and start returns at once.
        listener = (IEventListener) SysClassLoader.loadClassByName(classPath).newInstance();
        // Called before the thread starts, so the streams exist when run() begins reading.
        listener.eventListen(client);
        new Thread(listener).start();
    }

    /**
     * 
     * <b>Description:</b>
     * 开启监听事件
     * <p>
     * @param classType 类型
     * @throws InstantiationException 实例化类型未找到
     * @throws IllegalAccessException 类型的定义错误
     * @throws IOException Socket的连接错误
     */
    public void start(Class<IEventListener> classType) throws InstantiationException,IllegalAccessException,IOException
    {
        listener = (IEventListener) ((Class<?>) SysClassLoader.newObjectByClass(classType)).newInstance();
        listener.eventListen(client);
        new Thread(listener).start();
    }

    /**
     * 
     * <b>Description:</b>
     * 停止监听事件
     * <p>
     */
    public void stop()
    {
    }

}
