/*
 * Server listener for the demo: each accepted connection gets a welcome package from the base
 * class and link packages every 5 s, and every received package is logged.
 */
package com.qualato.xmsocket;

import com.qualato.xmsocket.common.AbsEventListener;
import com.qualato.xmsocket.common.IEventListener;
import com.qualato.xmsocket.data.Package;
import com.qualato.xmsocket.utils.LogUtil;

public class DemoServerEventListener extends AbsEventListener implements IEventListener
{
    public DemoServerEventListener()
    {
        isServerListener        = true;
        timeout                 = 10000;
        leInterval              = 5000;   // 普通探询-每隔5秒发一次（无论有没有数据交互）
        bufSize                 = 64;
        useHeartLinkEnquire     = false;   // 不需要心跳探询
    }

    @Override
    public void onReceivePackage(Package pkg)
    {
        LogUtil.log.info(pkg.toString());
    }
}
