package com.telrinex.dcma.monitor.service.impl;

import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.dcma.core.common.EventType;
import com.telrinex.dcma.da.domain.BatchClass;
import com.telrinex.dcma.da.domain.BatchInstance;
import com.telrinex.dcma.da.id.BatchClassID;
import com.telrinex.dcma.da.service.BatchClassService;
import com.telrinex.dcma.da.service.BatchInstanceService;
import com.telrinex.dcma.monitor.FolderDetail;
import com.telrinex.dcma.monitor.FolderModificationEvent;
import com.telrinex.dcma.monitor.service.FolderMonitorService;
import com.telrinex.dcma.monitor.service.FolderWaitService;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;

/**
 * Watches the UNC folder of every batch class: a folder or file dropped there becomes a new batch instance of the batch
 * class once its copy has finished.
 */
@Service
public class FolderMonitorServiceImpl implements FolderMonitorService {

	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(FolderMonitorServiceImpl.class);

	@Autowired
	private BatchClassService batchClassService;

	@Autowired
	private BatchInstanceService batchInstanceService;

	@Autowired
	private FolderWaitService folderWaitService;

	@Autowired
	private ApplicationEventPublisher eventPublisher;

	/**
	 * Folder batches are processed in; the UNC folder of the batch class when not set.
	 */
	private String localFolder;

	/**
	 * Watch service over the UNC folders, null when the service is stopped.
	 */
	private volatile WatchService watchService;

	/**
	 * Batch class identifier of each watched folder.
	 */
	private final Map<WatchKey, String> batchClassByKey = new ConcurrentHashMap<WatchKey, String>();

	/**
	 * Watch of each batch class identifier.
	 */
	private final Map<String, WatchKey> keyByBatchClass = new ConcurrentHashMap<String, WatchKey>();

	/**
	 * Thread taking the folder events.
	 */
	private Thread monitorThread;

	@Override
	public synchronized void startFolderMonitorService() {
		// A second start while running does nothing. Synchronising with stop keeps a start and a
		// stop from interleaving.
		if (null == watchService) {
			try {
				watchService = FileSystems.getDefault().newWatchService();
			} catch (IOException exception) {
				LOGGER.error(exception, "Could not start the folder monitor.");
				// On failure the service stays null, so isRunning() is false and a later start can
				// try again.
				return;
			}
			// The watches must be added after the watch service is set, because
			// addWatchForBatchClass skips every folder while it is null.
			reAddWatch();
			monitorThread = new Thread(this::monitorBatches, "folder-monitor");
			// As a daemon thread, the monitor does not keep the JVM alive on shutdown.
			monitorThread.setDaemon(true);
			monitorThread.start();
		}
	}

	@Override
	public void monitorBatchClass(final BatchClassID batchClassID, final EventType eventType) {
		// The old watch is always removed first, so a changed UNC folder replaces it. A delete
		// leaves the batch class unwatched.
		removeWatchFromBatchClass(batchClassID.getID());
		if (EventType.DELETE != eventType) {
			final BatchClass batchClass = batchClassService.getBatchClassByIdentifier(batchClassID.getID());
			if (null != batchClass && !batchClass.isDeleted() && null != batchClass.getUncFolder()) {
				addWatchForBatchClass(batchClass.getUncFolder(), batchClass.getIdentifier());
			}
		}
	}

	@Override
	public void removeWatchFromBatchClass(final String batchClassID) {
		// The key is removed from both maps, so events still queued on the cancelled key map to no
		// batch class and are ignored.
		final WatchKey key = keyByBatchClass.remove(batchClassID);
		if (null != key) {
			key.cancel();
			batchClassByKey.remove(key);
		}
	}

	@Override
	public void addWatchForBatchClass(final String rootPath, final String batchClassID) {
		// The field is read once, so a concurrent stop cannot turn it null between the check and
		// the register.
		final WatchService service = watchService;
		if (null != service) {
			final File folder = new File(rootPath);
			// A missing UNC folder is created. If that fails, the batch class is left unwatched.
			if (!folder.isDirectory() && !folder.mkdirs()) {
				LOGGER.error("Could not create the UNC folder ", rootPath, " of batch class ", batchClassID);
				return;
			}
			try {
				// A watch is not recursive. Only entries created directly in the UNC folder raise
				// events.
				final WatchKey key = folder.toPath().register(service, StandardWatchEventKinds.ENTRY_CREATE);
				keyByBatchClass.put(batchClassID, key);
				batchClassByKey.put(key, batchClassID);
			} catch (IOException exception) {
				LOGGER.error(exception, "Could not watch the UNC folder ", rootPath, " of batch class ", batchClassID);
			}
		}
	}

