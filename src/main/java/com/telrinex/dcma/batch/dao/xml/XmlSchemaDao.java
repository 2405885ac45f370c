package com.telrinex.dcma.batch.dao.xml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;

import com.telrinex.dcma.batch.adapter.BigIntegerValueAdapter;
import com.telrinex.dcma.batch.adapter.BooleanValueAdapter;
import com.telrinex.dcma.batch.adapter.DoubleValueAdapter;
import com.telrinex.dcma.batch.adapter.FloatValueAdapter;
import com.telrinex.dcma.batch.adapter.IntegerValueAdapter;
import com.telrinex.dcma.batch.adapter.LongValueAdapter;
import com.telrinex.dcma.batch.adapter.StringValueAdapter;
import com.telrinex.dcma.batch.encryption.util.XMLKeyFinder;
import com.telrinex.dcma.sdk.textanalyzer.util.PrivateKeyEncryptionAlgorithm;
import com.telrinex.dcma.util.exception.KeyNotFoundException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

/**
 * Reads and writes one root type of the batch schema as an XML file. A file may also stand zipped beside its path
 * ("&lt;file&gt;.zip" holding the XML), which is read when the plain file is missing. When the {@link XMLKeyFinder} finds a
 * key for the file, the values are encrypted with it on write and decrypted on read.
 * 
 * @param <T> the schema root type.
 */
public abstract class XmlSchemaDao<T> {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(XmlSchemaDao.class);

	/**
	 * Extension of the zipped form of an XML file.
	 */
	public static final String ZIP_EXTENSION = ".zip";

	private final Class<T> rootClass;

	/**
	 * Built on first use and then shared. JAXBContext is thread safe; marshallers and
	 * unmarshallers are not, so one is made per call.
	 */
	private JAXBContext jaxbContext;

	/**
	 * Through ObjectProvider the DAO works without an XMLKeyFinder bean; the values then stay
	 * plain.
	 */
	@Autowired
	private ObjectProvider<XMLKeyFinder> xmlKeyFinderProvider;

	protected XmlSchemaDao(final Class<T> rootClass) {
		this.rootClass = rootClass;
	}

	/**
	 * Synchronized so that concurrent first calls build a single context.
	 */
	private synchronized JAXBContext getContext() throws JAXBException {
		if (null == jaxbContext) {
			jaxbContext = JAXBContext.newInstance(rootClass);
		}
		return jaxbContext;
	}

	/**
	 * Reads the object from the XML file, or from its zipped form when the file itself is missing.
	 * 
	 * @param filePath {@link String} path of the XML file.
	 * @param encoding {@link String} character set of the file, null for the one the XML declares.
	 * @param isZipLookup boolean true to read the zipped form when the file itself is missing.
	 * @return T, null when the file (and, looked up, its zipped form) does not exist.
	 */
	public T read(final String filePath, final String encoding, final boolean isZipLookup) {
		final File file = new File(filePath);
		// The zipped form is always the path plus ".zip", e.g. batch.xml.zip beside batch.xml.
		final File zipFile = new File(filePath + ZIP_EXTENSION);
		T object = null;
		try {
			// When both exist, the plain file is read and the zip is ignored.
			if (file.isFile()) {
				try (InputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
					object = unmarshal(inputStream, file, encoding);
				}
			} else if (isZipLookup && zipFile.isFile()) {
				try (ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
					ZipEntry entry = zipInputStream.getNextEntry();
					// Directory entries are skipped. The first file entry is read and any later
					// entries are ignored; a zip with no file entry gives null.
					while (null != entry && entry.isDirectory()) {
						entry = zipInputStream.getNextEntry();
					}
					if (null != entry) {
						// The plain file's path, not the zip's, is passed on, so the key is looked
						// up for the same path either way.
						object = unmarshal(zipInputStream, file, encoding);
					}
				}
			} else {
				LOGGER.debug("No XML file at ", filePath);
			}
		} catch (final IOException | JAXBException exception) {
			// I/O and binding failures become the unchecked DataBindingException; a missing file
			// is not a failure and gives null.
			throw new DataBindingException("Could not read the XML file " + filePath, exception);
		}
		return object;
	}

