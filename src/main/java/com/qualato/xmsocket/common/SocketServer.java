/*
 * Binds a server port when constructed. start then blocks in an accept loop, giving each
 * connection a new listener instance of the chosen class on its own thread, or closing the socket
 * when the listener's setup fails.
 */
package com.qualato.xmsocket.common;

import com.qualato.utils.SysClassLoader;

import java.net.ServerSocket;
import java.net.Socket;

public class SocketServer
{
    // 服务器启动端口号
    private int port;

    // 对外标志
    private boolean isRunning;

    // socket 对象
    private ServerSocket server;

    // 代理类对象-ClassLoader 反射不需要考虑泛型-使用时再转
    private Class<IEventListener> serverListener = null;

    public SocketServer(int port) throws Exception
    {
        this.port = port;
        this.isRunning = false;
        this.server = new ServerSocket(this.port);
    }

    @SuppressWarnings("unchecked")
    public void start(String classPath) throws Exception
    {
        // isRunning keeps a second call from entering the loop while one is active; the call does
        // not return while the loop runs, since accept blocks for each new connection.
        if(!isRunning)
        {
            isRunning = true;
            serverListener = (Class<IEventListener>)SysClassLoader.loadClassByName(classPath);

            while (isRunning)
            {
                Socket socket = server.accept();
                // A fresh instance per connection, since each listener holds one socket and its
                // own state.
                IEventListener listener = serverListener.newInstance();

                if(listener.onInitListener(socket))
                    new Thread(listener).start();
                else
                    socket.close();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void start(Class<IEventListener> classType) throws Exception
    {
        if(!isRunning)
        {
            isRunning = true;
            serverListener = (Class<IEventListener>)SysClassLoader.newObjectByClass(classType);

            while (isRunning)
            {
                Socket socket = server.accept();
                IEventListener listener = serverListener.newInstance();

                if(listener.onInitListener(socket))
                    new Thread(listener).start();
                else
                    socket.close();
            }
        }
    }
}
