/*
 * Describes one sync method by name, class name and description, filled by JAXB straight into the
 * fields because of field access.
 */
package com.zoho.desk.code.analyzer.services.xml.parser.constant;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * As a root element its default name is syncMethod; when nested it takes the sync-method name
 * given by the enclosing list mapping.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class SyncMethod {
    /**
     * Each child element name matches its field, and a missing child leaves that field null.
     */
    @XmlElement(name = "syncMethodName")
    private String syncMethodName;

    @XmlElement(name = "syncMethodClassName")
    private String syncMethodClassName;

    @XmlElement(name = "syncMethodDescription")
    private String syncMethodDescription;

    public String getSyncMethodName() {
        return syncMethodName;
    }

    public void setSyncMethodName(String syncMethodName) {
        this.syncMethodName = syncMethodName;
    }

    public String getSyncMethodClassName() {
        return syncMethodClassName;
    }

    public void setSyncMethodClassName(String syncMethodClassName) {
        this.syncMethodClassName = syncMethodClassName;
    }

    public String getSyncMethodDescription() {
        return syncMethodDescription;
    }

    public void setSyncMethodDescription(String syncMethodDescription) {
        this.syncMethodDescription = syncMethodDescription;
    }

}
