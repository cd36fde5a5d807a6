package com.zoho.desk.code.analyzer.rules;

import com.ibm.wala.ipa.callgraph.CallGraph;
import com.zoho.desk.code.analyzer.dev.build.BuildDetails;

import org.sonar.api.batch.sensor.SensorContext;

/**
 * A rule for tests: keeps the call graph that the analysis hands to each configured rule.
 */
public class CapturingRule implements RuleExecutor {

    public static CallGraph graph;
    public static int runs;

    @Override
    public void executeRules(SensorContext context, CallGraph cg, String rule, BuildDetails buildDetails) {
        graph = cg;
        runs++;
    }
}
