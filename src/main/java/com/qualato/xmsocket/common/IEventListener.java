package com.qualato.xmsocket.common;

import com.qualato.xmsocket.data.Package;

import java.net.Socket;

/**
 * run() is the receive loop started on its own thread, and only after onInitListener has returned
 * true.
 */
public interface IEventListener extends Runnable
{
    /**
     * 关闭监听器
     * 重启下一级启用
     */
    void onClose();

    /**
     * 初始化-通过接收的连接信息
     *
     * @param tis   连接信息载体（Socket）
     * @return 初始化是否成功
     */
    boolean onInitListener(Socket tis);

    /**
     * Override me
     *
     * @param pkg 接收到的包
    */
    void onReceivePackage(Package pkg);

    /**
     * 重启监听器-客户端使用
     * 必须覆盖此方法
     */
    void onRestart();


    /**
     * 把包写入网络
     *
     * @param pkg 要发送的包
     * @throws Exception 写入失败
     */
    void onSendPackage(Package pkg) throws Exception;

    /**
     * 启动链路探询
     *
     * @return 启动是否成功
     */
    boolean onStartLinkEnquire();
}
