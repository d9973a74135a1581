/*
 * Stand-in (stubs/): the XMCS client factory of the maker's other product, which
 * no registry serves. The remote calls go through a Hessian proxy.
 */
package com.xuming.servfactory;

import java.net.MalformedURLException;

import com.caucho.hessian.client.HessianProxyFactory;
import com.xuming.service.ICacheService;

public class ServiceFactory {
	
	private static ICacheService cacheService = null;
	
	/**
	 * 创建指定地址的缓存服务客户端
	 */
	public static void initCacheService(String url) {
		try {
			cacheService = (ICacheService) new HessianProxyFactory().create(ICacheService.class, url);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}
	
	public static ICacheService getCacheService() {
		return cacheService;
	}
}
