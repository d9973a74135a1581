/*
 * Defines the wire format of a package and converts between objects and bytes. A package is the
 * start flag in UTF-16BE (8 bytes), a length field counting the whole package, 20 bytes of header
 * text padded with zero bytes, then the body in UTF-16BE. Factory methods build welcome, link and
 * custom packages, toBytes serializes one, and parsePackage rebuilds one from exactly one
 * package's bytes cut from the stream.
 */
package com.qualato.xmsocket.data;

import com.qualato.xmsocket.utils.EncodeUtil;

public class Package
{
    // 包编码 — 编码方式和编码字节长度（uc16）应该一致
    private static final String PKG_ENCODE = "UTF-16BE";
    /**
     * Must match the bytes per char of PKG_ENCODE; the length math on both send and receive relies
     * on it.
     */
    private static final int PKG_EWIDTH = 2;

    // 包起始标志
    private static final String PKG_SFLAG = "${*}";

    // 包头长度
    private static final int PKG_HL = 32;

    // 包头内容长度
    private static final int PKG_HCL = 20;

    // welcome 包类型标志
    private static final String PKG_WCT = "T_WELCOME";

    // link 包类型标志
    private static final String PKG_LT = "T_LINK";

    public static final String getPkgEncode()
    {
        return PKG_ENCODE;
    }

    public static final int getPkgEncodeWidth() { return PKG_EWIDTH; }

    public static final String getPkgStartFlag()
    {
        return PKG_SFLAG;
    }

    public static final int getPkgHeaderLength()
    {
        return PKG_HL;
    }

    public static final int getPkgHeaderContentLength()
    {
        return PKG_HCL;
    }

    public static final String getPkgWelcomeType()
    {
        return PKG_WCT;
    }

    public static final String getPkgLinkType() { return PKG_LT; }


    // 包总长度
    private int pkgLength;

    // 包头内容
    private String pkgHeader;

    // 包正文内容
    private String pkgContent;

    private Package() {}

    private Package(String header, String content)
    {
        // Counts bytes, not chars: a body of "hi" gives 32 + 2 × 2 = 36.
        this.pkgLength = PKG_HL + (content.length() * PKG_EWIDTH);
        this.pkgHeader = header;
        this.pkgContent = content;
    }

    /**
     * Expects the whole package, at least 32 bytes; e.g. 40 bytes give a 4-byte length field at
     * offset 8, header bytes 12 to 31 and an 8-byte body.
     */
    private Package(byte[] bytes) throws Exception
    {
        // 获得特征串字节长度
        int sfLen = (PKG_SFLAG.length() * PKG_EWIDTH);
        // 所以包长的字节长度
        int szLen = PKG_HL - sfLen - PKG_HCL;
        // 获得包文内容字节长度
        int pcLen = bytes.length - PKG_HL;

        // 用来存放不同数据的字节数组
        byte[] pkgLen = new byte[szLen];
        byte[] pkgHead = new byte[PKG_HCL];
        byte[] pkgContent = new byte[pcLen];

        // 分段复制内容
        System.arraycopy(bytes, sfLen, pkgLen, 0, szLen);
        System.arraycopy(bytes, (sfLen + szLen), pkgHead, 0, PKG_HCL);
        System.arraycopy(bytes, PKG_HL, pkgContent, 0, pcLen);

        // 将对应字节数组转为需要的类型
        this.pkgLength = EncodeUtil.bytes2Integer(pkgLen);
        this.pkgHeader = EncodeUtil.bytes2String(pkgHead, PKG_ENCODE);
        this.pkgContent = EncodeUtil.bytes2String(pkgContent, PKG_ENCODE);
    }

    public int getPkgLength()
    {
        return this.pkgLength;
    }

    public String getPkgHeader()
    {
        return this.pkgHeader;
    }

    public String getPkgContent()
    {
        return this.pkgContent;
    }

    public byte[] toBytes() throws Exception
    {
        byte[] rst = EncodeUtil.string2Bytes(PKG_SFLAG, PKG_ENCODE);
        rst = EncodeUtil.append(rst, EncodeUtil.integer2Bytes(this.pkgLength));
        // Example: the welcome header's 9 chars take 18 bytes, so with the 4-byte length field the
        // parser reads, 8 + 4 + 18 = 30 and 2 zero bytes fill the header to 32.
        rst = EncodeUtil.append(rst, EncodeUtil.string2Bytes(this.pkgHeader, PKG_ENCODE));

        // 完整包头，保证包头内容不够能用0填充
        if(rst.length < PKG_HL)
            rst = EncodeUtil.append(rst, new byte[(PKG_HL - rst.length)]);

        rst = EncodeUtil.append(rst, EncodeUtil.string2Bytes(this.pkgContent, PKG_ENCODE));

        return rst;
    }

    @Override
    public String toString()
    {
        // Readable form for logging, not the wire bytes: flag, decimal length, header, body.
        return new StringBuilder(PKG_SFLAG).append(this.pkgLength).append(this.pkgHeader).append(this.pkgContent).toString();
    }

    public static Package makeWelcomePackage()
    {
        return new Package(PKG_WCT, "");
    }

    public static Package makeLinkPackage()
    {
        return new Package(PKG_LT, "");
    }

    public static Package makePackage(String header, String content) throws Exception
    {
        if((header == null) || (header.equals("")))
            throw new Exception("包头内容为空。");

        // Ten chars are 20 bytes in UTF-16BE, exactly the header content space.
        if(header.length() > 10)
            throw new Exception("包头内容太长。");

        if(content == null)
            content = "";

        return new Package(header, content);
    }

    public static Package parsePackage(byte[] bytes) throws Exception
    {
        return new Package(bytes);
    }

    public static boolean isPkgFlag(byte[] bytes) throws Exception
    {
        return PKG_SFLAG.equals(EncodeUtil.bytes2String(bytes, PKG_ENCODE));
    }

    /**
     * 将长度字段的字节转为包长
     * @param bytes 长度字段字节
     * @return 包总长度
     */
    public static int getPkgLen(byte[] bytes)
    {
        return EncodeUtil.bytes2Integer(bytes);
    }
}
