/*
 * Keeps process-wide records of reported rule issues in static maps shared by every caller.
 * Reporting marks the rule key as having issues and adds the key to that rule's list, creating the
 * list on first report.
 */
package com.zoho.desk.code.analyzer.issues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IssueTracker {
	
	private static Map<String, Boolean> issueExists = new HashMap<>();
	private static Map<String, List<String>> issueList = new HashMap<>();
	private static  Map<String, String> issueReport= new HashMap<>();
	
	public static void reportIssue(String buildName, String ruleKey) {
		
		issueExists.put(ruleKey, true);
		List<String> issues = new ArrayList<String>();
		if (issueList.containsKey(ruleKey)) {
			issues = issueList.get(ruleKey);
		}
		
		issues.add(ruleKey);
		issueList.put(ruleKey, issues);
	}	
}
