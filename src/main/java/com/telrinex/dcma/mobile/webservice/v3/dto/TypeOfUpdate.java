package com.telrinex.dcma.mobile.webservice.v3.dto;

/**
 * Type of an index field rule update: only the selected document types, or all of them.
 */
public enum TypeOfUpdate {

	SELECTIVE, ALL
}
