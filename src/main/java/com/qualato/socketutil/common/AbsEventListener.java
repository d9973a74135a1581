/*
 * Runs the message loop for one socket connection. eventListen binds the socket and wraps its
 * streams; run, on its own thread, then sends a greeting package if this is a server listener and
 * reads packets of exactly pkgSize bytes until isRunning is cleared or an IOException ends the
 * loop and closes the connection. In Package mode each valid packet is handed over as it is; in
 * Byte and String mode the data sections of consecutive packets are joined and delivered once a
 * packet ends with the end flag. Sending splits data into packages through PackageUtils and writes
 * each under a lock on the output stream.
 */
package com.qualato.socketutil.common;

import com.qualato.socketutil.data.DataCommon;
import com.qualato.socketutil.data.DataPackage;
import com.qualato.socketutil.data.PackageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;

/**
 * <b>Title:</b>数据收发处理基类
 * <p>
 * <b>Description:</b>
 * 用于数据包的接收、返回
 */
public abstract class AbsEventListener implements IEventListener
{
    /**
     * 数据收发的方式：
     * 1.Byte          -在数据包为一个整包时使用，直接收发byte
     * 2.Package    -在数据包为一个完整数据包时使用（针对整个包的收发）,推荐使用
     * 3.String        -在数据为字符串时使用（针对数据内容的收发）
     */
    public enum RecvType
    {
        /**
         * return bytes thought PackageUtils.isEmpty(), isDataPackage()
         */
        Byte,
        /**
         * return DataPackage object
         */
        Package,
        /**
         * return String content thought PackageUtils.isEmpty(), isDataPackage()
         */
        String
    }
    
    /**
     * 当前连接
     */
    protected Socket socket = null;
    /**
     * 输入流
     */
    protected BufferedInputStream in = null;
    /**
     * 输出流
     */
    protected BufferedOutputStream out = null;

    /**
     * 是否为服务端使用
     */
    protected boolean isServerListener = true;
    /**
     * 是否运行中, false运行结束
     */
    protected boolean isRunning = true;
    /**
     * 接收的数据处理方式
     */
    protected RecvType recvType = RecvType.Package;
    /**
     * 默认的数据包大小
     */
    protected int pkgSize = 256;
    /**
     * 超时时间
     */
    protected int timeout = 15000;
    /**
     * 内容的编码
     */
    protected String charsetName = "";

    public RecvType getRecvType()
    {
        return recvType;
    }

    public void setRecvType(RecvType recvType)
    {
        this.recvType = recvType;
    }

    /**
     * Every read takes exactly this many bytes, so the value has to match the length of the
     * packets the peer sends, or every later packet is misaligned.
     */
    public int getPackageSize()
    {
        return pkgSize;
    }

    public void setPackageSize(int pkgSize)
    {
        this.pkgSize = pkgSize;
    }

    public int getTimeout()
    {
        return timeout;
    }

    /**
     * Only takes effect if set before eventListen. A read that waits longer throws
     * SocketTimeoutException, which run catches, closing the connection, so a peer silent for the
     * default 15000 ms is dropped.
     */
    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    public String getCharsetName()
    {
        return charsetName;
    }

    /**
     * 
     * <b>Description:</b>
     * 包内容编码方式,空处理为当前环境默认编码方式
     * <p>
     * 例如:utf-8,gbk
     * @param charsetName
     */
    public void setCharsetName(String charsetName)
    {
        // A name the platform does not support makes the decoding in recvString throw
        // UnsupportedEncodingException, an IOException, which ends the loop and closes the
        // connection.
        this.charsetName = charsetName;
    }

    /**
     * 
     * <b>Description:</b>
     * 关闭
     * <p>
     */
    public void close()
    {
        try
        {
            // Cleared first, so the receive loop stops at its next check even if closing a stream
            // fails; in, out and socket must already be set by eventListen.
            isRunning = false;

            in.close();
            out.close();
            // Closing the socket from another thread makes a read blocked in recvMsg throw, so the
            // run thread leaves its loop.
            socket.close();
        }
        catch (IOException e)
        {
            Logger.log.error(e.toString());
        }
    }

