package com.telrinex.dcma.core.common;

/**
 * Marks a service of the application that runs in the background (folder monitor, script service, licence server...).
 */
public interface TelrinexService {
}
