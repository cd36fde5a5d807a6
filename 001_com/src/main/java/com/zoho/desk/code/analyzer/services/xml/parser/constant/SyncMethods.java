/*
 * Same binding as the rule properties holder, but also readable as its own XML root, a syncMethods
 * element holding the wrapped list.
 */
package com.zoho.desk.code.analyzer.services.xml.parser.constant;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class SyncMethods {
    /**
     * List items come from sync-method elements inside a sync-methods wrapper; an absent wrapper
     * leaves the field null.
     */
    @XmlElementWrapper(name = "sync-methods")
    @XmlElement(name = "sync-method")
    private List<SyncMethod> syncMethods;

    public List<SyncMethod> getSyncMethods() {
        return syncMethods;
    }

    public void setSyncMethods(List<SyncMethod> syncMethods) {
        this.syncMethods = syncMethods;
    }
}
