/*
 * Flags classes of the current build from which a configured target method can be reached in the
 * call graph, raising each hit as a Sonar issue and appending its call path to a properties file.
 * The rule runs only when the build has bean classes. It trims the configured target list to
 * methods present in the graph, then checks every remaining target against every class to parse,
 * using a fresh CallHierarchyFinderImpl each time. convertMethodDescription turns a method name
 * and JVM descriptor into a readable signature.
 */
package com.zoho.desk.code.analyzer.rules;

import com.ibm.wala.classLoader.IMethod;
import com.ibm.wala.ipa.callgraph.CallGraph;
import com.zoho.desk.code.analyzer.dev.build.BuildDetails;
import com.zoho.desk.code.analyzer.helper.CallHierarchyFinder;
import com.zoho.desk.code.analyzer.helper.CallHierarchyFinderImpl;
import com.zoho.desk.code.analyzer.services.initializer.ConfigurationInitializer;
import com.zoho.desk.code.analyzer.services.xml.parser.constant.SyncMethod;
import com.zoho.desk.code.analyzer.util.IMethodWrapper;
import com.zoho.desk.code.analyzer.util.IMethodWrapperImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sonar.api.batch.fs.FileSystem;
import org.sonar.api.batch.fs.InputFile;
import org.sonar.api.batch.sensor.SensorContext;
import org.sonar.api.batch.sensor.issue.NewIssue;
import org.sonar.api.batch.sensor.issue.NewIssueLocation;
import org.sonar.api.rule.RuleKey;

public class RestrictHttpCallsInsideTransaction implements RuleExecutor {

	private static final Logger LOGGER = Logger.getLogger(RestrictHttpCallsInsideTransaction.class.getName());
	/**
	 * Also the key for this rule's target list in ConfigurationInitializer.syncMethodList.
	 */
	private static final String RULE_NAME = "UsingHttpCallsInTransaction";
	private static final RuleKey USING_HTTP_CALLS_IN_TRANSACTION = RuleKey.of("custom", RULE_NAME);

