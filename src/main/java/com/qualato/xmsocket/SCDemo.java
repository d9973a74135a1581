/*
 * Connects to port 4300 on the local host and hands the socket to a DemoClientEventListener
 * running on its own thread.
 */
package com.qualato.xmsocket;

import com.qualato.xmsocket.common.SocketClient;

public class SCDemo
{
    public static void main(String[] args)
    {
        try
        {
            SocketClient tic = new SocketClient("127.0.0.1", 4300);
            tic.start("com.qualato.xmsocket.DemoClientEventListener");
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
    }
}
