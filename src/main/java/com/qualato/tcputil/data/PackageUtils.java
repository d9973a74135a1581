/*
 * Splits a byte array into a list of DataPackage frames of 17 payload bytes each, and offers a
 * test that a byte array holds only zeros.
 */
package com.qualato.tcputil.data;

import java.util.LinkedList;
import java.util.List;

public class PackageUtils
{

	public static void main(String[] args)
	{
		String content = "1234567890123456789012345";
		List<DataPackage> dplst = makeDataPackages(content.getBytes());
		System.out.println(dplst.size());
	}

	/**
	 * 判断是否为空值
	 */
	public static boolean isEmpty(byte[] contents)
	{
		// Null, zero length, or all bytes zero count as empty; the loop stops at the first nonzero
		// byte.
		boolean empty = true;
		if (contents == null || contents.length == 0)
		{
			return empty;
		}
		for (byte b : contents)
		{
			if (b != 0)
			{
				empty = false;
				break;
			}
		}

		return empty;
	}
	
	public static List<DataPackage> makeDataPackages(byte[] contents)
	{
		if (contents == null || contents.length == 0)
		{
			// Null or empty input becomes a single zero byte, so the result still holds one end
			// frame.
			contents = new byte[1];
		}
		int contentLen = contents.length;
		int startIndex = 0;
		List<DataPackage> dplist = new LinkedList<DataPackage>();
		while (contentLen > 0)
		{
			// Only the frame built when 17 or fewer bytes remain gets the end marker: for 25 bytes
			// the first frame gets next, the second gets end, and the list holds 2.
			DataPackage dp = new DataPackage(contentLen <= DataPackage.dataSize);
			dp.setData(contents, startIndex);
			contentLen -= DataPackage.dataSize;
			startIndex += DataPackage.dataSize;
			dplist.add(dp);
		}
		return dplist;
	}
}