	/**
	 * Any exception, even from a single target and class pair, reaches the catch at the bottom and
	 * ends the whole rule, leaving remaining pairs unchecked.
	 */
	@Override
	public void executeRules(SensorContext context, CallGraph cg, String rule, BuildDetails buildDetails) {

		try {
			// An empty bean map means nothing to check.
			if(!changesAvailable(buildDetails)){
				return;
			}
			List<String> sourceClasses = buildDetails.getClassesToBeParsed();
			// With no entry for RULE_NAME the copy throws, and the outer catch logs it and ends the
			// rule.
			List<SyncMethod> targetMethods = new ArrayList<>(ConfigurationInitializer.syncMethodList.get(RULE_NAME));
			// Drops targets absent from the graph so getTargetMethod below finds each one. Only
			// this run's copy is edited, so later runs check every configured target again.
			removeUnfoundTargetMethods(cg,targetMethods);
			for (SyncMethod targetMethodInfo : targetMethods) {

				IMethodWrapper methodWrapper = new IMethodWrapperImpl();
				IMethod targetIMethod = methodWrapper.getTargetMethod(targetMethodInfo, cg);
				for (String source : sourceClasses) {
					
					// Turns a dotted class name into WALA's form, e.g. com.a.B becomes Lcom/a/B,
					// matching how the finder compares declaring classes.
					String sourceClass = "L" + source.replace(".", "/");
					
					// New finder per pair so the report and line read below belong only to this
					// pair.
					CallHierarchyFinder callHierarchyFinder = new CallHierarchyFinderImpl();
					boolean isReachable = callHierarchyFinder.checkTargeMethodReachable(rule, sourceClass, targetIMethod, cg);

					if (isReachable) {
						// Used both as the issue message and as the properties key, e.g.
						// HTTP_Calls_used_inside_transaction_at_com.a.B.
						String errormessage="HTTP_Calls_used_inside_transaction_at_"+source;
						String errorReport = callHierarchyFinder.getErrorReport();
						// Line of the first instruction of the start method from which the target
						// was reached, or 0 when that method is the target.
						int errorLineNumber = callHierarchyFinder.getErrorLine();
						
						FileSystem fs = context.fileSystem();
						LOGGER.log(Level.WARNING, "Filesystem {0}", fs);
						LOGGER.log(Level.WARNING, "Filesystem basedir {0}", fs.baseDir());
						LOGGER.log(Level.WARNING, "Filesystem workdir {0}", fs.workDir());
						// Strips the leading L and appends .java, so Lcom/a/B maps to
						// source/com/a/B.java under the base directory.
						File f = new File(context.fileSystem().baseDir(), 
								   "source/"+sourceClass.substring(1).replace('.', '/') + ".java");
						
						String absolutePath = f.getAbsolutePath();
						LOGGER.log(Level.WARNING, "absolutePath from workdir {0}", absolutePath);
						LOGGER.log(Level.WARNING, "Errorline number  {0}", errorLineNumber);
						// Null when Sonar has no indexed file at that path; then no issue is
						// raised, but the report is still written below.
						InputFile inputFile = fs.inputFile(fs.predicates().hasAbsolutePath(absolutePath));
						LOGGER.log(Level.WARNING, "Filesystem FILE {0}", inputFile);
					    if (inputFile != null) {
					    	LOGGER.log(Level.WARNING, "File present going to add issue");
					        NewIssue newIssue = context.newIssue()
					            .forRule(USING_HTTP_CALLS_IN_TRANSACTION);

					        // selectLine rejects a line outside the file, such as 0; that
					        // exception reaches the outer catch and ends the rule.
					        NewIssueLocation location = newIssue.newLocation()
					            .on(inputFile)
					            .at(inputFile.selectLine(errorLineNumber))  
					            .message(errormessage);
					        newIssue.at(location).save();
					    }
					    
						String projectKey = context.project().key();
						LOGGER.log(Level.WARNING, "Project Key ::: {0}", projectKey);
						// Properties.store writes a timestamp comment and then this one escaped
						// entry, so each hit appends its own block to the file.
						Properties properties = new Properties();
						properties.setProperty(errormessage, errorReport);
				        
						// Appends to <projectKey>.properties in the working directory, creating it if absent
						try (FileOutputStream out = new FileOutputStream(projectKey+".properties", true)) {
				            properties.store(out, null);
				        } catch (IOException e) {
				        	LOGGER.log(Level.WARNING, "Exception while writing to properties file :: ", e);
				        }
						LOGGER.log(Level.WARNING, "Reachable :) ..... Method {0} is reachable from class {1}",
								new Object[] { targetMethodInfo, sourceClass });
						
					}else {
						LOGGER.log(Level.WARNING, "Not Reachable :( ..... Method {0} is not reachable from class {1}",
								new Object[] { targetMethodInfo, sourceClass });
					}
				}
			}
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Exception while execution rule {0}, Exception :: {1}", new Object[] {RULE_NAME,e.getStackTrace().toString()});
			LOGGER.log(Level.WARNING, "Exception ::::? ", e);
		}
	}
	
