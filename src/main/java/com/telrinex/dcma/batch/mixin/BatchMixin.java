/*
 * Abstract, logic-free type whose one field, documents of type Batch.Documents, carries the
 * include annotation.
 */
package com.telrinex.dcma.batch.mixin;

import com.telrinex.dcma.batch.schema.Batch;
import com.telrinex.dcma.util.annotation.TelrinexJsonInclude;
import com.telrinex.dcma.util.annotation.TelrinexJsonSelectiveInclude;

@TelrinexJsonSelectiveInclude
public abstract class BatchMixin {

	@TelrinexJsonInclude
	protected Batch.Documents documents;

	
}
