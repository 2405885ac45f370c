/*
 * Records licence-consumption snapshots, uploads the newest one over HTTP, and serves monthly
 * reports and JSON exports built from the stored rows. createLicenseConsumptionSnapshot collects a
 * licence id and decrypted image counts into a string map. insertTelemetrySnapshot serializes that
 * map with Jackson, encrypts it and stores it through TelemetrySnapshotDao.
 * uploadLicenseConsumptionSnapshot posts the newest pending row with a JWT header and stamps its
 * upload date on 201 Created. Both methods share per-instance last-run timestamps and minute-based
 * throttles that initialize converts to milliseconds, so initialize must run before either method.
 * Every log message, map key and config name comes from decodeText, which reads from tables the
 * static initializer fills.
 */
package com.telrinex.dcma.telemetry.service.impl;

import com.telrinex.dcma.batch.status.StatusConveyor;
import com.telrinex.dcma.core.DCMAException;
import com.telrinex.dcma.core.common.TelrinexLicenseAspectUtil;
import com.telrinex.dcma.core.common.ServiceType;
import com.telrinex.dcma.da.dao.ServerLicenseDetailsDao;
import com.telrinex.dcma.da.domain.ServerLicenseDetails;
import com.telrinex.dcma.encryption.core.EncryptorDecryptor;
import com.telrinex.dcma.telemetry.dao.TelemetrySnapshotDao;
import com.telrinex.dcma.telemetry.domain.TelemetrySnapshot;
import com.telrinex.dcma.telemetry.dto.ConsumptionSnapshotUploadDTO;
import com.telrinex.dcma.telemetry.dto.Snapshots;
import com.telrinex.dcma.telemetry.dto.TelemetrySnapshotDTO;
import com.telrinex.dcma.telemetry.dto.TelemetrySnapshotReportDTO;
import com.telrinex.dcma.telemetry.service.TelemetryService;
import com.telrinex.dcma.telemetry.util.JwtTokenUtil;
import com.telrinex.dcma.telemetry.util.TelemetryUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.exception.CryptographyException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Each bean instance keeps its own throttle timestamps, so throttling is per instance, while the
 * static text tables and the static ObjectMapper are shared by all instances.
 */
public class TelemetryServiceImpl implements TelemetryService {

    // Encoded text constants, decoded lazily by decodeText
    private static final String[] ENCODED_TEXTS;

    /**
     * Cache parallel to the first-pass table: slot i stays null until decodeText first resolves
     * index i, then holds the interned readable text; with 69 slots, every id given to decodeText
     * must map to an index below 69.
     */
    private static final String[] DECODED_TEXTS;

    static {
        // First pass: the packed literal is cut into chunks, and each chunk, XORed with a
        // repeating seven-value key, becomes one interned entry of this 69-slot array; the entries
        // are still encoded and only become readable through decodeText.
        String[] decoded = new String[69];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first chunk has a fixed length, the char code of 'Y', which is 89; every later
        // chunk's length is read from the single char just before it.
        int chunkLength = 'Y';
        // Starts at -1 because the loop increments before slicing, so the first chunk begins at 0;
        // after a chunk, offset lands on the length char and the next increment skips it. Example:
        // first chunk covers 0..88, offset becomes 89, the length is read at 89, and the next
        // chunk starts at 90.
        int offset = -1;
        boolean lastSegment = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                // The key depends only on the position within the chunk modulo 7, so chars 0, 7
                // and 14 share a key; XOR is its own inverse, so applying the same key twice
                // restores the input.
                switch (index % 7) {
                    case 0:
                        key = 59;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 6;
                        break;
                    case 3:
                        key = 58;
                        break;
                    case 4:
                        key = 50;
                        break;
                    case 5:
                        key = 8;
                        break;
                    default:
                        key = 88;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            // count is the next free slot in the 69-entry array; interning makes equal decoded
            // texts share one String instance.
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            // Three outcomes: another chunk remains in the current literal; the first literal is
            // used up, so the second is loaded once with a fixed first chunk length of 3; or both
            // are done and the loop ends.
            if (offset < packedLength) {
                // each chunk is prefixed by its length
                chunkLength = packed.charAt(offset);
            } else if (!lastSegment) {
                packed = "";
                packedLength = packed.length();
                chunkLength = 3;
                offset = -1;
                lastSegment = true;
            } else {
                break;
            }
        }
        // The first-pass results stay here for decodeText to finish, while the readable cache
        // starts all null and is filled on demand.
        ENCODED_TEXTS = decoded;
        DECODED_TEXTS = new String[69];
    }

    /**
     * Set in the constructor from two decoded names joined by the platform separator;
     * getInternalPropertyByName reloads this file on every call.
     */
    private String configFilePath;

    /**
     * Queried before snapshot creation and before upload; when it reports the telemetry service as
     * not running, both methods only log a debug line and change no state.
     */
    @Autowired
    private StatusConveyor statusConveyor;

    /**
     * False until setAutoUploadSetting sees a matching value; uploadLicenseConsumptionSnapshot
     * does nothing beyond one debug line while this is false.
     */
    private boolean autoUploadEnabled;

    /**
     * Used as the upload target only when the licence scope is not 0; for scope 0 the URL is read
     * from the config file instead.
     */
    private String autoUploadUrl;

    @Autowired
    private TelemetrySnapshotDao telemetrySnapshotDao;

    @Autowired
    private ServerLicenseDetailsDao serverLicenseDetailsDao;

    /**
     * Static and shared by all instances; initialize registers the java.time module on it, so
     * getLicenseConsumptionText depends on initialize having run, while createSnapshotJson builds
     * its own unconfigured mapper.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Number of months before the current one to include in the report; empty or non-numeric text
     * leaves only the current month.
     */
    @Value("$ts{number.of.past.months.to.show.for.download}")
    private String pastMonthsToShow;

