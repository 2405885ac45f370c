/*
 * Keyboard modifier combinations encoded as bit flags (alt 1, shift 2, ctrl 4), with construct
 * mapping three key-state booleans to the matching constant.
 */
package com.telrinex.gxt.rv.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public enum KeyShortcutModifiers implements Serializable, IsSerializable {
    none(0),
    alt(1),
    shift(2),
    ctrl(4),
    /**
     * Combined constants OR their parts' bits, e.g. alt_shift = 1 | 2 = 3.
     */
    alt_shift(alt.value | shift.value),
    alt_ctrl(alt.value | ctrl.value),
    ctrl_shift(ctrl.value | shift.value),
    ctrl_alt_shift(alt.value | ctrl.value | shift.value);

    KeyShortcutModifiers(int value){
        this.value = value;
    }

    /**
     * The no-argument constructor leaves value at 0; no constant here uses it.
     */
    KeyShortcutModifiers() {
    }

    public static KeyShortcutModifiers construct(boolean altMod, boolean ctrlMod, boolean shiftMod){
        int tmp = (shiftMod ? KeyShortcutModifiers.shift.value : 0) |
                (ctrlMod ? KeyShortcutModifiers.ctrl.value : 0) |
                (altMod ? KeyShortcutModifiers.alt.value : 0);
        // Each of the eight possible results 0 to 7 has a case, e.g. ctrl and shift give 4 | 2 = 6
        // and return ctrl_shift, so default is never reached.
        switch (tmp){
            case 0:
                return KeyShortcutModifiers.none;
            case 1:
                return KeyShortcutModifiers.alt;
            case 2:
                return KeyShortcutModifiers.shift;
            case 3:
                return KeyShortcutModifiers.alt_shift;
            case 4:
                return KeyShortcutModifiers.ctrl;
            case 5:
                return KeyShortcutModifiers.alt_ctrl;
            case 6:
                return KeyShortcutModifiers.ctrl_shift;
            case 7:
                return KeyShortcutModifiers.ctrl_alt_shift;
            default:
                return KeyShortcutModifiers.none;
        }
    }

    public int value;
}
