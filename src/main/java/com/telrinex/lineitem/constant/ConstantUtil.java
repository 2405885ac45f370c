package com.telrinex.lineitem.constant;

/**
 * Constants of the line item matching.
 */
public final class ConstantUtil {

	/**
	 * Name of the document level field holding the line item matching flag.
	 */
	public static final String DOCUMENT_LVL_LIM_FIELD = "LIM";

	/**
	 * Name of the document level field holding the comment.
	 */
	public static final String DOCUMENT_LVL_COMMENT_FIELD = "Comment";

	/**
	 * Holds constants only; the private constructor keeps instances from being made.
	 */
	private ConstantUtil() {
	}
}
