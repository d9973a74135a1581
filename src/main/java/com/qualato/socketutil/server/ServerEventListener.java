/*
 * Server-side event listener whose package, byte and string callbacks are empty, so received
 * events are ignored unless a subclass overrides them; the constructor sets the inherited
 * isServerListener flag.
 */
package com.qualato.socketutil.server;

import com.qualato.socketutil.common.AbsEventListener;
import com.qualato.socketutil.common.IEventListener;
import com.qualato.socketutil.data.DataPackage;

public class ServerEventListener extends AbsEventListener
  implements IEventListener
{
  public ServerEventListener()
  {
    this.isServerListener = true;
  }

  public void onReceivePackage(DataPackage pkg)
  {
  }

  public void onReceiveBytes(byte[] bytes, byte[] head)
  {
  }

  public void onReceiveString(String s, String head)
  {
  }
}
