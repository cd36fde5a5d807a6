package com.zoho.desk.sonar.performance.java;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.sonar.api.batch.sensor.internal.SensorContextTester;
import org.sonar.api.batch.sensor.issue.Issue;

/**
 * Plays the scanner's part with sonar-plugin-api-impl's fixtures: makes a small deployed build,
 * runs PerformanceCheckSensor over it and prints the issues raised and the call-path file.
 */
public class ScannerExample {

    public static void main(String[] args) throws Exception {
        Path base = Files.createTempDirectory("analysed-build");
        Path deployment = AnalysedBuild.write(base);
        SensorContextTester context = AnalysedBuild.context(base, deployment);

        new PerformanceCheckSensor().execute(context);

        System.out.println("Issues raised: " + context.allIssues().size());
        for (Issue issue : context.allIssues()) {
            System.out.println(issue.ruleKey() + " " + issue.primaryLocation().inputComponent() + " line "
                    + issue.primaryLocation().textRange().start().line() + ": " + issue.primaryLocation().message());
        }
        System.out.println("Call paths written to " + new File(context.project().key() + ".properties").getAbsolutePath());
    }
}
