/*
 * Tries out string splitting. parseMenuTitleType breaks a TITLE[...] list into its bracketed
 * groups, strips the $PY{ and $HZ{ prefixes, and splits each group into a code, a pinyin part and
 * the rest. main also shows how split treats a trailing separator, and thuiwen checks whether a
 * number reads the same reversed.
 */
package com.qualato.test;

import java.util.ArrayList;
import java.util.List;

public class TestMa
{

	public static void main(String[] args)
	{
		String a = "TITLE[WG001:$PY{pg},$HZ{普工,车工}],[WG002:$PY{pg},$HZ{普工,车工}]";
	
		parseMenuTitleType(a);
		
		String ss = "aaa:1,bbb:2,ccc:3,";
		// split drops trailing empty strings, so this yields three elements, not four.
		String[] s1 = ss.split(",");
		
		for(String s:s1)
		{
			System.err.println("字符："+s);
		}
		
	}

	public static void parseMenuTitleType(String type)
	{
		String[] ttypes = type.split("TITLE\\[|\\],\\[|\\]");

		List<String[]> tarray = new ArrayList<String[]>();

		if (ttypes != null && ttypes.length > 0)
		{
			// Starts at 1 because the text before TITLE[ yields an empty first element.
			for (int i = 1; i < ttypes.length; i++)
			{
				String tp = ttypes[i];
				tp = tp.replaceAll("\\$PY\\{|\\$HZ\\{", "");
				System.out.println("TP:" + tp);
				// WG001:pg},普工,车工} splits into WG001, pg and 普工,车工, because the comma inside the
				// last part has no brace before it.
				String[] pyhz = tp.split("\\},|\\}|:");
				tarray.add(pyhz);
				
				System.out.println(pyhz[0]+"==="+pyhz[1]+"==="+pyhz[2]);
			}
		}
	}
	
	
	public static void thuiwen()
	{
		int sum=0;
		
		int x=12233221;
		
		for(int tmp=x;tmp!=0;tmp/=10)
		{
			// Builds the digits in reverse: 123 gives 3, then 32, then 321.
			sum=(sum*10)+tmp%10;
		}
		if(sum==x)
		{
			System.out.print("yes");
		}
		else
		{
			System.out.print("no");
		}
	}
	
	
	
	
}
