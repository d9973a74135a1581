/*
 * Runs a worker loop that prints a message every 2 seconds and, on the sixth pass, waits on its
 * own monitor for up to 9 seconds before resetting its counter. isWait tells another thread when
 * it may call doWork to wake the worker early.
 */
package com.qualato.test;

class Thread1 implements Runnable
{
	private boolean isr = true;
	
	public volatile boolean isWait = false;
	
	private int a = 0;

	public void run()
	{
		while(isr)
		{
			try
			{
				a++;
				System.err.println("线程系统正在执行...");
				Thread.sleep(2000);
				
				if( a > 5 )
				{ 
					doWait(9000);
					a = 0;
				}
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	public void doWait(long time)
	{
		synchronized (this) 
		{
			try 
			{
				System.err.println("开始休息："+time+"毫秒");
				
				isWait = true;
				
				// wait releases the monitor, so doWork can enter and notify; the wait ends on
				// notify or after time milliseconds.
				wait(time);
				
			}catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void doWork()
	{
		synchronized (this) 
		{
			System.err.println("通知线程立即工作");
			notify();
			// Cleared under the same lock that wait released, so the flag and the wake-up stay
			// consistent.
			isWait = false;
		}
	}

}
