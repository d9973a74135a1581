/*
 * Starts a non-blocking MINA TCP server on port 1234 that decodes UTF-8 text lines and passes each
 * session's events to a HelloHandler through a cached thread pool. main returns right after
 * binding, and nothing here unbinds or disposes the acceptor.
 */
package com.qualato.mina.demo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.Executors;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * <b>function:</b>
 * 基于Mina的服务器端程序，代码实现
 */
public class HelloServer
{
	/**
	 * Bound by main; clients have to connect to this same port.
	 */
	public static final int PORT = 1234;
	public static Charset CHARSET = Charset.forName("UTF-8");
	
	public static void main(String[] args) throws IOException
	{
	    //创建一个非阻塞的server端程序
        IoAcceptor acceptor = new NioSocketAcceptor();
        //获取过滤器链
        DefaultIoFilterChainBuilder chain = acceptor.getFilterChain(); 
        
        //添加编码过滤器（文本行编码器）
        TextLineCodecFactory tlcf = new TextLineCodecFactory(CHARSET);
        
        ProtocolCodecFilter txtFilter = new ProtocolCodecFilter(tlcf);
        // The codec is added first, so the threadPool filter added next, and the handler after it,
        // only see decoded strings.
        chain.addLast("codec", txtFilter);
        
        //添加线程过滤器
		chain.addLast("threadPool", new ExecutorFilter(Executors.newCachedThreadPool()));
		
		//指定业务处理器(实现自定义的过滤消息回调实现类)
		acceptor.setHandler(new HelloHandler());
        
        //绑定端口
        acceptor.bind(new SocketAddress[]{new InetSocketAddress(HelloServer.PORT)});	//后面可以添加多个socket地址
        System.out.println("HelloServer started on port "+HelloServer.PORT);
	}
}
