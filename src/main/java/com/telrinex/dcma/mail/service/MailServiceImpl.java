package com.telrinex.dcma.mail.service;

import com.telrinex.dcma.core.common.MailMetaData;
import com.telrinex.dcma.mail.SendMailException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.springframework.mail.MailException;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.stereotype.Service;

/**
 * Sends mails through the SMTP server named in com/telrinex/dcma/mail/mail.properties.
 */
@Service
public class MailServiceImpl {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(MailServiceImpl.class);

	private static final String MAIL_PROPERTIES = "/com/telrinex/dcma/mail/mail.properties";

	private final JavaMailSenderImpl mailSender = new JavaMailSenderImpl();

	public MailServiceImpl() {
		final Properties properties = new Properties();
		// getResourceAsStream returns null when the file is absent. The defaults below then apply:
		// localhost, port 25, no credentials.
		try (InputStream stream = MailServiceImpl.class.getResourceAsStream(MAIL_PROPERTIES)) {
			if (null != stream) {
				properties.load(stream);
			}
		} catch (IOException ioException) {
			// A read failure is only logged, and construction goes on with whatever was loaded.
			LOGGER.error(ioException, "Unable to read ", MAIL_PROPERTIES);
		}
		mailSender.setHost(properties.getProperty("mail.host", "localhost"));
		// The value is trimmed so stray spaces don't break parsing. A non-numeric port throws
		// NumberFormatException and the service cannot be constructed.
		mailSender.setPort(Integer.parseInt(properties.getProperty("mail.port", "25").trim()));
		mailSender.setUsername(properties.getProperty("mail.username"));
		mailSender.setPassword(properties.getProperty("mail.password"));
	}

	/**
	 * Sends a mail with the given text and the content of a previous mail attached.
	 * 
	 * @param mailMetaData {@link MailMetaData} addresses and subject
	 * @param text {@link String} the mail text
	 * @param previousMailMessage {@link Message} the mail to attach
	 * @throws SendMailException when the mail cannot be sent
	 */
	public void sendMail(final MailMetaData mailMetaData, final String text, final Message previousMailMessage)
			throws SendMailException {
		try {
			// The preparator runs inside send. Spring's MailException, including any failure in
			// prepare, is rethrown as SendMailException.
			mailSender.send(new MailWithAttachmentPreparator(this, mailMetaData, text, previousMailMessage));
		} catch (MailException mailException) {
			throw new SendMailException(mailException.getMessage(), mailException);
		}
	}

	/**
	 * Sets the given addresses as recipients of the given type.
	 * 
	 * @param recipientType {@link Message.RecipientType}
	 * @param mimeMessage {@link MimeMessage}
	 * @param addresses {@link List}<{@link String}>
	 * @throws MessagingException when an address is not valid
	 */
	void setAddressToMessage(final Message.RecipientType recipientType, final MimeMessage mimeMessage, final List<String> addresses)
			throws MessagingException {
		// One InternetAddress per entry, in list order. The first malformed address throws, and
		// then no recipients of this type are set.
		final InternetAddress[] internetAddresses = new InternetAddress[addresses.size()];
		for (int index = 0; index < addresses.size(); index++) {
			internetAddresses[index] = new InternetAddress(addresses.get(index));
		}
		// setRecipients replaces any earlier recipients of the same type.
		mimeMessage.setRecipients(recipientType, internetAddresses);
	}
}
