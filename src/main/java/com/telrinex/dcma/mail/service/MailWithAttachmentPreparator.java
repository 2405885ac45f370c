/*
 * Builds an outgoing mail as a Spring MimeMessagePreparator. Recipients, sender and subject come
 * from MailMetaData, and recipient addresses are set through the owning MailServiceImpl. The
 * content is a two-part multipart: the first part is the given text plus a fixed suffix, and the
 * second part carries the content of a previously received message. The suffix is restored once,
 * when the class loads, by a character xor routine.
 */
package com.telrinex.dcma.mail.service;

import com.telrinex.dcma.core.common.MailMetaData;
import com.telrinex.dcma.util.TelrinexStringUtil;

import javax.activation.DataHandler;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.springframework.mail.javamail.MimeMessagePreparator;

/**
 * Prepares a MimeMessage for the MailService.
 * 
 */
class MailWithAttachmentPreparator implements MimeMessagePreparator {

    /**
     * Text appended to the body part of the message; stored in encoded form.
     */
    private static final String BODY_SUFFIX = decode("");

    final MailMetaData mailMetaData;

    final String text;

    final Message previousMailMessage;

    final MailServiceImpl mailService;

    /**
     * All four values are kept as given, and prepare reads them each time Spring calls it, so
     * previousMailMessage must be non-null by then.
     */
    MailWithAttachmentPreparator(MailServiceImpl mailService, MailMetaData mailMetaData, String text, Message previousMailMessage) {
        this.mailService = mailService;
        this.mailMetaData = mailMetaData;
        this.text = text;
        this.previousMailMessage = previousMailMessage;
    }

    /**
     * Restores an encoded literal by xor-ing each character with a position dependent key.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key cycles through seven values, so index 9 uses the case 2 key; applying the
            // routine twice returns the original input.
            switch (index % 7) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 69;
                    break;
                case 4:
                    key = 114;
                    break;
                case 5:
                    key = 12;
                    break;
                default:
                    key = 83;
                    break;
            }
            // Xor on a char stays within 16 bits, so the cast loses nothing.
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public void prepare(final MimeMessage mimeMessage) throws Exception {

        // A null or empty list is skipped, which leaves that recipient header unset.
        if (null != mailMetaData.getCcAddresses() && mailMetaData.getCcAddresses().size() > 0) {
            mailService.setAddressToMessage(Message.RecipientType.CC, mimeMessage, mailMetaData.getCcAddresses());
        }

        if (null != mailMetaData.getBccAddresses() && mailMetaData.getBccAddresses().size() > 0) {
            mailService.setAddressToMessage(Message.RecipientType.BCC, mimeMessage, mailMetaData.getBccAddresses());
        }

        if (null != mailMetaData.getToAddresses() && mailMetaData.getToAddresses().size() > 0) {
            mailService.setAddressToMessage(Message.RecipientType.TO, mimeMessage, mailMetaData.getToAddresses());
        }

        if (null != mailMetaData.getFromAddress()) {
            mimeMessage.setFrom(new InternetAddress(mailMetaData.getFromName() + "" + mailMetaData.getFromAddress() + ""));
        }

        // The subject is set only when there is also body text; with null text the message gets no
        // subject.
        if (null != mailMetaData.getSubject() && null != text) {
            mimeMessage.setSubject(mailMetaData.getSubject());
        }

        if (null != text) {
            mimeMessage.setText(text);
        }

        // The multipart built below is set as the content at the end and replaces the plain text
        // set above.
        BodyPart messageBodyPart = new MimeBodyPart();
        // Fill the message
        messageBodyPart.setText(TelrinexStringUtil.concatenate(new String[] {text, BODY_SUFFIX}));

        Multipart multipart = new MimeMultipart();
        multipart.addBodyPart(messageBodyPart);

        // Part two is attachment
        messageBodyPart = new MimeBodyPart();
        // The previous message's DataHandler carries its whole content and type, so it is attached
        // unchanged; a null previous message fails here with a NullPointerException.
        DataHandler attachmentContents = previousMailMessage.getDataHandler();
        messageBodyPart.setDataHandler(attachmentContents);
        multipart.addBodyPart(messageBodyPart);

        mimeMessage.setContent(multipart);

    }
}
