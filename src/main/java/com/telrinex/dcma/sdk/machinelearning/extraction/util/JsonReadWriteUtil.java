package com.telrinex.dcma.sdk.machinelearning.extraction.util;

import com.telrinex.dcma.pathlock.PathLockHelper;
import com.telrinex.dcma.pathlock.domain.PathLockResponse;
import com.telrinex.dcma.pathlock.domain.PathLockType;
import com.telrinex.dcma.pathlock.exception.LockErrorException;
import com.telrinex.dcma.pathlock.exception.UnlockErrorException;
import com.telrinex.dcma.sdk.machinelearning.extraction.model.SdkExtractionTrainingModel;
import com.telrinex.dcma.sdk.shared.enums.FileType;
import com.telrinex.dcma.sdk.textanalyzer.exception.MLException;
import com.telrinex.dcma.sdk.textanalyzer.util.DataUtils;
import com.telrinex.dcma.sdk.textanalyzer.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents a util for reading and writing the training data to
 * the json files at a specified location.
 *
 *
 */
public class JsonReadWriteUtil {

	/**
	 * Logger to be used for logging.
	 */
	private static Logger LOGGER = LoggerFactory.getLogger(JsonReadWriteUtil.class);

	/**
	 * isTelrinex represents a boolean variable which if true represents that Jar is deployed in
	 * Telrinex environment and if false, then Jar is deployed in SDK environment.
	 */
	private static boolean isTelrinex = false;
	
	/**
	 * Private constructor to prevent instantiation.
	 */
	private JsonReadWriteUtil() {
	}
	
	/**
	 * This method is used for writing to the json file. File path is being passed with uniqueId.
	 * 
	 * @param obj {@link SdkExtractionTrainingModel}
	 * @param filePath {@link String}
	 * @param uniqueId {@link String}
	 * @throws MLException if exception occurs.
	 */
	public static void writeToJsonFile(SdkExtractionTrainingModel obj, String filePath, String uniqueId) throws MLException {
		// The first failure is not rethrown here; the retry loop makes up to five further attempts
		// and only throws if all of them fail.
		try {
			writeFile(obj, filePath, uniqueId);
		} catch(MLException mlException) {
			retryFileReadWrite(filePath, uniqueId, obj, mlException, false);
		}
	}

	/**
	 * This method is used for writing to the json file. Writes to the json file at the specified location. Lock and unlock
	 * methods for json file read-write are used for this.
	 * 
	 * @param obj {@link SdkExtractionTrainingModel}
	 * @param filePath {@link String}
	 * @param uniqueId {@link String}
	 * @throws MLException if exception occurs.
	 */
	private static void writeFile(SdkExtractionTrainingModel obj, String filePath, String uniqueId) throws MLException {
		LOGGER.info("Writing to Json file");
		if (null != obj && StringUtil.isNotNullOrEmpty(filePath)) {
			// Locking applies only when the flag is set; otherwise the file is written directly
			// with no lock and no renaming.
			if (isTelrinex) { // if existing file is there, then append the timestamp with the created file.
				PathLockResponse lockResponse = null;
				// The lock is taken on the parent directory, not on the file, so readers and
				// writers of any file in that directory exclude each other.
				Path parentPath = Paths.get(filePath).getParent();
				File file = new File(parentPath.toString());
				if (file.exists()) {
					try {
						// A missing id is replaced with a random one, so an unnamed caller never
						// shares a lock identity with another.
						if (StringUtil.isNullOrEmpty(uniqueId)) {
							uniqueId = UUID.randomUUID().toString();
						}
						LOGGER.debug(StringUtil.concatenate("Write lock requested on: ", parentPath));
						lockResponse = PathLockHelper.lockPath(parentPath, PathLockType.WRITE, uniqueId, false);
					} catch (LockErrorException e) {
						LOGGER.error(StringUtil.concatenate("Unable to lock Json file: ", parentPath), e);
						throw new MLException("Error while writing to Json file", e);
					}
				} else {
					// When the parent directory does not exist, the write goes ahead without a
					// lock, and lockResponse stays null so the switch below is skipped.
					writeToFileUsingGson(obj, filePath);
				}
				if (null != lockResponse) {
					switch (lockResponse.getLockStatus()) {
					case ACQUIRED:
						LOGGER.debug(StringUtil.concatenate("Write lock acquired on: ", parentPath, " --- ", lockResponse
								.getLockIdentifier().toString()));
						String destFilePath = filePath;
						File jsonFile = new File(filePath);
						// An existing file is never overwritten; the new file gets the current
						// time appended before the extension, e.g. model.json becomes
						// model05-03-2024_10-15-30.json.
						if (jsonFile.exists()) {
							LOGGER.debug(StringUtil.concatenate("Learning file with same name exists: ", filePath));
							String fileName = jsonFile.getName();
							// The name must contain a dot, since lastIndexOf returning -1 makes
							// substring throw.
							destFilePath = StringUtil.concatenate(parentPath, File.separator, fileName.substring(0,
									fileName.lastIndexOf(".")), DataUtils.getCurrentTime("dd-MM-yyyy_HH-mm-ss"),
									FileType.JSON.getExtensionWithDot());
						}
						LOGGER.debug(StringUtil.concatenate("Writing to new file: ", destFilePath));
						// If this write throws, the unlock below still runs and the lock is
						// released.
						try {
							writeToFileUsingGson(obj, destFilePath);
						} finally {
							try {
								PathLockHelper.unlockPath(lockResponse.getLockIdentifier().toString());
								LOGGER.debug(StringUtil.concatenate("Write unlock on: ", parentPath, " --- ", lockResponse
										.getLockIdentifier().toString()));
							} catch (UnlockErrorException e) {
								LOGGER.error(StringUtil.concatenate("Error while releasing write lock on Json file: ", parentPath), e);
								throw new MLException("Error while releasing lock on Json file", e);
							}
						}
						break;
					// Any status other than ACQUIRED becomes an MLException, which the public
					// method turns into a retry.
					case RELEASED:
					case WAITING:
					case ERROR:
						LOGGER.error(StringUtil.concatenate("Write lock could not be acquired on: ", parentPath));
						LOGGER.error(StringUtil.concatenate("Error while writing to Json file: ", filePath));
						throw new MLException("Error while writing to Json file");
					default:
					}
				}
			} else {
				writeToFileUsingGson(obj, filePath);
			}
		}
	}

