/*
 * Carries one build's deployment path, bean classes and class names to parse between custom
 * actions and rules. Getters hand out the held collections themselves, so callers that add to them
 * change this object; the collections start empty rather than null.
 */
package com.zoho.desk.code.analyzer.dev.build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildDetails {

	private String buildDeploymentPath;
	private Map<String, List<String>> beanClasses = new HashMap<>();
	private List<String> classesToBeParsed = new ArrayList<>();

	public void setBuildDeploymentPath(String buildDeploymentPath) {
		this.buildDeploymentPath = buildDeploymentPath;
	}

	public String getBuildDeploymentPath() {
		return this.buildDeploymentPath;
	}

	public void setBeanClasses(Map<String, List<String>> beanClasses) {
		this.beanClasses = beanClasses;
	}

	public Map<String, List<String>> getBeanClasses() throws Exception {
		return this.beanClasses;
	}

	public void setClassesToBeParsed(List<String> classesToBeParsed) {
		this.classesToBeParsed = classesToBeParsed;
	}

	public List<String> getClassesToBeParsed() {
		return this.classesToBeParsed;
	}
}
