/*
 * Finds the bean XML path configured for this class under the bean_xml scope and unmarshals that
 * file into Beans. It then stores a map from each class name to its transaction types on
 * BuildDetails. CodeAnalyser later reads that map to pick entry points.
 */
package com.zoho.desk.code.analyzer.customactions;

import com.zoho.desk.code.analyzer.dev.build.BuildDetails;
import com.zoho.desk.code.analyzer.services.initializer.ConfigurationInitializer;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.Unmarshaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

public class BeanXMLParser implements CustomActions {

	private static final String SCOPE_NAME = "bean_xml";

	private static final Logger LOGGER = Logger.getLogger(BeanXMLParser.class.getName());

	@Override
	public void execute(BuildDetails buildDetails) {

		try {
			// If this lookup fails, the outer catch logs only the exception message, with no stack
			// trace.
			String beanFilePath = ConfigurationInitializer.customScopeInfoList.get(BeanXMLParser.SCOPE_NAME)
					.get(BeanXMLParser.class.getName());
			// The configured path is relative to the deployment directory, e.g. "/opt/b" and
			// "conf/beans.xml" give "/opt/b/conf/beans.xml".
			String xmlPath = buildDetails.getBuildDeploymentPath() + File.separator + beanFilePath;
			LOGGER.log(Level.WARNING, "Going to parse bean xml :: {0}", xmlPath);
			try {
				JAXBContext context = JAXBContext.newInstance(Beans.class);
				Unmarshaller unmarshaller = context.createUnmarshaller();
				File file = new File(xmlPath);
				// Parse without resolving external entities
				XMLInputFactory inputFactory = XMLInputFactory.newFactory();
				inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
				Beans beans;
				try (InputStream in = new FileInputStream(file)) {
					XMLStreamReader reader = inputFactory.createXMLStreamReader(in);
					try {
						// Unmarshals from the StAX reader, not the file, so the
						// no-external-entities setting above applies.
						beans = (Beans) unmarshaller.unmarshal(reader);
					} finally {
						reader.close();
					}
				}
				Map<String, List<String>> beanClasses = new HashMap<>();
				// With no Bean elements the list is empty, and so is the map.
				for (Beans.Bean bean : beans.getBeans()) {
					String classname = bean.getClassname();
					String transactionType = bean.getTransaction_type();
					// Duplicate class names accumulate: two beans for class X with types "1" and
					// "2" give X -> ["1", "2"], and a bean without transaction_type adds "1".
					List<String> transactionTypeList = beanClasses.getOrDefault(classname, new ArrayList<>());
					transactionTypeList.add(transactionType);
					beanClasses.put(classname, transactionTypeList);
				}
				LOGGER.log(Level.WARNING, "in beanxml parser bean class list {0}", beanClasses);
				// Reached only if parsing succeeded; on any exception above, bean classes are left
				// as they were.
				buildDetails.setBeanClasses(beanClasses);
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "Exception while parsing bean xml ::", e);
			}
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Exception while parsing scope:: {0}, Exception e ::: {1}",
					new Object[] { SCOPE_NAME, e.getMessage() });
		}
	}

}
