/*
 * Answers whether a target method can be reached from any method of a given class in a WALA call
 * graph, by depth-first search over application-loader nodes. The public check tries each graph
 * node of the source class until one search succeeds; that search appends the path text to the
 * report buffer and stores a line number, both read back through the getters.
 */
package com.zoho.desk.code.analyzer.helper;

import com.ibm.wala.classLoader.IMethod;
import com.ibm.wala.ipa.callgraph.CGNode;
import com.ibm.wala.ipa.callgraph.CallGraph;
import com.ibm.wala.types.ClassLoaderReference;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CallHierarchyFinderImpl implements CallHierarchyFinder {

    private static final Logger LOGGER = Logger.getLogger(CallHierarchyFinderImpl.class.getName());
    /**
     * Appended to on each success and never cleared.
     */
    private StringBuilder controlFlow = new StringBuilder("");
    private int errorLineNumber = 0;

    @Override
    public String getErrorReport() {
        return controlFlow.toString();
    }
    
    
    @Override
    public int getErrorLine() {
        return errorLineNumber;
    }

    /**
     * Class names compare in WALA's internal form, so sourceClass must look like Lcom/a/B, not
     * com.a.B; stops at the first node of that class whose search succeeds.
     */
    @Override
    public boolean checkTargeMethodReachable(String rule, String sourceClass, IMethod targetIMethod, CallGraph cg) throws IOException {

        boolean isReachable = false;

        for (CGNode node : cg) {

            IMethod method = node.getMethod();
            if (method.getDeclaringClass().getName().toString().equals(sourceClass)) {

                if (isMethodReachable(rule, cg, node, targetIMethod, sourceClass)) {

                    isReachable = true;

                    LOGGER.log(Level.WARNING, "Reachable :)");
                    LOGGER.log(Level.WARNING, "Method {0} is reachable from class {1}",
                            new Object[]{targetIMethod.getSignature(), sourceClass});

                    break;
                }
            }
        }

        return isReachable;
    }

    /**
     * Fresh visited set per start node; any exception counts as not reachable.
     */
    private boolean isMethodReachable(String rule, CallGraph cg, CGNode startNode, IMethod targetMethod, String sourceClass) {

        Set<CGNode> visited = new HashSet<>();

        try {

            if (!dfs(cg, startNode, targetMethod, visited, new StringBuilder(), 0)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "Not able to write cg to html file...", e);
        }

        return false;
    }

    private boolean dfs(CallGraph cg, CGNode current, IMethod targetMethod, Set<CGNode> visited, StringBuilder path, int errorLine) throws IOException {

        // Example: start B.run calls C.call, which calls the target D.send, giving
        // Lcom/a/B.run(12) -> Lcom/a/C.call(30) -> Lcom/a/D.send(5), each number being that
        // method's first-instruction line.
        if (current.getMethod().equals(targetMethod)) {
            controlFlow.append(path.toString()
                    + current.getMethod().getDeclaringClass().getName().toString() + "." 
                    + current.getMethod().getName().toString()
                    + "(" + getLineNumber(current) + ")");
            LOGGER.log(Level.INFO, "Found target method: {0}", current.getMethod().getSignature());
            this.errorLineNumber = errorLine;
            return true;
        }

        // Visited is shared by sibling branches, so a node that failed once is not searched again
        // along another path.
        visited.add(current);
        Iterator<CGNode> successors = cg.getSuccNodes(current);

        while (successors.hasNext()) {

            CGNode succ = successors.next();
            // Only follow application classes
            if (!visited.contains(succ) && succ.getMethod().getDeclaringClass().getClassLoader().getReference()
                    .equals(ClassLoaderReference.Application)) {
                // Add method to current path
                StringBuilder newPath = new StringBuilder(path);
                // Only the start node's line is ever stored, since deeper calls receive it
                // non-zero; if the start node is the target, the line stays 0.
                if (errorLine == 0) {
                    errorLine = getLineNumber(current);
                }
                newPath.append(current.getMethod().getDeclaringClass().getName().toString())
                        .append(".").append(current.getMethod().getName().toString()).append("(").append(getLineNumber(current)).append(") -> ");
                // Successors from other loaders are never entered, so a target outside the
                // application loader is found only when it is the start node.
                if (dfs(cg, succ, targetMethod, visited, newPath, errorLine)) {
                    return true;
                }

            }

        }
        return false;
    }

    private int getLineNumber(CGNode node) {
        return node.getMethod().getLineNumber(0);
    }

}
