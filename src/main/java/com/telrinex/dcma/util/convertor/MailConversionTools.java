package com.telrinex.dcma.util.convertor;

/**
 * Tools a mail import uses to turn the mails it reads (and their attachments) into files of a batch. The mail import
 * keeps an instance with each mail it processes.
 */
public class MailConversionTools {
}
