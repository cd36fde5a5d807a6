/*
 * Servlet listener that loads the analyzer's static configuration when the web application starts.
 * A failure is logged and not rethrown, so the application still starts and classes reading that
 * configuration see whatever state it was left in; shutdown does nothing.
 */
package com.zoho.desk.code.analyzer.listener;

import com.zoho.desk.code.analyzer.services.initializer.ConfigurationInitializer;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class DeskCodeAnalyserListener implements ServletContextListener {

	private static final Logger LOGGER = Logger.getLogger(DeskCodeAnalyserListener.class.getName());


	public DeskCodeAnalyserListener() {
	}

	public void contextInitialized(ServletContextEvent sce) {
		
		try {
			
			ConfigurationInitializer.initialize();
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Exception occured while initializing configuration....", e);
		}
	}

	public void contextDestroyed(ServletContextEvent sce) {
	}
}
