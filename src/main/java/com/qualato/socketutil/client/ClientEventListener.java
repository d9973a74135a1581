/*
 * Client listener whose receive callbacks do nothing: AbsEventListener still reads and validates
 * packets but discards them, and the constructor's flag keeps run() from sending the greeting.
 */
package com.qualato.socketutil.client;

import com.qualato.socketutil.common.AbsEventListener;
import com.qualato.socketutil.common.IEventListener;
import com.qualato.socketutil.data.DataPackage;

public class ClientEventListener extends AbsEventListener implements IEventListener
{
    public ClientEventListener()
    {
        super();
        this.isServerListener = false;
    }

    @Override
    public void onReceiveBytes(byte[] bytes, byte[] head)
    {
       
    }

    @Override
    public void onReceivePackage(DataPackage pkg)
    {

    }

    @Override
    public void onReceiveString(String s, String head)
    {

    }

}