	/**
	 * Writes to file using GSON.
	 * 
	 * @param obj {@link SdkExtractionTrainingModel}
	 * @param destFilePath {@link String}
	 * @throws MLException
	 */
	private static void writeToFileUsingGson(SdkExtractionTrainingModel obj, String destFilePath) throws MLException {
		// The adapter stores AtomicInteger fields as plain JSON numbers, and readFileUsingGson
		// must register the same adapter to read them back.
		Gson gson = new GsonBuilder().setPrettyPrinting().registerTypeHierarchyAdapter(AtomicInteger.class,
				new AtomicIntegerTypeAdapter()).create();
		try (FileWriter writer = new FileWriter(destFilePath)) {
			gson.toJson(obj, writer);
		} catch (IOException e) {
			LOGGER.error(StringUtil.concatenate("Error while writing to Json file: ", destFilePath), e);
			throw new MLException("Error while writing to Json file", e);
		}
	}
	
	/**
	 * This method is used to read from the json file. Reads the Json file from the specified location. Lock unlock is used toensure 
	 * thread safe json file read.
	 * 
	 * @param filePath {@link String}
	 * @param uniqueId {@link String}
	 * @return {@link SdkExtractionTrainingModel}
	 * @throws MLException
	 */
	public static SdkExtractionTrainingModel readFromJsonFile(String filePath, String uniqueId) throws MLException {
		SdkExtractionTrainingModel obj = null;
		try {
			obj = readFile(filePath, uniqueId);
		} catch(MLException mlException) {
			// obj is still null here, so the retry only fills it from a successful read.
			obj = retryFileReadWrite(filePath, uniqueId, obj, mlException, true);
		}
		return obj;
	}

	/**
	 * This method is used to read from the json file. Reads the Json file from the specified location. Lock unlock is used toensure 
	 * thread safe json file read.
	 * 
	 * @param filePath {@link String}
	 * @param uniqueId {@link String}
	 * @return {@link SdkExtractionTrainingModel}
	 * @throws MLException
	 */
	private static SdkExtractionTrainingModel readFile(String filePath, String uniqueId) throws MLException {
		LOGGER.info("Reading from Json file");
		SdkExtractionTrainingModel obj = null;
		// A null or empty path returns null rather than throwing.
		if (StringUtil.isNotNullOrEmpty(filePath)) {
			if (isTelrinex) {
				try {
					if (StringUtil.isNullOrEmpty(uniqueId)) {
						uniqueId = UUID.randomUUID().toString();
					}
					Path parentPath = Paths.get(filePath).getParent();
					LOGGER.debug(StringUtil.concatenate("Read lock requested on: ", parentPath));
					PathLockResponse lockResponse = PathLockHelper.lockPath(parentPath, PathLockType.READ, uniqueId, false);
					// A null lock response falls through and returns null without reading.
					if (null != lockResponse) {
						switch (lockResponse.getLockStatus()) {
						case ACQUIRED:
							LOGGER.debug(StringUtil.concatenate("Read lock acquired on: ", parentPath, " --- ", lockResponse
									.getLockIdentifier().toString()));
							// The read happens while the read lock is held, so it cannot overlap a
							// write lock in the same directory.
							try {
								obj = readFileUsingGson(filePath, obj);
							} finally {
								try {
									PathLockHelper.unlockPath(lockResponse.getLockIdentifier().toString());
									LOGGER.debug(StringUtil.concatenate("Read unlock on: ", parentPath, " --- ", lockResponse
											.getLockIdentifier().toString()));
								} catch (UnlockErrorException e) {
									LOGGER.error(StringUtil.concatenate("Error while releasing read lock on Json file: ", parentPath),
											e);
									throw new MLException("Error while releasing read lock on Json file", e);
								}
							}
							break;
						case RELEASED:
						case WAITING:
						case ERROR:
							LOGGER.error(StringUtil.concatenate("Read lock could not be acquired on: ", parentPath));
							LOGGER.error(StringUtil.concatenate("Error while reading Json file: ", filePath));
							throw new MLException("Error while reading Json file");
						default:
						}
					}
				} catch (LockErrorException e) {
					LOGGER.error(StringUtil.concatenate("Error while reading Json file: ", filePath), e);
					throw new MLException("Error while reading Json file", e);
				}
			} else {
				obj = readFileUsingGson(filePath, obj);
			}
		}
		return obj;
	}

