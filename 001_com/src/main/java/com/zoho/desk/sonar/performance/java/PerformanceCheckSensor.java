/*
 * Runs the WALA-based performance analysis as a SonarQube sensor. It reads the deployment path and
 * inclusions from the scanner configuration and builds a BuildDetails from them. It then
 * initializes configuration, fills in custom actions and runs CodeAnalyser with the sensor
 * context. A missing build_deployment_path stops the run before any analysis, while failures in
 * initialization or analysis are only logged and do not fail the scan. A main method repeats the
 * same sequence with a fixed path and a null context.
 */
package com.zoho.desk.sonar.performance.java;

import com.zoho.desk.code.analyzer.CodeAnalyser;
import com.zoho.desk.code.analyzer.customactions.api.CustomActionsHandler;
import com.zoho.desk.code.analyzer.customactions.api.CustomActionsHandlerImpl;
import com.zoho.desk.code.analyzer.dev.build.BuildDetails;
import com.zoho.desk.code.analyzer.services.initializer.ConfigurationInitializer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.sonar.api.batch.sensor.Sensor;
import org.sonar.api.batch.sensor.SensorContext;
import org.sonar.api.batch.sensor.SensorDescriptor;

public class PerformanceCheckSensor implements Sensor {

    private static final Logger LOGGER = Logger.getLogger(PerformanceCheckSensor.class.getName());

    @Override
    public void describe(SensorDescriptor descriptor) {
        descriptor.name("Performance Check Sensor");
    }

    @Override
    public void execute(SensorContext context) {

        // Both settings default to the empty string. Empty inclusions yield an empty class list,
        // while an empty deployment path ends execution just below.
        String sonarInclusion  = context.config().get("sonar.inclusions").orElse("");
        String buildDeploymentPath  = context.config().get("build_deployment_path").orElse("");

        LOGGER.log(Level.SEVERE,"Sonar WALA custom plugin going to start for build_deployment_path {0}.",buildDeploymentPath);

        if (buildDeploymentPath.isEmpty()) {
            LOGGER.log(Level.SEVERE,"Missing required configuration. Please check and provide valid 'build_deployment_path'.");
            return;
        }

        LOGGER.log(Level.SEVERE,"Sonar WALA custom plugin going to start for build_deployment_path {0}.",buildDeploymentPath);

        BuildDetails buildDetails = new BuildDetails();
        List<String> classesToBeAnalysed = getClassesToBeParsed(sonarInclusion);

        buildDetails.setBuildDeploymentPath(buildDeploymentPath);
        buildDetails.setClassesToBeParsed(classesToBeAnalysed);


        // An initialization failure is only logged, so the steps below still run.
        try {
            ConfigurationInitializer.initialize();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING,"Exception occured while initializing sonar wala configuration.....",e);
        }

        CustomActionsHandler customActionsHandler = new CustomActionsHandlerImpl();

        // This runs after both setters, so it receives a BuildDetails that already holds the
        // deployment path and class list.
        customActionsHandler.populateCustomActions(buildDetails);

        // Catching Exception keeps analysis errors from failing the Sonar scan; they show up only
        // as warnings in the log.
        try {
            CodeAnalyser codeAnalyser = new CodeAnalyser(buildDetails,context);
            codeAnalyser.run();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING,"Exception while running codeanalyser....",e);
        }


    }

    /**
     * Turns comma-separated source paths into dotted class names. For example,
     * "source/com/a/B.java" becomes "com.a.B". Null or blank input gives an empty list. Entries
     * are trimmed, so a space after a comma is allowed.
     */
    private static List<String> getClassesToBeParsed(String input) {
        if (input == null || input.trim().isEmpty()) {
            return Collections.emptyList();
        }

        // split keeps inner empty tokens, so "a.java,,b.java" gives ["a", "", "b"]. Entries
        // without the "source/" prefix keep their full path, with only slashes turned into dots.
        return Arrays.stream(input.split(","))  // Split by commas
                .map(String::trim)  // Drop spaces around each path
                .map(path -> path.replaceFirst("^source/", ""))  // Remove prefix "source/"
                .map(path -> path.replace("/", "."))  // Convert slashes to dots
                .map(path -> path.replaceFirst("\\.java$", ""))  // Remove the trailing ".java"
                .collect(Collectors.toList());  // Collect to list
    }
    /**
     * Runs the same steps as execute outside SonarQube with a hard-coded deployment path. The
     * context passed to CodeAnalyser is null.
     */
    public static void main(String[] arg)
    {
        String buildDeploymentPath  = "/Users/sample-user/ZIDE/deployment/zohodesk/AdventNet/Sas/tomcat/webapps/zohodesk/WEB-INF/";

        BuildDetails buildDetails = new BuildDetails();
        // The argument is already a dotted name with no slashes, no "source/" prefix and no
        // ".java" suffix, so it comes back unchanged as a one-element list.
        List<String> classesToBeAnalysed = getClassesToBeParsed("com.zoho.desk.integ.framework.translation.TranslationAPIImpl");

        buildDetails.setBuildDeploymentPath(buildDeploymentPath);
        buildDetails.setClassesToBeParsed(classesToBeAnalysed);


        try {
            ConfigurationInitializer.initialize();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING,"Exception occured while initializing sonar wala configuration.....",e);
        }

        CustomActionsHandler customActionsHandler = new CustomActionsHandlerImpl();

        customActionsHandler.populateCustomActions(buildDetails);

        try {
            CodeAnalyser codeAnalyser = new CodeAnalyser(buildDetails,null);
            codeAnalyser.run();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING,"Exception while running codeanalyser....",e);
        }
    }
}
