/*
 * Fields are bound by element name under field access, so the getters and setters play no part in
 * unmarshalling. Each Rule is a plain holder of one rule's settings.
 */
package com.zoho.desk.code.analyzer.services.xml.parser.constant;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

/**
 * JAXB binding for one rule: its name, the RuleExecutor class that runs it, its texts and its
 * rule properties.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Rule {
    /**
     * Rule key: the shipped UsingHttpCallsInTransaction is a key in the initializer's rule maps,
     * as the listener test shows, and it reappears as custom:UsingHttpCallsInTransaction in raised
     * issues.
     */
    @XmlElement(name = "name")
    private String name;

    /**
     * A dotted, fully qualified class name, the same form the shipped rule's entry in
     * ruleNameClassPathMapping holds.
     */
    @XmlElement(name = "classPath")
    private String classPath;

    @XmlElement(name = "description")
    private String description;

    @XmlElement(name = "solution")
    private String solution;

    @XmlElement(name = "owner")
    private String owner;

    @XmlElement(name = "scope")
    private String scope;

    /**
     * Bound from the hyphenated rule-properties element, unlike the plain-named children above.
     */
    @XmlElement(name = "rule-properties")
    private RuleProperties ruleProperties;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassPath() {
        return classPath;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public RuleProperties getRuleProperties() {
        return ruleProperties;
    }

    public void setRuleProperties(RuleProperties ruleProperties) {
        this.ruleProperties = ruleProperties;
    }
}
