package com.qualato.test;

import com.xuming.servfactory.ServiceFactory;
import com.xuming.service.ICacheService;

public class TestCacheService
{

	public static void main(String[] args)
	{
		// The service must be initialised before getCacheService is called.
		ServiceFactory.initCacheService("http://127.0.0.1:8080/XMCS/cacheService");
		
		ICacheService ics =  ServiceFactory.getCacheService();
		
		String v = ics.getValue4Day("8613900000000", "IFBALLOTED");
		System.err.println(v);

	}

}
