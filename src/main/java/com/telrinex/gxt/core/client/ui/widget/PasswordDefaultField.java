/*
 * Keeps a password in a private string while the input shows only asterisks, and mirrors each edit
 * onto that string from keyboard events. Key down removes from the stored string what a backspace,
 * delete or overtyped selection will erase, before the browser changes the asterisks. Key up then
 * finds newly typed characters by comparing the text length with the stored length, splices them
 * in and re-masks the text. Tab and blur commit the stored string through setValue, which fires a
 * value change event only when it differs from the last committed string. Copy, cut, paste, the
 * context menu and drops are blocked.
 */
package com.telrinex.gxt.core.client.ui.widget;

import com.telrinex.gxt.core.client.i18n.LocaleDictionary;
import com.telrinex.gxt.core.shared.util.StringUtil;
import com.google.gwt.event.dom.client.DropEvent;
import com.google.gwt.event.dom.client.DropHandler;
import com.google.gwt.event.dom.client.HasDropHandlers;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.sencha.gxt.cell.core.client.form.PasswordInputCell;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.FocusEvent;

/**
 * Widget for password field.
 */
public class PasswordDefaultField extends TextField implements HasDropHandlers {

	// The real password; the field text itself only holds asterisks.
	private String newPasswrdValue = "";
	/**
	 * Last committed password; setValue compares it with newPasswrdValue to decide whether a
	 * change event is due.
	 */
	private String oldPasswrdValue = "";
	private static final String ASTERISK = "*";
	private static final String EMPTY = "";
	/**
	 * Set by the key downs this class handles and cleared by most key ups, so each key press is
	 * tracked as one edit.
	 */
	private boolean isKeyDown = false;
	/**
	 * Key code of the last key down that reached the handling branch, used by the repeat check.
	 */
	private int lastKeyCode = 0;

	public PasswordDefaultField() {
		// PasswordInputCell renders a password input, so the browser also masks the asterisk text.
		super(new PasswordInputCell());
		// Without a context menu, copy and paste cannot be reached by right click.
		disableContextMenu(true);
		addFocusHandler();
		addDropHandler();
		addBlurHandler();
		addKeyDownHandler();
		addKeyUpHandler();
	}