	/**
	 * Reads file using GSON.
	 * 
	 * @param filePath {@link String}
	 * @param obj {@link SdkExtractionTrainingModel}
	 * @return {@link SdkExtractionTrainingModel}
	 * @throws MLException
	 */
	private static SdkExtractionTrainingModel readFileUsingGson(String filePath, SdkExtractionTrainingModel obj) throws MLException {
		Gson gson = new GsonBuilder().setPrettyPrinting().registerTypeHierarchyAdapter(AtomicInteger.class,
				new AtomicIntegerTypeAdapter()).create();
		// Only IOException is wrapped; a Gson parse error escapes as an unchecked exception and is
		// not retried.
		try (Reader reader = new FileReader(filePath)) {
			obj = gson.fromJson(reader, SdkExtractionTrainingModel.class);
		} catch (IOException e) {
			LOGGER.error(StringUtil.concatenate("Error while reading from Json file: ", filePath), e);
			throw new MLException("Error while reading from Json file", e);
		}
		return obj;
	}

	/**
	 * Retries the json file read or write a limited number of times, waiting between attempts.
	 * @param filePath
	 * @param uniqueId
	 * @param obj
	 * @param mlException
	 * @param isRead
	 */
	private static SdkExtractionTrainingModel retryFileReadWrite(String filePath, String uniqueId, SdkExtractionTrainingModel obj,
			MLException mlException, boolean isRead) throws MLException {
		// At most five retries, each after a 2000 ms sleep, so about 10 seconds in all before
		// giving up.
		int retryCount = 1;
		int totalRetryAttempts = 5;
		long threadSleepTimeInMiliseconds = 2000L;
		boolean success = false;
		while (!success && retryCount <= totalRetryAttempts) {
			LOGGER.debug("Retry attempt to read/write Json file: {}", retryCount);
			try {
				Thread.sleep(threadSleepTimeInMiliseconds);
				if(isRead) {
					obj = readFile(filePath, uniqueId);
				} else {
					writeFile(obj, filePath, uniqueId);
				}
				success = true;
			} catch (InterruptedException e) {
				LOGGER.error("Thread interrupt exception", e);
			} catch (MLException e) {
				retryCount++;
				LOGGER.error("Error in retry attempt to read/write file", e);
			}
		}
		if (!success) {
			LOGGER.error("Error occured while reading/writing Json file ", mlException);
			// The exception thrown carries the first failure, not the last retry's failure.
			throw new MLException("Error while reading/writing Json file", mlException);
		}
		return obj;
	}

	public static boolean isTelrinex() {
		return isTelrinex;
	}

	public static void setTelrinex(boolean isTelrinex) {
		JsonReadWriteUtil.isTelrinex = isTelrinex;
	}
	
	/**
	 * Private static class used on the atomic objects.
	 */
	private static class AtomicIntegerTypeAdapter implements JsonSerializer<AtomicInteger>, JsonDeserializer<AtomicInteger> {

	    @Override
	    public JsonElement serialize(AtomicInteger src, Type typeOfSrc, JsonSerializationContext context) {
	        // Serialized as the current int value, and deserialize wraps it in a new instance, so
	        // the value survives a round trip but the instance does not.
	        return new JsonPrimitive(src.get());
	    }
	    @Override
	    public AtomicInteger deserialize(JsonElement json, Type typeOfT,
	            JsonDeserializationContext context) throws JsonParseException {
	    	int intValue = json.getAsInt();
	        return new AtomicInteger(intValue);
	    }
	}
}
