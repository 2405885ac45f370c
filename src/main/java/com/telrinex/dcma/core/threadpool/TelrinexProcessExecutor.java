/*
 * Runs an external command as a task, optionally tied to a batch instance, and turns its outcome
 * into a success, a retry or an exception recorded through setDcmaApplicationException. run starts
 * executeProcess at attempt 0. Each attempt checks the batch's deletion state in ThreadPool,
 * launches the command, records its PID in the batch's PID map and reads its streams within the
 * timeout. Error-stream text can turn the result into a failure by way of isValidErrorMessage, and
 * failed attempts recurse with a higher count until getMaximumRetries is reached. Retry and
 * error-skip settings come from ApplicationConfigProperties and are cached in static fields
 * guarded by the shared lock; every literal string passes through decodeString.
 */
package com.telrinex.dcma.core.threadpool;

import com.telrinex.dcma.core.common.FileType;
import com.telrinex.dcma.core.exception.BatchInstanceDeletionOrRestartException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.CustomFileFilter;
import com.telrinex.dcma.util.TelrinexRecostarUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.OSUtil;
import com.telrinex.dcma.util.ProcessExecutionResult;
import com.telrinex.dcma.util.ProcessResultType;
import com.telrinex.dcma.util.ProcessUtils;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class is used to execute a third party process. On failure it retries the process and kills it if it is still running.
 */
public class TelrinexProcessExecutor extends AbstractRunnable {

	/**
	 * Table of 55 encoded entries, filled slot by slot by the static initializer; decodeString
	 * reads one entry per index and never changes this array.
	 */
	private static final String decryptStrings[] = new String[55];
	/**
	 * Per-index cache of decoded results, with the same indices as decryptStrings; a null slot
	 * means that entry has not been decoded yet.
	 */
	private static final String decryptCache[] = new String[55];

