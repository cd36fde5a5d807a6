/*
 * Contract for one analysis rule run over a build's call graph, reporting through the Sonar sensor
 * context.
 */
package com.zoho.desk.code.analyzer.rules;

import com.ibm.wala.ipa.callgraph.CallGraph;
import com.zoho.desk.code.analyzer.dev.build.BuildDetails;

import org.sonar.api.batch.sensor.SensorContext;

public interface RuleExecutor {

	public void executeRules(SensorContext context, CallGraph cg, String rule, BuildDetails buildDetails);
}
