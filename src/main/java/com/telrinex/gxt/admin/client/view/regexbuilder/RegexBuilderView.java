package com.telrinex.gxt.admin.client.view.regexbuilder;

import com.telrinex.gxt.admin.client.widget.RegexComboBoxHandler;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * Dialog to write a regex and try it on a sample text before it is used. OK hands the regex to the handler of the regex
 * combo box that opened the dialog.
 */
public class RegexBuilderView extends Composite {

	private final VerticalLayoutContainer container;

	private final TextArea patternArea;

	private final TextField sampleField;

	private final Label resultLabel;

	private RegexComboBoxHandler regexComboBoxHandler;

	private DialogWindow dialogWindow;

	public RegexBuilderView() {
		container = new VerticalLayoutContainer();
		patternArea = new TextArea();
		sampleField = new TextField();
		resultLabel = new Label();
		container.add(new Label(LocaleDictionary.getConstantValue("label_regex")), new VerticalLayoutData(1, -1));
		container.add(patternArea, new VerticalLayoutData(1, -1));
		container.add(new Label(LocaleDictionary.getConstantValue("label_sample_value")), new VerticalLayoutData(1, -1));
		container.add(sampleField, new VerticalLayoutData(1, -1));
		container.add(resultLabel, new VerticalLayoutData(1, -1));
		initWidget(container);
	}

	public void setRegexComboBoxHandler(final RegexComboBoxHandler regexComboBoxHandler) {
		this.regexComboBoxHandler = regexComboBoxHandler;
	}

	/**
	 * Opens the dialog with the given regex.
	 * 
	 * @param pattern regex to start from, may be null
	 */
	public void showDialogWindow(final String pattern) {
		// Only the regex and the result are reset on each opening; the sample text stays from the
		// last opening.
		patternArea.setValue(pattern);
		resultLabel.setText("");
		// Created once and reused, so OK and Cancel get their handlers only once.
		if (null == dialogWindow) {
			dialogWindow = new DialogWindow(true, this, PredefinedButton.OK, PredefinedButton.CANCEL);
			dialogWindow.setHeadingText(LocaleDictionary.getConstantValue("regex_builder"));
			dialogWindow.getButton(PredefinedButton.OK).addSelectHandler(new SelectHandler() {

				@Override
				public void onSelect(final SelectEvent event) {
					applyRegex();
				}
			});
			dialogWindow.getButton(PredefinedButton.CANCEL).addSelectHandler(new SelectHandler() {

				@Override
				public void onSelect(final SelectEvent event) {
					dialogWindow.hide();
				}
			});
		}
		dialogWindow.show();
		dialogWindow.center();
	}

	/**
	 * Checks the regex and, when it is valid, hands it to the handler and closes the dialog; with a sample text, shows
	 * whether the regex finds it.
	 */
	private void applyRegex() {
		final String pattern = patternArea.getCurrentValue();
		RegExp regExp = null;
		try {
			// An empty or null regex counts as invalid, as does one that RegExp.compile rejects.
			regExp = null == pattern || pattern.isEmpty() ? null : RegExp.compile(pattern);
		} catch (final RuntimeException invalidRegex) {
			regExp = null;
		}
		if (null == regExp) {
			resultLabel.setText(LocaleDictionary.getMessageValue("invalid_regex_pattern"));
		} else {
			final String sample = sampleField.getCurrentValue();
			// With no sample text the regex is accepted untested. test finds a match anywhere in
			// the sample, so \d+ passes for "ab12" unless the regex is anchored.
			if (null != sample && !sample.isEmpty() && !regExp.test(sample)) {
				resultLabel.setText(LocaleDictionary.getMessageValue("regex_does_not_match_sample"));
			} else {
				if (null != regexComboBoxHandler) {
					regexComboBoxHandler.onRegexSelect(pattern, null, null);
				}
				// The dialog closes only here. On an invalid regex or a sample that does not
				// match, it stays open with the message so the regex can be corrected.
				dialogWindow.hide();
			}
		}
	}
}
