/*
 * Holds an empty entry point that does nothing when run.
 */
package com.qualato.tcputil.client;

public class TcpIpClient 
{
	public static void main(String[] args)
	{
		
	}
}