    /**
     * Key handed to JwtTokenUtil together with the snapshot id to build the token sent with each
     * upload.
     */
    @Value("$ts{dcma.telemetry.snapshot.api.token.key}")
    private String snapshotApiTokenKey;

    /**
     * Raw minute values as text; initialize parses them once, falling back to 360 minutes for
     * snapshots and 5 for uploads.
     */
    @Value("$ts{license.consumption.snapshot.throttle}")
    private String snapshotThrottleSetting;

    @Value("$ts{license.consumption.upload.throttle}")
    private String uploadThrottleSetting;

    private long snapshotThrottleMillis; // read in minutes, converted to milliseconds in initialize()

    private long uploadThrottleMillis; // read in minutes, converted to milliseconds in initialize()

    /**
     * Because these start at zero, the first throttle check always passes: current epoch
     * milliseconds exceed the default snapshot window of 21,600,000 ms many times over.
     */
    private long lastSnapshotTimeMillis; // Should be set to zero then updated with each snapshot

    private long lastUploadTimeMillis; // set to zero then updated with each upload

    /**
     * Mail address used when the licence scope is not 0; scope 0 reads the address from the config
     * file instead.
     */
    @Value("$ts{dcma.telemetry.reporting.email.to.address}")
    private String reportingMailToAddressDefault;

    /**
     * Both timeouts are held in minutes, not milliseconds; getClientHttpRequestFactory parses and
     * converts them on every upload.
     */
    @Value("$ts{license.consumption.upload.api.connect.timeout:1}")
    private String connectTimeoutSetting;

    @Value("$ts{license.consumption.upload.api.read.timeout:3}")
    private String readTimeoutSetting;

    private static final TelrinexLogger logger = TelrinexLoggerFactory.getLogger(TelemetryServiceImpl.class);

    /**
     * The constructor; update the config file path.
     */
    public TelemetryServiceImpl() {
        // Both name constants go through decodeText, which needs the static tables, and those are
        // always filled before any constructor runs.
        String folderPrefix = decodeText(-20360, 28805) + File.separator;
        this.configFilePath = folderPrefix + decodeText(-20407, -2903);
        this.lastSnapshotTimeMillis = 0;
        this.lastUploadTimeMillis = 0;
    }

    /**
     * Initialize the uninitialized parameter with default values.
     */
    @PostConstruct
    public void initialize() {
        // Serialize java.time values as text rather than as timestamps
        objectMapper.registerModule(new JavaTimeModule());
        // Turns java.time values into ISO text instead of numeric timestamps; the setting lives on
        // the static mapper, so each new bean reapplies it.
        objectMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

        // Throttle configuration
        try {
            // A parse failure logs the bad text and falls back to 360 minutes; a value of 0 parses
            // fine and lets any call through once a millisecond has passed.
            this.snapshotThrottleMillis = Long.parseLong(this.snapshotThrottleSetting);
        } catch (NumberFormatException e) {
            logger.error(decodeText(-20388, -5707), snapshotThrottleSetting, decodeText(-20359, 14260), e.getMessage());
            this.snapshotThrottleMillis = 360L;
        }
        try {
            // Same pattern for uploads, with a fallback of 5 minutes.
            this.uploadThrottleMillis = Long.parseLong(this.uploadThrottleSetting);
        } catch (NumberFormatException e) {
            logger.error(decodeText(-20393, 28004), uploadThrottleSetting, decodeText(-20363, -28795), e.getMessage());
            this.uploadThrottleMillis = 5L;
        }

        // Convert values from minutes to milliseconds
        this.snapshotThrottleMillis *= 60000L;
        // The multiplication assumes the fields still hold minutes, so it relies on initialize
        // running once per bean. Example: 360 becomes 21,600,000 ms and 5 becomes 300,000 ms.
        this.uploadThrottleMillis *= 60000L;
    }

    @Override
    public boolean isServiceEnabled() {
        // Returns true unconditionally; the check that actually gates snapshot and upload work is
        // statusConveyor.checkForServiceStatus.
        return true;
    }

