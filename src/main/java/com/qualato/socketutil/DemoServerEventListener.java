/*
 * Demo server listener that replies two seconds after each message, following the greeting package
 * that AbsEventListener sends first. A package is echoed unchanged; for bytes and strings, the
 * fixed alphabet text is sent under the received head, whatever body arrived.
 */
package com.qualato.socketutil;

import com.qualato.socketutil.common.AbsEventListener;
import com.qualato.socketutil.common.IEventListener;
import com.qualato.socketutil.data.DataPackage;

public class DemoServerEventListener extends AbsEventListener implements IEventListener
{
    public DemoServerEventListener()
    {
        super();
        // The server flag makes run() send the greeting before it starts reading.
        this.isServerListener = true;
    }

    @Override
    public void onReceiveBytes(byte[] bytes, byte[] head)
    {
        try
        {
            Thread.sleep(2000);

            String s = "abcdefghijklmnopqrstuvwxyz";
            onSendBytes(s.getBytes(), head);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceivePackage(DataPackage pkg)
    {
        try
        {
            Thread.sleep(2000);
            
            onSendPackage(pkg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveString(String s, String head)
    {
        try
        {
            Thread.sleep(2000);
            
            // The received text is discarded and replaced by the fixed reply.
            s = "abcdefghijklmnopqrstuvwxyz";
            onSendString(s,head);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
