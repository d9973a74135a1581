package com.qualato.socketutil.common;

import com.qualato.socketutil.data.DataPackage;

import java.io.IOException;
import java.net.Socket;

/**
 * As a Runnable, eventListen must be given the socket before run() starts reading on the
 * listener's thread.
 */
public interface IEventListener extends Runnable
{
    /**
     * 
     * 关闭事件响应
     *
     */
    public void close();

    /**
     * 
     * 启动事件响应
     *
     * @param socket
     * @throws IOException
     */
    public void eventListen(Socket socket) throws IOException;

    /**
     * 
     * 接收数据回调
     *
     * @param bytes 数据内容
     * @param head 头部信息
     */
    public void onReceiveBytes(byte[] bytes, byte[] head);

    /**
     * 
     * 接收数据包回调
     *
     * @param pkg 数据包
     */
    public void onReceivePackage(DataPackage pkg);

    /**
     * 
     * 接收字符串回调
     *
     * @param s 字符串
     * @param head 头部信息
     */
    public void onReceiveString(String s, String head);

    /**
     * 
     * 发送字节数组
     *
     * @param bytes 内容
     * @param head 头部信息
     * @throws IOException
     */
    public void onSendBytes(byte[] bytes, byte[] head) throws IOException;

    /**
     * 
     * 发送数据包
     *
     * @param pkg 数据包
     * @throws IOException
     */
    public void onSendPackage(DataPackage pkg) throws IOException;

    /**
     * 
     * 发送字符串
     *
     * @param s 内容
     * @param head 头部信息
     * @throws IOException
     */
    public void onSendString(String s, String head) throws IOException;

}