	static {
		// Next free slot in decryptStrings; each chunk cut from the encoded text fills exactly one
		// slot.
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		// Length of the first chunk, char 29; every later chunk length is read from the character
		// just before that chunk.
		int chunkLength = '\u001d';
		// Starts at -1 because the loop increments position before cutting, so the first chunk
		// begins at 0 and later chunks begin just after their length character.
		int position = -1;
		boolean secondBlock = false;
		// Splits the encoded text into length-prefixed chunks until the block runs out, then
		// restarts once on the second block and stops when that one runs out too.
		while (true) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			// each character is masked with a key that repeats every seven characters
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 14;
					break;
				case 1:
					mask = 112;
					break;
				case 2:
					mask = 118;
					break;
				case 3:
					mask = 93;
					break;
				case 4:
					mask = 76;
					break;
				case 5:
					mask = 23;
					break;
				default:
					mask = 67;
				}
				chars[index] = (char) (chars[index] ^ mask);
				index++;
			} while (index < chars.length);
			// intern makes equal decoded entries share one String instance; decodeString later
			// reads the entry at this slot.
			decryptStrings[count++] = new String(chars).intern();
			// Trace for the first block: the chunk covers 0..28, position becomes 29, the
			// character at 29 gives the next length, and the increment at the top of the loop
			// moves the next cut to 30.
			position += chunkLength;
			if (position < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			// secondBlock ensures the second block is processed once; without it the reset below
			// would repeat forever.
			if (secondBlock) {
				break;
			}
			encoded = "";
			encodedLength = "".length();
			// The first chunk of the second block is char '4', that is 52 characters long.
			chunkLength = '4';
			position = -1;
			secondBlock = true;
		}
	}

	/**
	 * Decoded string of table entry 23.
	 */
	private static final String preloadedText23 = decodeString(-13163, -32281);
	/**
	 * Decoded string of table entry 31.
	 */
	private static final String preloadedText31 = decodeString(-13155, 7819);
	/**
	 * Decoded string of table entry 43.
	 */
	private static final String preloadedText43 = decodeString(-13143, -20143);
	/**
	 * Decoded string of table entry 30.
	 */
	private static final String preloadedText30 = decodeString(-13156, 25273);
	/**
	 * Decoded string of table entry 36.
	 */
	private static final String preloadedText36 = decodeString(-13146, -19952);
	/**
	 * Decoded string of table entry 20.
	 */
	private static final String preloadedText20 = decodeString(-13162, -3795);
	/**
	 * Decoded string of table entry 29.
	 */
	private static final String preloadedText29 = decodeString(-13153, 1661);
	/**
	 * Decoded string of table entry 51.
	 */
	private static final String preloadedText51 = decodeString(-13135, 7283);
	/**
	 * Decoded string of table entry 53.
	 */
	private static final String preloadedText53 = decodeString(-13129, 26603);
	/**
	 * Decoded string of table entry 48.
	 */
	private static final String preloadedText48 = decodeString(-13134, 17170);

	/**
	 * TelrinexLogger instance.
	 */
	private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(TelrinexProcessExecutor.class);

	/**
	 * zero value.
	 */
	private static final int zeroValue = 0;

	/**
	 * maximumRetries.
	 */
	private static Integer maximumRetries = null;

	/**
	 * readErrorLogsSwitch.
	 */
	private static String readErrorLogsSwitch = null;

	/**
	 * errorLogsProcessingTime.
	 */
	private static Integer errorLogsProcessingTime = null;

	/**
	 * skipThirdPartyErrorFlag.
	 */
	private static volatile Boolean skipThirdPartyErrorFlag = null;

	/**
	 * defaultErrorLogsTime.
	 */
	private static final Integer defaultErrorLogsTime = zeroValue;

	/**
	 * String batchInstanceId.
	 */
	private final String batchInstanceId;

	/**
	 * String[] command.
	 */
	private final String[] command;

	/**
	 * File workingDirectory.
	 */
	private final File workingDirectory;

	/**
	 * boolean retryOnFailure.
	 */
	private final boolean retryOnFailure;

	/**
	 * File outputFile.
	 */
	private final File outputFile;

	/**
	 * boolean deleteOutputFile.
	 */
	private final boolean deleteOutputFile;

	/**
	 * int timeout.
	 */
	private final int timeout;

	/**
	 * lock.
	 */
	private static Object lock = new Object();

	/**
	 * boolean logErrors.
	 */
	private final boolean logErrors;
	
	/**
	 *boolean skipOnBatchDeletion.
	 */
	private final boolean skipOnBatchDeletion;

	
	/**
	 * List Of String skipErrorList.
	 */
	private final List<String> skipErrorList;
	
	/**
	 * Constructor for TelrinexProcessExecutor.
	 * 
	 * @param command String[]
	 */
	public TelrinexProcessExecutor(final String[] command) {
		// Passes a null working directory, so the command runs with the defaults of the
		// two-argument constructor below.
		this(command, null);
	}

	/**
	 * Constructor for TelrinexProcessExecutor.
	 * 
	 * @param command String[]
	 * @param workingDirectory File
	 */
	public TelrinexProcessExecutor(final String[] command, final File workingDirectory) {
		// A null fourth argument can only match the overload taking a String batch id, since null
		// is not a boolean; that chain gives retryOnFailure true, deleteOutputFile false, no
		// output file, logErrors false, skipOnBatchDeletion false and no skip list.
		this(command, workingDirectory, 10, null);
	}

	/**
	 * Constructor for TelrinexProcessExecutor.
	 * 
	 * @param command String[]
	 * @param timeout int
	 */
	public TelrinexProcessExecutor(final String[] command, final int timeout) {
		// Resolves to the same batch-id overload as the constructor above, with both the working
		// directory and the batch id null, so no ThreadPool bookkeeping happens in executeProcess.
		this(command, null, timeout, null);
	}

	/**
	 * Takes an explicit retry switch but no batch id; the chain adds deleteOutputFile false and no
	 * output file.
	 */
	public TelrinexProcessExecutor(final String[] command, final File workingDirectory, final int timeout, final boolean retryOnFailure) {
		// The null matches the String batch-id parameter of the five-argument overload.
		this(command, workingDirectory, timeout, retryOnFailure, null);
	}

	/**
	 * Batch-bound variant with the default working directory and retries switched on.
	 */
	public TelrinexProcessExecutor(final String[] command, final int timeout, final String batchInstanceId) {
		this(command, null, timeout, batchInstanceId);
	}

	/**
	 * Constructor for TelrinexProcessExecutor.
	 * 
	 * @param command String[]
	 * @param timeout int
	 * @param retryOnFailure boolean
	 */
	public TelrinexProcessExecutor(final String[] command, final int timeout, final boolean retryOnFailure, 
			final String batchInstanceId) {
		// Routes through the five-argument overload, which adds deleteOutputFile false, no output
		// file and logErrors false.
		this(command, null, timeout, retryOnFailure, batchInstanceId);
	}
	
	
	/**Constructor for TelrinexProcessExecutor.
	 * @param command
	 * @param timeout
	 * @param batchInstanceId
	 * @param skipOnBatchDeletion
	 * @param skipErrorList
	 */
	public TelrinexProcessExecutor(final String[] command, final int timeout, final String batchInstanceId, boolean skipOnBatchDeletion,
			List<String> skipErrorList) {
		// Goes through the overload that takes a File, which fixes retryOnFailure to true.
		this(command, null, timeout, batchInstanceId,skipOnBatchDeletion,skipErrorList);
	}
	
	/**Constructor for TelrinexProcessExecutor.
	 * @param command
	 * @param timeout
	 * @param batchInstanceId
	 * @param skipOnBatchDeletion
	 */
	public TelrinexProcessExecutor(final String[] command, final int timeout, final String batchInstanceId, boolean skipOnBatchDeletion) {
		// With a null skip list, CollectionUtils.isNotEmpty fails in executeProcess, so cmd[1] is
		// never rewritten for such executors.
		this(command, null, timeout, batchInstanceId,skipOnBatchDeletion,null);
	}

	/**
	 * Constructor for TelrinexProcessExecutor.
	 * 
	 * @param command String[]
	 * @param workingDirectory File
	 * @param timeout int
	 */
	public TelrinexProcessExecutor(final String[] command, final File workingDirectory, final int timeout, final String batchInstanceId,
			boolean skipOnBatchDeletion, List<String> skipErrorList) {
		// Retries are switched on here; callers needing a single attempt must use a constructor
		// that takes retryOnFailure.
		this(command, workingDirectory, timeout, true, batchInstanceId,skipOnBatchDeletion, skipErrorList);
	}
	
	/**
	 * Constructor for TelrinexProcessExecutor.
	 * 
	 * @param command String[]
	 * @param workingDirectory File
	 * @param timeout int
	 * @param retryOnFailure boolean
	 */
	public TelrinexProcessExecutor(final String[] command, final File workingDirectory, final int timeout, final boolean retryOnFailure, 
			final String batchInstanceId, boolean skipOnBatchDeletion, List<String> skipErrorList) {
		// deleteOutputFile is fixed to false along this chain.
		this(command, workingDirectory, timeout, retryOnFailure, false,batchInstanceId,skipOnBatchDeletion, skipErrorList);
	}

	/**
	 * Constructor for TelrinexProcessExecutor.
	 * 
	 * @param command String[]
	 * @param workingDirectory File
	 * @param timeout int
	 * @param retryOnFailure boolean
	 * @param deleteOutputFile boolean
	 */
	public TelrinexProcessExecutor(final String[] command, final File workingDirectory, final int timeout, final boolean retryOnFailure,
			final boolean deleteOutputFile, final String batchInstanceId, boolean skipOnBatchDeletion, List<String> skipErrorList) {
		// outputFile is null here, and executeProcess deletes only a non-null outputFile, so
		// deleteOutputFile has no effect on this path.
		this(command, workingDirectory, timeout, retryOnFailure, deleteOutputFile, null, false,batchInstanceId, skipOnBatchDeletion,
				skipErrorList);
	}

	/**
	 * Constructor for TelrinexProcessExecutor.
	 * 
	 * @param command String[]
	 * @param workingDirectory File
	 * @param timeout int
	 * @param retryOnFailure boolean
	 * @param deleteOutputFile boolean
	 */
	public TelrinexProcessExecutor(final String[] command, final File workingDirectory, final int timeout, final boolean retryOnFailure,
			final boolean deleteOutputFile, final File outputFile, final boolean logErrors, final String batchInstanceId,
			boolean skipOnBatchDeletion, List<String> skipErrorList) {
		// The only constructor that assigns fields; all others end here. The command array is
		// stored by reference, and executeProcess may overwrite its second element during a retry,
		// so the caller's array and any later run see the rewritten argument.
		this.command = command;
		this.workingDirectory = workingDirectory;
		this.timeout = timeout;
		this.retryOnFailure = retryOnFailure;
		this.deleteOutputFile = deleteOutputFile;
		this.outputFile = outputFile;
		this.logErrors = logErrors;
		this.batchInstanceId = batchInstanceId;
		this.skipOnBatchDeletion = skipOnBatchDeletion;
		// executeProcess only reads this list and copies it before removing entries, so the
		// caller's list keeps its contents.
		this.skipErrorList = skipErrorList;
	}

	/**
	 * Constructor for TelrinexProcessExecutor.
	 * 
	 * @param command String[]
	 * @param workingDirectory File
	 * @param timeout int
	 * @param batchInstanceId String
	 */
	public TelrinexProcessExecutor(final String[] command, final File workingDirectory, final int timeout,
			final String batchInstanceId) {
		// Retries default to on for this batch-bound variant.
		this(command, workingDirectory, timeout, true, batchInstanceId);
	}

	/**
	 * <pre>
	 * Constructor for TelrinexProcessExecutor.
	 * 
	 * @param command
	 *            String[]
	 * @param workingDirectory
	 *            File
	 * @param timeout
	 *            int
	 * @param retryOnFailure
	 *            boolean
	 */
	public TelrinexProcessExecutor(final String[] command, final File workingDirectory, final int timeout, final boolean retryOnFailure,
			final String batchInstanceId) {
		// deleteOutputFile defaults to false.
		this(command, workingDirectory, timeout, retryOnFailure, false, batchInstanceId);
	}

	/**
	 * Takes deleteOutputFile but no output file, so, as on the other paths, nothing is deleted on
	 * success.
	 */
	public TelrinexProcessExecutor(final String[] command, final File workingDirectory, final int timeout, final boolean retryOnFailure,
			final boolean deleteOutputFile,final String batchInstanceId) {
		// Fills in no output file and logErrors false, so a final failure sets a
		// DCMAApplicationException unless the batch was deleted.
		this(command, workingDirectory, timeout, retryOnFailure, deleteOutputFile, null, false, batchInstanceId);
	}

	/**
	 * <pre>
	 * Constructor for TelrinexProcessExecutor.
	 * 
	 * @param command
	 *            String[]
	 * @param workingDirectory
	 *            File
	 * @param timeout
	 *            int
	 * @param retryOnFailure
	 *            boolean
	 * @param deleteOutputFile
	 *            boolean
	 * @param outputFile
	 *            File
	 * @param logErrors
	 *            boolean
	 * @param batchInstanceId
	 *            String
	 */
	public TelrinexProcessExecutor(final String[] cmd, final File workingDirectory, final int timeout, final boolean retryOnFailure,
			final boolean deleteOutputFile, final File outputFile, final boolean logErrors, final String batchInstanceId) {
		// skipOnBatchDeletion false and a null skip list, so a final failure is reported as an
		// exception and cmd[1] is never rewritten.
		this(cmd, workingDirectory, timeout, retryOnFailure, deleteOutputFile, outputFile, logErrors, batchInstanceId, false, null);
	}

	/**
	 * Entry point for the thread pool; the whole retry sequence runs on the calling thread as
	 * nested executeProcess calls.
	 */
	@Override
	public void run() {
		// Attempt numbering starts at 0, and getMaximumRetries bounds how far it may rise.
		executeProcess(command, workingDirectory, 0, timeout);
	}

	/**
	 * Runs one attempt and, on failure, recurses for the next. cmd is the same array as the
	 * command field, and retry counts completed failed attempts.
	 */
	private void executeProcess(final String[] cmd, final File workingDirectory, final int retry, final int timeout) {
		// Set when the batch instance is found deleted, before or after the run; once set, no
		// retry is started and no DCMAApplicationException is recorded.
		boolean isORADeletedTrue = false;
		
		// Checked before launching, so a batch deleted while this task waited in the pool records
		// a BatchInstanceDeletionOrRestartException and starts no process.
		if (batchInstanceId != null) {
			BatchInstanceThread threadList = ThreadPool.getBatchInstanceThreadList(batchInstanceId);
			if (threadList != null && threadList.isBatchInstanceDeleted()) {
				logger.debug(decodeString(-13159, 5150), batchInstanceId, decodeString(-13178, 21863));
				isORADeletedTrue = true;
				setDcmaApplicationException(new BatchInstanceDeletionOrRestartException(TelrinexStringUtil.concatenate(new String[] {
						decodeString(-13152, 7951), batchInstanceId, decodeString(-13138, 5841)})));
			}
		}
		
		if (!isORADeletedTrue) {
			String inputErrorLine;
			// Launches the command in the given directory, or in the default one when
			// workingDirectory is null.
			final Process process = ProcessUtils.executeCommand(cmd, workingDirectory);

			String msg = decodeString(-13136, 11617);
			msg = TelrinexStringUtil.concatenate(new String[] {msg, Arrays.toString(cmd)});
			if (workingDirectory != null) {
				msg = TelrinexStringUtil.concatenate(new String[] {msg, decodeString(-13182, -28316), workingDirectory.getAbsolutePath()});
			}
			msg = TelrinexStringUtil.concatenate(msg, decodeString(-13160, 27227), Integer.valueOf(retry), decodeString(-13142, 29020));

			// The PID is kept so this attempt's process can be killed and its map entry removed
			// later.
			int pid = ProcessUtils.getPid(process);
			// maintain PID map for each batchInstance
			if (batchInstanceId != null) {
				// The entry is removed before a retry or in the cleanup at the end; a missing PID
				// map list after the run is treated as deletion.
				ThreadPool.putBatchInstancePIDMap(batchInstanceId, pid);
			}

			// The stored timeout is handed to ProcessUtils, and the result type read from it is
			// the starting verdict for this attempt.
			final ProcessExecutionResult result = ProcessUtils.readProcessStreams(process, timeout);
			logger.debug(decodeString(-13130, -25725), result.getProcessResultType());
			logger.debug(decodeString(-13133, 19157), result.getErrorResponseStr());
			ProcessResultType type = result.getProcessResultType();
			boolean isInputErrorMessage = false;
			// Any non-empty error-stream text fails the attempt unless a configured skip code
			// matches; for example, exit type SUCCESS with error text "disk warning" and no skip
			// codes becomes NON_ZERO_EXIT_FAILURE.
			if (TelrinexStringUtil.isNotNullOrEmpty(result.getErrorResponseStr())) {
				isInputErrorMessage = isValidErrorMessage(cmd, result.getErrorResponseStr());
				if (isInputErrorMessage) {
					type = ProcessResultType.NON_ZERO_EXIT_FAILURE;
				}
			}
			// Checked after the run: a PID map list that has vanished for the batch, or a thread
			// list flagged as deleted, both count as deletion.
			if (batchInstanceId != null && ThreadPool.getBatchInstancePIDMapList(batchInstanceId) == null) {
				logger.debug(decodeString(-13158, 27042), batchInstanceId, decodeString(-13151, 30324));
				isORADeletedTrue = true;
				setDcmaApplicationException(new BatchInstanceDeletionOrRestartException(TelrinexStringUtil.concatenate(new String[] {
						decodeString(-13177, -32228), batchInstanceId, decodeString(-13150, -26023)})));
			} else if (batchInstanceId != null) {
				BatchInstanceThread threadList = ThreadPool.getBatchInstanceThreadList(batchInstanceId);
				if (threadList != null && threadList.isBatchInstanceDeleted()) {
					logger.debug(decodeString(-13158, 27042), batchInstanceId, decodeString(-13151, 30324));
					isORADeletedTrue = true;
					setDcmaApplicationException(new BatchInstanceDeletionOrRestartException(TelrinexStringUtil.concatenate(new String[] {
							decodeString(-13177, -32228), batchInstanceId, decodeString(-13150, -26023)})));
				}
			}

					// A SUCCESS result takes this branch even if the checks above just recorded a
					// deletion exception; it only logs and may delete the output file.
					if (ProcessResultType.SUCCESS == type) {
						inputErrorLine = decodeString(-13168, 23102);
						inputErrorLine = TelrinexStringUtil.concatenate(new String[] {inputErrorLine, Arrays.toString(cmd),
								decodeString(-13147, -546)});
						logger.debug(inputErrorLine);
						// Deletion needs deleteOutputFile, a non-null outputFile and an existing
						// regular file; a missing file is skipped silently.
						if (deleteOutputFile && outputFile != null && outputFile.isFile()) {
							logger.debug(decodeString(-13149, -1289), outputFile.getAbsolutePath(), decodeString(-13171, -18426),
									batchInstanceId);
							outputFile.delete();
					}
				} else if (retryOnFailure && retry < getMaximumRetries()) {
					// no retry when the batch instance has been deleted or its PID map removed in the meantime
					if (!isORADeletedTrue && (batchInstanceId == null || ThreadPool.getBatchInstancePIDMapList(batchInstanceId) != null)) {
						// remove the process pid of the failed attempt before retrying
						if (batchInstanceId != null) {
							// Integer.valueOf makes List.remove(Object) run, so the PID value is
							// removed rather than the element at index pid.
							ThreadPool.getBatchInstancePIDMapList(batchInstanceId).remove(Integer.valueOf(pid));
						}
						// When reached, cmd must have at least two elements, because cmd[1] is
						// read here.
						if (skipOnBatchDeletion && batchInstanceId != null && CollectionUtils.isNotEmpty(skipErrorList)
								&& StringUtils.isNotEmpty(cmd[1])) {
							logger.info(decodeString(-13180, 1596), batchInstanceId);
							// The current second argument is the base from which both the new
							// argument and the hOCR directory path are cut.
							String imageFilePathWithoutRsBatch = cmd[1];
							String imageFilePathWithRsBatch = TelrinexStringUtil.concatenate(new String[] {imageFilePathWithoutRsBatch.substring(0,
									imageFilePathWithoutRsBatch.lastIndexOf("") + 1), TelrinexRecostarUtil.TEMP_RS_BATCH, ""});
							String hocrXMLDirPath = imageFilePathWithoutRsBatch.substring(1, imageFilePathWithoutRsBatch.lastIndexOf("") + 1);
							File hocrXMLDir = new File(hocrXMLDirPath);
							// File.list returns null when the path is not a readable directory,
							// and the null check below then leaves the command unchanged.
							String[] pageIdNamesArray = hocrXMLDir.list(new CustomFileFilter(false, FileType.HOCR_XML.getExtension()));
							// More than one page file is required; with zero or one, the command
							// is relaunched with its arguments as they are.
							if (pageIdNamesArray != null && pageIdNamesArray.length > 1) {
								for (int index = 0; index < pageIdNamesArray.length; index++) {
									// Stripping TelrinexRecostarUtil.PATTERN from each file name
									// makes it comparable with the image names taken from the
									// error entries.
									pageIdNamesArray[index] = pageIdNamesArray[index].replace(TelrinexRecostarUtil.PATTERN, "");
								}

								List<String> actualErrorList = skipErrorList;
								// Removals go to a copy, so the index loop over actualErrorList
								// never shifts and the caller's skipErrorList is left as it was.
								List<String> updatedErrorList = new ArrayList<String>(actualErrorList);
								for (int i = 0; i < actualErrorList.size(); i++) {
									String error = actualErrorList.get(i);
									String imageNameError = error.substring(0, error.lastIndexOf(""));
									for (int k = 0; k < pageIdNamesArray.length; k++) {
										// The first matching page drops this entry and ends the
										// inner scan; remove(Object) drops one equal element, and
										// each duplicate entry is dropped on its own pass of the
										// outer loop.
										if (imageNameError.equals(pageIdNamesArray[k])) {
											updatedErrorList.remove(error);
											break;
										}
									}
								}
								// Writes the remaining error entries to the batch file in the hOCR
								// directory, which the rewritten argument then points to.
								TelrinexRecostarUtil.createAndWriteRsBatchFile(TelrinexRecostarUtil.TEMP_RS_BATCH, updatedErrorList,
										hocrXMLDirPath);
								// Overwrites the shared array in place, so the recursive call and
								// the command field both use the new argument from now on.
								cmd[1] = imageFilePathWithRsBatch;
							}
						}
						// Kills a still-running failed attempt before the next launch, so two
						// attempts of the same command do not run at once.
						if (process != null && process.isAlive()) {
							ProcessUtils.killProcess(pid);
						}
						// Each retry adds a stack frame. With the property set to 3, the calls run
						// with retry 0, 1, 2 and 3, and the fourth launch fails into the branch
						// below because 3 < 3 is false.
						executeProcess(cmd, workingDirectory, retry + 1, timeout);
					}
				} else {
					// Reached when retryOnFailure is false or the retry limit is reached. A
					// deleted batch with retries left instead takes the branch above and ends with
					// only the deletion exception recorded.
					inputErrorLine = batchInstanceId;
					inputErrorLine = decodeString(-13175, 2831) + inputErrorLine + decodeString(-13137, -20146);
					inputErrorLine = TelrinexStringUtil.concatenate(new String[] {inputErrorLine, Arrays.toString(cmd)});
					if (workingDirectory != null) {
						inputErrorLine = TelrinexStringUtil.concatenate(new String[] {inputErrorLine, decodeString(-13176, 7915),
								workingDirectory.getAbsolutePath()});
					}
					inputErrorLine = TelrinexStringUtil.concatenate(new String[] {inputErrorLine, decodeString(-13166, -17768),
							type.getDescription()});
					// isInputErrorMessage is passed as the parameter, showing whether error-stream
					// text caused the failure.
					logger.error(inputErrorLine, Boolean.valueOf(isInputErrorMessage));
					// logErrors only logs; skipOnBatchDeletion or a detected deletion also
					// suppress the DCMAApplicationException, the latter because a deletion
					// exception is already recorded.
					if (logErrors) {
						logger.error(decodeString(-13179, 30163), batchInstanceId, decodeString(-13165, 11848), Arrays.toString(cmd));
					} else if (skipOnBatchDeletion == false && !isORADeletedTrue) {
						setDcmaApplicationException(new DCMAApplicationException(inputErrorLine));
					}
					// Kills the last attempt if it is still alive after its streams were read.
					if (process != null && process.isAlive()) {
						ProcessUtils.killProcess(pid);
					}
				}

			// batch instance cleanup

			if (batchInstanceId != null && ThreadPool.getBatchInstancePIDMapList(batchInstanceId) != null) {
				// Runs after every attempt, including outer frames after a nested retry returns;
				// there the PID was already removed and List.remove simply returns false.
				ThreadPool.getBatchInstancePIDMapList(batchInstanceId).remove(Integer.valueOf(pid));
			}
		}
	}

	/**
	 * Returns true when the error text should fail the attempt. It returns false only when the
	 * skip flag is on and the text contains one of the codes configured for this executable.
	 */
	private boolean isValidErrorMessage(final String[] cmd, String inputErrorLine){
		boolean isInputErrorMessage = true;
		if (getSkipThirdPartyErrorFlag()) {
			// cmd[0] is cut down to the part after the last File.separator; for example
			// "/opt/tools/conv" becomes "conv" on Unix.
			String command = cmd[0];

			if (logger.isDebugEnabled()) {
				logger.debug(TelrinexStringUtil.concatenate(new String[] {decodeString(-13145, -26077), command}));
			}
			if (null != command) {
				if (command.contains(File.separator)) {
					int separatorIndex = command.lastIndexOf(File.separator);
					command = command.substring(separatorIndex + 1, command.length());
				}
			} else {
				// With a null executable there is no property key to build, so the error text
				// counts as a real failure.
				return isInputErrorMessage;
			}
			// The property key is a fixed decoded prefix followed by the executable name.
			command = decodeString(-13141, 17813) + command;

			String errorString = null;

			errorString = getSkipErrorString(command);

			// On Windows, when no codes were found, the lookup is tried again with a decoded
			// suffix toggled: removed if the lower-cased name ends with it, appended otherwise.
			if (TelrinexStringUtil.isNullOrEmpty(errorString) && OSUtil.isWindows()) {
				if (command.toLowerCase().endsWith(decodeString(-13173, -19194))) {
					errorString = getSkipErrorString(command.substring(0, command.length() - decodeString(-13154, 996).length()));
				} else {
					errorString = getSkipErrorString(command + decodeString(-13154, 996));
				}
			}
			if (TelrinexStringUtil.isNotNullOrEmpty(errorString)) {
				// The configured value is split into individual codes on a quoted literal
				// delimiter, so regex characters in it carry no special meaning.
				final String[] errorCodes = errorString.split(Pattern.quote(""));
				if (logger.isInfoEnabled()) {
					logger.info(TelrinexStringUtil.concatenate(new String[] {decodeString(-13161, -11215), Arrays.toString(errorCodes)}));
				}
				// Matching ignores case on both sides: codes ["Warning 12"] and error text
				// "WARNING 12: low memory" match, so the result is false and the attempt keeps its
				// original type.
				inputErrorLine = inputErrorLine.toLowerCase();
				for (final String errorString1 : errorCodes) {
					if (inputErrorLine.contains(errorString1.toLowerCase())) {
						isInputErrorMessage = false;
						break;
					}
				}
			}
		}
		return isInputErrorMessage;
	}
	
	/**
	 * Returns how many retries follow the first attempt: 1 for wkhtml runs, otherwise the
	 * configured value, parsed once and cached for all instances.
	 */
	private int getMaximumRetries() {
		// wkhtml processes are retried only once
		if (!isWkhtml) {
			// Every read takes the shared static lock, so the first caller parses the property and
			// later callers see the cached Integer.
			synchronized (lock) {
				if (maximumRetries == null) {
					try {
						final ApplicationConfigProperties props = ApplicationConfigProperties.getApplicationConfigProperties();
						final String errorPropertyValue = props.getProperty(decodeString(-13172, 14089));
						// A missing or non-numeric value makes parseInt throw
						// NumberFormatException, which the catch below handles like any other
						// failure.
						maximumRetries = Integer.parseInt(errorPropertyValue);
					} catch (final Exception e) {
						logger.info(decodeString(-13144, -10465), maximumRetries);
						// Falling back to 0 turns off retries for every later call, because the
						// cached value is not read again.
						maximumRetries = zeroValue;
					}
				}
			}
			// Auto-unboxing of the cached Integer, which is non-null at this point.
			return maximumRetries;
		}
		return 1;
	}

	/**
	 * This method retrieves the value of the read error logs switch property from the properties file and returns its value.
	 * 
	 * @return read error logs switch.
	 */
	private String getReadErrorLogsSwitch() {
		// Double-checked read: the outer test avoids the lock once a value is cached, and the
		// inner test stops a second thread from reloading after waiting on the lock.
		if (null == readErrorLogsSwitch) {
			synchronized (lock) {
				if (null == readErrorLogsSwitch) {
					try {
						readErrorLogsSwitch = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(
								decodeString(-13181, -23716));
					} catch (final IOException ioException) {
						logger.error(ioException, new Object[] {decodeString(-13157, -19025)});
						// On an I/O failure a decoded default is cached, so the property file is
						// not retried.
						readErrorLogsSwitch = decodeString(-13132, 23040);
					}
				}
			}
		}
		return readErrorLogsSwitch;
	}

	/**
	 * This method retrieves the value of the error logs processing time property from the properties file and returns its value.
	 * 
	 * @return error logs processing time.
	 */
	private int getErrorLogsProcessingTime() {
		if (null == errorLogsProcessingTime) {
			synchronized (lock) {
				if (null == errorLogsProcessingTime) {
					try {
						// A value that is not an integer throws NumberFormatException, caught
						// separately below.
						errorLogsProcessingTime = Integer.parseInt(ApplicationConfigProperties.getApplicationConfigProperties()
								.getProperty(decodeString(-13169, 21481)));
					} catch (final IOException ioException) {
						logger.error(ioException, new Object[] {decodeString(-13170, -18814)});
						// Both failure cases cache defaultErrorLogsTime, which is 0.
						errorLogsProcessingTime = defaultErrorLogsTime;
					} catch (final NumberFormatException numberFormatException) {
						logger.error(numberFormatException, new Object[] {decodeString(-13164, 8301)});
						errorLogsProcessingTime = defaultErrorLogsTime;
					}
				}
			}
		}
		return errorLogsProcessingTime;
	}

	private boolean getSkipThirdPartyErrorFlag() {
		// The field is volatile, so this unsynchronized first check sees a value published by
		// another thread under the lock.
		if (null == skipThirdPartyErrorFlag) {
			synchronized (lock) {
				if (null == skipThirdPartyErrorFlag) {
					try {
						// Boolean.valueOf(String) yields true only for "true", ignoring case; a
						// missing property gives false.
						skipThirdPartyErrorFlag = Boolean.valueOf(ApplicationConfigProperties.getApplicationConfigProperties()
								.getProperty(decodeString(-13184, 10085)));
					} catch (final IOException ioException) {
						logger.error(decodeString(-13140, 15971), ioException);
						// An I/O failure disables error skipping for the rest of the class's life,
						// since FALSE stays cached.
						skipThirdPartyErrorFlag = Boolean.FALSE;
					}
				}
			}

		}
		return skipThirdPartyErrorFlag;
	}

	/**
	 * Looks up the skip codes under the full property key built by isValidErrorMessage; it is not
	 * cached, so every call reads the properties again.
	 */
	private static String getSkipErrorString(final String command) {
		String errorString = "";
		try {
			errorString = ApplicationConfigProperties.getApplicationConfigProperties().getProperty(command);
			if (logger.isInfoEnabled()) {
				logger.info(TelrinexStringUtil.concatenate(new String[] {decodeString(-13167, -30031), command,
						decodeString(-13174, 12161), decodeString(-13148, -20893), errorString}));
			}
		} catch (final IOException ioException) {
			logger.error(TelrinexStringUtil.concatenate(new String[] {decodeString(-13139, -17803), command,
					decodeString(-13183, 12892)}), ioException);
		}
		return errorString;

	}

	/**
	 * Must be called before run, since getMaximumRetries reads the flag during each failed
	 * attempt.
	 */
	public void setIsWkhtml(final boolean isWkhtml) {
		this.isWkhtml = isWkhtml;
	}

	/**
	 * Defaults to false, so the configured retry limit applies unless setIsWkhtml(true) is called.
	 */
	private boolean isWkhtml;

	/**
	 * Decodes table entry keyIn once and caches it. The key is chosen from the entry's first
	 * character, two byte keys come from seedIn, and they are XORed alternately over the
	 * characters.
	 */
	private static String decodeString(int keyIn, int seedIn) {
		// The index comes from the low 16 bits: -13163 is 0xFFFFCC95 as an int, and XOR with
		// 0xFFFFCC82 leaves 0x17, index 23, the entry preloadedText23 holds.
		int index = (keyIn ^ 0xFFFFCC82) & 65535;
		if (decryptCache[index] == null) {
			char[] chars = decryptStrings[index].toCharArray();
			final int key1;
			// key1 is picked by the low byte of the first character; cases 0 to 254 and the
			// default for 255 cover every possible byte.
			switch (chars[0] & 255) {
			case 0:
				key1 = 30;
				break;
			case 1:
				key1 = 204;
				break;
			case 2:
				key1 = 206;
				break;
			case 3:
				key1 = 151;
				break;
			case 4:
				key1 = 187;
				break;
			case 5:
				key1 = 159;
				break;
			case 6:
				key1 = 75;
				break;
			case 7:
				key1 = 33;
				break;
			case 8:
				key1 = 212;
				break;
			case 9:
				key1 = 218;
				break;
			case 10:
				key1 = 55;
				break;
			case 11:
				key1 = 254;
				break;
			case 12:
				key1 = 85;
				break;
			case 13:
				key1 = 238;
				break;
			case 14:
				key1 = 149;
				break;
			case 15:
				key1 = 80;
				break;
			case 16:
				key1 = 110;
				break;
			case 17:
				key1 = 105;
				break;
			case 18:
				key1 = 221;
				break;
			case 19:
				key1 = 233;
				break;
			case 20:
				key1 = 170;
				break;
			case 21:
				key1 = 35;
				break;
			case 22:
				key1 = 22;
				break;
			case 23:
				key1 = 48;
				break;
			case 24:
				key1 = 241;
				break;
			case 25:
				key1 = 255;
				break;
			case 26:
				key1 = 23;
				break;
			case 27:
				key1 = 59;
				break;
			case 28:
				key1 = 148;
				break;
			case 29:
				key1 = 113;
				break;
			case 30:
				key1 = 248;
				break;
			case 31:
				key1 = 29;
				break;
			case 32:
				key1 = 236;
				break;
			case 33:
				key1 = 230;
				break;
			case 34:
				key1 = 200;
				break;
			case 35:
				key1 = 28;
				break;
			case 36:
				key1 = 97;
				break;
			case 37:
				key1 = 249;
				break;
			case 38:
				key1 = 27;
				break;
			case 39:
				key1 = 232;
				break;
			case 40:
				key1 = 175;
				break;
			case 41:
				key1 = 37;
				break;
			case 42:
				key1 = 70;
				break;
			case 43:
				key1 = 69;
				break;
			case 44:
				key1 = 237;
				break;
			case 45:
				key1 = 164;
				break;
			case 46:
				key1 = 198;
				break;
			case 47:
				key1 = 24;
				break;
			case 48:
				key1 = 246;
				break;
			case 49:
				key1 = 143;
				break;
			case 50:
				key1 = 54;
				break;
			case 51:
				key1 = 130;
				break;
			case 52:
				key1 = 64;
				break;
			case 53:
				key1 = 250;
				break;
			case 54:
				key1 = 191;
				break;
			case 55:
				key1 = 1;
				break;
			case 56:
				key1 = 58;
				break;
			case 57:
				key1 = 122;
				break;
			case 58:
				key1 = 211;
				break;
			case 59:
				key1 = 115;
				break;
			case 60:
				key1 = 108;
				break;
			case 61:
				key1 = 60;
				break;
			case 62:
				key1 = 137;
				break;
			case 63:
				key1 = 240;
				break;
			case 64:
				key1 = 124;
				break;
			case 65:
				key1 = 3;
				break;
			case 66:
				key1 = 99;
				break;
			case 67:
				key1 = 62;
				break;
			case 68:
				key1 = 4;
				break;
			case 69:
				key1 = 102;
				break;
			case 70:
				key1 = 123;
				break;
			case 71:
				key1 = 215;
				break;
			case 72:
				key1 = 147;
				break;
			case 73:
				key1 = 89;
				break;
			case 74:
				key1 = 168;
				break;
			case 75:
				key1 = 235;
				break;
			case 76:
				key1 = 154;
				break;
			case 77:
				key1 = 196;
				break;
			case 78:
				key1 = 78;
				break;
			case 79:
				key1 = 210;
				break;
			case 80:
				key1 = 45;
				break;
			case 81:
				key1 = 177;
				break;
			case 82:
				key1 = 52;
				break;
			case 83:
				key1 = 128;
				break;
			case 84:
				key1 = 65;
				break;
			case 85:
				key1 = 92;
				break;
			case 86:
				key1 = 53;
				break;
			case 87:
				key1 = 39;
				break;
			case 88:
				key1 = 209;
				break;
			case 89:
				key1 = 222;
				break;
			case 90:
				key1 = 41;
				break;
			case 91:
				key1 = 119;
				break;
			case 92:
				key1 = 184;
				break;
			case 93:
				key1 = 106;
				break;
			case 94:
				key1 = 17;
				break;
			case 95:
				key1 = 220;
				break;
			case 96:
				key1 = 245;
				break;
			case 97:
				key1 = 253;
				break;
			case 98:
				key1 = 194;
				break;
			case 99:
				key1 = 77;
				break;
			case 100:
				key1 = 31;
				break;
			case 101:
				key1 = 6;
				break;
			case 102:
				key1 = 32;
				break;
			case 103:
				key1 = 144;
				break;
			case 104:
				key1 = 79;
				break;
			case 105:
				key1 = 247;
				break;
			case 106:
				key1 = 165;
				break;
			case 107:
				key1 = 139;
				break;
			case 108:
				key1 = 56;
				break;
			case 109:
				key1 = 95;
				break;
			case 110:
				key1 = 178;
				break;
			case 111:
				key1 = 43;
				break;
			case 112:
				key1 = 112;
				break;
			case 113:
				key1 = 67;
				break;
			case 114:
				key1 = 42;
				break;
			case 115:
				key1 = 152;
				break;
			case 116:
				key1 = 5;
				break;
			case 117:
				key1 = 227;
				break;
			case 118:
				key1 = 166;
				break;
			case 119:
				key1 = 25;
				break;
			case 120:
				key1 = 46;
				break;
			case 121:
				key1 = 40;
				break;
			case 122:
				key1 = 51;
				break;
			case 123:
				key1 = 174;
				break;
			case 124:
				key1 = 49;
				break;
			case 125:
				key1 = 160;
				break;
			case 126:
				key1 = 96;
				break;
			case 127:
				key1 = 146;
				break;
			case 128:
				key1 = 208;
				break;
			case 129:
				key1 = 207;
				break;
			case 130:
				key1 = 140;
				break;
			case 131:
				key1 = 14;
				break;
			case 132:
				key1 = 190;
				break;
			case 133:
				key1 = 63;
				break;
			case 134:
				key1 = 135;
				break;
			case 135:
				key1 = 162;
				break;
			case 136:
				key1 = 239;
				break;
			case 137:
				key1 = 68;
				break;
			case 138:
				key1 = 87;
				break;
			case 139:
				key1 = 36;
				break;
			case 140:
				key1 = 19;
				break;
			case 141:
				key1 = 156;
				break;
			case 142:
				key1 = 88;
				break;
			case 143:
				key1 = 157;
				break;
			case 144:
				key1 = 26;
				break;
			case 145:
				key1 = 121;
				break;
			case 146:
				key1 = 76;
				break;
			case 147:
				key1 = 90;
				break;
			case 148:
				key1 = 82;
				break;
			case 149:
				key1 = 192;
				break;
			case 150:
				key1 = 229;
				break;
			case 151:
				key1 = 127;
				break;
			case 152:
				key1 = 225;
				break;
			case 153:
				key1 = 199;
				break;
			case 154:
				key1 = 169;
				break;
			case 155:
				key1 = 180;
				break;
			case 156:
				key1 = 38;
				break;
			case 157:
				key1 = 202;
				break;
			case 158:
				key1 = 242;
				break;
			case 159:
				key1 = 186;
				break;
			case 160:
				key1 = 173;
				break;
			case 161:
				key1 = 44;
				break;
			case 162:
				key1 = 11;
				break;
			case 163:
				key1 = 107;
				break;
			case 164:
				key1 = 134;
				break;
			case 165:
				key1 = 91;
				break;
			case 166:
				key1 = 126;
				break;
			case 167:
				key1 = 72;
				break;
			case 168:
				key1 = 100;
				break;
			case 169:
				key1 = 2;
				break;
			case 170:
				key1 = 111;
				break;
			case 171:
				key1 = 153;
				break;
			case 172:
				key1 = 116;
				break;
			case 173:
				key1 = 71;
				break;
			case 174:
				key1 = 158;
				break;
			case 175:
				key1 = 86;
				break;
			case 176:
				key1 = 163;
				break;
			case 177:
				key1 = 136;
				break;
			case 178:
				key1 = 83;
				break;
			case 179:
				key1 = 188;
				break;
			case 180:
				key1 = 216;
				break;
			case 181:
				key1 = 252;
				break;
			case 182:
				key1 = 50;
				break;
			case 183:
				key1 = 223;
				break;
			case 184:
				key1 = 155;
				break;
			case 185:
				key1 = 219;
				break;
			case 186:
				key1 = 205;
				break;
			case 187:
				key1 = 101;
				break;
			case 188:
				key1 = 10;
				break;
			case 189:
				key1 = 117;
				break;
			case 190:
				key1 = 129;
				break;
			case 191:
				key1 = 98;
				break;
			case 192:
				key1 = 189;
				break;
			case 193:
				key1 = 114;
				break;
			case 194:
				key1 = 118;
				break;
			case 195:
				key1 = 145;
				break;
			case 196:
				key1 = 132;
				break;
			case 197:
				key1 = 15;
				break;
			case 198:
				key1 = 181;
				break;
			case 199:
				key1 = 214;
				break;
			case 200:
				key1 = 213;
				break;
			case 201:
				key1 = 104;
				break;
			case 202:
				key1 = 7;
				break;
			case 203:
				key1 = 94;
				break;
			case 204:
				key1 = 193;
				break;
			case 205:
				key1 = 197;
				break;
			case 206:
				key1 = 73;
				break;
			case 207:
				key1 = 171;
				break;
			case 208:
				key1 = 161;
				break;
			case 209:
				key1 = 167;
				break;
			case 210:
				key1 = 182;
				break;
			case 211:
				key1 = 141;
				break;
			case 212:
				key1 = 109;
				break;
			case 213:
				key1 = 21;
				break;
			case 214:
				key1 = 172;
				break;
			case 215:
				key1 = 74;
				break;
			case 216:
				key1 = 0;
				break;
			case 217:
				key1 = 224;
				break;
			case 218:
				key1 = 176;
				break;
			case 219:
				key1 = 18;
				break;
			case 220:
				key1 = 13;
				break;
			case 221:
				key1 = 138;
				break;
			case 222:
				key1 = 142;
				break;
			case 223:
				key1 = 185;
				break;
			case 224:
				key1 = 244;
				break;
			case 225:
				key1 = 81;
				break;
			case 226:
				key1 = 231;
				break;
			case 227:
				key1 = 8;
				break;
			case 228:
				key1 = 133;
				break;
			case 229:
				key1 = 251;
				break;
			case 230:
				key1 = 179;
				break;
			case 231:
				key1 = 120;
				break;
			case 232:
				key1 = 9;
				break;
			case 233:
				key1 = 201;
				break;
			case 234:
				key1 = 217;
				break;
			case 235:
				key1 = 131;
				break;
			case 236:
				key1 = 195;
				break;
			case 237:
				key1 = 66;
				break;
			case 238:
				key1 = 203;
				break;
			case 239:
				key1 = 103;
				break;
			case 240:
				key1 = 226;
				break;
			case 241:
				key1 = 93;
				break;
			case 242:
				key1 = 61;
				break;
			case 243:
				key1 = 228;
				break;
			case 244:
				key1 = 12;
				break;
			case 245:
				key1 = 84;
				break;
			case 246:
				key1 = 125;
				break;
			case 247:
				key1 = 34;
				break;
			case 248:
				key1 = 57;
				break;
			case 249:
				key1 = 234;
				break;
			case 250:
				key1 = 150;
				break;
			case 251:
				key1 = 16;
				break;
			case 252:
				key1 = 183;
				break;
			case 253:
				key1 = 47;
				break;
			case 254:
				key1 = 243;
				break;
			default:
				key1 = 20;
			}
			// n is the low byte of seedIn minus key1, wrapped into 0..255; with seedIn 0x1234 and
			// key1 30, 52 - 30 gives 22.
			int n = seedIn & 255;
			n -= key1;
			if (n < 0) {
				n += 256;
			}
			// k2 is bits 8 to 15 of seedIn minus key1, wrapped into 0..255; with seedIn 0x1234 and
			// key1 30, 18 - 30 is -12, which becomes 244.
			int k2 = (seedIn & 65535) >>> 8;
			k2 -= key1;
			if (k2 < 0) {
				k2 += 256;
			}
			// Even positions use n and odd ones k2. After each use the key rotates right by 3 bits
			// within a byte, so 0x01 becomes 0x20, and then absorbs the decoded character's low
			// byte, so each output depends on all earlier characters of the same parity.
			for (int i1 = 0; i1 < chars.length; i1++) {
				if (i1 % 2 == 0) {
					chars[i1] ^= n;
					n = ((n >>> 3) | (n << 5)) & 255;
					n ^= chars[i1] & 255;
				} else {
					chars[i1] ^= k2;
					k2 = ((k2 >>> 3) | (k2 << 5)) & 255;
					k2 ^= chars[i1] & 255;
				}
			}
			// Once cached, later calls with the same keyIn return this string whatever seedIn they
			// pass, so the seed matters only on the first decode of an index.
			decryptCache[index] = new String(chars).intern();
		}
		return decryptCache[index];
	}
}
