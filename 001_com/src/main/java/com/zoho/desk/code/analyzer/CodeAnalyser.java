/*
 * Runs a WALA call-graph analysis over a deployed build and passes the graph to each configured
 * rule. run calls startAnalysis, which loads a scope from the build's deployment path and builds
 * the class hierarchy from it. It then picks entry points from the bean classes that are also
 * listed for parsing and builds an RTA call graph with reflection modelling off. Last, it creates
 * each rule executor class by reflection and runs it with the Sonar sensor context. The
 * BuildDetails and SensorContext given to the constructor serve every step, so bean classes and
 * classes-to-parse must already be set on BuildDetails.
 */
package com.zoho.desk.code.analyzer;

import com.ibm.wala.classLoader.IClass;
import com.ibm.wala.classLoader.IMethod;
import com.ibm.wala.ipa.callgraph.AnalysisCacheImpl;
import com.ibm.wala.ipa.callgraph.AnalysisOptions;
import com.ibm.wala.ipa.callgraph.AnalysisScope;
import com.ibm.wala.ipa.callgraph.CallGraph;
import com.ibm.wala.ipa.callgraph.CallGraphBuilder;
import com.ibm.wala.ipa.callgraph.CallGraphBuilderCancelException;
import com.ibm.wala.ipa.callgraph.Entrypoint;
import com.ibm.wala.ipa.callgraph.impl.DefaultEntrypoint;
import com.ibm.wala.ipa.callgraph.impl.Util;
import com.ibm.wala.ipa.cha.ClassHierarchy;
import com.ibm.wala.ipa.cha.ClassHierarchyFactory;
import com.ibm.wala.util.WalaException;
import com.zoho.desk.code.analyzer.dev.build.BuildDetails;
import com.zoho.desk.code.analyzer.preactions.ScopeLoader;
import com.zoho.desk.code.analyzer.rules.RuleExecutor;
import com.zoho.desk.code.analyzer.services.initializer.ConfigurationInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.sonar.api.batch.sensor.SensorContext;

public class CodeAnalyser implements Runnable {

	private static final Logger LOGGER = Logger.getLogger(CodeAnalyser.class.getName());
	private BuildDetails buildDetails;
	private SensorContext context;

	public CodeAnalyser(BuildDetails buildDetails, SensorContext context) {
		this.buildDetails = buildDetails;
		this.context = context;
	}

	public boolean getAnalyzerResult(boolean result) {
		return result;
	}

	@Override
	public void run() {
		// The boolean from startAnalysis is dropped here, so a failed analysis shows only in the
		// log.
		startAnalysis();
	}

	private boolean startAnalysis() {
		LOGGER.log(Level.WARNING, "Analysis started....");
		long analysisStartedTime = System.currentTimeMillis();
		try {
			// Scope, class hierarchy, entry points, options and call graph, then each configured
			// rule over that graph. Any exception is logged, returns false and skips the timing log.
			AnalysisScope scope = new ScopeLoader().loadScopes(buildDetails.getBuildDeploymentPath());
			ClassHierarchy cha = createClassHierarchy(scope);
			List<Entrypoint> entrypoints = getEntryPoints(scope, cha);
			CallGraph cg = generateCallGraph(setAnalysisOptions(entrypoints, scope, cha), cha);
			for (Map.Entry<String, String> rule : ConfigurationInitializer.ruleNameClassPathMapping.entrySet()) {
				// Each mapped value must name a RuleExecutor class with a no-argument constructor;
				// a bad name or wrong type throws into the catch below, which also skips the rules
				// not yet run.
				RuleExecutor ruleExecutor = (RuleExecutor) Class.forName(rule.getValue()).getDeclaredConstructor().newInstance();
				ruleExecutor.executeRules(context, cg, rule.getKey(), buildDetails);
			}
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Exception while analysis not able to execute rules::: ", e);
			return false;
		}
		long analysisCompletedTime = System.currentTimeMillis();
		LOGGER.log(Level.WARNING, "Analysis completed in {0}s",
				(analysisCompletedTime - analysisStartedTime) / 1000);
		return true;

	}

