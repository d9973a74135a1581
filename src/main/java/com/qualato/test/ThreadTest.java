/*
 * Starts a Thread1 worker and every 3 seconds checks its isWait flag, calling doWork to wake it
 * early whenever it is waiting.
 */
package com.qualato.test;

public class ThreadTest
{

	public static void main(String[] args)
	{
		System.err.println("开始:"); 
		Thread1 a1 =  new Thread1();
		Thread a = new Thread(a1);
		a.start();

		while(true)
		{
			try
			{
				Thread.sleep(3000);
				
				if( a1.isWait)
				{
					a1.doWork();
				}
				
				
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
}
