package com.telrinex.dcma.da.service;

/**
 * Service of the table columns.
 */
public interface TableColumnsInfoService {

}
