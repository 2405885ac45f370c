package com.telrinex.dcma.batch.v3;

/**
 * Body of a request to the version 3 web services.
 */
public interface RequestBodyV3 {

}
