package com.telrinex.gxt.rv.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

/**
 * Binds one action to one key code and modifier combination; an action may have several such
 * bindings.
 */
public class KeyShortcutDef implements Serializable, IsSerializable {

    public KeyShortcutDef() {
    }

    public KeyShortcutDef(KeyShortcutActions shortcutAction, KeyShortcutModifiers modifiers, int keyCode) {
        this.shortcutAction = shortcutAction;
        this.shortcutModifiers = modifiers;
        this.keyCode = keyCode;
        // A null display name makes KeyShortcutList.hasDisplayNamesForOrNull return null for the
        // whole action.
        this.displayName = null;
    }

    public KeyShortcutActions shortcutAction;

    /**
     * Chosen case: alt, ctrl, shift, their combinations or none
     */
    public KeyShortcutModifiers shortcutModifiers;

    /**
     * KeyCodes.KEY_X
     */
    public int keyCode;

    /**
     * Display name of the shortcut, or null if not set
     */
    public String displayName;

}
