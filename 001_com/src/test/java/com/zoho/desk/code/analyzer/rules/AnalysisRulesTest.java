/*
 * Checks three conversions that the analysis relies on. sonar.inclusions paths become class names
 * through a private static sensor method, beans.xml becomes a map from class to transaction types,
 * and bytecode method descriptors become readable signatures.
 */
package com.zoho.desk.code.analyzer.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zoho.desk.code.analyzer.customactions.BeanXMLParser;
import com.zoho.desk.code.analyzer.dev.build.BuildDetails;
import com.zoho.desk.code.analyzer.services.initializer.ConfigurationInitializer;
import com.zoho.desk.sonar.performance.java.PerformanceCheckSensor;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules that the analysis rests on, apart from the call graph.
 */
class AnalysisRulesTest {

    @Test
    void inclusionsBecomeDottedClassNames() throws Exception {
        // getClassesToBeParsed is private and static, so it is looked up by reflection and invoked
        // with a null receiver.
        Method classesToBeParsed = PerformanceCheckSensor.class.getDeclaredMethod("getClassesToBeParsed", String.class);
        classesToBeParsed.setAccessible(true);

        assertEquals(List.of("com.a.B", "c.D"), classesToBeParsed.invoke(null, "source/com/a/B.java,source/c/D.java"));
        // A blank string yields an empty list, not a list holding one empty name.
        assertEquals(List.of(), classesToBeParsed.invoke(null, " "));
        // A space after a comma is dropped, and only the trailing .java is removed; the java
        // directory segment stays, giving x.java.C.
        assertEquals(List.of("com.a.B", "x.java.C"), classesToBeParsed.invoke(null, "source/com/a/B.java, source/x/java/C.java"));
    }

    @Test
    void beanXmlMapsEachClassToItsTransactionTypes(@TempDir Path deployment) throws Exception {
        // Loads the shipped settings first, which map the bean parser to conf/beans.xml under the
        // deployment path; that is why the file is written there.
        ConfigurationInitializer.initialize();
        Files.createDirectories(deployment.resolve("conf"));
        Files.writeString(deployment.resolve("conf/beans.xml"), "<beans>\n"
                + "<Bean bean_name=\"a\" classname=\"app.A\" transaction_type=\"2\"/>\n"
                + "<Bean bean_name=\"b\" classname=\"app.B\"/>\n"
                + "<Bean bean_name=\"a2\" classname=\"app.A\" transaction_type=\"3\"/>\n"
                + "</beans>\n");
        BuildDetails buildDetails = new BuildDetails();
        buildDetails.setBuildDeploymentPath(deployment.toString());

        new BeanXMLParser().execute(buildDetails);

        // app.A appears twice and collects 2 then 3 in file order; app.B has no transaction_type
        // and gets 1.
        assertEquals(Map.of("app.A", List.of("2", "3"), "app.B", List.of("1")), buildDetails.getBeanClasses());
    }

    @Test
    void methodDescriptionWithObjectParametersAndPrimitiveReturn() {
        assertEquals("int post(String s, Long l)", new RestrictHttpCallsInsideTransaction()
                .convertMethodDescription("post", "(Ljava/lang/String;Ljava/lang/Long;)I"));
        assertEquals("void send(int i, long l, Object o, Long l)", new RestrictHttpCallsInsideTransaction()
                .convertMethodDescription("send", "(IJ[Ljava/lang/String;Ljava/lang/Long;)V"));
    }
}
