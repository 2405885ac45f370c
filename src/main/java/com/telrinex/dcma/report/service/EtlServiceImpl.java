package com.telrinex.dcma.report.service;

/**
 * Owner of the reporting ETL log; the Kettle (Pentaho Data Integration) jobs of {@link EtlService} run in the reporting
 * engine, which is not part of this build.
 */
public class EtlServiceImpl {

	/**
	 * Private, so the class is never instantiated; it has no state or behaviour.
	 */
	private EtlServiceImpl() {
	}
}
