package com.telrinex.dcma.sdk.textanalyzer.util;

import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * An enum of the language pack resources. Each type implements the abstract method 'getTypesSet' to load its data set from the
 * language pack folder.
 * 
 */

public enum LanguagePackType {

	STOPWORDS {

		@Override
		protected Set<String> getTypesSet(String path, String fileName) throws MLException {
			// Stop word files are looked up under the language-packs folder inside the given root.
			path = StringUtil.concatenate(path, File.separator, "language-packs");
			return getDictionarySet(path, fileName);
		}
	};

	protected abstract Set<String> getTypesSet(String path, String fileName) throws MLException;

	public Set<String> getTypeSet(final String path, String fileName) throws MLException {
		return getTypesSet(path, fileName);
	}

	/**
	 * This method returns the Set of dictionary data found in the file at input path provided.
	 * 
	 * @param path the Absolute path from where dictionary is to be loaded.
	 * @param nameFile the name of the dictionary file.
	 * @return set of dictionary data, in lower case.
	 * @throws MLException if the file is missing or cannot be read.
	 */
	public Set<String> getDictionarySet(final String path, final String nameFile) throws MLException {
		final Set<String> dictionarySet = new HashSet<String>(1);
		final File file = new File(StringUtil.concatenate(path, File.separator, nameFile));
		if (!file.exists()) {
			// The message holds the folder path, not the file name.
			throw new MLException(StringUtil.concatenate("Dictionary not found: ", path));
		}
		String line = "";

		try (FileInputStream inputStream = new FileInputStream(file);
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));) {
			while ((line = bufferedReader.readLine()) != null) {
				// Lines are lower-cased so lookups can be done without regard to case; blank lines
				// are kept as empty entries.
				dictionarySet.add(line.toLowerCase());
			}
		} catch (IOException ioException) {
			// The cause is not attached, so only this message reaches the caller.
			throw new MLException(StringUtil.concatenate("Error while reading dictionary: ", path));
		}
		return dictionarySet;
	}
}
