package com.telrinex.gxt.core.client.validator;

import com.telrinex.gxt.core.client.DCMARemoteServiceAsync;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;

import java.util.List;

/**
 * This class is used to validate the regex pattern for RegEx field. A new pattern is checked with the <code>compile<code> function of
 * {@link RegExp} class, a configured pattern is checked against the value through the RPC service.
 */
public class TelrinexRegexValidator extends RegExValidator {

	/**
	 * RPC object to call RPC service for regex validation
	 */
	private DCMARemoteServiceAsync remoteService;

	/**
	 * Boolean flag for storing the result of RPC service call
	 */
	boolean isValid = false;

	/**
	 * This constructor is used to initialize the object of class.
	 * 
	 * @param message {@link String}
	 * @param remoteServiceAsync {@link DCMARemoteServiceAsync}
	 */
	public TelrinexRegexValidator(final String message, final DCMARemoteServiceAsync remoteServiceAsync) {
		// A null regex makes validate take the branch that only checks whether the value itself
		// compiles as a pattern.
		super(null, message);
		this.remoteService = remoteServiceAsync;
	}

	/**
	 * This constructor is used to initialize the object of class.
	 * 
	 * @param regex {@link String}
	 * @param message {@link String}
	 * @param remoteServiceAsync {@link DCMARemoteServiceAsync}
	 */
	public TelrinexRegexValidator(final String regex, final String message, final DCMARemoteServiceAsync remoteServiceAsync) {
		super(regex, message);
		this.remoteService = remoteServiceAsync;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sencha.gxt.widget.core.client.form.validator.RegExValidator#validate(com.google.gwt.editor.client.Editor,
	 * java.lang.Object)
	 */
	@Override
	public List<EditorError> validate(final Editor<String> field, final String value) {
		// With no regex configured, the field's value is treated as a pattern and only has to
		// compile. An empty value is reported as an error.
		if (StringUtil.isNullOrEmpty(getRegex())) {
			if (!StringUtil.isNullOrEmpty(value) && validatePatternOnServer(value)) {
				return null;
			}
			return createError(new DefaultEditorError(field, getMessages().regExMessage(), value));
		}
		// With a configured regex, the value is checked against it through the remote service
		// instead of locally.
		if (!validatePatternOnServer(getRegex(), value)) {
			return createError(new DefaultEditorError(field, getMessages().regExMessage(), value));
		}
		return null;
	}

	/**
	 * This method is used to validate a new regex pattern by calling the compile method of {@link RegExp} class.
	 * 
	 * @param pattern {@link String}
	 * @return boolean
	 */
	private boolean validatePatternOnServer(final String pattern) {
		try {
			// RegExp.compile throws on a malformed pattern. Any exception counts as not valid; for
			// example "a(b" fails and "a(b)" passes.
			RegExp.compile(pattern);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * This method is used to validate the value against the regex pattern by calling the RPC service. The result of the call is
	 * stored asynchronously, so the currently stored result is returned.
	 * 
	 * @param regex {@link String}
	 * @param value {@link String}
	 * @return boolean
	 */
	private boolean validatePatternOnServer(final String regex, final String value) {

		// The result reaches this object only through the callback, which writes the isValid
		// field. The method reads that field rather than the callback argument.
		remoteService.validateRegExPattern(regex, value, new AsyncCallback<Boolean>() {

			public void onSuccess(final Boolean isPatternValid) {
				setValid(isPatternValid);
			}

			public void onFailure(final Throwable caught) {
				// A failed call stores false, so a service error shows up as a validation error
				// when the flag is next read.
				setValid(false);
			}
		});
		return isValid();
	}

	/**
	 * Getter method for isValid field.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		return isValid;
	}

	/**
	 * Setter method for isValid field.
	 */
	public void setValid(final boolean isValid) {
		this.isValid = isValid;
	}
}
