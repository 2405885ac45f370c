/*
 * Three importance levels declared from LOW to HIGH, so the ordinal rises with importance.
 */
package com.telrinex.dcma.sdk.machinelearning.extraction.model;

public enum AngleImportanceEnum {

    LOW, MEDIUM, HIGH;

}
