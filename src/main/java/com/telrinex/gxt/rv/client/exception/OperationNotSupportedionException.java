package com.telrinex.gxt.rv.client.exception;

/**
 * Operation not supported exception.
 */
public class OperationNotSupportedionException extends Exception {
}
