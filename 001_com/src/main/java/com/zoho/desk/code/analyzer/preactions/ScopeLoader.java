/*
 * Builds the WALA analysis scope for a build from jar files under its deployment path, as listed
 * in the configured map from scope name to relative jar path. The entry under CORE_SCOPE seeds a
 * new scope, then each other entry's jar is added to the application loader. The result is also
 * kept in a field, which the failure path returns.
 */
package com.zoho.desk.code.analyzer.preactions;

import com.ibm.wala.core.util.config.AnalysisScopeReader;
import com.ibm.wala.ipa.callgraph.AnalysisScope;
import com.ibm.wala.types.ClassLoaderReference;
import com.ibm.wala.util.debug.UnimplementedError;
import com.zoho.desk.code.analyzer.services.initializer.ConfigurationInitializer;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ScopeLoader {

	private static final Logger LOGGER = Logger.getLogger(ScopeLoader.class.getName());
	/**
	 * Map key of the jar that seeds the scope; every other key is added on top of it.
	 */
	private static final String CORE_SCOPE = "ZohoSupport.jar";
	private AnalysisScope scope;

	public AnalysisScope loadScopes(String buildDeploymentPath) {
		Map<String, String> necessaryScopes = ConfigurationInitializer.necessaryScopeList;

		try {

			this.scope = loadCoreScope(buildDeploymentPath, necessaryScopes);
			for (String necessaryScope : necessaryScopes.keySet()) {

				if (!necessaryScope.equals(CORE_SCOPE)) {
					// For example, path /b and value lib/x.jar give /b/lib/x.jar on Unix.
					String scopePath = buildDeploymentPath + File.separator + necessaryScopes.get(necessaryScope);
					LOGGER.log(Level.WARNING, "Going to Load {0} scope from location {1}",
							new Object[] { necessaryScope, scopePath });

					JarFile jarFile = new JarFile(scopePath);
					scope.addToScope(ClassLoaderReference.Application, jarFile);

					LOGGER.log(Level.WARNING, "Loaded {0} scope from location {1}",
							new Object[] { necessaryScope, scopePath });
				}

			}

		} catch (Exception | UnimplementedError e) {
			// WALA reports a missing jar as an UnimplementedError. Jars not yet loaded are left out
			// and the field is returned as is. If the core scope failed, that is the previous scope,
			// or null on first use.
			LOGGER.log(Level.WARNING, "Exception while loading necessary scopes :: ", e);
		}

		return scope;
	}

	private AnalysisScope loadCoreScope(String buildDeploymentPath, Map<String, String> necessaryScopes)
            throws IOException {
        // Same path rule as the other jars; the scope is made with no exclusions file.
        String coreScopePath = buildDeploymentPath + File.separator + necessaryScopes.get(CORE_SCOPE);


        AnalysisScope scope = AnalysisScopeReader.instance.makeJavaBinaryAnalysisScope(
                coreScopePath,
                null
                );
        return scope;

    }

}
