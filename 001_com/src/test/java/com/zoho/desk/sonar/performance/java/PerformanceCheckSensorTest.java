/*
 * analyse runs once before all tests, over a build written to a temp directory shared by the
 * class. It leaves the issues in a shared context and the call graph in CapturingRule's static
 * field. The tests read that state instead of running the sensor again; the test with an unset
 * context is the exception.
 */
package com.zoho.desk.sonar.performance.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zoho.desk.code.analyzer.dev.build.BuildDetails;
import com.zoho.desk.code.analyzer.rules.CapturingRule;
import com.zoho.desk.code.analyzer.rules.RestrictHttpCallsInsideTransaction;
import com.zoho.desk.code.analyzer.services.initializer.ConfigurationInitializer;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.SyncMethod;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.sonar.api.batch.sensor.internal.SensorContextTester;
import org.sonar.api.batch.sensor.issue.Issue;

/**
 * The sensor end to end over a small deployed build; the call graph is built once, by the sensor,
 * and kept by CapturingRule for the rule checks below.
 */
class PerformanceCheckSensorTest {

    private static final String RULE = "UsingHttpCallsInTransaction";

    @TempDir
    static Path base;

    static SensorContextTester context;

    @BeforeAll
    static void analyse() throws Exception {
        // The sensor writes call paths to projectKey.properties in the working directory, and
        // deleting it first ensures that the file read below comes from this run.
        Files.deleteIfExists(Path.of("projectKey.properties"));
        // Puts the capturing rule in the static rule map, so the sensor runs it beside the shipped
        // rule and it keeps the call graph.
        ConfigurationInitializer.ruleNameClassPathMapping.put("CapturingRule", CapturingRule.class.getName());
        context = AnalysedBuild.context(base, AnalysedBuild.write(base));
        new PerformanceCheckSensor().execute(context);
    }

    @Test
    void reportsTheBeanThatReachesTheHttpCall() throws Exception {
        // Only Bean reaches callAPI; PlainBean raises nothing.
        assertEquals(1, context.allIssues().size());
        Issue issue = context.allIssues().iterator().next();
        assertEquals("custom:" + RULE, issue.ruleKey().toString());
        assertEquals("source/app/Bean.java", issue.primaryLocation().inputComponent().toString());
        assertEquals(5, issue.primaryLocation().textRange().start().line());
        assertEquals("HTTP_Calls_used_inside_transaction_at_app.Bean", issue.primaryLocation().message());

        Properties callPaths = new Properties();
        try (FileInputStream in = new FileInputStream("projectKey.properties")) {
            callPaths.load(in);
        }
        // Each step is class.method(line), with classes in the slashed L form and steps joined by
        // arrows; the callAPI line number is left open.
        assertTrue(callPaths.getProperty("HTTP_Calls_used_inside_transaction_at_app.Bean")
                .startsWith("Lapp/Bean.save(5) -> Lapp/Helper.post(8) -> Lcom/zoho/desk/http/HttpClient.callAPI("));
    }

    @Test
    void withoutDeploymentPathNothingIsAnalysed() {
        // runs adds up across tests, so the value from before the call is compared with the value
        // after it.
        int runs = CapturingRule.runs;
        SensorContextTester unset = SensorContextTester.create(base);

        new PerformanceCheckSensor().execute(unset);

        assertEquals(runs, CapturingRule.runs);
        assertTrue(unset.allIssues().isEmpty());
    }

    @Test
    void targetMissingFromTheGraphIsSkippedAndStaysConfigured() throws Exception {
        SyncMethod found = ConfigurationInitializer.syncMethodList.get(RULE).get(0);
        SyncMethod missing = new SyncMethod();
        missing.setSyncMethodClassName("Lapp/Missing");
        missing.setSyncMethodName("send");
        missing.setSyncMethodDescription("()V");
        List<SyncMethod> targets = new ArrayList<>(List.of(missing, found));
        ConfigurationInitializer.syncMethodList.put(RULE, targets);
        BuildDetails buildDetails = new BuildDetails();
        buildDetails.setBeanClasses(Map.of("app.Bean", List.of("2")));
        buildDetails.setClassesToBeParsed(List.of());

        // Lapp/Missing.send is not in the captured graph and comes first in the list; the call
        // must neither fail on it nor drop it.
        new RestrictHttpCallsInsideTransaction().executeRules(context, CapturingRule.graph, RULE, buildDetails);

        // The configured list keeps both targets, in the same order, after the run.
        assertEquals(List.of(missing, found), ConfigurationInitializer.syncMethodList.get(RULE));
    }
}
