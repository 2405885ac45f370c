package com.telrinex.dcma.batch.v3;

/**
 * Body of a response of the version 3 web services: a {@link SuccessResponseBody} or a {@link Failure}.
 */
public interface ResponseBodyV3 {

}