    /**
     * 
     * <b>Description:</b>
     * 设置当前连接，打开输入输出流
     * <p>
     * @param socket
     * @throws IOException
     */
    public void eventListen(Socket socket) throws IOException
    {
        this.socket = socket;
        // SO_TIMEOUT is fixed from timeout at this point; later setTimeout calls do not change it.
        this.socket.setSoTimeout(timeout);
        in = new BufferedInputStream(this.socket.getInputStream());
        out = new BufferedOutputStream(this.socket.getOutputStream());
    }

    /**
     * 
     * <b>Description:</b>
     * 发送字节数组
     * <p>
     * @param bytes 内容
     * @param head 头部
     * @throws IOException
     */
    public void onSendBytes(byte[] bytes, byte[] head) throws IOException
    {
        // The packages are written in list order, each through onSendPackage.
        List<DataPackage> list = PackageUtils.makeDataPackages(bytes, head, pkgSize, charsetName);

        for (DataPackage pkg : list)
        {
            onSendPackage(pkg);
        }
    }

    /**
     * 
     * <b>Description:</b>
     * 发送数据包
     * <p>
     * @param pkg
     * @throws IOException
     */
    public void onSendPackage(DataPackage pkg) throws IOException
    {
        // Every send goes through here, so a subclass that overrides onSendPackage also changes
        // how onSendBytes and onSendString send.
        sendMsg(pkg.toBytes());
    }

    /**
     * 
     * <b>Description:</b>
     * 发送字符串
     * <p>
     * @param s 内容
     * @param head 头部
     * @throws IOException
     */
    public void onSendString(String s, String head) throws IOException
    {
        List<DataPackage> list = PackageUtils.makeDataPackages(s, head, pkgSize, charsetName);

        for (DataPackage pkg : list)
        {
            onSendPackage(pkg);
        }
    }

    /**
     * 数据处理线程
     */
    @Override
    public void run()
    {
        try
        {
            // Server listeners speak first with a greeting package; client listeners go straight
            // to reading.
            if (isServerListener)
            {
                // 发送问候信息
                onSendPackage(PackageUtils.makeHelloPackage(pkgSize));
            }

            // 选择数据处理方式
            switch (recvType)
            {
                case Byte:
                    recvBytes();
                    break;
                case Package:
                    recvPackage();
                    break;
                case String:
                    recvString();
                    break;
                default:
                    Logger.log.error("Receive Type Error.");
                    close();
                    break;
            }
        }
        catch (IOException e)
        {
            // An IOException from the greeting, a read, a timeout or the end of the stream lands
            // here and closes the connection.
            Logger.log.error(e.toString());
            close();
        }
    }

    /**
     * 
     * <b>Description:</b>
     * 采用字节数组方式受到数据
     * <p>
     * @throws IOException
     */
    private byte[] recvMsg() throws IOException
    {
        // A new array per read, so a packet that has been passed on is never overwritten by the
        // next read.
        byte[] msg = new byte[pkgSize];
        // A new DataInputStream per call keeps no buffered bytes of its own; all buffering stays
        // in in, so nothing is lost between calls.
        synchronized (in)
        {
            // 读满一个包，流结束时抛出 EOFException
            new DataInputStream(in).readFully(msg);
        }
        return msg;
    }

