/*
 * Listens on port 4300 and gives each accepted connection its own DemoServerEventListener thread;
 * start blocks in the accept loop.
 */
package com.qualato.xmsocket;

import com.qualato.xmsocket.common.SocketServer;

public class SSDemo
{
    public static void main(String[] args)
    {
        try
        {
            SocketServer tis = new SocketServer(4300);
            tis.start("com.qualato.xmsocket.DemoServerEventListener");
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
    }
}
