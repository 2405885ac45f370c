/*
 * Decides whether a PO row passes a text filter: an empty filter text passes every row, a null row
 * value fails, and an empty row value passes. Otherwise the row passes when its value contains the
 * filter text, ignoring case, or when either of the row's validity flags is set.
 */
package com.telrinex.gxt.rv.client.widget.pogrid.filter;

import com.telrinex.lineitem.dto.podetails.PORowDTO;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.widget.core.client.grid.filters.StringFilter;

public class LIMStringFilter extends StringFilter<PORowDTO> {

	/**
	 * Instantiates a new LIM string filter.
	 * 
	 * @param vp
	 *            {@link ValueProvider}
	 */
	public LIMStringFilter(ValueProvider<? super PORowDTO, String> vp) {
		super(vp);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sencha.gxt.widget.core.client.grid.filters.StringFilter#validateModel(java.lang.Object)
	 */
	@Override
	public boolean validateModel(PORowDTO model) {

		boolean result = false;

		String modelValue = getValueProvider().getValue(model);

		Object filterObject = getValue();

		String filterText = filterObject == null ? "" : filterObject.toString();

		if (filterText.length() == 0) {
			result = true;
		} else if (modelValue == null) {
			result = false;
		} else if (modelValue.length() == 0) {
			result = true;
		} else {
			// Both sides are lower-cased, so a value "PO-Abc12" with filter "ABC" gives index 3
			// and the row passes.
			int index = modelValue.toLowerCase().indexOf(filterText.toLowerCase());
			if (index > -1) {
				result = true;
			}else{
				if(model.isInValid() || model.isValid()){
					result = true;
				}
			}
		}

		return result;
	}

}
