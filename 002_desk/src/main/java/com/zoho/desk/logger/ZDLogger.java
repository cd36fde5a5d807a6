/*
 * Three static methods log through a Logger named after this class: errors at SEVERE, with the
 * stack trace for logError(Exception), and plain messages at INFO.
 */
package com.zoho.desk.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The library's one logger, over java.util.logging.
 */
public class ZDLogger
{
	private static final Logger LOGGER = Logger.getLogger(ZDLogger.class.getName());

	private ZDLogger()
	{

	}

	public static void logError(String message)
	{
		LOGGER.log(Level.SEVERE, message);
	}

	public static void logError(Exception ex)
	{
		LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
	}

	public static void logInfo(String message)
	{
		LOGGER.log(Level.INFO, message);
	}
}