	@Override
	public void reAddWatch() {
		// Removing entries while iterating is allowed here because the map is a ConcurrentHashMap.
		for (final String batchClassID : keyByBatchClass.keySet()) {
			removeWatchFromBatchClass(batchClassID);
		}
		for (final BatchClass batchClass : batchClassService.getAllBatchClassesExcludeDeleted()) {
			if (null != batchClass.getUncFolder()) {
				addWatchForBatchClass(batchClass.getUncFolder(), batchClass.getIdentifier());
			}
		}
	}

	@Override
	public void monitorBatches() {
		final WatchService service = watchService;
		try {
			// The loop ends once stop sets the field to null or a restart replaces the service. A
			// take() blocked on a closed service throws ClosedWatchServiceException.
			while (null != service && service == watchService) {
				final WatchKey key = service.take();
				// Null for a key cancelled after its events were queued. Those events are polled
				// and dropped.
				final String batchClassID = batchClassByKey.get(key);
				for (final WatchEvent<?> event : key.pollEvents()) {
					if (null != batchClassID && StandardWatchEventKinds.ENTRY_CREATE == event.kind()) {
						final Path folder = (Path) key.watchable();
						final File batchFolder = folder.resolve((Path) event.context()).toFile();
						// Failures are caught per event, so one bad drop does not end the monitor
						// thread.
						try {
							// This runs on the monitor thread and waits for the copy, so later
							// events queue until it returns.
							createBatchInstance(batchClassID, batchFolder);
						} catch (RuntimeException exception) {
							LOGGER.error(exception, "Could not create a batch of batch class ", batchClassID, " from ", batchFolder);
						}
					}
				}
				// Without reset the key receives no further events. Once the key is cancelled or
				// its folder is gone, reset has no effect.
				key.reset();
			}
		} catch (InterruptedException exception) {
			// The interrupt flag is restored and the thread ends.
			Thread.currentThread().interrupt();
		} catch (ClosedWatchServiceException exception) {
			LOGGER.info("Folder monitor stopped.");
		}
	}

	/**
	 * Creates a batch instance of the batch class from the dropped file or folder once its copy has finished; a CREATED batch
	 * instance that already stands for the folder (made by the web scanner's Finish) goes on as NEW instead.
	 * 
	 * @param batchClassID batch class identifier
	 * @param batchFolder the dropped file or folder
	 */
	private void createBatchInstance(final String batchClassID, final File batchFolder) {
		// The copy is waited for before checking existence, so a file removed during its copy is
		// skipped.
		folderWaitService.waitForCopyCompetion(batchFolder);
		final BatchClass batchClass = batchClassService.getBatchClassByIdentifier(batchClassID);
		if (null != batchClass && batchFolder.exists()) {
			BatchInstance batchInstance = null;
			// If several CREATED batch instances point at the folder, the last match wins.
			// Absolute paths are compared without resolving links, so a differently spelled path
			// does not match.
			for (final BatchInstance createdBatchInstance : batchInstanceService.getBatchInstByStatus(BatchInstanceStatus.CREATED)) {
				if (batchFolder.getAbsoluteFile().equals(new File(createdBatchInstance.getUncSubfolder()).getAbsoluteFile())) {
					batchInstance = createdBatchInstance;
				}
			}
			// Batches are processed in the UNC folder unless a local folder is set.
			final String processingFolder = null == localFolder ? batchClass.getUncFolder() : localFolder;
			if (null == batchInstance) {
				batchInstanceService.createBatchInstance(batchClass, batchFolder.getName(), batchFolder.getAbsolutePath(),
						processingFolder, batchClass.getPriority(), BatchInstanceStatus.NEW, batchFolder.getName());
			} else {
				batchInstanceService.updateBatchInstanceStatus(batchInstance, BatchInstanceStatus.NEW);
			}
			// The event is published for both a new batch instance and a promoted CREATED one.
			eventPublisher.publishEvent(new FolderModificationEvent(this, new FolderDetail(batchFolder.getAbsolutePath())));
			LOGGER.info("New batch of batch class ", batchClassID, " from ", batchFolder);
		}
	}

	@Override
	public void start() {
		startFolderMonitorService();
	}

	@Override
	public synchronized void stop() {
		final WatchService service = watchService;
		// The field is cleared before closing, so the monitor loop stops and addWatchForBatchClass
		// registers nothing more. Closing wakes a blocked take().
		watchService = null;
		if (null != service) {
			try {
				service.close();
			} catch (IOException exception) {
				LOGGER.error(exception, "Could not close the folder monitor.");
			}
		}
		// Keys become invalid when the service closes, so both maps are emptied to match.
		keyByBatchClass.clear();
		batchClassByKey.clear();
	}

	@Override
	public boolean isRunning() {
		return null != watchService;
	}

	/**
	 * @param localFolder {@link String} folder batches are processed in
	 */
	public void setLocalFolder(final String localFolder) {
		// An empty value counts as not set. Otherwise the path is normalised by Paths, so
		// "/data/in/" becomes "/data/in". A malformed path throws InvalidPathException.
		this.localFolder = null == localFolder || localFolder.isEmpty() ? null : Paths.get(localFolder).toString();
	}
}
