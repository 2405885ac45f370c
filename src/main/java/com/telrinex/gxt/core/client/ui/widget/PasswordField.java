/*
 * Masks a password the same way as the default field: the text holds asterisks while a private
 * string holds the real characters, kept in step by key down (removals) and key up (insertions).
 * Tab and blur commit it through setValue, which fires a value change event only when the stored
 * string differs from the last commit. Unlike the default field, it keeps the base cell. Any key
 * down that arrives while the flag from an earlier handled key is still set is cancelled. Ctrl+Z
 * and Shift+Insert are cancelled too.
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
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.FocusEvent;

/**
 * A custom widget to display the masked value text to fill the password.
 */
public class PasswordField extends TextField implements HasDropHandlers {

	// The real password; the field text itself only holds asterisks.
	private String newPasswrdValue = "";
	/**
	 * Last committed password; setValue fires a change event only when newPasswrdValue differs
	 * from it.
	 */
	private String oldPasswrdValue = "";
	private static final String ASTERICK = "*";
	private static final String EMPTY = "";
	/**
	 * Set by handled key downs and cleared by most key ups; while set, every further key down is
	 * cancelled.
	 */
	private boolean isKeyDown = false;

	public PasswordField() {
		super();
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
							// An empty text after the key forces the stored password empty as
							// well.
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
							// A length mismatch means typed characters sit in the text but not yet
							// in the stored password.
							if (newPasswrdValue.length() != getText().length()) {
								int cursorPos = getCursorPos();
								String text = getText();
								// Caret at the end: append the text past the stored length, e.g.
								// stored "ab", text "**c", caret 3 gives "abc".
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
									// Otherwise insert the character left of the caret, e.g.
									// stored "ab", text "*c*", caret 2 gives "acb".
									newPasswrdValue = newPasswrdValue.substring(0, getCursorPos() - 1)
											+ text.charAt(getCursorPos() - 1)
											+ newPasswrdValue.substring(getCursorPos() - 1,
													newPasswrdValue.length());
									setDisplayText();
								}
								// Rewriting the text moves the caret, so it is restored.
								setCursorPos(cursorPos);
							}
					}
				}
			}
		});
	}

	/**
	 * This function helps to handle the key down event.
	 */
	private void addKeyDownHandler() {
		addKeyDownHandler(new KeyDownHandler() {

			@Override
			public void onKeyDown(final KeyDownEvent event) {
				clearInvalid();
				if (null != event) {
					// Unlike the default field, this cancels any key, not only a repeat of the
					// same one.
					if (isKeyDown) {
						event.preventDefault();
					} else {
						int keyCode = event.getNativeKeyCode();
						if (event.isControlKeyDown()) {
							isKeyDown = true;
							switch (keyCode) {
								case KeyCodes.KEY_A:
									selectAll();
									break;
								case KeyCodes.KEY_C:
								case KeyCodes.KEY_X:
								// The text holds only asterisks, so copy, cut and paste are
								// cancelled with a warning.
								case KeyCodes.KEY_V:
									event.preventDefault();
									forceInvalid(LocaleDictionary.getConstantValue("cut_copy_paste_not_allowed_msg")); //$NON-NLS-1$
									break;
								case KeyCodes.KEY_Z:
									// Undo is cancelled with its own warning.
									event.preventDefault();
									forceInvalid(LocaleDictionary.getConstantValue("ctrl_z_not_allowed_msg")); //$NON-NLS-1$
									break;
								default:
									break;
							}
						} else {
							switch (keyCode) {
								case KeyCodes.KEY_BACKSPACE:
									isKeyDown = true;
									// Backspace at position 0 without a selection removes nothing.
									if (getCursorPos() != 0 || getSelectionLength() > 0) {
										if (getSelectionLength() > 0) {
											// The selection is cut from the stored password by
											// caret start and length, e.g. "abcd", caret 1, length
											// 2 leaves "ad"; the browser then removes the matching
											// asterisks.
											String prefix = newPasswrdValue.substring(0, getCursorPos());
											String suffix = newPasswrdValue.substring(getCursorPos()
													+ getSelectionLength(), newPasswrdValue.length());
											newPasswrdValue = prefix + suffix;
										} else {
											// The character left of the caret goes, e.g. "abcd"
											// with caret 2 becomes "acd".
											String prefix = newPasswrdValue.substring(0, getCursorPos() - 1);
											String suffix = newPasswrdValue.substring(getCursorPos(),
													newPasswrdValue.length());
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
											// The character at the caret goes, e.g. "abcd" with
											// caret 1 becomes "acd".
											String prefix = newPasswrdValue.substring(0, getCursorPos());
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
								case KeyCodes.KEY_TAB:
									// Tab leaves the field, so the password is committed before
									// focus moves.
									setValue(newPasswrdValue);
									break;
								case KeyCodes.KEY_INSERT:
									// Shift+Insert would paste.
									if (event.isShiftKeyDown()) {
										event.preventDefault();
									}
									break;
								default:
									isKeyDown = true;
									// Function and arrow keys type nothing and leave the password
									// unchanged.
									if (keyCode >= KeyCodes.KEY_F1 && keyCode <= KeyCodes.KEY_F12
											|| KeyDownEvent.isArrow(keyCode)) {
										break;
									} else if (getSelectionLength() == newPasswrdValue.length()) {
										newPasswrdValue = EMPTY;
										setDisplayText();
									} else if (getSelectionLength() > 0) {
										// A partial selection is cut and the text re-masked; key
										// up then inserts the typed character at the restored
										// caret.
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
			}

		});
	}

	/**
	 * This function helps to handle the blur event.
	 */
	private void addBlurHandler() {
		addBlurHandler(new BlurEvent.BlurHandler() {

			@Override
			public void onBlur(final BlurEvent event) {
				// Leaving the field commits the password as Tab does.
				setValue(newPasswrdValue);
			}

		});
	}

	/**
	 * This function helps to handle the drop handler event.
	 */
	private void addDropHandler() {
		addDropHandler(new DropHandler() {

			@Override
			public void onDrop(final DropEvent event) {
				// Dropped text would bypass the stored password, so drops are cancelled.
				event.preventDefault();
			}
		});
	}

	/**
	 * This function helps to handle the focus handler event.
	 */
	private void addFocusHandler() {
		addFocusHandler(new FocusEvent.FocusHandler() {

			@Override
			public void onFocus(final FocusEvent event) {
				// Selecting everything on focus makes the first typed key replace the whole
				// password.
				selectAll();
				clearInvalid();
			}

		});
	}

	@Override
	public void clear() {
		// Both strings are reset after the base clear, then the text is redrawn empty.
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
		// Returns the plain characters, not the asterisk text.
		return newPasswrdValue;
	}

	/**
	 * This function sets the value to password field.
	 * 
	 * @param password
	 */
	public void setPasswordValue(String password) {
		// Equal strings mark the value as committed, so no change event fires until it is edited.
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
	 * One asterisk per character and empty for zero or less, e.g. 4 gives "****".
	 */
	private String getDisplayText(int length) {
		String displayText = EMPTY;
		if (length > 0) {
			displayText = StringUtil.repeat(ASTERICK, length);
		}
		return displayText;
	}

	@Override
	public HandlerRegistration addDropHandler(DropHandler handler) {
		// Registers on the widget's DOM element so native drop events reach the handler.
		return addDomHandler(handler, DropEvent.getType());
	}

}
