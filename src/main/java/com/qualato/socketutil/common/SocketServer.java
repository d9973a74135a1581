/*
 * Accepts TCP connections on one port and gives each one its own listener. start records the
 * listener class and launches StartTask on a new thread, which loops on accept, creates an
 * instance of that class, binds it to the socket and runs it on another thread. isRunning keeps
 * start from launching twice and ends the accept loop; stop clears it and closes the server
 * socket.
 */
package com.qualato.socketutil.common;

import com.qualato.utils.SysClassLoader;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketServer
{
    /**
     * 通信端口
     */
    private int             port;    // 端口
    /**
     * 是否正在运行,为false时停止运行
     */
    private boolean         isRunning;
    /**
     * 服务端口
     */
    private ServerSocket    server;

    /**
     * 独立线程监听事件
     */
    private Class<IEventListener> serverListener = null;

    /**
     * 
     * <b>Description:</b>
     * 构造函数
     * <p>
     * @param port 侦听端口
     * @throws IOException
     */
    public SocketServer(int port) throws IOException
    {
        this.port = port;
        this.isRunning = false;
        // The port is bound here, before start; a port already in use makes the constructor fail
        // with an IOException.
        server = new ServerSocket(this.port);
    }

    /**
     * 
     * <b>Description:</b>
     * 启动侦听事件
     * <p>
     * @param classPath 监听类路径
     */
    @SuppressWarnings("unchecked")
    public void start(String classPath)
    {
        // Repeated start calls do nothing while isRunning is set.
        if (!this.isRunning)
        {
            this.isRunning = true;
            // Only the class is kept; StartTask makes a new instance per connection, so no
            // listener state is shared between clients.
            serverListener = (Class<IEventListener>) SysClassLoader.loadClassByName(classPath);
            new Thread(new StartTask()).start();
        }
    }

    /**
     * 
     * <b>Description:</b>
     * 启动侦听事件
     * <p>
     * @param classType 监听类型
     */
    @SuppressWarnings("unchecked")
    public void start(Class<IEventListener> classType)
    {
        if (!this.isRunning)
        {
            this.isRunning = true;
            serverListener = (Class<IEventListener>) SysClassLoader.newObjectByClass(classType);
            new Thread(new StartTask()).start();
        }
    }

    /**
     * 
     * <b>Description:</b>
     * 停止侦听事件
     * <p>
     */
    public void stop()
    {
        try
        {
            this.isRunning = false;

            // 释放资源
            server.close();
        }
        catch (IOException e)
        {
            Logger.log.error(e.toString());
        }
    }
    
    /**
     * 
     * 等待连接线程
     *
     */
    class StartTask implements Runnable
    {
        public StartTask()
        {
        }

        @Override
        public void run()
        {
            try
            {
                while (isRunning)
                {
                    // 等待连接
                    Socket socket = server.accept();

                    try
                    {
                        // newInstance needs an accessible no-argument constructor, which each demo
                        // listener has.
                        IEventListener listener = serverListener.newInstance();
                        listener.eventListen(socket);
                        new Thread(listener).start();
                    }
                    catch (Exception e)
                    {
                        // 单个连接出错只关闭该连接
                        Logger.log.error(e.toString());
                        socket.close();
                    }
                }
            }
            catch (Exception e)
            {
                // Closing the server socket in stop makes accept throw, which lands here and ends
                // the loop.
                stop();
                Logger.log.error(e.toString());
            }
        }
    }
}
