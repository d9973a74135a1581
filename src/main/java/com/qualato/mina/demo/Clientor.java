/*
 * Client-side MINA handler that answers each line from the server with a MessageInfo string
 * stamped with the current time, until a counter shared across all instances passes ten; after
 * that, incoming lines are only logged. Idle events write "HELLO", and open and close events print
 * the remote address.
 */
package com.qualato.mina.demo;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * <b>function:</b>
 * mina的客户端回调实现类，用于发送消息，并接受服务器发过来的消息
 */
class Clientor extends IoHandlerAdapter
{
    /**
     * Static and atomic, so every Clientor instance and every callback thread increments one
     * shared count.
     */
    private static AtomicInteger count = new AtomicInteger();
    /**
     * 建立连接是触发此方法的回调
     */
    @Override
    public void sessionCreated(IoSession ssn) throws Exception
    {
    }

    @Override
    public void sessionIdle(IoSession ssn, IdleStatus sts)
        throws Exception
    {
        if( IdleStatus.READER_IDLE.equals(sts) )
        {
            ssn.write("HELLO");
        }
        else
        {
            ssn.write("HELLO");
        }

        System.err.println("OOOOO");
    }

    //接收到消息
    public void messageReceived(IoSession session, Object message) throws Exception
    {
        int n = count.incrementAndGet();
        System.out.println("收到消息对象："+session.getId()+message);
        // The tenth message (n = 10) still gets a reply; from the eleventh (n = 11) on, the method
        // only logs and returns.
        if( n > 10 )
        {
            System.err.println("OOOOO");
            return;
        }

        //通过自定义的数据包进行回发消息
        MessageInfo mi= new MessageInfo();
        mi.setHead("标题");
        mi.setMessage("内容["+new Date().getTime()+"]");
        session.write(mi.toString());
    }
    //关闭连接
    @Override
    public void sessionClosed(IoSession session) throws Exception
    {
        System.out.println("连接被关闭了:"+session.getRemoteAddress());
    }

    //打开连接
    @Override
    public void sessionOpened(IoSession session) throws Exception
    {
        System.out.println("连接建立成功了:"+session.getRemoteAddress());
    }
}
