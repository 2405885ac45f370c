package com.telrinex.dcma.da.service;

/**
 * Service of the page types.
 */
public interface PageTypeService {

}
