/*
 * Serves one fixed sample record through both query methods. The record is built once when the
 * class loads. getBean returns that same shared instance for any argument, and getBeanList returns
 * a one-element list holding it.
 */
package com.qualato.hessian;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DataQueryService implements IDataQuery {
	private static final long serialVersionUID = 1L;

	private static List<HJavaBean> tlist = null;;
	private static HJavaBean bean = null;
	static {
		bean = new HJavaBean();
		bean.setAge(22);
		bean.setDtime(new Date());
		bean.setId("12345678901234567890");
		bean.setMoney(new Integer(90000));
		bean.setName("HELLO KITTY");
		bean.setNum(12432432.43999);
		tlist = new LinkedList<HJavaBean>();
		tlist.add(bean);
	}

	@Override
	public HJavaBean getBean(String menuId) {
		return bean;
	}

	@Override
	public List<HJavaBean> getBeanList() {
		return tlist;
	}

}
