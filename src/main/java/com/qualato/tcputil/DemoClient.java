/*
 * Holds an empty entry point that does nothing when run.
 */
package com.qualato.tcputil;

public class DemoClient
{
	public static void main(String[] args)
	{
		
	}
}
