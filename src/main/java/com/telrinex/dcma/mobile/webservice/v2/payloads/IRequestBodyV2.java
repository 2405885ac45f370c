package com.telrinex.dcma.mobile.webservice.v2.payloads;

/**
 * <p>Interface for containing payloads for APIs</p>
 */
public interface IRequestBodyV2 {

}