	private void addKeyUpHandler() {
		addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(final KeyUpEvent event) {
				if (null != event) {
					int keyCode = event.getNativeKeyCode();
					switch (keyCode) {
						case KeyCodes.KEY_BACKSPACE:
						case KeyCodes.KEY_DELETE:
							isKeyDown = false;
							// An empty text after the key forces the stored password empty too,
							// whatever the key-down step removed.
							newPasswrdValue = getText().equals(EMPTY) ? EMPTY : newPasswrdValue;
							break;
						case KeyCodes.KEY_TAB:
						case KeyCodes.KEY_CAPS_LOCK:
						case KeyCodes.KEY_ALT:
						case KeyCodes.KEY_ENTER:
						case KeyCodes.KEY_SHIFT:
						case KeyCodes.KEY_HOME:
						case KeyCodes.KEY_INSERT:
						case KeyCodes.KEY_ESCAPE:
							break;
						default:
							isKeyDown = false;
							// A length mismatch means typed characters are in the text but not yet
							// stored; equal lengths mean nothing new, as after an arrow key.
							if (newPasswrdValue.length() != getText().length()) {
								int cursorPos = getCursorPos();
								String text = getText();
								// Caret at the end: the new characters are the text past the
								// stored length, e.g. stored "ab", text "**c", caret 3 gives
								// "abc".
								if (cursorPos == text.length()) {
									newPasswrdValue = newPasswrdValue
											+ text.substring(newPasswrdValue.length(), text.length());
									setDisplayText();
								} else if (cursorPos == 1) {
									newPasswrdValue = text.substring(0, text.length()
											- newPasswrdValue.length())
											+ newPasswrdValue;
									setDisplayText();
								} else {
									// Otherwise the one character just left of the caret is
									// inserted there, e.g. stored "ab", text "*c*", caret 2 gives
									// "acb".
									newPasswrdValue = newPasswrdValue.substring(0, getCursorPos() - 1)
											+ text.charAt(getCursorPos() - 1)
											+ newPasswrdValue.substring(getCursorPos() - 1,
													newPasswrdValue.length());
									setDisplayText();
								}
								// Rewriting the text moves the caret, so it is put back where
								// typing left it.
								setCursorPos(cursorPos);
							}
					}
				}
			}
		});
	}

	/**
	 * This function handles key down event.
	 */
	private void addKeyDownHandler() {
		addKeyDownHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(final KeyDownEvent event) {
				clearInvalid();
				// While isKeyDown is set, a repeat of the same key is blocked, and other key downs
				// before a key up, except control combinations (not AltGr), are ignored here.
				if (null != event && isKeyDown && event.getNativeKeyCode() == lastKeyCode
						&& !KeyDownEvent.isArrow(lastKeyCode)) {
					event.preventDefault();
				} else if (null != event && (!isKeyDown || event.isControlKeyDown() && !event.isAltKeyDown())) {
					int keyCode = event.getNativeKeyCode();
					// Recorded before the control check, so control combinations also count for
					// the repeat check.
					lastKeyCode = keyCode;
					if (event.isControlKeyDown() && !event.isAltKeyDown()) {
						isKeyDown = true;
						switch (keyCode) {
							case KeyCodes.KEY_A:
								// Selecting everything means the next typed key takes the
								// full-selection path below.
								selectAll();
								break;
							case KeyCodes.KEY_C:
							case KeyCodes.KEY_X:
							case KeyCodes.KEY_V:
								// Copy, cut and paste would expose or inject asterisks instead of
								// the real password, so the browser default is prevented and a
								// warning is shown.
								event.preventDefault();
								forceInvalid(LocaleDictionary.getConstantValue("cut_copy_paste_not_allowed_msg")); //$NON-NLS-1$
								break;
							case KeyCodes.KEY_Z:
								forceInvalid(LocaleDictionary.getConstantValue("ctrl_z_not_allowed_msg")); //$NON-NLS-1$
								break;
							default:
								break;
						}
					} else {
						switch (keyCode) {
							case KeyCodes.KEY_BACKSPACE:
								isKeyDown = true;
								// With no selection and the caret at 0 there is nothing to the
								// left to erase.
								if (getCursorPos() != 0 || getSelectionLength() > 0) {
									if (getSelectionLength() > 0) {
										// The selection is cut from the stored password by caret
										// start and length, e.g. "abcd", caret 1, length 2 leaves
										// "ad"; the browser then deletes the matching asterisks.
										String prefix = newPasswrdValue.substring(0, getCursorPos());
										String suffix = newPasswrdValue.substring(getCursorPos()
												+ getSelectionLength(), newPasswrdValue.length());
										newPasswrdValue = prefix + suffix;
									} else {
										// Without a selection the character left of the caret
										// goes, e.g. "abcd" with caret 2 becomes "acd".
										String prefix = newPasswrdValue.substring(0, getCursorPos() - 1);
										String suffix = newPasswrdValue.substring(getCursorPos(), newPasswrdValue.length());
										newPasswrdValue = prefix + suffix;
									}
								}
								break;
							case KeyCodes.KEY_DELETE:
								isKeyDown = true;
								// At the end of the password there is nothing to the right to
								// delete.
								if (getCursorPos() != newPasswrdValue.length()) {
									if (getSelectionLength() > 0) {
										String prefix = newPasswrdValue.substring(0, getCursorPos());
										String suffix = newPasswrdValue.substring(getCursorPos()
												+ getSelectionLength(), newPasswrdValue.length());
										newPasswrdValue = prefix + suffix;
									} else {
										String prefix = newPasswrdValue.substring(0, getCursorPos());
										// Without a selection the character at the caret goes,
										// e.g. "abcd" with caret 1 becomes "acd".
										String suffix = newPasswrdValue.substring(getCursorPos() + 1,
												newPasswrdValue.length());
										newPasswrdValue = prefix + suffix;
									}
								}
								break;
							case KeyCodes.KEY_ALT:
							case KeyCodes.KEY_CAPS_LOCK:
							case KeyCodes.KEY_ENTER:
							case KeyCodes.KEY_SHIFT:
							case KeyCodes.KEY_HOME:
							case KeyCodes.KEY_ESCAPE:
								break;
							case KeyCodes.KEY_INSERT:
								// Shift+Insert pastes, so it gets the same block and warning as
								// Ctrl+V.
								if (event.isShiftKeyDown()) {
									event.preventDefault();
									forceInvalid(LocaleDictionary.getConstantValue("cut_copy_paste_not_allowed_msg")); //$NON-NLS-1$
								}
								break;
							case KeyCodes.KEY_TAB:
								// Tab leaves the field, so the password is committed before focus
								// moves.
								setValue(newPasswrdValue);
								break;
							default:
								isKeyDown = true;
								// Function and arrow keys type nothing, so the stored password is
								// left as is.
								if (keyCode >= KeyCodes.KEY_F1 && keyCode <= KeyCodes.KEY_F12
										|| KeyDownEvent.isArrow(keyCode)) {
									break;
								} else if (getSelectionLength() == newPasswrdValue.length()) {
									newPasswrdValue = EMPTY;
									setDisplayText();
								} else if (getSelectionLength() > 0) {
									// A partial selection is cut and the text re-masked at the
									// shorter length; key up then inserts the typed character at
									// the restored caret.
									int cursorPos = getCursorPos();
									String prefix = newPasswrdValue.substring(0, getCursorPos());
									String suffix = newPasswrdValue.substring(getCursorPos()
											+ getSelectionLength(), newPasswrdValue.length());
									newPasswrdValue = prefix + suffix;
									setDisplayText();
									setCursorPos(cursorPos);
								}
						}
					}
				}
			}

		});
	}

	/**
	 * This function handles blur event.
	 */
	private void addBlurHandler() {
		addBlurHandler(new BlurEvent.BlurHandler() {

			@Override
			public void onBlur(final BlurEvent event) {
				// Leaving the field commits the password the same way Tab does.
				setValue(newPasswrdValue);
			}

		});
	}

	/**
	 * This function handles drop event.
	 */
	private void addDropHandler() {
		addDropHandler(new DropHandler() {

			@Override
			public void onDrop(final DropEvent event) {
				// Dropped text would land among the asterisks without reaching the stored
				// password, so drops are cancelled.
				event.preventDefault();
			}
		});
	}

	/**
	 * This function handles focus event.
	 */
	private void addFocusHandler() {
		addFocusHandler(new FocusEvent.FocusHandler() {

			@Override
			public void onFocus(final FocusEvent event) {
				// With everything selected on focus, the first typed key replaces the whole
				// password.
				selectAll();
				clearInvalid();
			}

		});
	}

	@Override
	public void clear() {
		super.clear();
		newPasswrdValue = EMPTY;
		oldPasswrdValue = EMPTY;
		setDisplayText();
	}

	/**
	 * This function gets the password value.
	 * 
	 * @return String
	 */
	public String getPasswordValue() {
		// Returns the plain stored characters, not the asterisks held as the field's text.
		return newPasswrdValue;
	}

	/**
	 * This function sets the password value.
	 * 
	 * @param password
	 */
	public void setPasswordValue(String password) {
		// Making both strings equal marks the value as committed, so no change event fires until
		// the user edits it.
		newPasswrdValue = password;
		oldPasswrdValue = password;
		if (!StringUtil.isNullOrEmpty(password)) {
			String displayText = getDisplayText(password.length());
			super.setValue(displayText);
			setText(displayText);
		} else {
			clear();
		}
	}

	@Override
	public void setValue(String value) {
		clearInvalid();
		// The argument is not read; the committed value is always newPasswrdValue.
		if (null == oldPasswrdValue || null == newPasswrdValue) {
			super.setValue(EMPTY);
		} else if (!oldPasswrdValue.equals(newPasswrdValue)) {
			super.setValue(getDisplayText(newPasswrdValue.length()));
			setText(getDisplayText(newPasswrdValue.length()));
			oldPasswrdValue = newPasswrdValue;
			fireValueChangeEvent();
			// Validation reruns against the new value so the error state is refreshed.
			isValid();
		}
	}

	private void fireValueChangeEvent() {
		ValueChangeEvent.fire(this, newPasswrdValue);
	}

	private void setDisplayText() {
		setText(EMPTY);
		String displayText = getDisplayText(newPasswrdValue.length());
		setText(displayText);
	}

	/**
	 * One asterisk per character and empty for zero or less, e.g. 3 gives "***".
	 */
	private String getDisplayText(int length) {
		String displayText = EMPTY;
		if (length > 0) {
			displayText = StringUtil.repeat(ASTERISK, length);
		}
		return displayText;
	}

	@Override
	public HandlerRegistration addDropHandler(DropHandler handler) {
		// Registers on the widget's DOM element so native drop events reach the handler.
		return addDomHandler(handler, DropEvent.getType());
	}
}
