/*
 * Builds a fixed 30-byte frame with a four-character start marker at offset 0, a literal H at
 * offset 4, a four-character marker at offset 5, up to 17 payload bytes at offset 9, and a
 * four-character trailer at offset 26 (9+17=26, 26+4=30). The constructor writes the markers and
 * setData fills the payload. The string fields are only stored and returned by their accessors.
 */
package com.qualato.tcputil.data;

public class DataPackage {
	
	/**
	 * 包的大小30byte
	 */
	public static final int packageSize = 30;
	/**
	 * 包头的大小13byte 
	 */
	public static final int headSize = 13;  
	/**
	 * 数据的大小 17byte 
	 */
	public static final int dataSize = 17;
	
	public static final String FLAG_DP_HEAD = "${*}";
	
	public static final String FLAG_DP_END = "${.}";
	
	public static final String FLAG_DP_NEXT = "${,}";
	
	public static final String FLAG_CHEAD = "${~}";
	
	private String head;
	
	private String packLength;
	
	/**
	 * Starts zeroed, so payload positions that setData does not reach stay 0.
	 */
	private byte[] content = new byte[packageSize];
	
	private String contentLegth;
	
	
	/**
	 * Prints a new non-final frame to standard error; the unfilled payload bytes print as NUL
	 * characters.
	 */
	public static void main(String[] args)
	{
		DataPackage dp = new DataPackage(false);
		byte[] cc = dp.getContent();
		System.err.println(new String(cc));
	}
	
	public DataPackage(boolean isEnd)
	{
		byte[] head = FLAG_DP_HEAD.getBytes();
		byte[] chead = FLAG_CHEAD.getBytes();
		byte[] end = FLAG_DP_END.getBytes();
		byte[] next = FLAG_DP_NEXT.getBytes();
		System.arraycopy(head, 0, content, 0, head.length);
		System.arraycopy("H".getBytes(), 0, content, 4, 1);
		System.arraycopy(chead, 0, content, 5, chead.length);
		// The final frame gets the end marker and any other frame gets the next marker; both
		// markers are four characters, so end.length fits either copy.
		if(isEnd)System.arraycopy(end, 0, content, 26, end.length);
		else System.arraycopy(next, 0, content, 26, end.length);
	}
	
	/**
	 * Copies from startIndex into offset 9 of content, never more than 17 bytes.
	 */
	public void setData(byte[] data,int startIndex)
	{
		int maxlen = dataSize;
		// Only the tail copies fewer than 17 bytes: with 25 bytes and startIndex 17, 25-17=8 bytes
		// land at offsets 9 to 16.
		if(data.length-startIndex<=dataSize) maxlen = data.length-startIndex;
		System.arraycopy(data, startIndex, content, 9, maxlen);
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getPackLength() {
		return packLength;
	}

	public void setPackLength(String packLength) {
		this.packLength = packLength;
	}

	public byte[] getContent() {
		return content;
	}

	/**
	 * Replaces the frame array, so later setData calls write into the new array.
	 */
	public void setContent(byte[] content) {
		this.content = content;
	}

	public String getContentLegth() {
		return contentLegth;
	}

	public void setContentLegth(String contentLegth) {
		this.contentLegth = contentLegth;
	}

	
	
}
