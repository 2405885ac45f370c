/*
 * Maps each shortcut action to its list of key definitions. addOne and addMany fill it, find turns
 * a key code and modifier set into an action, and hasDisplayNamesForOrNull builds menu text for
 * one action.
 */
package com.telrinex.gxt.rv.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class KeyShortcutList extends HashMap<KeyShortcutActions, ArrayList<KeyShortcutDef>> implements Serializable, IsSerializable {
    /**
     * Joins display names with <br>; returns null if the action has no list or any entry lacks a
     * name, and an empty string for an empty list.
     */
    public String hasDisplayNamesForOrNull(KeyShortcutActions forAction) {
        ArrayList<KeyShortcutDef> ksdLst = this.get(forAction);
        if (null == ksdLst)
            return null;

        String menuStr = "";

        for (KeyShortcutDef ksd : ksdLst) {
            if (null == ksd.displayName)
                return null;

            if (menuStr.length() > 0)
                menuStr += "<br>";
            menuStr += ksd.displayName;
        }
        return menuStr;
    }

    public void addOne(KeyShortcutDef ksd) {
        ArrayList<KeyShortcutDef> ksdLst = this.get(ksd.shortcutAction);
        if (null == ksdLst)
            ksdLst = new ArrayList<KeyShortcutDef>();
        ksdLst.add(ksd);
        this.put(ksd.shortcutAction, ksdLst);
    }

    public KeyShortcutActions find(int keyCode, KeyShortcutModifiers scm) {
        // Scans the lists in map iteration order and returns the first action whose key code and
        // modifier bit value both match, else None.
        for (ArrayList<KeyShortcutDef> ksLst : this.values())
            for (KeyShortcutDef keySh : ksLst)
                if (keySh.keyCode == keyCode && keySh.shortcutModifiers.value == scm.value)
                    return keySh.shortcutAction;
        return KeyShortcutActions.None;
    }

    public void addMany(KeyShortcutActions for_shortcutAction, ArrayList<KeyShortcutDef> ksds) {
        this.put(for_shortcutAction, ksds);
    }

    public void remove(KeyShortcutActions actn) {
        super.remove(actn);
    }
}
