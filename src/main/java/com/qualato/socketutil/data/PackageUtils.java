/*
 * Helpers for raw package bytes: emptiness and head-marker checks, joining and cutting arrays, and
 * splitting a message into consecutive DataPackage frames of one fixed size whose last frame
 * carries the final end marker.
 */
package com.qualato.socketutil.data;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class PackageUtils
{
  /**
   * All-zero arrays count as empty, as do null and length zero.
   */
  public static boolean isEmpty(byte[] bytes)
  {
    if ((bytes == null) || (bytes.length == 0)) {
      return true;
    }
    for (byte b : bytes) {
      if (b != 0) {
        return false;
      }
    }

    return true;
  }

  public static boolean isDataPackage(byte[] bytes, int size)
  {
    if (bytes.length != size) {
      return false;
    }
    byte[] head = new byte[DataCommon.FLAG_LENGTH];
    System.arraycopy(bytes, 0, head, 0, head.length);

    // Only the head marker is compared, decoded with the platform default charset.
    return new String(head).equals(DataCommon.FLAG_DP_HEAD);
  }

  public static byte[] append(byte[] target, byte[] bytes)
  {
    byte[] rtn;
    // When one side is empty the other array is returned as is, not copied; two null inputs return
    // null.
    if ((target == null) || (target.length == 0)) {
      return bytes;
    }
    if ((bytes == null) || (bytes.length == 0)) {
      return target;
    }
    int len = target.length + bytes.length;
    rtn = new byte[len];
    System.arraycopy(target, 0, rtn, 0, target.length);
    System.arraycopy(bytes, 0, rtn, target.length, bytes.length);
    return rtn; }

  /**
   * Cuts at the first zero byte, not after the last nonzero one: {65,0,66} gives {65}; a leading
   * zero gives null, and an array with no zero is returned itself.
   */
  public static byte[] trimRight(byte[] target) {
    int len = target.length;
    for (int i = 0; i < target.length; i++) {
      if (target[i] == 0) {
        len = i;
        break;
      }
    }
    if (len == 0) {
      return null;
    }
    if (len == target.length) {
      return target;
    }
    byte[] rtn = new byte[len];
    System.arraycopy(target, 0, rtn, 0, len);
    return rtn;
  }

  //按包内数据容量拆分，最后一个包使用结束标记
  public static List<DataPackage> makeDataPackages(byte[] bytes, byte[] head, int pkgSize, String charsetName)
    throws IOException
  {
    if ((bytes == null) || (bytes.length == 0)) {
      bytes = new byte[1];
    }
    int index = 0;
    int len = bytes.length;
    // Per-package capacity; with pkgSize 64 it is 46, so 100 bytes become chunks of 46, 46 and 8,
    // and only the last is flagged as the end.
    int size = pkgSize - DataCommon.HEAD_LENGTH - 8;
    List<DataPackage> list = new LinkedList<>();
    boolean isEnd = false;
    while (len > 0) {
      if (len <= size) {
        size = len;
        isEnd = true;
      }
      byte[] data = new byte[size];
      System.arraycopy(bytes, index, data, 0, data.length);

      DataPackage pkg = new DataPackage(head, data, charsetName, pkgSize, isEnd);

      list.add(pkg);

      len -= size;
      index += size;
    }

    return list;
  }

  public static List<DataPackage> makeDataPackages(String s, String head, int pkgSize, String charsetName)
    throws IOException
  {
    if (charsetName.equals("")) {
      return makeDataPackages(s.getBytes(), head.getBytes(), pkgSize, charsetName);
    }

    return makeDataPackages(s.getBytes(charsetName), head.getBytes(charsetName), pkgSize, charsetName);
  }

  public static DataPackage makeHelloPackage(int size)
    throws IOException
  {
    return new DataPackage(DataCommon.HELLO_HEAD, "", "", size);
  }
}
