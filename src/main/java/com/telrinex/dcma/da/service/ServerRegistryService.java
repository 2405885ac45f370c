package com.telrinex.dcma.da.service;

/**
 * Service of the registered servers.
 */
public interface ServerRegistryService {

}
