package com.zoho.desk.sonar.performance.java;

import org.sonar.api.Plugin;

/**
 * Entry point that Sonar loads to register this plugin's extensions.
 */
public class PerformanceRulesPlugin implements Plugin {
    @Override
    public void define(Context context) {
        // Register the rules definition and the sensor
        context.addExtension(JavaPerformanceRulesDefinition.class);
        context.addExtension(PerformanceCheckSensor.class);

    }
}
