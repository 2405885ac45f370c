/*
 * Requires each function key's shortcut key name to be non-empty and unique, ignoring case, across
 * the list.
 */
package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.shared.dto.FunctionKeyDTO;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.List;

public class UniqueFunctionKeyValidator<T extends FunctionKeyDTO> implements Validator<FunctionKeyDTO> {

	@Override
	public boolean validate(List<FunctionKeyDTO> items, FunctionKeyDTO item,
			ValueProvider<FunctionKeyDTO, ?> valueProvider) {
		boolean returnValue = true;
		// A null or empty list, a null item or provider, or an empty shortcut name all yield
		// false.
		if(null != items && !items.isEmpty() ){
			if(null != item && null != valueProvider && null != item.getShortcutKeyName() && !item.getShortcutKeyName().isEmpty()){
				for(FunctionKeyDTO otherItem : items){
					// Only the identical object is skipped. The trimmed name is then compared with
					// the other key's untrimmed name, and a null name on the other key never
					// matches.
					if(item == otherItem){
						continue;
					}
					if(item.getShortcutKeyName().trim().equalsIgnoreCase(otherItem.getShortcutKeyName())){
						returnValue = false;
						break;
					}
				}
			}else{
				returnValue = false;
			}
		}else{
			returnValue = false;
		}
		return returnValue;
	}

	@Override
	public String getErrorMessage() {
		return "Shortcut key must be unique.";
	}

	@Override
	public Severity getSeverity() {
		return Severity.MEDIUM;
	}

}
