/*
 * Declares a per-connection handler that receives the accepted socket, runs as a Runnable, and
 * exchanges packages, charset-named strings or raw bytes until closed.
 */
package com.qualato.tcputil.server;

import com.qualato.tcputil.data.DataPackage;

import java.net.Socket;

/**
 * TCPIP监听器接口
 */
public interface ServerEventListener extends Runnable
{
    public void recieveDataPackage(DataPackage dp);
    
    public void sendDataPackage(DataPackage dp);
	
    public void recieveMessage(String msg,String codeing);
    
    public void sendMessage(String msg,String codeing);
    
    public void recieveBytes(byte[] bytes);
    
    public void sendBytes(byte[] bytes);
    
    public void eventAccpet(Socket socket);
    
    public void close();
}
