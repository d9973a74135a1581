/*
 * Client listener for the demo: it logs each received package, sends no welcome package and uses
 * normal link enquiry every 5 s. When a failed link send makes the base class restart it, it
 * reconnects to port 4300 on the local host.
 */
package com.qualato.xmsocket;

import com.qualato.xmsocket.common.AbsEventListener;
import com.qualato.xmsocket.common.IEventListener;
import com.qualato.xmsocket.common.SocketClient;
import com.qualato.xmsocket.data.Package;
import com.qualato.xmsocket.utils.LogUtil;

public class DemoClientEventListener extends AbsEventListener implements IEventListener
{
    protected String servIp = "127.0.0.1";
    protected int servPort = 4300;

    public DemoClientEventListener()
    {
        isServerListener        = false;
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

    @SuppressWarnings("unchecked")
    @Override
    public void onRestart()
    {
        LogUtil.log.info("重启监听器...");

        // Retries every leInterval until a connection starts, and that connection then runs as a
        // new listener on its own thread; an interrupt during the wait gives up.
        while(true)
        {
            try
            {
                SocketClient tic = new SocketClient("127.0.0.1", 4300);
                tic.start("com.qualato.xmsocket.DemoClientEventListener");
                return;
            }
            catch(Exception e)
            {
                LogUtil.log.info("重启监听器失败...");
                LogUtil.log.error(e.toString());
            }

            // 隔一个探询间隔再重启
            try
            {
                Thread.sleep(leInterval);
            }
            catch(InterruptedException e)
            {
                return;
            }
        }
    }
}
