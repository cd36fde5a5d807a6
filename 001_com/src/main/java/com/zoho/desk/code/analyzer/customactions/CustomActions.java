/*
 * Contract for a step that reads from or fills in BuildDetails, as BeanXMLParser does.
 */
package com.zoho.desk.code.analyzer.customactions;

import com.zoho.desk.code.analyzer.dev.build.BuildDetails;

public interface CustomActions {

	public void execute(BuildDetails buildDetails);
	
}
