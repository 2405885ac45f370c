package com.telrinex.dcma.restapi.dto;

/**
 * Outcome of a REST API lookup of a document.
 */
public enum StatusCode
{
	 /**
	  * Only two outcomes, so a lookup that filled some fields but not others must map to one of
	  * them.
	  */
	 SUCCESS, ERROR;
}
