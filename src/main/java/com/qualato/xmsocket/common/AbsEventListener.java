/*
 * Reads one connection on its own thread, cuts the incoming byte stream into packages and passes
 * each to onReceivePackage, while a Timer sends link packages on the same socket. onInitListener
 * must run before the thread starts, since it sets the read timeout and opens the streams that
 * run, onSendPackage and onClose use. run starts the timer first, then, on the server side, sends
 * a welcome package and enters the read loop. A failed link send stops the timer and closes the
 * connection, and a client then calls onRestart; a read error, timeout or end of stream closes it.
 */
package com.qualato.xmsocket.common;

import com.qualato.xmsocket.data.Package;
import com.qualato.xmsocket.utils.EncodeUtil;
import com.qualato.xmsocket.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AbsEventListener implements IEventListener
{
    // 链路探询定时器
    protected Timer leTimer = null;
    // 链路探询任务
    protected TimerTask leTask = null;
    // 连接信息载体
    protected Socket socket = null;
    // 输入流
    protected BufferedInputStream in = null;
    // 输出流
    protected BufferedOutputStream out = null;

    // 监听器运行标志
    protected boolean isRunning = true;
    // 网络操作标志：有接收或发送时置为true
    protected boolean hasNetOpt = false;

    // 判断当前监听器是服务端还是客户端
    // 服务端最开始要发送welcome包
    protected boolean isServerListener = true;
    // 是否使用心跳探询（否则使用普通探询）
    protected boolean useHeartLinkEnquire = true;

    // Socket 接收/发送消息超时时间-只针对接收消息（先手动设置）
    protected int timeout = 15000;
    // 普通链路探询间隔（毫秒）（先手动设置）
    protected long leInterval = 10000;
    // 缓存大小（先手动设置）
    protected int bufSize = 256;

    /**
     * Does nothing once the socket is cleared, so repeated calls are ignored; clearing isRunning
     * stops the read loop at its next check.
     */
    @Override
    public void onClose()
    {
        try
        {
            if(socket == null)
                return;

            LogUtil.log.info("关闭监听器...");

            // 停止监听
            this.isRunning = false;

            // 关闭输入、输出流
            // 关闭Socket
            in.close();
            in = null;
            out.close();
            out = null;
            socket.close();
            socket = null;
        }
        catch(Exception e)
        {
            LogUtil.log.error(e.toString());
        }
    }

    @Override
    public boolean onInitListener(Socket socket)
    {
        try
        {
            LogUtil.log.info("初始化监听器...");

            this.socket = socket;
            // Set before any read, so a read that waits longer than timeout ms throws and run
            // closes the connection.
            this.socket.setSoTimeout(this.timeout);

            // 缓冲输入流
            this.in = new BufferedInputStream(this.socket.getInputStream());
            // 缓冲输出流
            this.out = new BufferedOutputStream(this.socket.getOutputStream());
            return true;
        }
        catch(Exception e)
        {
            LogUtil.log.error(e.toString());
            // False tells the caller not to start the thread.
            return false;
        }
    }

    @Override
    public void onRestart()
    {
        // 子类可覆盖该方法以实现重启功能
    }

    @Override
    public void onSendPackage(Package pkg) throws Exception
    {
        out.write(pkg.toBytes());
        out.flush(); // 强制写入
        // Flushing sends each package at once, and the flag marks activity for the heartbeat task;
        // write errors go to the caller.
        hasNetOpt = true;
    }

    @Override
    public boolean onStartLinkEnquire()
    {
        try
        {
            leTimer = new Timer();

            if(useHeartLinkEnquire)
            {
                leTask = new HeartLinkEnquire();

                // 心跳：固定为每隔1秒执行一次
                leTimer.schedule(leTask, 1000, HeartLinkEnquire.INTERVAL);
            }
            else
            {
                leTask = new NormalLinkEnquire();

                // 普通：默认为每隔10秒/或根据值发一次
                leTimer.schedule(leTask, leInterval, leInterval);
            }
            return true;
        }
        catch(Exception e)
        {
            LogUtil.log.error(e.toString());
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run()
    {
        try
        {
            // 启动链路探询
            LogUtil.log.info("启动链路查询...");

            // The timer starts before the welcome package, so if it fails nothing is sent.
            if(!this.onStartLinkEnquire())
            {
                this.onClose();
                return;
            }

            // 服务端发送欢迎信息
            if(isServerListener)
            {
                LogUtil.log.info("发送欢迎信息...");

                this.onSendPackage(Package.makeWelcomePackage());
            }

            // recved holds received bytes not yet cut into packages and is null when none are
            // pending. With the shown constants the flag below takes 4 × 2 = 8 bytes, and the
            // length field takes 32 − 8 − 20 = 4 bytes right after it.
            byte[] recved = null;

            // 最小的一次接收的个数
            byte[] buffer = new byte[this.bufSize];

            // 特征字符串字节长度（只适合 UTF-16BE）
            int sfl = Package.getPkgStartFlag().length() * Package.getPkgEncodeWidth();
            // 长度字段字节长度
            int pkgl = Package.getPkgHeaderLength() - sfl - Package.getPkgHeaderContentLength();

            // 没有识别到特征串时，剪掉无用的单位数
            int cil = 1;

            // 暂停标志：true 数据完整-不需要接收数据，直接下次循环到本次while进行处理
            //          false 数据不完整-需要if接收数据-接收完后，下次循环到if进行处理
            boolean paused = false;

            // 启动成功-监听网络
            while(isRunning)
            {
                /**
                 *
                 * 解包
                 * 粘包-半包-未知的情况
                 * 包头定长 32：特征串 + 4字节包长 + 20字节包头内容，如下：
                 * ${*}包长T_WELCOME
                 * 数据 = 包长 - 32
                 * 现有数据流长度即为上次没解析完数据流长度加本次发来数据流长度
                 * 则需要那么多次循环与判断，主要问题
                 * 1-如何判断粘包和半包（标志）
                 * 2-如何将正确的数据取出（索引）
                 * 3-如何截取或扩展现有数据流（索引）（不同情况不同）
                 * 4-何时停止处理数据流-继续接收数据流处理（标志）
                 *
                 *
                 * 解包流程（不考虑数据安全－确定包就是我要的）：
                 * 1-识别特征串和包长（必须一直探测直到成功）
                 * 2-判断数据长度是否够，不够继续下一轮接收数据
                 * 3-够就保存数据，下一轮从剩下的数据之后继续处理
                 * 4-生产一个包
                 * 5-回调接口通知包接收
                 *
                 */

                if(!paused)
                {
                    // At most bufSize bytes per read, 64 in the demos, so a longer package arrives
                    // over several passes; a wait beyond the socket timeout throws.
                    int recvs = in.read(buffer, 0, bufSize);
                    if(recvs == -1)
                    {
                        // 流已结束，对方已关闭连接-关闭监听
                        this.onClose();
                        break;
                    }
                    else
                    {
                        // 识别数据
                        hasNetOpt = true;
                        // Only the recvs bytes just read are appended; the rest of buffer may hold
                        // older data.
                        recved = EncodeUtil.append(recved, buffer, recvs);
                    }
                }

                // 不够一个包头，继续接收
                if(recved.length < Package.getPkgHeaderLength())
                    continue;

                // 用来标识特征串的索引
                int index = 0;
                // 取出本次要识别数据长-特征串
                byte[] pkgsf = EncodeUtil.subBytes(recved, index, sfl);
                // 数据流中是否有特征串
                boolean issf = Package.isPkgFlag(pkgsf);
                // 不断截取，寻找特征串
                while(!issf)
                {
                    // 最后一次条件判断-防止截取取数异常
                    // 遍历数据流长度跟包头长度比较
                    if((recved.length - (index + cil)) >= Package.getPkgHeaderLength())
                    {
                        // Moves one byte at a time and stops once a full header would no longer
                        // fit; e.g. 40 pending bytes with no flag are checked at offsets 0 to 8.
                        index += cil;
                        pkgsf = EncodeUtil.subBytes(recved, index, sfl);
                        issf = Package.isPkgFlag(pkgsf);
                    }
                    else
                    {
                        // 剩下的数据流中没有特征串-跳出
                        break;
                    }
                }

                if(issf)
                {
                    // 发现特征串后，取出长度字段，判断数据是否完整
                    byte[] pkglen = EncodeUtil.subBytes(recved, index + sfl, pkgl);
                    // len counts the whole package, header included, so a real package gives at
                    // least 32: 32 for a link package, 40 for one with a 4-char body.
                    int len = Package.getPkgLen(pkglen);

                    // 包长比包头还短-不是真正的包头，剪掉一个单位后继续识别
                    if(len < Package.getPkgHeaderLength())
                    {
                        // Drops up to one byte past the false flag; paused skips the read when a
                        // header's worth is still left to scan.
                        recved = EncodeUtil.subBytes(recved, index + cil, 0);
                        paused = (recved.length >= Package.getPkgHeaderLength());
                        continue;
                    }

                    // 剩下的数据量不够长度字段指定的长度
                    // 下次循环在刚好的位置继续识别
                    // 所以不能移除已识别的数据
                    if((recved.length - index) < len)
                    {
                        // 没有得到完整数据回到第一个if接收
                        recved = EncodeUtil.subBytes(recved, index, 0);
                        // Drops junk before the flag but keeps the flag, so it is found at offset
                        // 0 once more bytes arrive.
                        paused = false;
                        continue;
                    }
                    else
                    {
                        // 找到完整数据的头
                        byte[] pkg = EncodeUtil.subBytes(recved, index, len);
                        // Example: 70 pending bytes, flag at offset 5, len 40: bytes 5 to 44 are
                        // the package and 25 bytes remain.
                        Package pk = Package.parsePackage(pkg);
                        this.onReceivePackage(pk);

                        // 如果正好是要的包，且没有粘包—— 直接恢复状态
                        if((recved.length - index) == len)
                        {
                            recved = null;
                            paused = false;
                            continue;
                        }
                        else
                        {
                            // 注意粘包与半包结合的情况-粘包+半包
                            // 直接采用截取，index + len 处恰好就是下一个包头的开始
                            // 截取到结束
                            recved = EncodeUtil.subBytes(recved, index + len, 0);

                            // 如果数据流的长度以满足包头要求 —— 继续进入第一个if之后的地方处理
                            if(recved.length >= Package.getPkgHeaderLength())
                            {
                                // A header's worth left over, e.g. a second package stuck to the
                                // first, is parsed before reading again; fewer bytes, like the 25
                                // above, send the loop back to read.
                                paused = true;
                            }
                            else
                            {
                                paused = false;
                            }
                        }
                    }
                }
                else
                {
                    // 没有找到特征串-剪掉已遍历的无用数据
                    // 重置，等待下次接收
                    index += cil;
                    // Keeps the tail the scan could not test, e.g. the last 31 of 40 bytes, since
                    // a flag may start there and be completed by the next read.
                    recved = EncodeUtil.subBytes(recved, index, 0);
                    paused = false;
                }
            }
        }
        catch(Exception e)
        {
            // Timeouts, I/O errors and parse errors all end the listener here.
            LogUtil.log.error(e.toString());
            this.onClose();
        }
    }

    private void enquireLink()
    {
        try
        {
            onSendPackage(Package.makeLinkPackage());
        }
        catch(Exception e)
        {
            // 异常说明网络不正常
            // 关闭探询-关闭监听（必须先关闭探询）
            // 客户端-重启
            LogUtil.log.error(e.toString());
            // The timer is cancelled first so it stops firing on the closed connection; onRestart
            // does nothing unless a subclass overrides it.
            this.exitLinkEnquire();
            this.onClose();
            if(!isServerListener)
                this.onRestart();
        }
    }

    private void exitLinkEnquire()
    {
        if(leTask != null)
        {
            leTask.cancel();
            leTask = null;
        }

        if(leTimer != null)
        {
            leTimer.cancel();
            leTimer = null;
        }
    }

    private class NormalLinkEnquire extends TimerTask
    {
        @Override
        public void run()
        {
            enquireLink();
        }
    }

    /**
     * Ticks every second and sends a link package only if the last second had no send or receive.
     * The flag is cleared after each tick, even after its own link send, so an idle link gets one
     * link package per second.
     */
    private class HeartLinkEnquire extends TimerTask
    {
        public static final long INTERVAL = 1000;

        @Override
        public void run()
        {
            // 上一秒内没有收发则探询
            if(!hasNetOpt)
                enquireLink();
            hasNetOpt = false;
        }
    }
}