	/**
	 * Declared to throw because getBeanClasses does; a null map fails here and ends the rule in
	 * the outer catch.
	 */
	private boolean changesAvailable(BuildDetails buildDetails) throws Exception {
		Map<String, List<String>> beanClasses = buildDetails.getBeanClasses();
		if(!beanClasses.isEmpty()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Edits the given list in place.
	 */
	private void removeUnfoundTargetMethods(CallGraph cg, List<SyncMethod> targetMethods) {
		List<Integer> targetMethodsToBeRemoved = new ArrayList<Integer>();
		for(SyncMethod targetMethodInfo:targetMethods) {
			IMethodWrapper methodWrapper = new IMethodWrapperImpl();
			IMethod targetIMethod = methodWrapper.getTargetMethod(targetMethodInfo, cg);
			if(targetIMethod==null) {
				int targetMethodIndex = targetMethods.indexOf(targetMethodInfo);
				LOGGER.log(Level.WARNING, "Target method index {0}", targetMethodIndex);
				targetMethodsToBeRemoved.add(targetMethodIndex);
				LOGGER.log(Level.WARNING, "Target method not found in CG :: {0}", targetMethodInfo);	
			}else {
				LOGGER.log(Level.WARNING, "Target method found in CG :: {0}", targetMethodInfo);
			}
		}
		
		// Remove by index, highest first, so earlier indices stay valid
		for(int i = targetMethodsToBeRemoved.size() - 1; i >= 0; i--) {
			targetMethods.remove(targetMethodsToBeRemoved.get(i).intValue());
		}
		
		for(SyncMethod targetMethodInfo:targetMethods) {
			LOGGER.log(Level.WARNING, "Target method {0} class {1}", 
					new Object[] { targetMethodInfo.getSyncMethodDescription(), targetMethodInfo.getSyncMethodClassName() });
		}
	}
	
	/**
	 * 
	 * @param methodName 方法名稱
	 * @param methodDescriptor 方法描述符，例如 (Ljava/lang/Long;)V
	 * @return 可讀的方法描述，例如 void methodName(Long l)
	 */
	public String convertMethodDescription(String methodName,String methodDescriptor) {
	        // 分離參數和返回類型
	        String paramsDescriptor = methodDescriptor.substring(1, methodDescriptor.indexOf(')'));  // 取得參數類型描述
	        String returnTypeDescriptor = methodDescriptor.substring(methodDescriptor.indexOf(')') + 1); // 取得返回值類型描述

	        // 用來儲存參數的部分
	        StringBuilder paramString = new StringBuilder();

	        // 解析每個參數：基本類型一個字元，物件類型從 "L" 到 ";"，陣列以 "[" 開頭
	        for (int i = 0; i < paramsDescriptor.length(); i++) {
	            // Each pass consumes one parameter: leading [ are skipped, and for an object type
	            // i jumps to its ;, so after the loop's i++ the next parameter starts.
	            int start = i;
	            while (paramsDescriptor.charAt(i) == '[') i++;
	            if (paramsDescriptor.charAt(i) == 'L') i = paramsDescriptor.indexOf(';', i);
	            // Example: for (Ljava/lang/Long;I)V named m, the parts are Ljava/lang/Long; then
	            // I, giving Long l and int i, so the result is void m(Long l, int i).
	            String param = convertReturnType(paramsDescriptor.substring(start, i + 1));
	            String simpleClassName = param.substring(param.lastIndexOf('.') + 1);  // 取得簡單類別名稱
	            // The name is the type's first letter lowercased, so two parameters of one type
	            // share a name, e.g. int i, int i.
	            paramString.append(simpleClassName).append(" ").append(Character.toLowerCase(simpleClassName.charAt(0))).append(", ");
	        }

	        // 去除最後一個逗號
	        if (paramString.length() > 0) {
	            paramString.setLength(paramString.length() - 2);  // 移除最後一個 ", "
	        }

	        // 解析返回類型
	        String returnType = convertReturnType(returnTypeDescriptor);

	        // 生成可讀的方法描述
	        return returnType + " " + methodName +"(" + paramString + ")";
	}

	// 處理返回類型
    private String convertReturnType(String descriptor) {
        // Maps a single JVM type descriptor to a Java type name: primitive and void codes by
        // letter, object types by dropping L and the trailing ; and turning slashes into dots, so
        // Ljava/lang/String; becomes java.lang.String; anything else, arrays included, becomes
        // Object.
        switch (descriptor) {
            case "I":
                return "int";
            case "V":
                return "void";
            case "Z":
                return "boolean";
            case "D":
                return "double";
            case "F":
                return "float";
            case "J":
                return "long";
            case "S":
                return "short";
            case "B":
                return "byte";
            case "C":
                return "char";
            default:
                // 處理物件類型
                if (descriptor.startsWith("L")) {
                    return descriptor.substring(1, descriptor.length() - 1).replace("/", ".");
                }
                return "Object"; // 如果遇到未知類型，返回 Object
        }
    }

}
