/*
 * Loads three classpath XML configurations and copies them into public static lookup tables.
 * initialize reads custom scope classes first, then required scopes, then rules, each through its
 * parser's static method, and keys the tables by scope name or rule name. A second call appends to
 * the list again and overwrites map entries. An IOException from a parser stops the remaining
 * steps and leaves the earlier tables filled.
 */
package com.zoho.desk.code.analyzer.services.initializer;

import com.zoho.desk.code.analyzer.services.xml.parser.constant.CustomClass;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.CustomScopes;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.Rule;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.Scope;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.SyncMethod;
import com.zoho.desk.code.analyzer.services.xml.parsers.CustomScopesXMLParser;
import com.zoho.desk.code.analyzer.services.xml.parsers.RuleConfigParser;
import com.zoho.desk.code.analyzer.services.xml.parsers.ScopeXMLParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationInitializer {

    public static Map<String, String> ruleNameClassPathMapping = new HashMap<>();
    public static Map<String, List<SyncMethod>> syncMethodList = new HashMap<>();
    public static Map<String, Map<String, String>> ruleInfoList = new HashMap<>();
    public static Map<String, String> necessaryScopeList = new HashMap<>();
    /**
     * Keeps every custom scope in XML order, repeats included, while the maps keyed by scope keep
     * only the last entry for a name.
     */
    public static List<String> customScopeList = new ArrayList<>();
    public static Map<String, String> customClassesMapping = new HashMap<>();
    public static Map<String, Map<String,String>> customScopeInfoList = new HashMap<>();

    public static void initialize() throws IOException {

        CustomScopes customScopes = CustomScopesXMLParser.getCustomScopes();
        List<CustomClass> customClasses = customScopes.getClasses();
        for (CustomClass customClass : customClasses) {
            String className = customClass.getClassPath();
            String customScope = customClass.getProperties().getScope();
            String customScopePath = customClass.getProperties().getBeanFilePath();
            customScopeList.add(customScope);
            customClassesMapping.put(customScope, className);
            // Each scope maps to a one-entry map from class path to bean file path; for example
            // scope S with class a.B and path p/x.xml gives S -> {a.B -> p/x.xml}.
            customScopeInfoList.put(customScope , new HashMap<String,String>() {{
                put(className, customScopePath);
            }});

        }


        List<Scope> scopes = ScopeXMLParser.getScopes();

        for (Scope scope: scopes) {
            necessaryScopeList.put(scope.getName(), scope.getPath());
        }

        List<Rule> ruleList = RuleConfigParser.getRules();

        for (Rule rule : ruleList) {

            ruleNameClassPathMapping.put(rule.getName(), rule.getClassPath());
            // The fixed string keys name, classPath, description, solution, owner and scope expose
            // the rule's fields; HashMap stores a null getter result as a null value.
            ruleInfoList.put(rule.getName(), new HashMap<String, String>() {{

                put("name", rule.getName());
                put("classPath", rule.getClassPath());
                put("description", rule.getDescription());
                put("solution", rule.getSolution());
                put("owner", rule.getOwner());
                put("scope", rule.getScope());
            }});

            List<SyncMethod> syncMethods = rule.getRuleProperties().getSyncMethods();
            syncMethodList.put(rule.getName(), syncMethods);
        }

    }
}
