/*
 * An empty service interface that declares no methods, so implementations need define nothing.
 */
package com.telrinex.dcma.da.service;

public interface WSAuthDetailService {

}
