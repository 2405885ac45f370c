/*
 * Declares an OCRService subtype that adds no methods of its own.
 */
package com.telrinex.dcma.cloudocr.service;

import com.telrinex.dcma.core.service.OCRService;

public interface CloudOcrService extends OCRService{
}
