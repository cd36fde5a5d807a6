/*
 * Checks what the plugin registers and the rules repository it declares, using the plugin API's
 * in-memory contexts instead of a running server.
 */
package com.zoho.desk.sonar.performance.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.sonar.api.Plugin;
import org.sonar.api.SonarEdition;
import org.sonar.api.SonarQubeSide;
import org.sonar.api.impl.server.RulesDefinitionContext;
import org.sonar.api.internal.PluginContextImpl;
import org.sonar.api.internal.SonarRuntimeImpl;
import org.sonar.api.server.rule.RulesDefinition;
import org.sonar.api.utils.Version;

class PerformanceRulesPluginTest {

    @Test
    void defineRegistersTheRulesDefinitionAndTheSensor() {
        // The context needs a runtime, and a scanner-side community one is supplied.
        Plugin.Context context = new PluginContextImpl.Builder()
                .setSonarRuntime(SonarRuntimeImpl.forSonarQube(Version.create(13, 0), SonarQubeSide.SCANNER,
                        SonarEdition.COMMUNITY))
                .build();

        new PerformanceRulesPlugin().define(context);

        // Extensions are compared as an ordered list: the rules definition first, then the sensor.
        assertEquals(List.of(JavaPerformanceRulesDefinition.class, PerformanceCheckSensor.class),
                context.getExtensions());
    }

    @Test
    void rulesDefinitionCreatesTheCustomJavaRepository() {
        RulesDefinition.Context context = new RulesDefinitionContext();

        new JavaPerformanceRulesDefinition().define(context);

        // The repository key custom is the prefix of the rule keys the sensor raises, as in
        // custom:UsingHttpCallsInTransaction.
        RulesDefinition.Repository repository = context.repository("custom");
        assertEquals("java", repository.language());
        assertNotNull(repository.rule("UsingHttpCallsInTransaction"));
    }
}
