/*
 * PHPRPC-side implementation of the query contract, returning one sample record built at class
 * load. getBean ignores its id and always hands back that same instance, and getBeanList returns a
 * one-element list of it.
 */
package com.qualato.hprose;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DQueryDemo implements IDquery {
	private static TJavaBean bean = null;
	private static List<TJavaBean> tlist = null;
	static {
		bean = new TJavaBean();
		bean.setAge(22);
		bean.setDtime(new Date());
		bean.setId("12345678901234567890");
		bean.setMoney(new Integer(90000));
		bean.setName("HELLO KITTY");
		bean.setNum(12432432.43999);
		tlist = new LinkedList<TJavaBean>();
		tlist.add(bean);
	}

	
	@Override
	public TJavaBean getBean(String id) {
		return bean;
	}

	@Override
	public List<TJavaBean> getBeanList() {
		return tlist;
	}

}
