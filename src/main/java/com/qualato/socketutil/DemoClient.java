/*
 * Connects a SocketClient to port 13133 on the host given as the first argument, or on a fixed
 * default, and starts DemoClientEventListener on it.
 */
package com.qualato.socketutil;

import com.qualato.socketutil.common.SocketClient;

public class DemoClient
{
    public static void main(String[] args)
    {
        try
        {
            SocketClient tic = new SocketClient(args.length > 0 ? args[0] : "192.168.123.110", 13133);
            tic.start("com.qualato.socketutil.DemoClientEventListener");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
