package com.telrinex.gxt.rv.client.view;

import com.telrinex.gxt.core.client.View;
import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.client.ui.widget.DialogWindow;
import com.telrinex.gxt.rv.client.presenter.SuspendBatchPresenter;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * View of the suspend batch dialog: the batch is assigned to a user or a role, optionally with a mail to the addresses shown.
 */
public class SuspendBatchView extends View<SuspendBatchPresenter> {

	/**
	 * Pattern a mail address must match.
	 */
	private static final String EMAIL_PATTERN = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";

	private VerticalPanel mainPanel;

	private RadioButton userRadio;

	private RadioButton roleRadio;

	private ListBox userOrRoleList;

	private TextBox emailTextBox;

	private CheckBox notifyCheckBox;

	private Label errorLabel;

	private DialogWindow dialogBox;

	/**
	 * True once the view is built.
	 */
	private boolean viewBuilt;

	private List<String> users = new ArrayList<String>();

	private List<String> roles = new ArrayList<String>();

	@Override
	public void initialize() {
		mainPanel = new VerticalPanel();
		mainPanel.setSpacing(5);
		initWidget(mainPanel);
	}

	/**
	 * Builds the view with the users read.
	 */
	public void setView() {
		// Set first, so that setUsers and setRoles results that arrive after the build also refill
		// the list; before the build they are only stored.
		viewBuilt = true;
		mainPanel.clear();
		// Both radios share one group name, so choosing one clears the other.
		userRadio = new RadioButton("suspendAssignee", LocaleDictionary.getConstantValue("user"));
		roleRadio = new RadioButton("suspendAssignee", LocaleDictionary.getConstantValue("role"));
		userRadio.setValue(true);
		final HorizontalPanel radioPanel = new HorizontalPanel();
		radioPanel.add(userRadio);
		radioPanel.add(roleRadio);
		mainPanel.add(radioPanel);
		userOrRoleList = new ListBox();
		mainPanel.add(userOrRoleList);
		notifyCheckBox = new CheckBox(LocaleDictionary.getConstantValue("notify_by_email"));
		mainPanel.add(notifyCheckBox);
		emailTextBox = new TextBox();
		// The address box is editable only while the notify check box is checked; its handler
		// below toggles it.
		emailTextBox.setEnabled(false);
		mainPanel.add(emailTextBox);
		errorLabel = new Label();
		errorLabel.addStyleName("errorLabel");
		mainPanel.add(errorLabel);
		final Button suspendButton = new Button(LocaleDictionary.getConstantValue("suspend"));
		final Button cancelButton = new Button(LocaleDictionary.getConstantValue("cancel"));
		final HorizontalPanel buttonPanel = new HorizontalPanel();
		buttonPanel.setSpacing(5);
		buttonPanel.add(suspendButton);
		buttonPanel.add(cancelButton);
		mainPanel.add(buttonPanel);
		// The user radio starts selected, so the list starts with the users.
		fillList(users);
		userRadio.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				fillList(users);
				loadEmails();
			}
		});
		roleRadio.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				// Roles are fetched only on the first switch to roles. The list stays empty until
				// setRoles fills it and loads the addresses.
				if (roles.isEmpty()) {
					userOrRoleList.clear();
					presenter.getRoles();
				} else {
					fillList(roles);
					loadEmails();
				}
			}
		});
		userOrRoleList.addChangeHandler(new com.google.gwt.event.dom.client.ChangeHandler() {

			@Override
			public void onChange(final com.google.gwt.event.dom.client.ChangeEvent event) {
				loadEmails();
			}
		});
		notifyCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				emailTextBox.setEnabled(Boolean.TRUE.equals(event.getValue()));
				loadEmails();
			}
		});
		suspendButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				suspend();
			}
		});
		cancelButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				if (null != dialogBox) {
					dialogBox.hide();
				}
			}
		});
	}

	private void fillList(final List<String> names) {
		userOrRoleList.clear();
		for (String name : names) {
			userOrRoleList.addItem(name);
		}
	}

	private String getSelectedName() {
		final int index = userOrRoleList.getSelectedIndex();
		// Null when nothing is selected, including when the list is empty.
		return index < 0 ? null : userOrRoleList.getValue(index);
	}

	private void loadEmails() {
		final String name = getSelectedName();
		// Addresses are asked for only when a name is selected and notify is checked, so unchecked
		// changes leave the box as it is.
		if (null != name && Boolean.TRUE.equals(notifyCheckBox.getValue())) {
			presenter.getEmails(name, Boolean.TRUE.equals(userRadio.getValue()));
		}
	}

	private void suspend() {
		final String name = getSelectedName();
		final boolean notifyByEmail = Boolean.TRUE.equals(notifyCheckBox.getValue());
		// Read even when notify is off, and passed to the presenter either way.
		final String email = emailTextBox.getText().trim();
		if (null == name) {
			errorLabel.setText(LocaleDictionary.getMessageValue("select_user_or_role"));
		} else if (notifyByEmail && !isValidEmails(email)) {
			errorLabel.setText(LocaleDictionary.getMessageValue("invalid_email"));
		} else {
			errorLabel.setText("");
			final boolean assignedToUser = Boolean.TRUE.equals(userRadio.getValue());
			// The dialog is hidden before the presenter call, and only when the input passes both
			// checks.
			if (null != dialogBox) {
				dialogBox.hide();
			}
			// Exactly one of the user name and the role name is non-null, chosen by the radio.
			presenter.suspendBatchWithEmailNotification(assignedToUser ? name : null, assignedToUser ? null : name, email,
					assignedToUser, notifyByEmail);
		}
	}

	private boolean isValidEmails(final String emails) {
		boolean valid = !emails.isEmpty();
		for (String email : emails.split(";")) {
			if (!email.trim().matches(EMAIL_PATTERN)) {
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * @param result names of the users.
	 */
	public void setUsers(final Set<String> result) {
		users = sorted(result);
		// The list is refilled only if it shows users, so a late user result never replaces the
		// roles shown.
		if (viewBuilt && Boolean.TRUE.equals(userRadio.getValue())) {
			fillList(users);
		}
	}

	/**
	 * @param result names of the roles.
	 */
	public void setRoles(final Set<String> result) {
		roles = sorted(result);
		if (viewBuilt && Boolean.TRUE.equals(roleRadio.getValue())) {
			fillList(roles);
			// Addresses are loaded here because the first switch to roles skipped it while roles
			// were empty.
			loadEmails();
		}
	}

	private static List<String> sorted(final Set<String> names) {
		// A null set gives an empty list. Sorting makes the order independent of the set's
		// iteration order.
		final List<String> list = null == names ? new ArrayList<String>() : new ArrayList<String>(names);
		Collections.sort(list);
		return list;
	}

	/**
	 * Shows the mail addresses of the chosen user or role; an address that is not valid is marked.
	 * 
	 * @param emails addresses separated by ";".
	 */
	public void setEmailsWithValidation(final String emails) {
		final String text = null == emails ? "" : emails;
		emailTextBox.setText(text);
		// Empty text shows no error here, though suspend rejects it while notify is checked.
		errorLabel.setText(text.isEmpty() || isValidEmails(text) ? "" : LocaleDictionary.getMessageValue("invalid_email"));
	}

	/**
	 * @return the dialog holding the view.
	 */
	public DialogWindow getDialogBox() {
		return dialogBox;
	}

	/**
	 * @param dialogBox the dialog holding the view.
	 */
	public void setDialogBox(final DialogWindow dialogBox) {
		this.dialogBox = dialogBox;
	}

	/**
	 * @return true once the view is built.
	 */
	public boolean isViewBuilt() {
		return viewBuilt;
	}

	/**
	 * @param viewBuilt true once the view is built.
	 */
	public void setViewBuilt(final boolean viewBuilt) {
		this.viewBuilt = viewBuilt;
	}
}
