/*
 * Registers with SonarQube a Java rule repository under the key "custom" that holds a single MAJOR
 * bug rule for HTTP calls made inside a transaction.
 */
package com.zoho.desk.sonar.performance.java;

import org.sonar.api.rules.RuleType;
import org.sonar.api.server.rule.RulesDefinition;

public class JavaPerformanceRulesDefinition implements RulesDefinition {

    public static final String REPOSITORY_KEY = "custom";
    public static final String REPOSITORY_NAME = "Desk Performance Rule Repo";
    private static final String LANGUAGE_KEY = "java";

    @Override
    public void define(RulesDefinition.Context context) {
        // Issues raised for this rule have to name this repository key together with the rule key
        // UsingHttpCallsInTransaction.
        RulesDefinition.NewRepository repository = context.createRepository(REPOSITORY_KEY, LANGUAGE_KEY)
                .setName(REPOSITORY_NAME);

        defineHttpCallsUsedInTransactionRule(repository);


        // Mark the repository as done
        repository.done();
    }

    private void defineHttpCallsUsedInTransactionRule(RulesDefinition.NewRepository repository){
        repository.createRule("UsingHttpCallsInTransaction")
                .setName("HttpCallsUsedInTransaction")
                .setHtmlDescription("Http calls are used inside transaction kindly move it outside transaction")
                .setSeverity("MAJOR")
                .setTags("performance")
                .setType(RuleType.BUG);
    }
}
