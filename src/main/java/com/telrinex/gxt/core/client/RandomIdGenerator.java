package com.telrinex.gxt.core.client;

/**
 * The identifier generator under its client package name; see {@link com.telrinex.gxt.core.shared.RandomIdGenerator}.
 */
public class RandomIdGenerator extends com.telrinex.gxt.core.shared.RandomIdGenerator {
}