	private static String extractBuildName(String buildPath) {
		String regex = "/([^/]+)/?$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(buildPath);
		if (matcher.find()) {
			return matcher.group(1);
		}
		return null;
	}

	private CallGraph generateCallGraph(AnalysisOptions options, ClassHierarchy cha)
			throws IllegalArgumentException, CallGraphBuilderCancelException {

		LOGGER.log(Level.WARNING, "Call Graph Generation started....");
		long callGraphGenerationStartTime = System.currentTimeMillis();
		// Uses Rapid Type Analysis with a fresh cache on each call, so nothing is reused between
		// analyses.
		CallGraphBuilder<?> builder = Util.makeRTABuilder(options, new AnalysisCacheImpl(), cha);
		// Passes no progress monitor, so nothing reports progress or cancels the build.
		CallGraph cg = builder.makeCallGraph(options, null);
		long callGraphGenerationCompletedTime = System.currentTimeMillis();
		LOGGER.log(Level.WARNING, "Call Graph generation completed in {0}s",
				(callGraphGenerationCompletedTime - callGraphGenerationStartTime) / 1000);

		return cg;

	}

	private AnalysisOptions setAnalysisOptions(List<Entrypoint> entrypoints, AnalysisScope scope, ClassHierarchy cha)
			throws Exception {
		AnalysisOptions options = new AnalysisOptions();
		options.setAnalysisScope(scope);
		// Reflective calls are not modelled, so methods reached only through reflection do not
		// appear in the graph.
		options.setReflectionOptions(AnalysisOptions.ReflectionOptions.NONE);
		options.setEntrypoints(entrypoints);
		return options;
	}

	private List<Entrypoint> getEntryPoints(AnalysisScope scope, ClassHierarchy cha) throws Exception {

		Set<String> sourceClassList = buildDetails.getBeanClasses().keySet();
		List<String> classesToBeParsed = buildDetails.getClassesToBeParsed();
		List<Entrypoint> entrypoints = new ArrayList<>();

		// Only classes that are both listed for parsing and keys of the bean map become entry
		// points; a listed class that is not a bean is skipped without a log line.
		for (String sourceClass : classesToBeParsed) {
			if (sourceClassList.contains(sourceClass)) {
				// Convert to the JVM type name format used by the class hierarchy
				sourceClass = "L" + sourceClass.replace(".", "/");
				boolean sourceClassFound = false;
				// Each source class scans the whole hierarchy without stopping at a match, so the
				// cost grows with classes to parse times hierarchy size.
				for (IClass klass : cha) {
					if (klass.getName().toString().equals(sourceClass)) {
						sourceClassFound = true;
						LOGGER.log(Level.WARNING, "Source Class Found: {0}", klass.getName());
						// Every declared method of the matched class is added, so the graph starts
						// from all of them rather than a chosen subset.
						for (IMethod method : klass.getDeclaredMethods()) {
							entrypoints.add(new DefaultEntrypoint(method, cha));
							LOGGER.log(Level.WARNING, "Method Added To Entry Point: {0}", method.getSignature());
						}
					}
				}
				if (!sourceClassFound) {
					// Logs the converted name, e.g. "Lcom/a/B", not the dotted one.
					LOGGER.log(Level.WARNING, "Source Not Class Found: {0}", sourceClass);
				}
			}
		}
		LOGGER.log(Level.WARNING, "Entry points added successfully");
		return entrypoints;

	}

	private ClassHierarchy createClassHierarchy(AnalysisScope scope) throws WalaException {
		// Failures surface as WalaException and are caught in startAnalysis, which then returns
		// false.
		return ClassHierarchyFactory.make(scope);
	}

}
