package com.zoho.desk.code.analyzer.customactions;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * JAXB binding for one BeanInterceptorProperties entry of a BeanInterceptor. No member is read,
 * so none is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BeanInterceptorProperties {
}
