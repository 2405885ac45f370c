package com.telrinex.dcma.da.service;

/**
 * Service of the index field formats.
 */
public interface FormatExtractionService {

}
