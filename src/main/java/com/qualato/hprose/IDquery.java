/*
 * Query contract served by the demo servers and proxied by both demo clients.
 */
package com.qualato.hprose;

import java.util.List;

public interface IDquery {

	public TJavaBean getBean(String id);

	public List<TJavaBean> getBeanList();
}
