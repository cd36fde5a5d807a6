/*
 * Contract for running configured custom actions against one build.
 */
package com.zoho.desk.code.analyzer.customactions.api;

import com.zoho.desk.code.analyzer.dev.build.BuildDetails;

public interface CustomActionsHandler {
	
	void populateCustomActions(BuildDetails buildDetails);

}
