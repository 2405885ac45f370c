/*
 * Holds a Spring Jaxb2Marshaller given at construction and returns it unchanged, so one configured
 * marshaller can be injected and shared.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.component;

import org.springframework.oxm.jaxb.Jaxb2Marshaller;

public class JAXB2TemplateMachineLearning {

	private final Jaxb2Marshaller jaxb2Marshaller;

	public JAXB2TemplateMachineLearning(final Jaxb2Marshaller jaxb2Marshaller) {
		this.jaxb2Marshaller = jaxb2Marshaller;
	}

	public Jaxb2Marshaller getJaxb2Marshaller() {
		return jaxb2Marshaller;
	}
}
