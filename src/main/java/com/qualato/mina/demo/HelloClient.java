/*
 * Connects a non-blocking MINA TCP client to localhost port 1234 and exchanges UTF-8 text lines
 * through a Clientor handler. main then blocks until that session closes and disposes the
 * connector afterwards.
 */
package com.qualato.mina.demo;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.Executors;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * <b>function:</b>
 * 基于Mina的客户端连接，代码实现
 */
public class HelloClient
{
	public static Charset CHARSET = Charset.forName("UTF-8");
	
	public static void main(String[] args) 
	{
	    //创建一个非阻塞的客户端程序
        NioSocketConnector connector=new NioSocketConnector();
        //设置过滤器
        DefaultIoFilterChainBuilder chain = connector.getFilterChain();
        // The line codec turns incoming bytes into one String per line and adds a line delimiter
        // to each outgoing String, which is why the handler writes plain strings.
        ProtocolCodecFilter txtFilter = new ProtocolCodecFilter(new TextLineCodecFactory(CHARSET));
        chain.addLast("objfilter",txtFilter);
        
        // Placed after the codec, so only decoded lines are handed to the thread pool.
        chain.addLast("threadPool", new ExecutorFilter(Executors.newCachedThreadPool()));
        //设置事件处理器
        Clientor c = new Clientor();
        connector.setHandler(c);
        connector.setConnectTimeoutMillis(100000);
        connector.setConnectTimeoutCheckInterval(500);
        //连接
        ConnectFuture cf=connector.connect(new InetSocketAddress("127.0.0.1",1234));
        
        //等待连接创建完成
        cf.awaitUninterruptibly();
        
        // getSession() throws when the connect failed, and the finally block still disposes the
        // connector.
        try
        {
            //等待连接断开
            cf.getSession().getCloseFuture().awaitUninterruptibly();
        }
        finally
        {
            //释放连接（连接失败时也要释放）
            connector.dispose();
        }
	}
}
