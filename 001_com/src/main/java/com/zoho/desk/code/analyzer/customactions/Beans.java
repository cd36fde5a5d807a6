/*
 * JAXB model of the bean XML: a root element holding repeated Bean elements, each carrying
 * bean_name, classname and transaction_type as attributes. With no name given, the root element
 * name comes from the class name by the JAXB default.
 */
package com.zoho.desk.code.analyzer.customactions;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Beans {

	/**
	 * The initializer is what keeps this list non-null when the document has no Bean elements.
	 */
	@XmlElement(name = "Bean")
	private List<Bean> beans = new ArrayList<>();

	public List<Bean> getBeans() {
		return beans;
	}

	public void setBeans(List<Bean> beans) {
		this.beans = beans;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Bean {
		@XmlAttribute(name = "bean_name")
		private String bean_name;

		@XmlAttribute(name = "classname")
		private String classname;

		@XmlAttribute(name = "transaction_type")
		private String transaction_type;

		public String getBean_name() {
			return bean_name;
		}

		public void setBean_name(String bean_name) {
			this.bean_name = bean_name;
		}

		public String getClassname() {
			return classname;
		}

		public void setClassname(String classname) {
			this.classname = classname;
		}

		public String getTransaction_type() {
			// The default applies only on read; the field itself stays null when the attribute is
			// absent.
			return transaction_type != null ? transaction_type : "1";
		}

		public void setTransaction_type(String transaction_type) {
			this.transaction_type = transaction_type;
		}
	}
}
