/*
 * Reads the custom scope XML from the classpath and unmarshals it with JAXB into a CustomScopes
 * object. A missing file or any parse failure is logged and turned into an IOException.
 */
package com.zoho.desk.code.analyzer.services.xml.parsers;

import com.zoho.desk.code.analyzer.constants.SystemConstants;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.CustomScopes;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.Unmarshaller;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CustomScopesXMLParser {
    private final static Logger LOGGER = Logger.getLogger(CustomScopesXMLParser.class.getName());

    public static CustomScopes getCustomScopes() throws IOException {

        // getResourceAsStream returns null rather than throwing when the resource is absent, hence
        // the explicit check.
        InputStream inputStream = CustomScopesXMLParser.class.getResourceAsStream(SystemConstants.PRE_ACTION_XML_PATH);

        if (inputStream == null) {
            LOGGER.severe("XML file not found in the classpath: " + SystemConstants.PRE_ACTION_XML_PATH);
            throw new IOException("XML file not found in classpath");
        }

        LOGGER.log(Level.WARNING, "File loaded for {0}", SystemConstants.PRE_ACTION_XML_PATH);

        try {
            JAXBContext context = JAXBContext.newInstance(CustomScopes.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();

            CustomScopes customScopes = (CustomScopes) unmarshaller.unmarshal(inputStream);

            return customScopes;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error parsing XML file", e);
            throw new IOException("Failed to parse XML file", e);
        } finally {
            inputStream.close();
        }

    }

}
