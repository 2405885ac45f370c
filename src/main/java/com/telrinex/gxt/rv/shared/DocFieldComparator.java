/*
 * Orders DocField objects by ascending field order number, and is GWT-serializable for client use.
 */
package com.telrinex.gxt.rv.shared;

import com.telrinex.dcma.batch.schema.DocField;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Comparator;

public class DocFieldComparator implements Comparator<DocField>, IsSerializable {
	public DocFieldComparator() {

	}
	
	public int compare(DocField srcFld, DocField destFld) {
		int retVal = -1;
		if(srcFld != null && destFld != null) {
			int srcFldOrder = srcFld.getFieldOrderNumber();
			int destFldOrder = destFld.getFieldOrderNumber();
			// Example: orders 2 and 5 give -3, so the source sorts first; a null on either side
			// leaves -1.
			retVal = srcFldOrder - destFldOrder;
		}
		return retVal;
	}
	
}
