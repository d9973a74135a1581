/*
 * Prints 5, 4 and 8 out of 17 as whole percentages rounded half up, giving 29, 24 and 47.
 */
package com.qualato.test;

public class TestMap
{

	public static void main(String[] args)
	{
		int all = 17;
		int a = 5;
		
		int p = (int)(((float)a/all)*100+0.5);
		
		System.err.println(p);
		
		a = 4;
		
		p = (int)(((float)a/all)*100+0.5);
		
		System.err.println(p);
		
		a = 8;
		
		p = (int)(((float)a/all)*100+0.5);
		
		System.err.println(p);
	}

}