	/**
	 * Writes the object to the XML file (through a temporary file, so a reader never sees half a file). An existing
	 * zipped form is removed, so that the file written stays the one read.
	 * 
	 * @param object T
	 * @param filePath {@link String}
	 */
	public void write(final T object, final String filePath) {
		final File file = new File(filePath);
		final File parent = file.getAbsoluteFile().getParentFile();
		try {
			if (null != parent) {
				Files.createDirectories(parent.toPath());
			}
			// The temporary file sits next to the target with ".tmp" added, e.g. batch.xml.tmp, so
			// the move replaces the target in its own directory.
			final File tempFile = new File(parent, file.getName() + ".tmp");
			try (OutputStream outputStream = Files.newOutputStream(tempFile.toPath())) {
				createMarshaller(file).marshal(object, outputStream);
			}
			// The zip is deleted only after the new file is in place, so a failure before this
			// point leaves the old zipped form readable.
			Files.move(tempFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			Files.deleteIfExists(new File(filePath + ZIP_EXTENSION).toPath());
		} catch (final IOException | JAXBException exception) {
			throw new DataBindingException("Could not write the XML file " + filePath, exception);
		}
	}

	/**
	 * @param object T
	 * @return {@link String} the object as (unencrypted) XML text.
	 */
	public String toXmlString(final T object) {
		final StringWriter writer = new StringWriter();
		try {
			// Passing no file skips the key lookup, so this text is never encrypted.
			createMarshaller(null).marshal(object, writer);
		} catch (final JAXBException exception) {
			throw new DataBindingException("Could not marshal " + rootClass.getSimpleName(), exception);
		}
		return writer.toString();
	}

	private T unmarshal(final InputStream inputStream, final File file, final String encoding) throws JAXBException {
		final Unmarshaller unmarshaller = getContext().createUnmarshaller();
		// The adapters are set before unmarshalling, so encrypted values are decrypted as they are
		// read.
		setAdapters(unmarshaller, null, file);
		final Object object;
		// Without an encoding the parser reads bytes and takes the charset from the XML
		// declaration. An unknown encoding name makes Charset.forName throw an unchecked
		// exception.
		if (null == encoding) {
			object = unmarshaller.unmarshal(inputStream);
		} else {
			object = unmarshaller.unmarshal(new InputStreamReader(inputStream, Charset.forName(encoding)));
		}
		// A ClassCastException follows when the file's root element binds to another type.
		return rootClass.cast(object);
	}

	private Marshaller createMarshaller(final File file) throws JAXBException {
		final Marshaller marshaller = getContext().createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		// Output is always UTF-8, whatever encoding the file was read with.
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		if (null != file) {
			setAdapters(null, marshaller, file);
		}
		return marshaller;
	}

	/**
	 * Sets the value adapters with the file's key, when one is found.
	 */
	private void setAdapters(final Unmarshaller unmarshaller, final Marshaller marshaller, final File file) {
		// The provider is null when the DAO is not built by Spring; then, as when no finder bean
		// exists, no adapters are set.
		final XMLKeyFinder keyFinder = null == xmlKeyFinderProvider ? null : xmlKeyFinderProvider.getIfAvailable();
		if (null != keyFinder) {
			try {
				final byte[] key = keyFinder.getKey(file);
				// The algorithm is asked for only when a key was found; without a key or an
				// algorithm no adapters are set.
				final PrivateKeyEncryptionAlgorithm algorithm = null == key ? null : keyFinder.getEncryptionAlgorithm(file);
				if (null != algorithm) {
					// One adapter per value type, all with the same algorithm and key.
					final XmlAdapter<?, ?>[] adapters = {new StringValueAdapter(algorithm, key), new BooleanValueAdapter(algorithm, key),
							new IntegerValueAdapter(algorithm, key), new LongValueAdapter(algorithm, key),
							new FloatValueAdapter(algorithm, key), new DoubleValueAdapter(algorithm, key),
							new BigIntegerValueAdapter(algorithm, key)};
					for (final XmlAdapter<?, ?> adapter : adapters) {
						// Each call passes only one of the unmarshaller and the marshaller.
						if (null != unmarshaller) {
							unmarshaller.setAdapter(adapter);
						} else {
							marshaller.setAdapter(adapter);
						}
					}
				}
			} catch (final KeyNotFoundException keyNotFoundException) {
				// A missing key is not an error; the file is read or written with plain values.
				LOGGER.debug("No key for ", file, ", the values stay plain.");
			}
		}
	}
}
