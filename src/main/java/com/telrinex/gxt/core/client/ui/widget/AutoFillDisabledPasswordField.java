package com.telrinex.gxt.core.client.ui.widget;

import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Timer;
import com.sencha.gxt.widget.core.client.form.PasswordField;

/**
 * Password field that prevents the browser from auto filling its value
 * 
 */
public class AutoFillDisabledPasswordField extends PasswordField {

    /**
     * Enabled state wanted by the caller, kept apart from the real widget state that this class
     * toggles. The timers re-enable the field only while this is true.
     */
    private boolean enabled = true;

    /**
     * Flag to identify whether the field has been loaded
     */
    private boolean loaded = false;

    /**
     * Keeps the last updated value of the field
     */
    private String lastValue = null;

    /**
     * Set to true when a key is handled
     */
    private boolean keyDown = false;

    /**
     * Whether autofocus is enabled for the field, default value is enabled
     */
    private boolean autoFocusEnabled = true;

    /**
     * Default constructor, adds value change and key down handlers
     */
    public AutoFillDisabledPasswordField() {
        super();
        // Set initially to false, sets to true when loaded
        super.setEnabled(false);
        // Capture key down events
        addKeyDownHandler(new KeyDownHandler() {
            public void onKeyDown(final KeyDownEvent event) {
                keyDown = true;
            }
        });
        // Capture value change events
        addValueChangeHandler(new ValueChangeHandler<String>() {
            public void onValueChange(final ValueChangeEvent<String> event) {
                // Handle value change only when the component is actually loaded and key down is not triggered
                // If it was triggered, it was triggered by changing the enabled property of the super class
                // So just revert back to the last saved value to prevent it from auto fill
                if (loaded && !keyDown) {
                    // A change with no key press is taken as an autofill and reverted to the last
                    // value the user left in the field.
                    setValue(lastValue, false, true);
                    setText(lastValue);
                }
            }
        });
    }

    /**
     * Handles on load for the component, starts a time to enable the field later
     */
    @Override
    protected void onLoad() {
        super.onLoad();

        // Marked loaded before the timer so that value changes seen from now on are checked for
        // autofill.
        loaded = true;

        // Add a timer to re-enable the component after the schedule defined
        final Timer timer = new Timer() {
            @Override
            public void run() {
                if (enabled) {
                    // Enable the super class
                    AutoFillDisabledPasswordField.super.setEnabled(true);
                    if (autoFocusEnabled) {
                        focus();
                    }
                }
            }
        };

        // Run after a certain duration
        timer.schedule(100);
    }

    /**
     * Sets autofocus to the provided boolean value
     * 
     * @param autoFocusEnabled
     */
    public void setAutoFocusEnabled(final boolean autoFocusEnabled) {
        this.autoFocusEnabled = autoFocusEnabled;
    }

    /**
     * Handles onfocus event, focuses only if previously not in focus
     */
    @Override
    protected void onFocus(Event event) {
        // Set focus only when not already in focus
        if (!hasFocus) {
            // The field is enabled before focus, because a disabled input cannot take focus.
            super.setEnabled(true);
            focus();
        }
        super.onFocus(event);
    }

    /**
     * Handles on unload for the component, disables the field later
     */
    @Override
    protected void onUnload() {
        super.onUnload();

        // After this, value changes are no longer reverted.
        loaded = false;

        // Add a timer to disable the component after the schedule defined
        final Timer timer = new Timer() {
            @Override
            public void run() {
                // Disable the super class
                AutoFillDisabledPasswordField.super.setEnabled(false);
            }
        };

        // Run after a certain duration
        timer.schedule(100);
    }

    /**
     * Overrides the set enabled method of the superclass
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    /**
     * Handles on blur for the field, disables the field
     */
    @Override
    protected void onBlur(final Event event) {
        super.onBlur(event);
        // The field is disabled briefly on blur so autofill cannot write into it while focus is
        // away. The current value is saved so a later autofill can be undone.
        super.setEnabled(false);
        lastValue = getValue();

        final Timer timer = new Timer() {
            @Override
            public void run() {
                // Resetting keyDown here means the next change is again treated as autofill unless
                // a key is pressed first.
                keyDown = false;
                if (enabled) {
                    // Enable only if the component was enabled at the beginning
                    AutoFillDisabledPasswordField.super.setEnabled(true);
                }
            }
        };

        timer.schedule(100);
    }

    /**
     * To be set to ReadOnly on load
     * 
     * @param isReadOnly
     */
    public void setReadOnly(final boolean isReadOnly) {
        // Only the stored flag changes. The widget itself is left as it is until the next timer or
        // setEnabled call.
        enabled = !isReadOnly;
    }

}
