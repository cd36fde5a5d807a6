/*
 * Declares a lookup that finds, in a call graph, the method matching a given SyncMethod
 * description.
 */
package com.zoho.desk.code.analyzer.util;

import com.ibm.wala.classLoader.IMethod;
import com.ibm.wala.ipa.callgraph.CallGraph;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.SyncMethod;

public interface IMethodWrapper {
	public IMethod getTargetMethod(SyncMethod targetMethodInfo, CallGraph cg);
}
