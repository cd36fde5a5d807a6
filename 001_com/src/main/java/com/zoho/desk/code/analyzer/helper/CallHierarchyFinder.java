/*
 * Contract for asking whether a target method is reachable from a class in a call graph, then
 * reading that match's path and line.
 */
package com.zoho.desk.code.analyzer.helper;

import com.ibm.wala.classLoader.IMethod;
import com.ibm.wala.ipa.callgraph.CallGraph;

import java.io.IOException;

public interface CallHierarchyFinder {
	boolean checkTargeMethodReachable(String rule, String sourceClass, IMethod targetIMethod, CallGraph cg)
			throws IOException;

	String getErrorReport();

	int getErrorLine();
}
