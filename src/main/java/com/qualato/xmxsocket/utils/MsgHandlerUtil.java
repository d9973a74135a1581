/*
 * Builds a message handler from a class name given at runtime, logging success or failure.
 */
package com.qualato.xmxsocket.utils;

import com.qualato.utils.SysClassLoader;
import com.qualato.xmxsocket.common.IMessageHandler;

public class MsgHandlerUtil {
	
	/**
	 * 创建消息处理器，失败时返回 null
	 */
	public static IMessageHandler createMessageHandler(String hcName){
		IMessageHandler hc = null;
		try {
			// Needs an accessible no-argument constructor; any failure, including a bad cast, is
			// logged and leaves hc null.
			hc = (IMessageHandler) SysClassLoader.loadClassByName(hcName).newInstance();
			LogUtil.log.info("【创建消息处理器成功...】");
		} catch (Exception e) {
			LogUtil.log.error("【创建消息处理器失败...】 --> " + e.toString());
		}
		return hc;
	}
	
}
