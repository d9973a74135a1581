/*
 * Demo client listener whose receive callbacks print what arrived, sleep two seconds on the
 * reading thread, then reply on the same socket. For bytes and strings the reply is an empty body
 * under the received head; for packages it is the received package itself.
 */
package com.qualato.socketutil;

import com.qualato.socketutil.common.AbsEventListener;
import com.qualato.socketutil.common.IEventListener;
import com.qualato.socketutil.data.DataPackage;

public class DemoClientEventListener extends AbsEventListener implements IEventListener
{
    public DemoClientEventListener()
    {
        super();
        // As a client, it skips the greeting in run() and starts by reading.
        this.isServerListener = false;
    }

    @Override
    public void onReceiveBytes(byte[] bytes, byte[] head)
    {
        // bytes may be null, and is then printed as empty.
        String s = (bytes!=null)?new String(bytes).trim():"";
        System.out.println("" + s + "-" + new String(head).trim());
        try
        {
            Thread.sleep(2000);

            onSendBytes(null, head);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivePackage(DataPackage pkg)
    {
        System.out.println(pkg.getHdContent());
        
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
        System.out.println("" + s + "-" + head);
        try
        {
            Thread.sleep(2000);
            
            onSendString("",head);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
