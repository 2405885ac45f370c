/*
 * Declares no constants or methods; implementing it adds nothing to a class.
 */
package com.telrinex.dcma.ftp.constant;

public interface FTPConstants {
}
