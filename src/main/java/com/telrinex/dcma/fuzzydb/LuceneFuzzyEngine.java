package com.telrinex.dcma.fuzzydb;

import com.telrinex.dcma.fuzzydb.resource.Resource;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;
import org.springframework.stereotype.Component;

/**
 * {@link FuzzyEngine} keeping its indexes as Lucene indexes in folders: one document per record, its key in the field
 * {@link #KEY_FIELD}, its joined text in {@link #CONTENTS_FIELD} or, for the group search, each value in a field of the value's
 * name.
 */
@Component("fuzzyEngine")
public class LuceneFuzzyEngine implements FuzzyEngine<Resource> {

	/** Field of the record key. */
	public static final String KEY_FIELD = "key";

	/** Field of the joined searchable text. */
	public static final String CONTENTS_FIELD = "contents";

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(LuceneFuzzyEngine.class);

	@Override
	public void learn(final Map<String, String> records, final Resource index, final boolean createNewIndex) {
		// Closing the writer at the end of the try commits what was added. An IOException is only
		// logged, so the caller sees no failure and a partly written index can stay.
		try (IndexWriter writer = openWriter(index, createNewIndex)) {
			for (Map.Entry<String, String> record : records.entrySet()) {
				final Document document = new Document();
				// StringField is not tokenized, so the key stays one exact term and the Term used
				// in updateDocument matches it.
				document.add(new StringField(KEY_FIELD, record.getKey(), Field.Store.YES));
				// A null text is indexed as empty, so a record without searchable values still
				// gets a document with its key.
				document.add(new TextField(CONTENTS_FIELD, null == record.getValue() ? "" : record.getValue(), Field.Store.YES));
				// updateDocument first deletes every document holding this key, so learning a
				// record again replaces it instead of adding a second copy.
				writer.updateDocument(new Term(KEY_FIELD, record.getKey()), document);
			}
			// Counts the entries passed in, whether they replaced documents or added new ones.
			LOGGER.info("Indexed ", records.size(), " record(s) into ", index);
		} catch (final IOException ioException) {
			LOGGER.error(ioException, "Could not write the fuzzy index ", index);
		}
	}

	@Override
	public void searchlearn(final Map<String, Map<String, String>> records, final Resource index, final boolean createNewIndex) {
		try (IndexWriter writer = openWriter(index, createNewIndex)) {
			for (Map.Entry<String, Map<String, String>> record : records.entrySet()) {
				final Document document = new Document();
				document.add(new StringField(KEY_FIELD, record.getKey(), Field.Store.YES));
				final StringBuilder contents = new StringBuilder();
				// Value names become field names as they stand, next to KEY_FIELD and
				// CONTENTS_FIELD in the same document.
				for (Map.Entry<String, String> value : record.getValue().entrySet()) {
					final String text = null == value.getValue() ? "" : value.getValue();
					document.add(new TextField(value.getKey(), text, Field.Store.YES));
					// The space keeps words of neighbouring values apart: "ab" and "cd" give "ab
					// cd ".
					contents.append(text).append(' ');
				}
				// Not stored, only searched: each value is already stored in its own field.
				document.add(new TextField(CONTENTS_FIELD, contents.toString(), Field.Store.NO));
				writer.updateDocument(new Term(KEY_FIELD, record.getKey()), document);
			}
			LOGGER.info("Indexed ", records.size(), " group record(s) into ", index);
		} catch (final IOException ioException) {
			LOGGER.error(ioException, "Could not write the fuzzy group index ", index);
		}
	}

	private static IndexWriter openWriter(final Resource index, final boolean createNewIndex) throws IOException {
		final File folder = index.getFolder();
		// mkdirs also creates missing parents. It fails when the path exists as a plain file, and
		// then no writer is opened.
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Could not create the index folder " + folder);
		}
		final Directory directory = FSDirectory.open(folder);
		// StandardAnalyzer tokenizes every TextField, so queries on this index need the same
		// analysis to match.
		final IndexWriterConfig config = new IndexWriterConfig(Version.LUCENE_4_10_4, new StandardAnalyzer());
		// CREATE drops every document already in the folder. CREATE_OR_APPEND keeps them, or
		// starts an index when the folder holds none.
		config.setOpenMode(createNewIndex ? IndexWriterConfig.OpenMode.CREATE : IndexWriterConfig.OpenMode.CREATE_OR_APPEND);
		// The writer holds the folder's write lock until it is closed, so a second writer on the
		// same folder fails to open.
		return new IndexWriter(directory, config);
	}
}
