/*
 * Keeps a shared list of timestamped entries. One task appends an entry every second, and another
 * runs every 6 seconds, printing the list size and removing entries older than 20 seconds. Both
 * tasks run on the same timer thread, so they never touch the list at the same time.
 */
package com.qualato.test;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TestList
{
	private static List<TBean> CACHE = new LinkedList<TBean>();
	
	private static Timer timer = new Timer();
	
	public static void main(String[] args)
	{
		timer.schedule(new TAdder(), 20, 1000);
		timer.schedule(new TDeler(), 20, 6000);
	}
	
	static class TAdder extends TimerTask
	{
		public void run()
		{
			CACHE.add(new TBean(new Date(),"hello"));
		}
	}
	
	
	static class TDeler extends TimerTask
	{
		public void run()
		{
			System.err.println("开始清理："+CACHE.size());
			long d;
			long c = System.currentTimeMillis();
			for (Iterator<TBean> it = CACHE.iterator(); it.hasNext();) 
			{
				TBean b = it.next();
				d = (c - b.getDate().getTime());
				// With one addition per second, each sweep keeps roughly the last 20 entries.
				if (d > 20000) 
				{
					it.remove();
				}
			}
		}
	}
	

}
