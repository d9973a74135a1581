/*
 * Servlet context listener whose startup and shutdown callbacks do nothing.
 */
package com.qualato.hprose;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class SystemLisenter implements ServletContextListener {

	@Override
	public void contextDestroyed(ServletContextEvent sce) {

	}

	@Override
	public void contextInitialized(ServletContextEvent sce) {

	}

}
