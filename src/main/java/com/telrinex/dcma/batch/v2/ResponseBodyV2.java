/*
 * Common type shared by ErrorResponse and OcrClassifyExtractResponse; declares no methods.
 */
package com.telrinex.dcma.batch.v2;

public interface ResponseBodyV2 {

}
