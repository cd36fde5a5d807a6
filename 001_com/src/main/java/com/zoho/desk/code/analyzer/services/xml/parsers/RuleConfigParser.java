/*
 * Loads the rule configuration XML from the classpath, unmarshals it into PerformanceRules with
 * JAXB, and returns its rule list after logging each rule's fields at INFO.
 */
package com.zoho.desk.code.analyzer.services.xml.parsers;

import com.zoho.desk.code.analyzer.constants.SystemConstants;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.PerformanceRules;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.Rule;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.Unmarshaller;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RuleConfigParser {
    private final static Logger LOGGER = Logger.getLogger(RuleConfigParser.class.getName());

    public static List<Rule> getRules() throws IOException {

        InputStream inputStream = RuleConfigParser.class.getResourceAsStream(SystemConstants.RULE_CONFIG_PATH);

        if (inputStream == null) {
            LOGGER.severe("XML file not found in the classpath: " + SystemConstants.RULE_CONFIG_PATH);
            throw new IOException("XML file not found in classpath");
        }

        LOGGER.log(Level.WARNING, "File loaded for {0}", SystemConstants.RULE_CONFIG_PATH);

        try {
            JAXBContext context = JAXBContext.newInstance(PerformanceRules.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();

            PerformanceRules performanceRules = (PerformanceRules) unmarshaller.unmarshal(inputStream);

            List<Rule> ruleList = performanceRules.getRules();

            // The logging loop sits inside the try, so an exception raised while reading a rule,
            // for example from a null rule list or null properties, is also reported as a parse
            // failure.
            for (Rule rule : ruleList) {
                LOGGER.log(Level.INFO, "Class Path: {0}", rule.getClassPath());
                LOGGER.log(Level.INFO, "Scope: {0}", rule.getScope());
                LOGGER.log(Level.INFO, "Name: {0}", rule.getName());
                LOGGER.log(Level.INFO, "Description: {0}", rule.getDescription());
                LOGGER.log(Level.INFO, "Solution: {0}", rule.getSolution());
                LOGGER.log(Level.INFO, "Owner: {0}", rule.getOwner());
                // This logs the list's toString, which for SyncMethod elements shows object
                // identities rather than field values, since SyncMethod does not override
                // toString.
                LOGGER.log(Level.INFO, "SyncMethods: {0}", rule.getRuleProperties().getSyncMethods());
            }

            return ruleList;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error parsing XML file", e);
            throw new IOException("Failed to parse XML file", e);
        } finally {
            // Closes the stream on both the success path and the failure path.
            inputStream.close();
        }

    }

}
