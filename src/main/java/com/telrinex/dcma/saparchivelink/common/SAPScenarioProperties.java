package com.telrinex.dcma.saparchivelink.common;

/**
 * Settings of an SAP ArchiveLink scenario; the subclasses hold each scenario's own settings.
 */
public abstract class SAPScenarioProperties {
}
