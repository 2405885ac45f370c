package com.telrinex.dcma.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeMessage;
import javax.mail.search.SubjectTerm;

import org.junit.Test;

import com.telrinex.dcma.core.common.MailMetaData;
import com.telrinex.dcma.mail.service.MailServiceImpl;

/**
 * The mail service sends a mail, with a previous mail attached, through the SMTP server of its settings (GreenMail of
 * scripts/servers.sh, whose IMAP port is 3143; the test is skipped when it is not up); the mail arrives in the recipient's box.
 */
public class MailServiceImplTest {

	/**
	 * The settings give only the SMTP port, so the IMAP port used to read the mail back is fixed
	 * here.
	 */
	private static final int IMAP_PORT = 3143;

	@Test
	public void mailArrivesWithPreviousMailAttached() throws Exception {
		final Properties settings = new Properties();
		try (InputStream stream = MailServiceImpl.class.getResourceAsStream("/com/telrinex/dcma/mail/mail.properties")) {
			settings.load(stream);
		}
		final String host = settings.getProperty("mail.host");
		// Both ports must answer: the mail goes out over SMTP and is read back over IMAP.
		assumeTrue("GreenMail of scripts/servers.sh is not up", isUp(host, Integer.parseInt(settings.getProperty("mail.port")))
				&& isUp(host, IMAP_PORT));
		// A new recipient each run keeps the box free of earlier runs' mails. The address also
		// serves as the IMAP login and password.
		final String recipient = "batch" + System.nanoTime() + "@localhost";
		final String subject = "Batch BI7 needs review";
		final MimeMessage previousMail = new MimeMessage(Session.getInstance(new Properties()));
		previousMail.setText("the mail the batch came from");
		final MailMetaData mailMetaData = new MailMetaData();
		mailMetaData.setFromAddress("dcma@localhost");
		mailMetaData.setFromName("");
		mailMetaData.setToAddresses(Arrays.asList(recipient));
		mailMetaData.setSubject(subject);

		new MailServiceImpl().sendMail(mailMetaData, "Please review batch BI7.", previousMail);

		final Store store = Session.getInstance(new Properties()).getStore("imap");
		store.connect(host, IMAP_PORT, recipient, recipient);
		try {
			final Folder inbox = store.getFolder("INBOX");
			inbox.open(Folder.READ_ONLY);
			Message[] messages = new Message[0];
			// Delivery is asynchronous, so the box is searched up to 20 times, 250 ms apart, which
			// allows about 5 seconds.
			for (int attempt = 0; attempt < 20 && messages.length == 0; attempt++) {
				messages = inbox.search(new SubjectTerm(subject));
				if (messages.length == 0) {
					Thread.sleep(250);
				}
			}
			assertEquals(1, messages.length);
			final Multipart content = (Multipart) messages[0].getContent();
			// Part 0 is the body text and part 1 is the attached previous mail.
			assertEquals(2, content.getCount());
			// startsWith allows text after the body, and trim on the next line allows trailing
			// line endings.
			assertTrue(String.valueOf(content.getBodyPart(0).getContent()).startsWith("Please review batch BI7."));
			assertEquals("the mail the batch came from", String.valueOf(content.getBodyPart(1).getContent()).trim());
			inbox.close(false);
		} finally {
			store.close();
		}
	}

	private static boolean isUp(final String host, final int port) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, port), 1000);
			return true;
		} catch (final Exception exception) {
			return false;
		}
	}
}
