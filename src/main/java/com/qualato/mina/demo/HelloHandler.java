/*
 * Server-side MINA handler that configures each new socket session for a 9-second idle time in
 * both directions, keep-alive and a 1024-byte read buffer. Each session gets a welcome MessageInfo
 * when it opens and another MessageInfo for every line it sends, except "quit", which closes it.
 * Idle sessions receive "HELLO", and an exception is printed and closes the session.
 */
package com.qualato.mina.demo;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.transport.socket.SocketSessionConfig;

/**
 * <b>function:</b>
 * 自定义消息（事件）处理器
 * 1）可以在客户端连接初始化的时候进行配置
 * 2）可以在服务端的接收客户端初始化的时候进行配置
 */
class HelloHandler extends IoHandlerAdapter
{
    @Override
    public void exceptionCaught(IoSession ssn,Throwable cause)
    {
        // Close connection when unexpected exception is caught.
        cause.printStackTrace();
        // close(false) lets writes that are already queued be flushed before the session closes.
        ssn.close(false);

    }
    @Override
    public void sessionCreated(IoSession session) throws Exception
    {
        IoSessionConfig cfg = session.getConfig();
        // Only socket transports expose these options; any other session config is left unchanged.
        if (cfg instanceof SocketSessionConfig)
        {
            SocketSessionConfig ssc = (SocketSessionConfig)cfg;
            ssc.setBothIdleTime(9);	//读/写空闲是9秒，超过这个时间，就触发idle类型事件
            ssc.setKeepAlive(true);	//设置保持活跃
            ssc.setReadBufferSize(1024);
        }
    }
    @Override
    public void sessionIdle(IoSession ssn, IdleStatus sts) throws Exception
    {
        ssn.write("HELLO");
    }

    @Override
    public void sessionOpened(IoSession ssn) throws Exception
    {
        System.out.println("session open for " + ssn.getRemoteAddress());

        MessageInfo mi= new MessageInfo();
        mi.setHead("欢迎");
        mi.setMessage("你好，欢迎登陆！");
        ssn.write(mi.toString());
    }

    @Override
    public void sessionClosed(IoSession ssn) throws Exception
    {
        System.out.println("session closed from " + ssn.getRemoteAddress());
    }

    @Override
    public void messageReceived(IoSession ssn, Object msg) throws Exception
    {
        System.out.println("收到消息对象："+msg.toString());
        // msg is the decoded line, so only a line of exactly "quit" matches; close(true) drops
        // pending writes, and no reply is sent.
        if(msg.equals("quit"))
        {
            ssn.close(true);
            return;
        }

        MessageInfo mi= new MessageInfo();
        mi.setHead("欢迎");
        mi.setMessage("你好，继续发送");
        ssn.write(mi.toString());	//数据回写给会话客户端
    }
}