    /**
     * 
     * <b>Description:</b>
     * 字节数组模式
     * <p>
     * @throws IOException
     */
    private void recvBytes() throws IOException
    {
        // contents collects the data sections of one message across packets and is reset to null
        // after each delivery; end is reused to hold each packet's trailing flag.
        byte[] msg, data, head, contents = null, end = new byte[DataCommon.FLAG_LENGTH];

        while (isRunning)
        {
            msg = recvMsg();

            // Empty or invalid packets are skipped without touching contents, so a partly received
            // message keeps collecting across them.
            if (PackageUtils.isEmpty(msg))
            {
                continue;
            }
            else if (!PackageUtils.isDataPackage(msg, pkgSize))
            {
                continue;
            }

            // 数据部
            data = new byte[msg.length - DataCommon.HEAD_LENGTH - 8];
            // The data section starts at offset 14 and is pkgSize minus HEAD_LENGTH minus 8 bytes
            // long; trimRight is applied to it before it is appended.
            System.arraycopy(msg, 14, data, 0, data.length);
            contents = PackageUtils.append(contents, PackageUtils.trimRight(data));

            // 结束识别串验证
            System.arraycopy(msg, msg.length - DataCommon.FLAG_LENGTH, end, 0, end.length);
            // Only a packet whose last FLAG_LENGTH bytes, trimmed, equal FLAG_DP_END completes a
            // message, so a body sent in three packets triggers one callback, after the third.
            if (new String(end).trim().equals(DataCommon.FLAG_DP_END))
            {
                // 头部信息
                head = new byte[6];
                // The head is the 6 bytes that follow the first FLAG_LENGTH bytes of the final
                // packet; heads of earlier packets are not read.
                System.arraycopy(msg, DataCommon.FLAG_LENGTH, head, 0, head.length);

                onReceiveBytes(contents, head);
                // Reset so the next message starts empty.
                contents = null;
            }
        }
    }

    /**
     * 
     * <b>Description:</b>
     * 数据包模式
     * <p>
     * @throws IOException
     */
    private void recvPackage() throws IOException
    {
        byte[] msg;

        while (isRunning)
        {
            msg = recvMsg();

            if (PackageUtils.isEmpty(msg))
            {
                continue;
            }
            else if (!PackageUtils.isDataPackage(msg, pkgSize))
            {
                continue;
            }

            // No joining here: each valid packet of pkgSize bytes is delivered on its own.
            onReceivePackage(new DataPackage(msg, msg.length, charsetName));
        }
    }

    /**
     * 
     * <b>Description:</b>
     * 字符串模式
     * <p>
     * @throws IOException
     */
    private void recvString() throws IOException
    {
        // Same framing as recvBytes, but the head and the joined body are decoded to text before
        // the callback.
        byte[] msg, data, hdc, contents = null, end = new byte[DataCommon.FLAG_LENGTH];
        String head, s;

        while (isRunning)
        {
            msg = recvMsg();

            if (PackageUtils.isEmpty(msg))
            {
                continue;
            }
            else if (!PackageUtils.isDataPackage(msg, pkgSize))
            {
                continue;
            }

            // 数据部
            data = new byte[msg.length - DataCommon.HEAD_LENGTH - 8];
            System.arraycopy(msg, 14, data, 0, data.length);
            contents = PackageUtils.append(contents, PackageUtils.trimRight(data));

            // 结束识别串验证
            System.arraycopy(msg, msg.length - DataCommon.FLAG_LENGTH, end, 0, end.length);
            if (new String(end).trim().equals(DataCommon.FLAG_DP_END))
            {
                // 头部信息
                hdc = new byte[6];
                System.arraycopy(msg, DataCommon.FLAG_LENGTH, hdc, 0, hdc.length);

                head = "";
                // An empty charsetName decodes with the platform default charset; otherwise the
                // named charset is used.
                if (charsetName.equals(""))
                {
                    head = new String(hdc).trim();
                }
                else
                {
                    head = new String(hdc, charsetName).trim();
                }

                s = "";
                // When contents is null, s stays empty.
                if (contents != null)
                {
                    s = charsetName.equals("") ? new String(contents) : new String(contents, charsetName);
                }
                onReceiveString(s, head);
                contents = null;
            }
        }
    }

    /**
     * 
     * <b>Description:</b>
     * 发送消息
     * <p>
     * @param msg
     * @throws IOException
     */
    private void sendMsg(byte[] msg) throws IOException
    {
        // The lock keeps packets from concurrent senders from interleaving, and flush sends each
        // packet at once instead of waiting for the buffer to fill.
        synchronized (out)
        {
            out.write(msg, 0, msg.length);
            out.flush();
        }
    }

}
