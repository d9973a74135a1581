/*
 * Fixed framing constants for packages: a 4-byte head marker, head text up to offset 10, data
 * marker at 10, data from 14, end marker last.
 */
package com.qualato.socketutil.data;

public class DataCommon
{
  public static final int DEFAULT_POS = 0;
  public static final int FLAG_LENGTH = 4;

  public static final int HEAD_LENGTH = 10;
  //数据包头部标记
  public static final String FLAG_DP_HEAD = "${*}";
  //数据包结尾标记 后续还有数据包
  public static final String FLAG_DP_NEXT = "${,}";
  //数据包结尾标记 最后一个数据包
  public static final String FLAG_DP_END = "${.}";
  //数据内容头部标记
  public static final String FLAG_DT_HEAD = "${~}";
  //握手包头部内容
  public static final String HELLO_HEAD = "HELLO";
}
