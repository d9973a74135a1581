/*
 * Listens on TCP port 13133 and runs a new DemoServerEventListener, named by its class path, for
 * each accepted connection.
 */
package com.qualato.socketutil;

import com.qualato.socketutil.common.SocketServer;

public class DemoServer
{
    public static void main(String[] args)
    {
        try
        {
            SocketServer tis = new SocketServer(13133);
            tis.start("com.qualato.socketutil.DemoServerEventListener");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
