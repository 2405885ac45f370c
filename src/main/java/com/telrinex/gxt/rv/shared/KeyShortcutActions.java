/*
 * Enumerates the review-validate actions that can be bound to keyboard shortcuts, each carrying a
 * string value; None is what shortcut lookup returns when no definition matches.
 */
package com.telrinex.gxt.rv.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public enum KeyShortcutActions implements Serializable, IsSerializable {
    None("None"),
    ZoomIn("reviewValidate.ZoomIn"),
    ZoomOut("reviewValidate.ZoomOut"),
    FitImageToPage("reviewValidate.FitImageToPage"),
    RotateClockwise("reviewValidate.RotateClockwise"),
    RotateAnticlockwise("reviewValidate.RotateAnticlockwise"),
    NextPage("reviewValidate.NextPage"),
    PreviousPage("reviewValidate.PreviousPage"),
    QuickSave("reviewValidate.QuickSave");

    KeyShortcutActions(final String value) {
        this.value = value;
    }

    /**
     * The no-argument constructor leaves value null; no constant listed here uses it.
     */
    KeyShortcutActions() {
    }

    public String value;
}
