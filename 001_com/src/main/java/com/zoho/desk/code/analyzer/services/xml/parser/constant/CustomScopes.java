/*
 * JAXB unmarshals the custom-scopes document into this root, whose list holds one CustomClass per
 * class element, in document order.
 */
package com.zoho.desk.code.analyzer.services.xml.parser.constant;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;

/**
 * JAXB binding for the custom-scopes root element: one class element per custom action.
 */
@XmlRootElement(name = "custom-scopes")
@XmlAccessorType(XmlAccessType.FIELD)
public class CustomScopes {
    /**
     * The element name is singular, so each repeated class child becomes one entry of the list.
     */
    @XmlElement(name = "class")
    private List<CustomClass> classes;

    public List<CustomClass> getClasses() {
        return classes;
    }

    public void setClasses(List<CustomClass> classes) {
        this.classes = classes;
    }
}
