package com.telrinex.gxt.rv.client.view.regexbuilder;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.rv.client.widget.RegexComboBoxHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;

/**
 * Regex builder: a dialog where a regular expression is written and tried on a sample text; the one accepted is given to the
 * {@link RegexComboBoxHandler}.
 */
public class RegexBuilderView {

	/**
	 * Holds the dialog, built once in the constructor; showDialogWindow only refills it and shows
	 * it again.
	 */
	private final DialogWindow dialogWindow;

	private final TextArea patternArea;

	private final TextBox sampleBox;

	private final Label resultLabel;

	private RegexComboBoxHandler regexComboBoxHandler;

	/**
	 * Builds the dialog, hidden.
	 */
	public RegexBuilderView() {
		patternArea = new TextArea();
		patternArea.setVisibleLines(3);
		patternArea.addStyleName("regexBuilderPattern");
		sampleBox = new TextBox();
		sampleBox.addStyleName("regexBuilderSample");
		resultLabel = new Label();
		final Button testButton = new Button(LocaleDictionary.getConstantValue("test_regex"));
		testButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				testPattern();
			}
		});
		final VerticalPanel panel = new VerticalPanel();
		panel.setSpacing(5);
		panel.add(new Label(LocaleDictionary.getConstantValue("regex_builder")));
		panel.add(patternArea);
		panel.add(new Label(LocaleDictionary.getConstantValue("sample_value")));
		panel.add(sampleBox);
		panel.add(testButton);
		panel.add(resultLabel);
		dialogWindow = new DialogWindow(true, panel, PredefinedButton.OK, PredefinedButton.CANCEL);
		dialogWindow.setHeadingText(LocaleDictionary.getConstantValue("regex_builder"));
		// Any button closes the dialog, so OK closes it even when the pattern is invalid; the OK
		// handler then reports nothing.
		dialogWindow.setHideOnButtonClick(true);
		dialogWindow.getButton(PredefinedButton.OK).addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(final SelectEvent event) {
				final String pattern = patternArea.getText();
				// With no handler, or with an empty or uncompilable pattern, the dialog closes
				// without telling anyone.
				if (null != regexComboBoxHandler && isValidPattern(pattern)) {
					// The builder is tied to no item, so the item and the value provider go as
					// null.
					regexComboBoxHandler.onRegexSelect(pattern, null, null);
				}
			}
		});
	}

	/**
	 * Null and empty are invalid, and so is any pattern on which RegExp.compile throws a
	 * RuntimeException.
	 */
	private static boolean isValidPattern(final String pattern) {
		boolean valid = null != pattern && !pattern.isEmpty();
		if (valid) {
			try {
				RegExp.compile(pattern);
			} catch (RuntimeException exception) {
				valid = false;
			}
		}
		return valid;
	}

	private void testPattern() {
		final String pattern = patternArea.getText();
		if (!isValidPattern(pattern)) {
			resultLabel.setText(LocaleDictionary.getMessageValue("invalid_regex_pattern"));
		} else {
			// exec finds the first match anywhere in the sample, not a whole-text match: "\d+" on
			// "ab12c" reports "12".
			final MatchResult matchResult = RegExp.compile(pattern).exec(sampleBox.getText());
			resultLabel.setText(null == matchResult ? LocaleDictionary.getMessageValue("no_match_found") : LocaleDictionary
					.getMessageValue("match_found", matchResult.getGroup(0)));
		}
	}

	/**
	 * @param regexComboBoxHandler told of the regular expression accepted.
	 */
	public void setRegexComboBoxHandler(final RegexComboBoxHandler regexComboBoxHandler) {
		this.regexComboBoxHandler = regexComboBoxHandler;
	}

	/**
	 * Shows the dialog on a regular expression.
	 * 
	 * @param pattern the regular expression to start with.
	 */
	public void showDialogWindow(final String pattern) {
		// Null starts as an empty pattern. The sample is kept from the last opening, and the old
		// result is cleared because it may not match the new pattern.
		patternArea.setText(null == pattern ? "" : pattern);
		resultLabel.setText("");
		dialogWindow.show();
		dialogWindow.center();
	}
}
