/*
 * Abstract, logic-free type with five annotated fields: name and value as strings, plus three
 * Float confidence values that may each be null.
 */
package com.telrinex.dcma.batch.mixin;

import com.telrinex.dcma.util.annotation.TelrinexJsonInclude;
import com.telrinex.dcma.util.annotation.TelrinexJsonSelectiveInclude;

@TelrinexJsonSelectiveInclude
public abstract class DocFieldMixin {
	@TelrinexJsonInclude
	protected String name;

	@TelrinexJsonInclude
	protected String value;

	@TelrinexJsonInclude
	protected Float confidence;

	@TelrinexJsonInclude
	protected Float ocrConfidenceThreshold;

	@TelrinexJsonInclude
	protected Float ocrConfidence;
}
