/*
 * Query contract implemented by the sample service and proxied by the Hessian client.
 */
package com.qualato.hessian;

import java.util.List;

public interface IDataQuery {

	public HJavaBean getBean(String menuId);

	public List<HJavaBean> getBeanList();
}
