/*
 * Builds and parses fixed-size packets: bytes 0-3 hold the head marker, 4-9 the zero-padded head
 * text, 10-13 the data marker, 14 onward the data, and the last four bytes an end marker that is
 * either the final or the more-follows flag. Two constructors encode text or bytes into a fresh
 * zero-filled buffer of the given size, and one slices a received buffer back into trimmed
 * strings. With size 64 the data may take at most 46 bytes, offsets 14 to 59, leaving 60 to 63 for
 * the end marker.
 */
package com.qualato.socketutil.data;

import java.io.UnsupportedEncodingException;

public class DataPackage
{
  private String dpHead;
  private String hdContent;
  private String dtHead;
  private String dtContent;
  private String dpEnd;
  private byte[] buffer;

  //包结构: 包头标记(4) 头部内容(6) 数据标记(4) 数据内容(size-18) 包尾标记(4)
  public DataPackage(String head, String data, String charsetName, int size)
    throws UnsupportedEncodingException
  {
    // String form: rejects an empty head, encodes with the platform default charset when
    // charsetName is empty, and always ends with the final-package marker.
    if (head.equals("")) {
      throw new UnsupportedEncodingException("There is no head.");
    }
    byte[] hdc = null;
    if (charsetName.equals("")) {
      hdc = head.getBytes();
    }
    else {
      hdc = head.getBytes(charsetName);
    }
    if (hdc.length > 6) {
      throw new UnsupportedEncodingException("The head is too long.");
    }

    byte[] dtc = null;
    // Empty data becomes one zero byte, so the data region stays zero while dtContent keeps the
    // empty string.
    if (data.equals(""))
      dtc = new byte[1];
    else {
      if (charsetName.equals("")) {
        dtc = data.getBytes();
      }
      else {
        dtc = data.getBytes(charsetName);
      }
      // Capacity is size minus the 10 head bytes, the 4-byte data marker and the 4-byte end
      // marker.
      if (dtc.length > size - DataCommon.HEAD_LENGTH - 8)
      {
        throw new UnsupportedEncodingException("The data is too long.");
      }
    }

    this.dpHead = DataCommon.FLAG_DP_HEAD;
    this.hdContent = head;
    this.dtHead = DataCommon.FLAG_DT_HEAD;
    this.dtContent = data;
    this.dpEnd = DataCommon.FLAG_DP_END;

    byte[] dph = this.dpHead.getBytes();
    byte[] dth = this.dtHead.getBytes();
    byte[] dpe = this.dpEnd.getBytes();

    this.buffer = new byte[size];

    System.arraycopy(dph, 0, this.buffer, 0, dph.length);
    System.arraycopy(hdc, 0, this.buffer, DataCommon.FLAG_LENGTH, hdc.length);
    System.arraycopy(dth, 0, this.buffer, DataCommon.HEAD_LENGTH, dth.length);
    System.arraycopy(dtc, 0, this.buffer, 14, dtc.length);
    System.arraycopy(dpe, 0, this.buffer, size - DataCommon.FLAG_LENGTH, dpe.length);
  }

  public DataPackage(byte[] head, byte[] data, String charsetName, int size)
    throws UnsupportedEncodingException
  {
    this(head, data, charsetName, size, true);
  }

