/*
 * write lays the build out on disk, compiles it and returns the deployment directory. context then
 * builds a scanner context that points at that directory and indexes the included sources, so
 * write must run first.
 */
package com.zoho.desk.sonar.performance.java;

import com.zoho.desk.http.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.apache.http.HttpEntity;
import org.sonar.api.batch.fs.internal.TestInputFileBuilder;
import org.sonar.api.batch.sensor.internal.SensorContextTester;
import org.sonar.api.config.internal.MapSettings;

/**
 * A small deployed build for the sensor to analyse, made at run time: under base/source the sources
 * of two transaction beans, one of which reaches HttpClient.callAPI through app.Helper; under
 * base/WEB-INF the bean XML and lib/ZohoSupport.jar (compiled with debug info, with the desk
 * library's HttpClient beside them), laid out as the shipped XML settings say.
 */
class AnalysedBuild {

    /**
     * Paths are relative to base and comma separated, the form sonar.inclusions takes. Helper is
     * left out, so it is compiled and jarred but not indexed.
     */
    static final String INCLUSIONS = "source/app/Bean.java,source/app/PlainBean.java";

    static final String BEAN = "package app;\n"
            + "\n"
            + "public class Bean {\n"
            + "    public void save(String name) {\n"
            + "        String url = \"/api/v1/tickets/\" + name;\n"
            + "        new Helper().post(url);\n"
            + "    }\n"
            + "}\n";

    /**
     * Reaches no HTTP call, so it must raise no issue.
     */
    static final String PLAIN_BEAN = "package app;\n"
            + "\n"
            + "public class PlainBean {\n"
            + "    public int count(String name) {\n"
            + "        return name.length();\n"
            + "    }\n"
            + "}\n";

    static final String HELPER = "package app;\n"
            + "\n"
            + "import com.zoho.desk.http.HttpClient;\n"
            + "import com.zoho.desk.init.APIConstants;\n"
            + "\n"
            + "public class Helper {\n"
            + "    public void post(String url) {\n"
            + "        HttpClient.getInstance().callAPI(APIConstants.HttpMethods.POST, url, null, \"agent@example.com\");\n"
            + "    }\n"
            + "}\n";

    /**
     * countBean has no transaction_type, which the bean parser reads as type 1.
     */
    static final String BEANS_XML = "<beans>\n"
            + "    <Bean bean_name=\"saveBean\" classname=\"app.Bean\" transaction_type=\"2\"/>\n"
            + "    <Bean bean_name=\"countBean\" classname=\"app.PlainBean\"/>\n"
            + "</beans>\n";

    /**
     * Resource names of the library classes that Helper uses, the nested HttpMethods included;
     * they are copied into the jar so that the analysed scope contains the callAPI target.
     */
    private static final String[] DESK_CLASSES = { "com/zoho/desk/http/HttpClient.class",
            "com/zoho/desk/init/APIConstants.class", "com/zoho/desk/init/APIConstants$HttpMethods.class" };

    /** Writes the build under base and returns its deployment path (base/WEB-INF). */
    static Path write(Path base) throws IOException {
        Path source = Files.createDirectories(base.resolve("source/app"));
        Files.writeString(source.resolve("Bean.java"), BEAN);
        Files.writeString(source.resolve("PlainBean.java"), PLAIN_BEAN);
        Files.writeString(source.resolve("Helper.java"), HELPER);

        Path deployment = Files.createDirectories(base.resolve("WEB-INF"));
        Files.createDirectories(deployment.resolve("conf"));
        Files.writeString(deployment.resolve("conf/beans.xml"), BEANS_XML);
        Files.createDirectories(deployment.resolve("lib"));

        Path classes = Files.createDirectories(base.resolve("classes"));
        // The compile class path is the locations holding HttpClient and HttpEntity, joined with
        // the platform path separator.
        String classPath = location(HttpClient.class) + File.pathSeparator + location(HttpEntity.class);
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // -g keeps the line-number tables that supply the numbers in call paths such as
        // Bean.save(5); a non-zero result from run means the compile failed.
        if (javac.run(null, null, null, "-g", "-d", classes.toString(), "-cp", classPath,
                source.resolve("Bean.java").toString(), source.resolve("PlainBean.java").toString(),
                source.resolve("Helper.java").toString()) != 0) {
            throw new IOException("The analysed build does not compile");
        }

        // The jar goes to the path that the shipped scope settings give, under lib in the
        // deployment directory.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(deployment.resolve("lib/ZohoSupport.jar").toFile()))) {
            for (String name : List.of("Bean", "PlainBean", "Helper")) {
                jar.putNextEntry(new JarEntry("app/" + name + ".class"));
                jar.write(Files.readAllBytes(classes.resolve("app/" + name + ".class")));
            }
            for (String entry : DESK_CLASSES) {
                jar.putNextEntry(new JarEntry(entry));
                // Each entry must be on the test class path, since getResourceAsStream returns
                // null for a missing resource.
                try (InputStream in = AnalysedBuild.class.getClassLoader().getResourceAsStream(entry)) {
                    in.transferTo(jar);
                }
            }
        }
        return deployment;
    }

    /** A scanner's context over base, with the build's settings and its bean sources indexed. */
    static SensorContextTester context(Path base, Path deployment) throws IOException {
        SensorContextTester context = SensorContextTester.create(base);
        context.fileSystem().setWorkDir(Files.createDirectories(base.resolve(".scannerwork")));
        // The sensor needs build_deployment_path to analyse anything, as the test that leaves it
        // unset shows; sonar.inclusions names the classes to parse.
        context.setSettings(new MapSettings()
                .setProperty("build_deployment_path", deployment.toString())
                .setProperty("sonar.inclusions", INCLUSIONS));
        for (String path : INCLUSIONS.split(",")) {
            String content = Files.readString(base.resolve(path), StandardCharsets.UTF_8);
            // initMetadata reads the line structure that issues on a text range need. With base as
            // the module base dir, the component prints as the relative path,
            // source/app/Bean.java.
            context.fileSystem().add(new TestInputFileBuilder("projectKey", path)
                    .setModuleBaseDir(base).setLanguage("java").initMetadata(content).build());
        }
        return context;
    }

    /**
     * Turns a class's code source URL into a file path, either a jar or a class directory; a URI
     * error is rethrown as IllegalStateException.
     */
    private static String location(Class<?> type) {
        try {
            return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
