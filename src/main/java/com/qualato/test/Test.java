/*
 * Holds scratch routines. main takes a list of a~b~value groups joined by #, replaces the first
 * character after each occurrence of 40~ with 0, and prints the input and the result. test prints
 * sums from nested loops and counts them, and TimerTest runs one task twice by wrapping the second
 * run in a new task.
 */
package com.qualato.test;

import java.util.Timer;
import java.util.TimerTask;

public class Test {

	public static void main(String[] args) throws Exception
	{
		String a = "0~0~1700#0~12~1700#0~13~1700#0~14~570#0~15~280#0~16~17#0~17~17#0~18~170#0~19~170#0~21~1700#0~22~1700#0~23~570#0~24~280#0~25~17#0~26~170#0~27~170#0~30~7.2#0~31~6.6#0~32~6.6#0~40~3.5#1~0~1700#1~1~1700#1~4~570#1~5~280#1~6~17#1~7~17#1~8~170#1~9~170#1~10~1700#1~20~7.2#1~28~6.6#1~40~4#2~0~1700#2~1~1700#2~4~570#2~5~280#2~10~1700#2~28~6.6#2~40~3.5#3~0~1700#3~1~1700#3~4~570#3~5~280#3~10~1700#3~28~6.6#3~40~3.5#4~0~1700#4~12~1700#4~13~1700#4~14~570#4~15~280#4~16~17#4~17~17#4~18~170#4~19~170#4~21~1700#4~22~1700#4~23~570#4~24~280#4~25~17#4~26~170#4~27~170#4~30~7.2#4~31~6.6#4~32~6.6#4~40~3.5";
		
		String b = "40~";
		
		b = findChar(a,b);
		
		
		
		
		System.err.println(a);
		
		System.err.println(b);
	}
	
	
	public static void test()
	{
		int money = 100;
		int count = 0;
		int yscs = 0;
		for(int x=0;x<=20;x++)
		{
			// Integer division: x=1 gives (100-5)/2=47, so j runs from 0 to 47.
			int y = ((money-5*x))/2;
			for(int j=0;j<=y;j++)
			{
				System.out.println(2.5*x+j);
				count++;
				yscs++;
			}
		}
		// Both counters rise together, so the two printed totals are equal.
		System.out.print("运算次数:"+yscs);
		System.out.println("结果:"+ count);
	}


	public static void initCache()
	{
		
	}
	
	/**
	 * 将字符串中分组后的字符替換成 0
	 * @param src  字符串
	 * @param tar  分组
	 */
	public static String findChar(String src, String tar)
	{
		char[] chars = src.toCharArray();
		
		String temp = null;
		
		// Stops three characters before the end so chars[i+3] stays in range; after a match it
		// skips past the replaced character.
		for( int i = 0; i < chars.length-3; )//前分组长度
		{
			temp = String.valueOf(chars[i]) + String.valueOf(chars[i+1]) + String.valueOf(chars[i+2]);
			
			if(temp.equals(tar))
			{
				// Only the first character after the match changes: in 0~40~3.5 the 3 becomes 0,
				// giving 0~40~0.5.
				chars[i+3] = '0';
				
				i = i + 4;
			}
			else
			{
				i++;
			}
			
		}
		
		return String.copyValueOf(chars);	
		
	}
	
	
	
	static class TimerTest
	{
		/**
		 * The static timer uses a non-daemon thread, so the JVM keeps running after start.
		 */
		static Timer t1 = new Timer();
		static TimerTask t2 = new TimerTask(){
			public void run()
			{
				System.err.println("RUNNING....");
			}
		};

		
		public static void start() throws Exception
		{
			
			
			t1.schedule(t2, 1000);
			
			if(null==t1)
			{
				t1 = new Timer();
			}
			
			//同一个任务不能调度两次，第二次用新任务执行它
			t1.schedule(new TimerTask(){
				public void run()
				{
					t2.run();
				}
			}, 3000);
			
		}
	}
}
