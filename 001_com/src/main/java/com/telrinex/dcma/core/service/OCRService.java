package com.telrinex.dcma.core.service;

/**
 * Marks a service that reads the text of page images (OCR) and writes their hOCR files.
 */
public interface OCRService {
}
