package com.zoho.desk.code.analyzer.services.xml.parser.constant;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

/**
 * JAXB binding for one custom action class: its class path and the scope it serves.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CustomClass {
    @XmlElement(name = "classPath")
    private String classPath;

    @XmlElement(name = "properties")
    private Properties properties;

    public String getClassPath() {
        return classPath;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    /**
     * The scope name and the bean file path, relative to the build deployment path.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Properties {
        @XmlElement(name = "scope")
        private String scope;

        @XmlElement(name = "beanFilePath")
        private String beanFilePath;

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getBeanFilePath() {
            return beanFilePath;
        }

        public void setBeanFilePath(String beanFilePath) {
            this.beanFilePath = beanFilePath;
        }
    }
}
