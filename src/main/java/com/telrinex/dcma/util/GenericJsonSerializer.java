package com.telrinex.dcma.util;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Writes objects as JSON files (Gson).
 * 
 * @param <T> the type of the objects written
 */
public class GenericJsonSerializer<T> {

	private final GsonBuilder gsonBuilder = new GsonBuilder();

	/**
	 * Writes the JSON indented, one value a line.
	 */
	public void setPrettyPrinting() {
		gsonBuilder.setPrettyPrinting();
	}

	/**
	 * @param object T the object to write
	 * @param filePath {@link String} the JSON file to write, replaced when it exists
	 * @throws IOException when the file can not be written
	 */
	public void serializeObject(final T object, final String filePath) throws IOException {
		// A new Gson is built on each call, so setPrettyPrinting affects every later write.
		final Gson gson = gsonBuilder.create();
		final File file = new File(filePath);
		// A bare file name has no parent and lands in the working folder.
		if (null != file.getParentFile()) {
			file.getParentFile().mkdirs();
		}
		// Always UTF-8; an existing file is truncated first.
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			gson.toJson(object, writer);
		}
	}
}
