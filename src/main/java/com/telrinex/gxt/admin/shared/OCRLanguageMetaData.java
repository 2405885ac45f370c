package com.telrinex.gxt.admin.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * The OCR languages the server offers for the batch class configuration, and the default one. Sent over GWT RPC.
 */
public class OCRLanguageMetaData implements IsSerializable {

	private List<String> languages = new ArrayList<String>();

	private String defaultLanguage;

	public List<String> getLanguages() {
		return languages;
	}

	/**
	 * The list given is kept as is; null is accepted.
	 */
	public void setLanguages(final List<String> languages) {
		this.languages = languages;
	}

	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	public void setDefaultLanguage(final String defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}
}
