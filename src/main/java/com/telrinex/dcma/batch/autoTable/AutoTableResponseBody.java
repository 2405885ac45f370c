package com.telrinex.dcma.batch.autoTable;

/**
 * Body of a response of the auto table extraction web service: the extraction result or an {@link AutoTableErrorResponse}.
 */
public interface AutoTableResponseBody {

}
