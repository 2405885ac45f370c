/*
 * Enum mapping each Box connection environment between the label shown to users and the value used
 * internally. Its static helpers scan values() to list every label in declaration order and to
 * look up one form from the other.
 */
package com.telrinex.gxt.admin.client.i18n.boxconstants;

import java.util.ArrayList;
import java.util.List;

public enum BoxConnectionEnvironment {
    PRODUCTION("0 - Production", "0"), TEST("1 - Test", "1");

    private String displayValue;
    private String valueToBeUsed;
    
    private BoxConnectionEnvironment(String displayValue, String valueToBeUsed) {
        this.displayValue = displayValue;
        this.valueToBeUsed = valueToBeUsed;
    }
    
    public String getDisplayValue() {
        return displayValue;
    }
    
    public static List <String> getDisplayValues() {
    	List <String> values = new ArrayList <String> ();
    	for(BoxConnectionEnvironment boxEnvironment : values()) {
    		values.add(boxEnvironment.getDisplayValue());
    	}
    	return values;
    }
    
    /**
     * Matches the label case-insensitively and returns null when nothing matches; for example "0 -
     * production" gives "0".
     */
    public static String getValueToBeUsed(String displayValue) {
    	String valueToBeUsed = null;
    	for(BoxConnectionEnvironment boxEnvironment : values()) {
    		if(boxEnvironment.getDisplayValue().equalsIgnoreCase(displayValue)) {
    			valueToBeUsed = boxEnvironment.getValueToBeUsed();
    			break;
    		}
    	}
    	return valueToBeUsed;
    }
    
    /**
     * Reverse lookup: "1" gives "1 - Test". A null or unknown value matches nothing, so the result
     * is null.
     */
    public static String getValueToBeDisplayed(String valueToBeUsed) {
    	String displayValue = null;
    	for(BoxConnectionEnvironment boxEnvironment : values()) {
    		if(boxEnvironment.getValueToBeUsed().equalsIgnoreCase(valueToBeUsed)) {
    			displayValue = boxEnvironment.getDisplayValue();
    			break;
    		}
    	}
    	return displayValue;
    }

	public String getValueToBeUsed() {
		return valueToBeUsed;
	}

	public void setValueToBeUsed(String valueToBeUsed) {
		this.valueToBeUsed = valueToBeUsed;
	}
}
