/*
 * Holds path constants for the XML configuration resources. BUILD_PATH is set during class
 * initialization by getHome. getHome only checks whether /xml/custom-scopes.xml is on the
 * classpath and logs the result, and it returns that resource path either way.
 */
package com.zoho.desk.code.analyzer.constants;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SystemConstants {

	private static final Logger LOGGER = Logger.getLogger(SystemConstants.class.getName());

	public static final String BUILD_PATH = getHome();

	public static final String XML_PATH = "xml";

	/**
	 * Built with File.separator, so on Windows these use backslashes, unlike the slash-separated
	 * resource path in getHome.
	 */
	public static final String JAR_SCOPE_XML_PATH = File.separator + "xml" + File.separator + "scope.xml";

	public static final String PRE_ACTION_XML_PATH = File.separator + "xml" + File.separator + "custom-scopes.xml";

	public static final String RULE_CONFIG_PATH = File.separator + "xml" + File.separator + "RuleConfig.xml";

	public static String getHome() {

		String path = "/xml/custom-scopes.xml";
		try (InputStream inputStream = SystemConstants.class.getResourceAsStream(path)) {
			if (inputStream == null) {
				LOGGER.log(Level.WARNING, "File not found inside the JAR.");
			} else {
				LOGGER.log(Level.WARNING, "File found inside the JAR.");
			}
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Exception occured while initializing configuration....", e);
		}
		return path;

	}

}
