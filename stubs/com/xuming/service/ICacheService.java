/*
 * Stand-in (stubs/): the interface of the maker's XMCS cache service, which no
 * registry serves; written from the calls in com.qualato.test.TestCacheService.
 */
package com.xuming.service;

public interface ICacheService {
	
	/**
	 * 取用户当天的缓存值，没有时返回 null
	 */
	public String getValue4Day(String user, String key);
}
