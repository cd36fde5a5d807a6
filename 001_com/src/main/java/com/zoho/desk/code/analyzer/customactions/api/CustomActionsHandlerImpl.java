/*
 * Runs every custom action class named in the shared configuration against one build. Each class
 * is created by reflection from its name and handed the same BuildDetails, so actions can read and
 * change it in turn; a failure in one entry is logged and the loop moves on to the next.
 */
package com.zoho.desk.code.analyzer.customactions.api;

import com.zoho.desk.code.analyzer.customactions.CustomActions;
import com.zoho.desk.code.analyzer.dev.build.BuildDetails;
import com.zoho.desk.code.analyzer.services.initializer.ConfigurationInitializer;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CustomActionsHandlerImpl implements CustomActionsHandler {

	private static final Logger LOGGER = Logger.getLogger(CustomActionsHandlerImpl.class.getName());

	@Override
	public void populateCustomActions(BuildDetails buildDetails) {

		// Shared static map filled by configuration setup; the key only serves to look up its
		// class name, and actions run in this map's iteration order.
		Map<String, String> customClassesMapping = ConfigurationInitializer.customClassesMapping;
		for (String customScope : customClassesMapping.keySet()) {
			String customClass = customClassesMapping.get(customScope);

			try {

				Class c = Class.forName(customClass);
				// Needs a public no-argument constructor; a class that is not a CustomActions
				// fails this cast and lands in the last catch, which skips only this entry.
				CustomActions customAction = (CustomActions) c.newInstance();
				customAction.execute(buildDetails);
			} catch (ClassNotFoundException e) {
				LOGGER.log(Level.WARNING, "Not able to load custom class {0}, Got exception ::: {1}",
						new Object[] { customClass, e.getStackTrace().toString() });

			} catch (InstantiationException | IllegalAccessException e) {
				LOGGER.log(Level.WARNING, "Not able to execute custom class {0}, Got exception ::: {1}",
						new Object[] { customClass, e.getStackTrace().toString() });

			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "Not able while performing custom actions {0}, Got exception ::: {1}",
						new Object[] { customClass, e.getStackTrace().toString() });
			}
		}
	}

}