    /**
     * Synchronized so two concurrent triggers cannot both pass the throttle check before
     * lastSnapshotTimeMillis moves; it gathers licence and image-count values into a map and
     * passes it to insertTelemetrySnapshot, which serializes, encrypts and stores it.
     */
    @Override
    public synchronized void createLicenseConsumptionSnapshot() {
        logger.trace(decodeText(-20405, -29706));
        if (statusConveyor.checkForServiceStatus(ServiceType.TELEMETRY_SERVICE)) {
            try {
                logger.debug(decodeText(-20357, 27648));
                // Create a snapshot record in DB if the throttle time has elapsed since the last one
                long currentTimeMillis = getCurrentTimestampMillis();
                // The comparison is strictly greater: with a 21,600,000 ms window, a call exactly
                // 21,600,000 ms after the last snapshot is skipped and one a millisecond later
                // proceeds. The timestamp moves before any DB work, so a failure below still
                // blocks retries until the window passes.
                if (currentTimeMillis - this.lastSnapshotTimeMillis > this.snapshotThrottleMillis) {
                    // Update last snapshot time in milliseconds
                    this.lastSnapshotTimeMillis = currentTimeMillis;
                    Map<String, String> consumptionData = new HashMap<>();
                    String licenseId = null;
                    String totalIdeImageCount = null;// ide count get from db
                    String icrPlusImageCount = null;// get ICR count get from db
                    // The license utility hands its value over through the exception message
                    try {
                        // The return value is ignored; the licence id is taken from the
                        // DCMAException message and stays null if the call returns normally.
                        TelrinexLicenseAspectUtil.getLicenseAccountLicenseId();
                    } catch (DCMAException e) {
                        licenseId = e.getMessage();
                    }
                    logger.debug(decodeText(-20376, -13359), licenseId);
                    String totalImages = null;
                    try {
                        // The three counts are stored encrypted and decrypted one after another; a
                        // CryptographyException stops at the failing field, leaving it and the
                        // later counts null, and the snapshot is still written. A null details
                        // object or any other runtime failure reaches the outer catch, and no
                        // snapshot is written.
                        ServerLicenseDetails serverDetails = serverLicenseDetailsDao.getServerLicenseDetails();
                        totalImages = EncryptorDecryptor.getEncryptorDecryptor().decryptString(serverDetails.getImageCount());
                        totalIdeImageCount = EncryptorDecryptor.getEncryptorDecryptor().decryptString(serverDetails.getIdeImageCount());
                        icrPlusImageCount = EncryptorDecryptor.getEncryptorDecryptor().decryptString(serverDetails.getIcrPlusImageCount());
                    } catch (CryptographyException ce) {
                        logger.error(decodeText(-20355, 27626), ce.getMessage());
                    }
                    logger.debug(decodeText(-20402, -31655), totalImages);
                    logger.debug(decodeText(-20379, -30271), totalIdeImageCount);
                    logger.debug(decodeText(-20367, -17276), icrPlusImageCount);
                    String completedImagesCount = null;
                    try {
                        // Same hand-over through the exception message as the licence id; null
                        // when no exception is thrown.
                        TelrinexLicenseAspectUtil.getOverageImageConsumptionCount();
                    } catch (DCMAException e) {
                        completedImagesCount = e.getMessage();
                    }
                    logger.debug(decodeText(-20408, -6515), completedImagesCount);
                    logger.debug(decodeText(-20387, 11942), icrPlusImageCount);

                    // Each snapshot gets a fresh random UUID as its id and the current Instant in
                    // ISO-8601 text as its timestamp.
                    UUID snapshotId = UUID.randomUUID();
                    Instant timestamp = Instant.now();
                    // Null values stay in the map as entries, since HashMap permits them, and
                    // Jackson's default settings write them as JSON null.
                    consumptionData.put(decodeText(-20414, 7555), licenseId);
                    consumptionData.put(decodeText(-20392, 24668), snapshotId.toString());
                    consumptionData.put(decodeText(-20381, -8908), timestamp.toString());
                    consumptionData.put(decodeText(-20353, -27197), totalImages);
                    consumptionData.put(decodeText(-20437, -7044), completedImagesCount);
                    consumptionData.put(decodeText(-20375, 1678), totalIdeImageCount);
                    consumptionData.put(decodeText(-20415, -23494), icrPlusImageCount);

                    if (!consumptionData.isEmpty()) {
                        logger.debug(decodeText(-20389, 14605), consumptionData);
                        // Persist the snapshot to DB
                        insertTelemetrySnapshot(consumptionData);
                    }
                } else {
                    // Skipped calls log the configured minute setting, not the millisecond window
                    // actually compared.
                    logger.debug(decodeText(-20394, 19590), snapshotThrottleSetting, decodeText(-20416, -32101));
                }
            } catch (Exception e) {
                // Any exception in the block is logged and swallowed; the throttle timestamp set
                // above stays in force.
                logger.error(decodeText(-20371, 15964), e.getMessage());
            }
        } else {
            // With the service not running, neither timestamp changes, so the next call is checked
            // against the old window.
            logger.debug(decodeText(-20391, 9413));
        }
        logger.trace(decodeText(-20409, 16076));
    }

    /**
     * Case-insensitive match against a decoded constant; null or any other text sets the flag to
     * false.
     */
    public void setAutoUploadSetting(String autoUploadSetting) {
        if (decodeText(-20410, -12601).equalsIgnoreCase(autoUploadSetting)) {
            this.autoUploadEnabled = true;
        } else {
            this.autoUploadEnabled = false;
        }
    }

    /**
     * @param autoUploadUrl the autoUploadUrl to set
     */
    public void setAutoUploadURL(String autoUploadUrl) {
        // Stored as given, with no validation; it is read only by getUploadUrlByLicenseScope when
        // the scope is not 0.
        this.autoUploadUrl = autoUploadUrl;
    }

    /*
     * Uses Jackson to produce JSON text from a dictionary.
     */
    private String getLicenseConsumptionText(Map<String, String> consumptionData) {
        // Returns null on serialization failure, which generateEncryptedSnapshot then turns into a
        // null payload.
        String licenseConsumptionText = null;
        try {
            licenseConsumptionText = objectMapper.writeValueAsString(consumptionData);
        } catch (JsonProcessingException e) {
            logger.error(decodeText(-20355, 27626), e.getMessage());
        }
        return licenseConsumptionText;
    }

    /**
     * Null or empty text returns null without calling the encryptor; an encryption failure is
     * logged and also gives null, so the stored payload can be null.
     */
    private String generateEncryptedSnapshot(String licenseConsumptionText) {
        String encryptedSnapshotText = null;
        if (licenseConsumptionText == null || licenseConsumptionText.length() == 0) {
            return null;
        }
        try {
            encryptedSnapshotText = EncryptorDecryptor.getEncryptorDecryptor().encryptString(licenseConsumptionText);
        } catch (CryptographyException ce) {
            logger.error(decodeText(-20355, 27626), ce.getMessage());
        }
        return encryptedSnapshotText;
    }

    /*
     * Inserts the specified data into the database as a new snapshot entry
     */
    private void insertTelemetrySnapshot(Map<String, String> consumptionData) {
        // The whole map is serialized and encrypted into the payload, and two of its entries are
        // also copied out to plain entity columns.
        TelemetrySnapshot snapshot = new TelemetrySnapshot();
        String licenseConsumptionText = getLicenseConsumptionText(consumptionData);
        snapshot.setLicenseId(consumptionData.get(decodeText(-20439, -17652)));
        snapshot.setSnapshotId(consumptionData.get(decodeText(-20411, -23864)));
        snapshot.setSnapshot(generateEncryptedSnapshot(licenseConsumptionText));
        try {
            // DAO failures are logged and swallowed, so the caller cannot tell whether the row was
            // stored.
            telemetrySnapshotDao.insertSnapshot(snapshot);
        } catch (Exception e) {
            logger.error(decodeText(-20369, 9055), e.getMessage());
        }
    }

