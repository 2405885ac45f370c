/*
 * Loads META-INF/dimension.properties from the classpath into a string map once the bean is
 * initialised, then serves lookups by key. If the resource is missing the stream stays null, so
 * Properties.load throws and init rethrows as MLException. Any read failure is wrapped the same
 * way, and the stream is closed in every case. getProperty returns null for a null or empty key
 * and for an unknown one.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.service;

import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;

public class SdkDimensionProperties implements Serializable {

	/**
	 * Serial version uid
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Filled only by init; holds every loaded key and value as a string.
	 */
	private Map<String, String> properties = new HashMap<String, String>();
	
	private static Logger LOGGER = LoggerFactory.getLogger(SdkDimensionProperties.class);

	@PostConstruct
	public void init() throws MLException {
		BufferedInputStream propertyInputStream = null;
		try {
			String filePath = "META-INF/dimension.properties";
			ClassPathResource classPathResourse = new ClassPathResource(filePath);
			if (classPathResourse.exists()) {
				propertyInputStream = new BufferedInputStream(classPathResourse.getInputStream());
			}
			Properties p = new Properties();
			p.load(propertyInputStream);
			for (Map.Entry<Object, Object> entry : p.entrySet()) {
				properties.put(entry.getKey().toString(), entry.getValue().toString());
			}
		} catch (Exception e) {
			throw new MLException(e.getMessage(), e);
		} finally {
			if(null != propertyInputStream){
				try {
					propertyInputStream.close();
				} catch (IOException e) {
					// A close failure is only logged, so it never hides the outcome of the load.
					LOGGER.error("Error occured while closing stream",e);
				}
			}
		}
	}

	/**
	 * Only valid after init has run; until then every lookup returns null.
	 */
	public String getProperty(String property) {
		return StringUtil.isNullOrEmpty(property) ? null : properties.get(property);
	}
}
