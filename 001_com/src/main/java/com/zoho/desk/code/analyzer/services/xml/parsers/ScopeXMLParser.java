/*
 * Reads the jar scope XML from the classpath, unmarshals it into Scopes with JAXB, and returns the
 * list of name and path pairs, logging each pair at INFO.
 */
package com.zoho.desk.code.analyzer.services.xml.parsers;

import com.zoho.desk.code.analyzer.constants.SystemConstants;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.Scope;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.Scopes;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.Unmarshaller;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ScopeXMLParser {
    private final static Logger LOGGER = Logger.getLogger(ScopeXMLParser.class.getName());

    public static List<Scope> getScopes() throws IOException {

        InputStream inputStream = ScopeXMLParser.class.getResourceAsStream(SystemConstants.JAR_SCOPE_XML_PATH);

        // getResourceAsStream yields null for an absent resource, so this check turns that case
        // into an IOException with a logged message.
        if (inputStream == null) {
            LOGGER.severe("XML file not found in the classpath: " + SystemConstants.JAR_SCOPE_XML_PATH);
            throw new IOException("XML file not found in classpath");
        }

        LOGGER.log(Level.WARNING, "File loaded for {0}", SystemConstants.JAR_SCOPE_XML_PATH);

        try {
            JAXBContext context = JAXBContext.newInstance(Scopes.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();

            Scopes scopes = (Scopes) unmarshaller.unmarshal(inputStream);

            List<Scope> scopeList = scopes.getScopes();

            // The loop is inside the try, so a null scope list fails it with an exception that the
            // catch reports as a parse failure.
            for (Scope jar : scopeList) {
                LOGGER.log(Level.INFO, "Jar Name: {0}", jar.getName());
                LOGGER.log(Level.INFO, "Jar Path: {0}", jar.getPath());
            }

            return scopeList;
        } catch (Exception e) {
            // Runtime errors are wrapped too, so callers see only IOException, with the original
            // kept as the cause.
            LOGGER.log(Level.SEVERE, "Error parsing XML file", e);
            throw new IOException("Failed to parse XML file", e);
        } finally {
            inputStream.close();
        }

    }

}
