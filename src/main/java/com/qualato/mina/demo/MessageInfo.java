/*
 * Message made of a head and a body, rendered as one text line.
 */
package com.qualato.mina.demo;

/**
 * <b>function:</b>
 * 自定义消息，以一行文本发送
 */
class MessageInfo
{
    private String head;
    private String message;

    public void setHead(String head)
    {
        this.head = head;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    @Override
    public String toString()
    {
        // Head "A" with message "hi" gives "[A]hi"; unset fields print as null.
        return "[" + head + "]" + message;
    }
}
