/*
 * Holds line-oriented file helpers; main filters a cache XML file into a copy, keeping only lines
 * that mention certain tags or any of five keys. viewInfo prints each line of a reader along with
 * its bytes through StringUtils. printInfo reformats comma-separated records onto standard output
 * through the shared writer. getFile, createFile and writeLine open, create and write files,
 * printing IOExceptions instead of throwing them.
 */
package com.qualato.test;

import com.qualato.utils.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class TestFileReader {
	/**
	 * Shared writer, pointed at standard output anew on each printInfo call.
	 */
	private static BufferedWriter bfw;

	public static void main(String[] args) {
		try {
			String src = "DATA_CACHE.xml";
			String des = "DATA_CACHE_COPY.xml";
			String[] keys = {"NODCACHEKEY","NOMCACHEKEY","FNFCV","FFCTCK","IFBALLOTED"};
			copyCacheData(src, des, keys);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void readFile(String path) {
		// When the file is missing getFile returns null, viewInfo then fails on it, and the error
		// is only printed.
		BufferedReader bfr = getFile(path);
		try {
			viewInfo(bfr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 输出文件信息
	 * 
	 * @param bfr
	 * @throws Exception
	 */
	public static void viewInfo(BufferedReader bfr) throws Exception {
		String lineStr = null;

		lineStr = bfr.readLine();

		while (lineStr != null) {
			// Encoding to ASCII turns each non-ASCII character into ?, so the printed text and
			// bytes contain only ASCII.
			String tm = new String(lineStr.getBytes("ASCII"));
			System.out.println(tm);
			StringUtils.printBytes(tm);

			lineStr = bfr.readLine();
		}
		// Reached only after every line is read; the reader is closed and cannot be reused.
		bfr.close();
	}

	/**
	 * 输出文件信息
	 * 
	 * @param bfr
	 */
	public static void printInfo(BufferedReader bfr) {
		try {
			bfw = new BufferedWriter(new OutputStreamWriter(System.out));
			String[] rd = null;
			String[] ct = null;
			String lineStr = null;
			lineStr = bfr.readLine();
			int i = 0;

			while (lineStr != null) {
				
				//处理逻辑
				i++;
				// The next line is read before processing, so the first line is never parsed, yet
				// i still counts it.
				lineStr = bfr.readLine();

				if (lineStr != null) {
					rd = lineStr.split(",");
					
					// Field 10 is split on U: or D: and its fourth part is kept; rows with fewer
					// than 11 fields or fewer than four parts throw an index exception, which the
					// IOException catch does not handle.
					ct = rd[10].split("U:|D:");

					if (ct[3] == null) {
						ct[3] = "null";
					}

					ct[3] = ct[3].trim();

					// An empty fourth part is written as _ so the column is never blank.
					if ("".equals(ct[3])) {
						ct[3] = "_";
					}

					// Keeps fields 0, 1 and 3, skips field 2, and appends the cleaned value.
					String a = rd[0] + "," + rd[1] + "," + rd[3] + ","	+ ct[3].trim();
					writeLine(bfw, a);

					
				} else {
					// Runs only when the read after the last line returns null, so it prints null
					// once.
					System.out.println(lineStr);
				}
			
			}
			
			//处理逻辑结束
			
			System.out.println("总记录：" + i);

			bfr.close();
			// Flushes without closing, since closing this writer would also close standard output.
			bfw.flush();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取读取文件
	 * 
	 * @param path
	 */
	public static BufferedReader getFile(String path) {
		try {
			FileReader fr = new FileReader(path);

			BufferedReader bfr = new BufferedReader(fr);

			return bfr;

		}

		catch (FileNotFoundException e) {

			e.printStackTrace();

		}
		// Returns null when the file is missing, after printing the error.
		return null;

	}

	/**
	 * 创建新文件
	 * 
	 * @param path
	 */
	public static File createFile(String path) {
		File f = new File(path);
		try {
			// createNewFile leaves an existing file untouched; the File object is returned either
			// way.
			f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * 写行数据
	 * 
	 * @param bfw
	 * @param lineStr
	 */
	public static void writeLine(BufferedWriter bfw, String lineStr) {
		try {
			// Writes CRLF line endings whatever the platform.
			bfw.write(lineStr + "\r\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void copyCacheData(String src, String des, String[] keys) {
		try {
			String def = "xml";
			String root = "cache";
			String user = "user";
			String avtime = "avtime";
			FileReader fr = new FileReader(src);
			BufferedReader br = new BufferedReader(fr);

			// FileWriter replaces the contents of des if it already exists.
			FileWriter fw = new FileWriter(des);
			BufferedWriter bw = new BufferedWriter(fw);

			String ls = br.readLine();
			while (ls != null) {
				// Same ASCII step as viewInfo: non-ASCII characters become ?.
				String s = new String(ls.getBytes("ASCII"));
				//一行只写一次
				if (s.indexOf(def) != -1) {
					bw.write(s + "\r\n");
				} else if (s.indexOf(root) != -1) {
					bw.write(s + "\r\n");
				} else if (s.indexOf(user) != -1) {
					bw.write(s + "\r\n");
				} else if (s.indexOf(avtime) != -1) {
					bw.write(s + "\r\n");
				} else {
					// Matching is by substring, so a line is copied if a key appears anywhere in
					// it; break stops at the first matching key.
					for (String key : keys) {
						if (s.indexOf(key) != -1) {
							bw.write(s + "\r\n");
							break;
						}
					}
				}
				ls = br.readLine();
			}

			// Closing the buffered writer flushes it before the underlying writer is closed.
			bw.close();
			fw.close();
			br.close();
			fr.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
