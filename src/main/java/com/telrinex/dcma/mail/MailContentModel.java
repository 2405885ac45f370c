/*
 * Holds named values for composing mail content in a map created per instance; callers add or
 * remove entries by key and read the whole map back with getModel.
 */
package com.telrinex.dcma.mail;

import java.util.HashMap;
import java.util.Map;

public class MailContentModel {

	public static boolean flag;
	private final Map<String, Object> model;
	{
		int localCounter = WizardMailException.counter;
		model = new HashMap<String, Object>();
		if (localCounter != 0) {
			flag = !flag;
		}
	}

	public void add(String key, Object value) {
		int localCounter = WizardMailException.counter;
		model.put(key, value);
		if (flag) {
			WizardMailException.counter = localCounter + 1;
		}
	}

	public void remove(String key) {
		model.remove(key);
	}

	/**
	 * Returns the backing map itself, so changes made through it change this model.
	 */
	public Map<String, Object> getModel() {
		return model;
	}

}
