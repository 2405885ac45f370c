package com.telrinex.gxt.core.client.ui.widget;

import com.sencha.gxt.widget.core.client.event.ShowEvent.ShowHandler;
import com.sencha.gxt.widget.core.client.event.ShowEvent;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.Timer;
import com.telrinex.gxt.core.client.ui.widget.listener.DialogListener;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;

/**
 * Dialog of the application: the pressed predefined button is passed on to the {@link DialogListener}, and the size can be kept in
 * a cookie (per dialog id) so the dialog opens again at the size the user gave it.
 */
public class DialogWindow extends Dialog {

	/**
	 * Prefix of the cookies holding dialog sizes.
	 */
	private static final String DIMENSION_COOKIE_PREFIX = "dialogDimension_";

	/**
	 * Listener of the buttons.
	 */
	private DialogListener dialogListener;

	/**
	 * Whether the size is kept in a cookie.
	 */
	private boolean preferCookieDimension;

	/**
	 * Creates a dialog with the OK button.
	 */
	public DialogWindow() {
		super();
		initialize();
	}

	/**
	 * @param appearance {@link WindowAppearance}
	 */
	public DialogWindow(final WindowAppearance appearance) {
		super(appearance);
		initialize();
	}

	/**
	 * @param modal whether the dialog is modal.
	 * @param content widget shown in the dialog, may be null.
	 * @param buttons buttons of the dialog; OK when none is given.
	 */
	public DialogWindow(final boolean modal, final Widget content, final PredefinedButton... buttons) {
		super();
		// initialize runs before the buttons are set. When no buttons are given, the default OK
		// button is kept.
		initialize();
		setModal(modal);
		if (null != buttons && buttons.length > 0) {
			setPredefinedButtons(buttons);
		}
		if (null != content) {
			add(content);
		}
	}

	private void initialize() {
		// Buttons do not close the dialog. The listener decides whether to hide it.
		setHideOnButtonClick(false);
		addResizeHandler(new ResizeHandler() {

			@Override
			public void onResize(final ResizeEvent event) {
				// Only positive sizes are stored, so the dialog never reopens at zero size. The
				// value is "width,height", for example "640,480".
				if (preferCookieDimension && event.getWidth() > 0 && event.getHeight() > 0) {
					// This is a session cookie, set without an expiry.
					Cookies.setCookie(getDimensionCookieName(), event.getWidth() + "," + event.getHeight());
				}
			}
		});
	}

	/**
	 * @param dialogListener {@link DialogListener} told of the pressed buttons.
	 */
	public void setDialogListener(final DialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	/**
	 * @return the listener of the buttons.
	 */
	public DialogListener getDialogListener() {
		return dialogListener;
	}

	/**
	 * @param preferCookieDimension true if the size is kept in a cookie.
	 */
	public void setPreferCookieDimension(final boolean preferCookieDimension) {
		this.preferCookieDimension = preferCookieDimension;
	}

	/**
	 * @return whether the size is kept in a cookie.
	 */
	public boolean isPreferCookieDimension() {
		return preferCookieDimension;
	}

	@Override
	public void show() {
		if (preferCookieDimension) {
			final String dimension = Cookies.getCookie(getDimensionCookieName());
			if (null != dimension) {
				final String[] parts = dimension.split(",");
				try {
					// The size is applied before showing, so the dialog opens at the stored size.
					setPixelSize(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
				} catch (RuntimeException exception) {
					// A cookie without a comma or with a non-number is removed, and the dialog
					// opens at its own size.
					Cookies.removeCookie(getDimensionCookieName());
				}
			}
		}
		super.show();
	}

	@Override
	protected void onButtonPressed(final TextButton textButton) {
		// The super call runs first. Buttons that are not predefined give null below and are not
		// passed on.
		super.onButtonPressed(textButton);
		final PredefinedButton button = getPredefinedButton(textButton);
		if (null != dialogListener && null != button) {
			switch (button) {
				case OK:
					dialogListener.onOkClick();
					break;
				case YES:
					dialogListener.onYesClick();
					break;
				case CANCEL:
				// NO is reported the same way as CANCEL.
				case NO:
					dialogListener.onCancelClick();
					break;
				case CLOSE:
					dialogListener.onCloseClick();
					break;
				default:
					break;
			}
		}
	}

	private String getDimensionCookieName() {
		// The name depends on the id: dialogs with the same id share one size. The id must be the
		// same each time the dialog is created, or its size is stored under another cookie.
		return DIMENSION_COOKIE_PREFIX + getId();
	}

	/**
	 * @param heading heading text of the dialog.
	 */
	public void setHeading(final String heading) {
		setHeadingText(heading);
	}

	/**
	 * Gives the focus to the widget once the dialog is shown.
	 * 
	 * @param widget the widget focused.
	 * @param delayMillis delay in milliseconds after showing.
	 */
	public void setFirstFocusWidget(final Focusable widget, final int delayMillis) {
		if (null != widget) {
			// Each call adds another handler, and every handler runs on every show.
			addShowHandler(new ShowHandler() {

				@Override
				public void onShow(final ShowEvent event) {
					new Timer() {

						@Override
						public void run() {
							widget.setFocus(true);
						}
					}.schedule(Math.max(0, delayMillis));
				}
			});
		}
	}
}
