package com.qualato.xmsocket.utils;

/**
 * 字节编码解码工具类 Byte Encode/Decode Util
 */
public class EncodeUtil {
	
	/** 字节位宽 */
	private static final int BYTE_WIDTH = 8;
	/** 字节转换基数（255） */
	private static final int BYTE_BASE = (int)(Math.pow(2, BYTE_WIDTH) - 1);
	
	/** 整型位宽 */
	private static final int INTEGER_WIDTH = 4;
	/** 整型转换基数 */
	private static final int[] INTEGER_BASE = new int[] {
			BYTE_BASE,
			BYTE_BASE << BYTE_WIDTH,
			BYTE_BASE << (BYTE_WIDTH << 1),
			BYTE_BASE << (BYTE_WIDTH * 3),
	}; 
	
	/**
	 * 将非负整型参数转换成字节数组（逆序）
	 * @param value 整型参数
	 * @return 字节数组（逆序），参数为负数时返回null
	 */
	public static byte[] integer2Bytes(int value) {
		// Negative values are rejected with null, so callers must null-check before writing the
		// bytes.
		if (value<0) {
			return null;
		}
		// Little-endian: byte 0 holds the lowest 8 bits. Example: 258 gives {2, 1, 0, 0}. Byte 3
		// is at most 0x7F because the value is non-negative.
		byte[] bytes = new byte[INTEGER_WIDTH];
		for (int i=0; i<bytes.length; i++) {
			bytes[i] = (byte)((value&INTEGER_BASE[i])>>(BYTE_WIDTH*i));
		}
		return bytes;
	}
	
	/**
	 * 将字节数组（逆序）转换为整型
	 * @param bytes 字节数组（逆序）
	 * @return 整型
	 */
	public static int bytes2Integer(byte[] bytes) {
		// Anything but exactly 4 bytes gives -1, which no non-negative encoded value can produce.
		if (bytes == null || bytes.length != INTEGER_WIDTH) {
			return -1;
		}
		int value = 0;
		for (int i = 0; i < INTEGER_WIDTH; i++) {
			// Masking with 0xff stops sign extension of bytes above 0x7F; {2, 1, 0, 0} gives 258.
			value += (bytes[i]&0xff)<<(BYTE_WIDTH*i);
		}
		return value;
	}
	
	/**
	 * 将字符串转成字节数组
	 * @param value 字符串数据
	 * @param encode 字节编码
	 * @return 按照编码转换的字节数组
	 * @throws Exception
	 */
	public static byte[] string2Bytes(String value, String encode) throws Exception {
		return value.getBytes(encode);
	}
	
	/**
	 * 将字节数组转成字符串
	 * @param bytes 字节数组数据
	 * @param encode 字节编码
	 * @return 按照编码转换的字符串
	 * @throws Exception
	 */
	public static String bytes2String(byte[] bytes, String encode) throws Exception {
		// trim() strips leading and trailing characters up to U+0020, NUL included, so such
		// characters at the ends of the payload are lost.
		return new String(bytes, encode).trim();
	}
	
	/**
	 * 字节数组合并
	 * @param b1 字节数组1
	 * @param b2 字节数组2
	 * @return 字节数组1+字节数组2
	 */
	public static byte[] append(byte[] b1, byte[] b2) {
		// If one side is null or empty, the other array itself is returned, not a copy. If both
		// are null, null is returned.
		if (b1 == null || b1.length == 0) {
			return b2;
		} else if (b2 == null || b2.length == 0) {
			return b1;
		}
		byte[] b = new byte[b1.length+b2.length];
		System.arraycopy(b1, 0, b, 0, b1.length);
		System.arraycopy(b2, 0, b, b1.length, b2.length);
		return b;
	}
	
	/**
	 * 字节数组合并
	 * @param b1 字节数组1
	 * @param b2 字节数组2
	 * @param length 需要合并的组2的长度
	 * @return 字节数组1+字节数组2的字节1~length
	 */
	public static byte[] append(byte[] b1, byte[] b2, int length) {
		if (b1 == null || b1.length == 0) {
			b1 = new byte[0];
		} else if (b2 == null || b2.length == 0) {
			return b1;
		}
		// At most b2.length bytes of b2 are copied.
		if (length >= b2.length) {
			length = b2.length;
		}
		byte[] b = new byte[b1.length+length];
		System.arraycopy(b1, 0, b, 0, b1.length);
		System.arraycopy(b2, 0, b, b1.length, length);
		return b;
	}
	
	/**
	 * 字节数组截取
	 * @param bytes 字节数组数据
	 * @param start 开始位置
	 * @param length 长度（为0或超出剩余长度时截取到末尾）
	 * @return 字节数组的子数组（从start开始，长度为length）
	 */
	public static byte[] subBytes(byte[] bytes, int start, int length) {
		if (length < 0) {
			return null;
		} else if (length == 0 || length > bytes.length-start) {
			length = bytes.length-start;
		}
		byte[] b = new byte[length];
		System.arraycopy(bytes, start, b, 0, length);
		return b;
	}
}
