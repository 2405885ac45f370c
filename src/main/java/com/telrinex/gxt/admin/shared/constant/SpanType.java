package com.telrinex.gxt.admin.shared.constant;

/**
 * Screen whose sample image the HOCR spans are created or read for; each keeps its sample files in its own folder of
 * the batch class.
 */
public enum SpanType {

	KV_EXTRACTION, KV_PAGE_PROCESS, TABLE_EXTRACTION
}