    @Override
    public TelemetrySnapshotDTO getLatestTelemetrySnapshot() {
        TelemetrySnapshotDTO dto = null;
        // A row whose payload is null or empty is treated like no row at all, so the result is
        // null.
        TelemetrySnapshot entity = telemetrySnapshotDao.getLatestTelemetrySnapshot();
        if (entity != null && StringUtils.isNotEmpty(entity.getSnapshot())) {
            dto = new TelemetrySnapshotDTO(Long.valueOf(entity.getId()), entity.getSnapshotId(), entity.getSnapshot());
        }
        return dto;
    }

    @Override
    public Boolean updateAutoUploadDateTelemetrySnapshot(Long snapshotId) {
        Boolean updated = Boolean.FALSE;
        // A null or non-positive id returns FALSE without reaching the DAO.
        if (snapshotId != null && snapshotId > 0) {
            updated = telemetrySnapshotDao.updateAutoUploadDateTelemetrySnapshot(snapshotId);
        }
        return updated;
    }

    /**
     * Equivalent to the current wall-clock time in milliseconds; both throttle checks compare
     * values from this method against the stored last-run times.
     */
    private long getCurrentTimestampMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.getTimeInMillis();
    }

    /*
     * Uploads the most recent snapshot in the database to cloud
     */
    @Override
    public void uploadLicenseConsumptionSnapshot() {
        // Gates in order: auto-upload flag, service status, throttle window, licence model type,
        // upload URL, presence of a latest row, and that row not yet uploaded; only when all pass
        // is an HTTP POST made.
        logger.debug(decodeText(-20399, 6009), this.autoUploadEnabled);
        if (this.autoUploadEnabled) {
            if (statusConveyor.checkForServiceStatus(ServiceType.TELEMETRY_SERVICE)) {
                logger.debug(decodeText(-20438, -31559));

                // check if throttle time has elapsed
                long currentTimeMillis = getCurrentTimestampMillis();
                // Same strict comparison as for snapshots, with the upload window (300,000 ms by
                // default); the timestamp is set before the attempt, so a failed POST is retried
                // no sooner than the next window.
                if (currentTimeMillis - this.lastUploadTimeMillis > this.uploadThrottleMillis) {
                    // Update last upload time in milliseconds
                    this.lastUploadTimeMillis = currentTimeMillis;

                    // Get license model type, handed over through the exception message
                    String licenseType = null;
                    try {
                        // Return value ignored; the model type arrives as the DCMAException
                        // message and stays null if nothing is thrown.
                        TelrinexLicenseAspectUtil.getLicenseModelType();
                    } catch (DCMAException e) {
                        licenseType = e.getMessage();
                    }
                    logger.debug(decodeText(-20398, -10377), licenseType);
                    // Only a licence type equal to the compared literal continues; null or any
                    // other type ends the attempt after the debug line above.
                    if (licenseType != null && licenseType.equals("")) {
                        // Get upload URL according to license
                        String uploadUrl = getUploadUrlByLicenseScope();
                        logger.debug(decodeText(-20400, -6454), uploadUrl);

                        if (TelrinexStringUtil.isNotNullOrEmpty(uploadUrl)) {
                            // get the latest entry in DB, if not already uploaded
                            TelemetrySnapshot entity = telemetrySnapshotDao.getLatestTelemetrySnapshot();
                            if (entity == null) {
                                logger.debug(decodeText(-20385, 10367));
                            } else if (entity.getAutoUploadDate() == null) {
                                try { // Send the latest snapshot to cloud API
                                    // Recreate the snapshot pojo (encrypted snapshot) for upload
                                    TelemetrySnapshotDTO dto = new TelemetrySnapshotDTO(Long.valueOf(entity.getId()),
                                            entity.getSnapshotId(), entity.getSnapshot());
                                    ResponseEntity<HttpStatus> response = postLicenseConsumptionSnapshot(dto, entity.getSnapshotId(),
                                            uploadUrl);
                                    // Only 201 Created stamps the upload date; any other returned
                                    // status leaves the row pending for the next window.
                                    // RestTemplate's default error handler throws on 4xx and 5xx
                                    // responses, so those reach the catch below instead.
                                    if (response.getStatusCode() == HttpStatus.CREATED) {
                                        updateAutoUploadDateTelemetrySnapshot(entity.getId());
                                    } else {
                                        logger.error(decodeText(-20390, -27056),
                                                response.getStatusCode());
                                    }
                                } catch (Exception e) {
                                    // Timeouts, connection errors and HTTP error statuses are
                                    // logged with their stack trace and swallowed.
                                    logger.error(decodeText(-20440, 22727), e);
                                }
                            } else {
                                logger.debug(decodeText(-20406, 25744));
                            }
                        } else { // upload url is missing
                            logger.error(decodeText(-20412, -4180));
                        }
                    }
                } else {
                    logger.debug(decodeText(-20368, -10874), uploadThrottleSetting, decodeText(-20373, -7135));
                }
            } else {
                logger.debug(decodeText(-20354, -12240));
            }
        }
    }

    @Override
    public Date getMostRecentAutoUploadDate() {
        Date autoUploadDate = null;

        // get the latest uploaded entity's date from DB
        TelemetrySnapshot entity = telemetrySnapshotDao.getRecentlyUploadedTelemetrySnapshot();

        // Returns null when no uploaded row exists or its date is null; otherwise it returns that
        // row's upload date.
        if (entity != null && entity.getAutoUploadDate() != null) {
            logger.debug(decodeText(-20396, 21951), entity.getSnapshotId(), decodeText(-20356, -31224),
                    entity.getAutoUploadDate());
            autoUploadDate = entity.getAutoUploadDate();
        } else {
            logger.debug(decodeText(-20382, -26328));
        }
        return autoUploadDate;
    }

    /**
     * Builds a new RestTemplate for each call, using the timeouts from
     * getClientHttpRequestFactory, so every upload reparses the timeout settings.
     */
    private ResponseEntity<HttpStatus> postLicenseConsumptionSnapshot(TelemetrySnapshotDTO telemetrySnapshotDto, String ssid,
            String uploadUrl) throws RestClientException {
        RestTemplate restTemplate = new RestTemplate(getClientHttpRequestFactory());

        // Create JWT token
        String token = JwtTokenUtil.createJWT(ssid, this.snapshotApiTokenKey);

        // Specify Http headers with token and request content type
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The JWT travels in a header whose name is a decoded constant; the token is built from
        // the ssid argument, which the caller fills with the same entity's snapshot id that goes
        // into the body.
        headers.add(decodeText(-20386, 8368), token);

        // The body carries the snapshot id and the payload exactly as stored, still encrypted.
        ConsumptionSnapshotUploadDTO consumptionSnapshotDto = new ConsumptionSnapshotUploadDTO();
        consumptionSnapshotDto.setSsid(telemetrySnapshotDto.getSnapshotId());
        consumptionSnapshotDto.setConsumptionData(telemetrySnapshotDto.getConsumptionData());

        HttpEntity<ConsumptionSnapshotUploadDTO> entity = new HttpEntity<>(consumptionSnapshotDto, headers);

        // The response body is mapped to HttpStatus; the caller uses only the status code.
        ResponseEntity<HttpStatus> response = restTemplate.exchange(uploadUrl, HttpMethod.POST, entity, HttpStatus.class);
        return response;
    }

    /**
     * Parses the minute settings into an HTTP client factory, keeping fixed defaults for anything
     * missing, unparsable or below 1.
     */
    private ClientHttpRequestFactory getClientHttpRequestFactory() {
        logger.debug(decodeText(-20366, -24051), this.connectTimeoutSetting);
        logger.debug(decodeText(-20365, -1179), this.readTimeoutSetting);

        // Defaults in minutes: 1 for connect and 3 for read; they remain when the settings are
        // missing or parsing throws.
        int connectTimeoutVal = 1;
        int readTimeoutVal = 3;

        if (TelrinexStringUtil.isNotNullOrEmpty(this.connectTimeoutSetting, this.readTimeoutSetting)) {
            try {
                connectTimeoutVal = Integer.parseInt(this.connectTimeoutSetting);
                // Values below 1 are replaced: connect by 1, and read by 3, not 1.
                if (connectTimeoutVal < 1) {
                    logger.warn(decodeText(-20383, 12044));
                    connectTimeoutVal = 1;
                }
            } catch (Exception e) {
                logger.warn(decodeText(-20434, 369));
            }
            try {
                readTimeoutVal = Integer.parseInt(this.readTimeoutSetting);
                if (readTimeoutVal < 1) {
                    logger.warn(decodeText(-20370, 4078));
                    readTimeoutVal = 3;
                }
            } catch (Exception e) {
                logger.warn(decodeText(-20413, 816));
            }
        } else {
            logger.error(decodeText(-20384, -21400));
        }
        // Conversion example: connect 1 minute becomes 60,000 ms and read 3 minutes becomes
        // 180,000 ms. intValue truncates the long, so settings above 35,791 minutes exceed
        // Integer.MAX_VALUE milliseconds and wrap.
        HttpComponentsClientHttpRequestFactory clientHttpRequestFactory = new HttpComponentsClientHttpRequestFactory();
        // Timeouts are in milliseconds, so we convert them from minutes
        clientHttpRequestFactory.setConnectTimeout(
                Long.valueOf(TimeUnit.MILLISECONDS.convert(connectTimeoutVal, TimeUnit.MINUTES)).intValue());
        clientHttpRequestFactory
                .setReadTimeout(Long.valueOf(TimeUnit.MILLISECONDS.convert(readTimeoutVal, TimeUnit.MINUTES)).intValue());
        return clientHttpRequestFactory;
    }

    @Override
    public List<TelemetrySnapshotReportDTO> findAllReportDtoForCurrentAndPastNumberOfMonths() {
        // Zero months means only the current month is reported; a parse failure logs and keeps
        // zero.
        int numberOfMonths = 0;
        if (!StringUtils.isEmpty(pastMonthsToShow)) {
            try {
                numberOfMonths = Integer.parseInt(pastMonthsToShow);
            } catch (NumberFormatException e) {
                logger.error(decodeText(-20401, -9208));
            }
        }
        List<TelemetrySnapshotReportDTO> snapshotDownloadDetails = new ArrayList<>();
        // Midnight on the first day of the current month; the current-month query runs from this
        // point to now.
        Date currentMonth = TelemetryUtil.getCurrentDateWithZeroTimeAndFirstDayOfMonth();
        TelemetrySnapshot highestCreatedOnSnapshotFromDB = telemetrySnapshotDao.findFirstDescendingCreationDateBetween(currentMonth,
                new Date(), false);
        if (highestCreatedOnSnapshotFromDB != null) {
            TelemetrySnapshotReportDTO currentMonthSnapshotDownloadDetail = prepareReportDTOFromTelemetrySnapshots(
                    highestCreatedOnSnapshotFromDB, currentMonth);
            if (currentMonthSnapshotDownloadDetail != null) {
                snapshotDownloadDetails.add(currentMonthSnapshotDownloadDetail);
            }
        }

        // Walks back one calendar month per iteration, newest first. Example: with 2 months and
        // month M current, the windows are start of M-1 to start of M, then start of M-2 to start
        // of M-1. Months without a snapshot are skipped, so the list can hold fewer than months+1
        // entries.
        if (numberOfMonths > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentMonth);
            for (int i = 1; i <= numberOfMonths; i++) {
                Date endDate = calendar.getTime();
                Date startDate = TelemetryUtil.getDateWithNumberOfMonthsAdded(endDate, -1);
                highestCreatedOnSnapshotFromDB = telemetrySnapshotDao.findFirstDescendingCreationDateBetween(startDate, endDate, false);
                if (highestCreatedOnSnapshotFromDB != null) {
                    TelemetrySnapshotReportDTO snapshotDownloadDetail = prepareReportDTOFromTelemetrySnapshots(
                            highestCreatedOnSnapshotFromDB, startDate);
                    if (snapshotDownloadDetail != null) {
                        snapshotDownloadDetails.add(snapshotDownloadDetail);
                    }
                }
                // The next window ends where this one began, so consecutive windows share only
                // their boundary instant.
                calendar.setTime(startDate);
            }
        }
        return snapshotDownloadDetails;
    }

    /**
     * Month and year come from monthDate, the window start, not from the snapshot's creation date;
     * Calendar.MONTH is zero-based, so January is reported as 1. A null snapshot gives null.
     */
    private TelemetrySnapshotReportDTO prepareReportDTOFromTelemetrySnapshots(TelemetrySnapshot currentMonthTelemetrySnapshot,
            Date monthDate) {
        TelemetrySnapshotReportDTO currentMonthSnapshotDownloadDetail = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(monthDate);
        if (currentMonthTelemetrySnapshot != null) {
            currentMonthSnapshotDownloadDetail = new TelemetrySnapshotReportDTO();
            currentMonthSnapshotDownloadDetail.setMonth(calendar.get(Calendar.MONTH) + 1);
            currentMonthSnapshotDownloadDetail.setYear(calendar.get(Calendar.YEAR));
            currentMonthSnapshotDownloadDetail.setHighestSnapshotAvailableDate(currentMonthTelemetrySnapshot.getCreationDate());
        }
        return currentMonthSnapshotDownloadDetail;
    }

    @Override
    public void createSnapshotsJsonFileForMonthYear(String downloadPath, Integer year, Integer month) {
        String json = createSnapshotJson(year, month);
        // Adds a trailing separator so the decoded file name lands inside the folder.
        if (downloadPath != null && !downloadPath.endsWith(File.separator)) {
            downloadPath = downloadPath + File.separator;
        }
        try {
            Path path = Paths.get(downloadPath + decodeText(-20380, -32568));
            byte[] strToBytes = json.getBytes();
            // Files.write with no options creates the file or truncates an existing one; getBytes
            // uses the platform default charset.
            Files.write(path, strToBytes);
        } catch (IOException e) {
            // Only the exception's cause is logged, and the method returns normally after an I/O
            // failure.
            logger.error(decodeText(-20355, 27626), e.getCause());
        }
    }

    /**
     * Wraps each stored row's id and still-encrypted payload in a Snapshots object and returns its
     * JSON text.
     */
    private String createSnapshotJson(Integer year, Integer month) {
        String json = null;
        // Returns null when the DAO gives null or no rows, and also when serialization fails.
        List<TelemetrySnapshot> telemetrySnapshots = telemetrySnapshotDao.findTelemetrySnapshotsByYearAndMonth(year, month);
        List<ConsumptionSnapshotUploadDTO> consumptionSnapshotList = new ArrayList<>();
        if (telemetrySnapshots != null && !telemetrySnapshots.isEmpty()) {
            telemetrySnapshots.forEach(telemetrySnapshot -> {
                ConsumptionSnapshotUploadDTO cs = new ConsumptionSnapshotUploadDTO();
                cs.setSsid(telemetrySnapshot.getSnapshotId());
                cs.setConsumptionData(telemetrySnapshot.getSnapshot());
                consumptionSnapshotList.add(cs);
            });
            Snapshots snapshots = new Snapshots();
            snapshots.setSnapshots(consumptionSnapshotList);
            // A fresh default mapper is used here, not the shared one configured in initialize.
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                json = objectMapper.writeValueAsString(snapshots);
            } catch (JsonProcessingException e) {
                logger.error(decodeText(-20355, 27626), e.getCause());
            }
        }
        return json;
    }

    @Override
    public String getReportingMailToAddress() {
        String mailToAddress = null;
        // Scope 0 reads the address from the config file; a null or any other scope uses the
        // injected default. Both branches log an error and can return null or empty when nothing
        // is configured.
        Integer licenseScope = TelrinexLicenseAspectUtil.getLicenseScope();
        if (licenseScope != null && licenseScope.equals(0)) {
            mailToAddress = getInternalPropertyByName(decodeText(-20395, 21108));
            if (!TelrinexStringUtil.isNullOrEmpty(mailToAddress)) {
                return mailToAddress;
            } else {
                logger.error(decodeText(-20397, 4787));
            }
        } else {
            mailToAddress = reportingMailToAddressDefault;
            if (TelrinexStringUtil.isNullOrEmpty(mailToAddress)) {
                logger.error(decodeText(-20374, -6168));
            }
        }
        return mailToAddress;
    }

    /**
     * Chooses the upload target by licence scope: scope 0 reads the config file, and a null or any
     * other scope uses autoUploadUrl. Null or empty results are returned after an error log, and
     * the caller skips the upload.
     */
    private String getUploadUrlByLicenseScope() {
        String uploadUrl = null;
        Integer licenseScope = TelrinexLicenseAspectUtil.getLicenseScope();
        if (licenseScope != null && licenseScope.equals(0)) {
            uploadUrl = getInternalPropertyByName(decodeText(-20377, 13118));
            if (!TelrinexStringUtil.isNullOrEmpty(uploadUrl)) {
                return uploadUrl;
            } else {
                logger.error(decodeText(-20358, 32642));
            }
        } else {
            uploadUrl = autoUploadUrl;
            if (TelrinexStringUtil.isNullOrEmpty(uploadUrl)) {
                logger.error(decodeText(-20362, 29549));
            }
        }
        return uploadUrl;
    }

    private String getInternalPropertyByName(String propertyName) {
        String propertyValue = null;

        try {
            // The file is loaded again on every call, so later reads see edits to it.
            Properties properties = FileUtils.loadPropertiesFile(configFilePath, true);
            // If the config file does not include the specified property, its value is null
            String value = properties.getProperty(propertyName);

            logger.debug(decodeText(-20403, -8567) + propertyName + decodeText(-20378, 11332) + value);

            // An empty value is returned as null, the same as a missing property.
            if (TelrinexStringUtil.isNotNullOrEmpty(value)) {
                propertyValue = value;
            }
        } catch (Exception e) {
            // Any failure while loading or reading is logged with the property name, and null is
            // returned.
            logger.error(decodeText(-20404, 5023), propertyName, decodeText(-20361, -10025),
                    e.getMessage());
        }
        return propertyValue;
    }

    /*
     * Decodes the encoded text constant selected by the given id, using the given seed; results are cached.
     */
    private static String decodeText(int id, int seed) {
        // XOR with the fixed constant, then the low 16 bits give the table index. Example: id
        // -20414 has low bits 0xB042, and 0xB042 XOR 0xB06A = 0x28 = 40; id -20374 maps to 0.
        int index = (id ^ 0xffffb06a) & 0xffff;
        // Each index is decoded at most once in normal use; concurrent first calls may both
        // decode, but decoding is deterministic, so both store equal strings.
        if (DECODED_TEXTS[index] == null) {
            char[] chars = ENCODED_TEXTS[index].toCharArray();
            int mask;
            // The first char's low byte, still encoded at this point, selects a mask from this
            // fixed table of 255 cases plus a default.
            switch (chars[0] & 0xff) {
                case 0: mask = 102; break;
                case 1: mask = 91; break;
                case 2: mask = 72; break;
                case 3: mask = 183; break;
                case 4: mask = 227; break;
                case 5: mask = 170; break;
                case 6: mask = 18; break;
                case 7: mask = 127; break;
                case 8: mask = 64; break;
                case 9: mask = 56; break;
                case 10: mask = 22; break;
                case 11: mask = 3; break;
                case 12: mask = 180; break;
                case 13: mask = 5; break;
                case 14: mask = 240; break;
                case 15: mask = 144; break;
                case 16: mask = 198; break;
                case 17: mask = 201; break;
                case 18: mask = 236; break;
                case 19: mask = 163; break;
                case 20: mask = 241; break;
                case 21: mask = 45; break;
                case 22: mask = 221; break;
                case 23: mask = 46; break;
                case 24: mask = 39; break;
                case 25: mask = 194; break;
                case 26: mask = 200; break;
                case 27: mask = 24; break;
                case 28: mask = 150; break;
                case 29: mask = 85; break;
                case 30: mask = 66; break;
                case 31: mask = 97; break;
                case 32: mask = 16; break;
                case 33: mask = 139; break;
                case 34: mask = 40; break;
                case 35: mask = 118; break;
                case 36: mask = 29; break;
                case 37: mask = 38; break;
                case 38: mask = 189; break;
                case 39: mask = 113; break;
                case 40: mask = 251; break;
                case 41: mask = 98; break;
                case 42: mask = 9; break;
                case 43: mask = 215; break;
                case 44: mask = 146; break;
                case 45: mask = 203; break;
                case 46: mask = 44; break;
                case 47: mask = 110; break;
                case 48: mask = 141; break;
                case 49: mask = 220; break;
                case 50: mask = 155; break;
                case 51: mask = 254; break;
                case 52: mask = 181; break;
                case 53: mask = 250; break;
                case 54: mask = 218; break;
                case 55: mask = 74; break;
                case 56: mask = 116; break;
                case 57: mask = 14; break;
                case 58: mask = 212; break;
                case 59: mask = 81; break;
                case 60: mask = 13; break;
                case 61: mask = 177; break;
                case 62: mask = 20; break;
                case 63: mask = 12; break;
                case 64: mask = 7; break;
                case 65: mask = 86; break;
                case 66: mask = 156; break;
                case 67: mask = 108; break;
                case 68: mask = 99; break;
                case 69: mask = 143; break;
                case 70: mask = 8; break;
                case 71: mask = 52; break;
                case 72: mask = 157; break;
                case 73: mask = 36; break;
                case 74: mask = 224; break;
                case 75: mask = 82; break;
                case 76: mask = 158; break;
                case 77: mask = 160; break;
                case 78: mask = 71; break;
                case 79: mask = 6; break;
                case 80: mask = 191; break;
                case 81: mask = 133; break;
                case 82: mask = 42; break;
                case 83: mask = 114; break;
                case 84: mask = 238; break;
                case 85: mask = 147; break;
                case 86: mask = 184; break;
                case 87: mask = 169; break;
                case 88: mask = 182; break;
                case 89: mask = 235; break;
                case 90: mask = 153; break;
                case 91: mask = 138; break;
                case 92: mask = 248; break;
                case 93: mask = 247; break;
                case 94: mask = 37; break;
                case 95: mask = 249; break;
                case 96: mask = 109; break;
                case 97: mask = 105; break;
                case 98: mask = 95; break;
                case 99: mask = 62; break;
                case 100: mask = 23; break;
                case 101: mask = 199; break;
                case 102: mask = 101; break;
                case 103: mask = 83; break;
                case 104: mask = 204; break;
                case 105: mask = 136; break;
                case 106: mask = 126; break;
                case 107: mask = 30; break;
                case 108: mask = 197; break;
                case 109: mask = 132; break;
                case 110: mask = 51; break;
                case 111: mask = 35; break;
                case 112: mask = 112; break;
                case 113: mask = 128; break;
                case 114: mask = 168; break;
                case 115: mask = 31; break;
                case 116: mask = 135; break;
                case 117: mask = 164; break;
                case 118: mask = 130; break;
                case 119: mask = 1; break;
                case 120: mask = 225; break;
                case 121: mask = 190; break;
                case 122: mask = 213; break;
                case 123: mask = 79; break;
                case 124: mask = 87; break;
                case 125: mask = 165; break;
                case 126: mask = 90; break;
                case 127: mask = 100; break;
                case 128: mask = 11; break;
                case 129: mask = 175; break;
                case 130: mask = 104; break;
                case 131: mask = 53; break;
                case 132: mask = 245; break;
                case 133: mask = 120; break;
                case 134: mask = 186; break;
                case 135: mask = 43; break;
                case 136: mask = 152; break;
                case 137: mask = 89; break;
                case 138: mask = 54; break;
                case 139: mask = 172; break;
                case 140: mask = 76; break;
                case 141: mask = 209; break;
                case 142: mask = 219; break;
                case 143: mask = 10; break;
                case 144: mask = 32; break;
                case 145: mask = 2; break;
                case 146: mask = 159; break;
                case 147: mask = 73; break;
                case 148: mask = 41; break;
                case 149: mask = 167; break;
                case 150: mask = 77; break;
                case 151: mask = 222; break;
                case 152: mask = 119; break;
                case 153: mask = 205; break;
                case 154: mask = 162; break;
                case 155: mask = 193; break;
                case 156: mask = 223; break;
                case 157: mask = 123; break;
                case 158: mask = 103; break;
                case 159: mask = 27; break;
                case 160: mask = 134; break;
                case 161: mask = 229; break;
                case 162: mask = 58; break;
                case 163: mask = 25; break;
                case 164: mask = 125; break;
                case 165: mask = 50; break;
                case 166: mask = 234; break;
                case 167: mask = 28; break;
                case 168: mask = 166; break;
                case 169: mask = 129; break;
                case 170: mask = 21; break;
                case 171: mask = 17; break;
                case 172: mask = 59; break;
                case 173: mask = 140; break;
                case 174: mask = 131; break;
                case 175: mask = 243; break;
                case 176: mask = 15; break;
                case 177: mask = 239; break;
                case 178: mask = 255; break;
                case 179: mask = 75; break;
                case 180: mask = 188; break;
                case 181: mask = 111; break;
                case 182: mask = 174; break;
                case 183: mask = 48; break;
                case 184: mask = 145; break;
                case 185: mask = 33; break;
                case 186: mask = 210; break;
                case 187: mask = 107; break;
                case 188: mask = 122; break;
                case 189: mask = 34; break;
                case 190: mask = 121; break;
                case 191: mask = 192; break;
                case 192: mask = 154; break;
                case 193: mask = 151; break;
                case 194: mask = 47; break;
                case 195: mask = 65; break;
                case 196: mask = 161; break;
                case 197: mask = 171; break;
                case 198: mask = 217; break;
                case 199: mask = 242; break;
                case 200: mask = 106; break;
                case 201: mask = 142; break;
                case 202: mask = 187; break;
                case 203: mask = 57; break;
                case 204: mask = 195; break;
                case 205: mask = 233; break;
                case 206: mask = 70; break;
                case 207: mask = 216; break;
                case 208: mask = 232; break;
                case 209: mask = 244; break;
                case 210: mask = 246; break;
                case 211: mask = 0; break;
                case 212: mask = 176; break;
                case 213: mask = 63; break;
                case 214: mask = 55; break;
                case 215: mask = 178; break;
                case 216: mask = 84; break;
                case 217: mask = 226; break;
                case 218: mask = 228; break;
                case 219: mask = 207; break;
                case 220: mask = 148; break;
                case 221: mask = 78; break;
                case 222: mask = 92; break;
                case 223: mask = 124; break;
                case 224: mask = 196; break;
                case 225: mask = 202; break;
                case 226: mask = 19; break;
                case 227: mask = 60; break;
                case 228: mask = 93; break;
                case 229: mask = 94; break;
                case 230: mask = 88; break;
                case 231: mask = 206; break;
                case 232: mask = 208; break;
                case 233: mask = 61; break;
                case 234: mask = 49; break;
                case 235: mask = 185; break;
                case 236: mask = 237; break;
                case 237: mask = 253; break;
                case 238: mask = 80; break;
                case 239: mask = 137; break;
                case 240: mask = 26; break;
                case 241: mask = 115; break;
                case 242: mask = 4; break;
                case 243: mask = 67; break;
                case 244: mask = 179; break;
                case 245: mask = 211; break;
                case 246: mask = 231; break;
                case 247: mask = 117; break;
                case 248: mask = 149; break;
                case 249: mask = 214; break;
                case 250: mask = 68; break;
                case 251: mask = 252; break;
                case 252: mask = 69; break;
                case 253: mask = 96; break;
                case 254: mask = 173; break;
                default: mask = 230; break;
            }
            // The seed's low byte minus the mask, wrapped into 0..255, starts the key for even
            // positions. Example: seed 28805 is 0x7085, whose low byte is 0x85 = 133; with a mask
            // of 200 the key becomes 133 - 200 + 256 = 189.
            int evenKey = (seed & 0xff) - mask;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Bits 8 to 15 of the seed, minus the same mask, start the key for odd positions; for
            // seed 28805 that byte is 0x70 = 112.
            int oddKey = ((seed & 0xffff) >>> 8) - mask;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys. After each char is decoded, its
            // key is rotated right three bits within a byte (key 1 becomes 32) and XORed with the
            // decoded char, so each key depends on every earlier char of the same parity.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned and cached, so later calls with the same id return the same instance
            // without decoding again.
            DECODED_TEXTS[index] = new String(chars).intern();
        }
        return DECODED_TEXTS[index];
    }

}
