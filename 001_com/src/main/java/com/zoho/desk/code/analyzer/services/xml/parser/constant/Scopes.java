package com.zoho.desk.code.analyzer.services.xml.parser.constant;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;

/**
 * JAXB binding for the scopes root element: the jars that make up the analysis scope.
 */
@XmlRootElement(name = "scopes")
@XmlAccessorType(XmlAccessType.FIELD)
public class Scopes {
    @XmlElement(name = "scope")
    private List<Scope> scopes;

    public List<Scope> getScopes() {
        return scopes;
    }

    public void setScopes(List<Scope> scopes) {
        this.scopes = scopes;
    }
}
