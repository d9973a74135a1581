package com.qualato.cache;

import java.util.Date;

/**
 * 监听器接口,实现缓存的监听。
 *
 */
public interface IMonitor {
	/**
	 * 发送缓存状态信息。
	 */
	void sendStateInfo(Date startTime,int currentSize,int accSucNum,int accessNum,int cleanNum);
	/**
	 * 发送缓存清理信息。
	 */
	void sendCleanInfo(int forNum,int cleanSize,int cleanTime,int currentSize,int cleanNum);
}
