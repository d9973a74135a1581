/*
 * Server-side implementation of the query contract, with its data built at class load. getBean
 * always returns one shared record whatever the id. getBeanList returns a list of 30 separately
 * built records whose fields are identical apart from each one's own Date.
 */
package com.qualato.hprose.test.server;

import com.qualato.hprose.IDquery;
import com.qualato.hprose.TJavaBean;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * RPC的测试样例
 * 
 * 
 */

public class HproseServerDemo implements IDquery {

	private static TJavaBean bean = null;
	private static List<TJavaBean> tlist = null;

	static {
		bean = createBean();
		tlist = new LinkedList<TJavaBean>();
		for (int i = 0; i < 30; i++) {
			TJavaBean jb = createBean();
			tlist.add(jb);
		}
	}

	public static TJavaBean createBean() {
		TJavaBean bean = new TJavaBean();
		bean.setAge(22);
		bean.setDtime(new Date());
		bean.setId("12345678901234567890");
		bean.setMoney(new Integer(90000));
		bean.setName("HELLO KITTY");
		bean.setNum(12432432.43999);
		return bean;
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
