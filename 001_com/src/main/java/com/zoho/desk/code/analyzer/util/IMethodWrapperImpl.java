/*
 * Finds a method in a WALA call graph by scanning its nodes and matching the declaring class name,
 * method name and descriptor against the strings held in a SyncMethod, using exact string
 * equality.
 */
package com.zoho.desk.code.analyzer.util;

import com.ibm.wala.classLoader.IMethod;
import com.ibm.wala.ipa.callgraph.CGNode;
import com.ibm.wala.ipa.callgraph.CallGraph;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.SyncMethod;

import java.util.logging.Level;
import java.util.logging.Logger;

public class IMethodWrapperImpl implements IMethodWrapper {

    private static final Logger LOGGER = Logger.getLogger(IMethodWrapperImpl.class.getName());
	@Override
	public IMethod getTargetMethod(SyncMethod targetMethodInfo, CallGraph cg) {

		IMethod targetIMethod = null;
        // Nodes are visited in the call graph's own iteration order, and the loop breaks on the
        // first match. If no node matches, null is returned, so callers must check for it.
        for (CGNode node : cg) {
            IMethod method = node.getMethod();

            // Compare class name, method name and descriptor (parameters and return type)
            if (method.getName().toString().equals(targetMethodInfo.getSyncMethodName())
            		&& method.getDeclaringClass().getName().toString().equals(targetMethodInfo.getSyncMethodClassName())
            		&& method.getName().toString().equals(targetMethodInfo.getSyncMethodName())
                    && method.getDescriptor().toString().equals(targetMethodInfo.getSyncMethodDescription()) ) {

                LOGGER.log(Level.WARNING, "Target method found");
                targetIMethod = method;
                break;
            }
        }
        return targetIMethod;
	}

}
