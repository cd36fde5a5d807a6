/*
 * JAXB-bound data holder for one BeanInterceptor XML element. FIELD access means the annotated
 * fields are bound directly and the getters and setters play no part in unmarshalling.
 */
package com.zoho.desk.code.analyzer.customactions;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.List;

@XmlRootElement(name = "BeanInterceptor")
@XmlAccessorType(XmlAccessType.FIELD)
public class BeanInterceptor {
	@XmlElement(name = "bean_incp_id")
	private String beanIncpId;

	/**
	 * A primitive int, so a missing order_no element leaves 0 rather than null.
	 */
	@XmlElement(name = "order_no")
	private int orderNo;

	@XmlElement(name = "incp_name")
	private String incpName;

	@XmlElement(name = "classname")
	private String className;

	/**
	 * Wrapper and items share the name, so the XML nests BeanInterceptorProperties elements inside
	 * a BeanInterceptorProperties element; with no wrapper the field stays null.
	 */
	@XmlElementWrapper(name = "BeanInterceptorProperties")
	@XmlElement(name = "BeanInterceptorProperties")
	private List<BeanInterceptorProperties> beanInterceptorProperties;

	public String getBeanIncpId() {
		return beanIncpId;
	}

	public void setBeanIncpId(String beanIncpId) {
		this.beanIncpId = beanIncpId;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public String getIncpName() {
		return incpName;
	}

	public void setIncpName(String incpName) {
		this.incpName = incpName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public List<BeanInterceptorProperties> getBeanInterceptorProperties() {
		return beanInterceptorProperties;
	}

	public void setBeanInterceptorProperties(List<BeanInterceptorProperties> beanInterceptorProperties) {
		this.beanInterceptorProperties = beanInterceptorProperties;
	}

}