  /**
   * Byte form used for split messages: isEnd picks the final or more-follows end marker, and the
   * stored strings are decoded from the given bytes and trimmed of zero padding and spaces.
   */
  public DataPackage(byte[] head, byte[] data, String charsetName, int size, boolean isEnd)
    throws UnsupportedEncodingException
  {
    if ((head == null) || (head.length == 0)) {
      throw new UnsupportedEncodingException("There is no head.");
    }
    if (head.length > 6) {
      throw new UnsupportedEncodingException("The head is too long.");
    }

    if ((data == null) || (data.length == 0))
      data = new byte[1];
    else if (data.length > size - DataCommon.HEAD_LENGTH - 8)
    {
      throw new UnsupportedEncodingException("The data is too long.");
    }
    this.dpHead = DataCommon.FLAG_DP_HEAD;
    this.dtHead = DataCommon.FLAG_DT_HEAD;
    if (isEnd) {
      this.dpEnd = DataCommon.FLAG_DP_END;
    }
    else {
      this.dpEnd = DataCommon.FLAG_DP_NEXT;
    }

    if (charsetName.equals("")) {
      this.hdContent = new String(head).trim();
      this.dtContent = new String(data).trim();
    }
    else {
      this.hdContent = new String(head, charsetName).trim();
      this.dtContent = new String(data, charsetName).trim();
    }

    byte[] dph = this.dpHead.getBytes();
    byte[] dth = this.dtHead.getBytes();
    byte[] dpe = this.dpEnd.getBytes();

    this.buffer = new byte[size];

    System.arraycopy(dph, 0, this.buffer, 0, dph.length);
    System.arraycopy(head, 0, this.buffer, DataCommon.FLAG_LENGTH, head.length);
    System.arraycopy(dth, 0, this.buffer, DataCommon.HEAD_LENGTH, dth.length);
    System.arraycopy(data, 0, this.buffer, 14, data.length);
    System.arraycopy(dpe, 0, this.buffer, size - DataCommon.FLAG_LENGTH, dpe.length);
  }

  /**
   * Parses a received buffer by position alone, without checking the markers; msg must hold at
   * least size bytes or the copies throw. Trimming strips the zero padding from head and data. The
   * buffer field keeps msg itself, so getSize reports msg.length.
   */
  public DataPackage(byte[] msg, int size, String charsetName)
    throws UnsupportedEncodingException
  {
    byte[] dphead = new byte[DataCommon.FLAG_LENGTH];
    byte[] hdcontent = new byte[6];
    byte[] dthead = new byte[DataCommon.FLAG_LENGTH];
    byte[] dtcontent = new byte[size - DataCommon.HEAD_LENGTH - 8];
    byte[] dpend = new byte[DataCommon.FLAG_LENGTH];

    System.arraycopy(msg, 0, dphead, 0, dphead.length);
    System.arraycopy(msg, DataCommon.FLAG_LENGTH, hdcontent, 0, hdcontent.length);
    System.arraycopy(msg, DataCommon.HEAD_LENGTH, dthead, 0, dthead.length);
    System.arraycopy(msg, 14, dtcontent, 0, dtcontent.length);
    System.arraycopy(msg, size - DataCommon.FLAG_LENGTH, dpend, 0, dpend.length);

    this.dpHead = new String(dphead).trim();
    this.dtHead = new String(dthead).trim();

    this.dpEnd = new String(dpend).trim();

    if (charsetName.equals("")) {
      this.hdContent = new String(hdcontent).trim();
      this.dtContent = new String(dtcontent).trim();
    }
    else {
      this.hdContent = new String(hdcontent, charsetName).trim();
      this.dtContent = new String(dtcontent, charsetName).trim();
    }
    this.buffer = msg;
  }

  public String getDpHead()
  {
    return this.dpHead;
  }

  /**
   * Setters change only the string fields; the byte buffer returned by toBytes is never rebuilt
   * from them.
   */
  public void setDpHead(String dpHead) {
    this.dpHead = dpHead;
  }

  public String getHdContent() {
    return this.hdContent;
  }

  public void setHdContent(String hdContent) {
    this.hdContent = hdContent;
  }

  public String getDtHead() {
    return this.dtHead;
  }

  public void setDtHead(String dtHead) {
    this.dtHead = dtHead;
  }

  public String getDtContent() {
    return this.dtContent;
  }

  public void setDtContent(String dtContent) {
    this.dtContent = dtContent;
  }

  public String getDpEnd() {
    return this.dpEnd;
  }

  public void setDpEnd(String dpEnd) {
    this.dpEnd = dpEnd;
  }

  public int getSize() {
    return this.buffer.length;
  }

  /**
   * Returns the internal array itself, so writes by the caller alter this package.
   */
  public byte[] toBytes()
  {
    return this.buffer;
  }

  /**
   * Concatenates the stored strings, so it reflects setters and trimmed parse results rather than
   * the padded bytes.
   */
  public String toString()
  {
    return this.dpHead + this.hdContent + this.dtHead + this.dtContent + this.dpEnd;
  }
}
