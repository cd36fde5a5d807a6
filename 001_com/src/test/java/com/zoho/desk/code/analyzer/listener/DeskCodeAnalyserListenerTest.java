/*
 * Starts the listener as a servlet container would, then checks that the shipped XML settings land
 * in ConfigurationInitializer's static maps: custom action classes, their bean file paths, scope
 * jars, rule class paths and the sync methods each rule looks for.
 */
package com.zoho.desk.code.analyzer.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zoho.desk.code.analyzer.services.initializer.ConfigurationInitializer;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.SyncMethod;

import java.util.List;

import org.junit.jupiter.api.Test;

class DeskCodeAnalyserListenerTest {

    @Test
    void startLoadsTheShippedSettings() {
        // The event passed is null, so loading the settings must not depend on it.
        new DeskCodeAnalyserListener().contextInitialized(null);

        assertEquals("com.zoho.desk.code.analyzer.customactions.BeanXMLParser",
                ConfigurationInitializer.customClassesMapping.get("bean_xml"));
        assertEquals("conf/beans.xml", ConfigurationInitializer.customScopeInfoList.get("bean_xml")
                .get("com.zoho.desk.code.analyzer.customactions.BeanXMLParser"));
        assertEquals("lib/ZohoSupport.jar", ConfigurationInitializer.necessaryScopeList.get("ZohoSupport.jar"));
        assertEquals("com.zoho.desk.code.analyzer.rules.RestrictHttpCallsInsideTransaction",
                ConfigurationInitializer.ruleNameClassPathMapping.get("UsingHttpCallsInTransaction"));
        // Sync method classes use the slashed, L-prefixed form of bytecode descriptors, unlike the
        // dotted class names above.
        List<SyncMethod> syncMethods = ConfigurationInitializer.syncMethodList.get("UsingHttpCallsInTransaction");
        assertEquals(1, syncMethods.size());
        assertEquals("Lcom/zoho/desk/http/HttpClient", syncMethods.get(0).getSyncMethodClassName());
        assertEquals("callAPI", syncMethods.get(0).getSyncMethodName());
    }
}
