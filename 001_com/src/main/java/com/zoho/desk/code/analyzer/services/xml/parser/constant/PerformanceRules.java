/*
 * JAXB unmarshals the performance-rules document into this root, and its list holds one Rule per
 * rule element, in document order.
 */
package com.zoho.desk.code.analyzer.services.xml.parser.constant;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;

/**
 * JAXB binding for the performance-rules root element: one rule element per rule.
 */
@XmlRootElement(name = "performance-rules")
@XmlAccessorType(XmlAccessType.FIELD)
public class PerformanceRules {
    /**
     * The element name is singular, so each repeated rule child becomes one entry of the list.
     */
    @XmlElement(name = "rule")
    private List<Rule> rules;

    public List<Rule> getRules() {
        return rules;
    }

    public void setRules(List<Rule> rules) {
        this.rules = rules;
    }
}
