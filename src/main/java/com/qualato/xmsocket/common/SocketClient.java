/*
 * Connects when constructed. start then creates a listener from a class name or class, gives it
 * the connected socket and, only if that setup succeeds, runs it on a new thread.
 */
package com.qualato.xmsocket.common;

import com.qualato.utils.SysClassLoader;

import java.net.Socket;

public class SocketClient
{
    private String ip;
    private int port;

    private Socket client;

    private IEventListener listener = null;

    public SocketClient(String ip, int port) throws Exception
    {
        this.ip = ip;
        this.port = port;
        // new Socket connects right away, so an unreachable server makes the constructor throw.
        this.client = new Socket(this.ip, this.port);
    }

    @SuppressWarnings("unchecked")
    public void start(String classPath) throws Exception
    {
        listener = (IEventListener)SysClassLoader.loadClassByName(classPath).newInstance();

        if(listener.onInitListener(client))
            new Thread(listener).start();
    }

    @SuppressWarnings("unchecked")
    public void start(Class<IEventListener> classType) throws Exception
    {
        listener = (IEventListener)((Class)SysClassLoader.newObjectByClass(classType)).newInstance();

        if(listener.onInitListener(client))
            new Thread(listener).start();
    }
}
