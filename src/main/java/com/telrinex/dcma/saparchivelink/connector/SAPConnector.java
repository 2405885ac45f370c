package com.telrinex.dcma.saparchivelink.connector;

import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.saparchivelink.common.SAPBDSScenarioProperties;
import com.telrinex.dcma.saparchivelink.common.SAPBarcodeScenarioProperties;
import com.telrinex.dcma.saparchivelink.common.SAPConnectionProperties;
import com.telrinex.dcma.saparchivelink.common.SAPOAWDScenarioProperties;
import com.telrinex.dcma.saparchivelink.common.SAPScenarioProperties;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.sap.conn.jco.AbapException;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.ext.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.activation.MimetypesFileTypeMap;

/**
 * SAPConnector is the core class for the SAP connectivity. This class is a wrapper on the SAP Java Connector library.
 * 
 */

public class SAPConnector {

	/**
	 * Encoded message texts, unpacked by the static initializer.
	 */
	private static final String[] encodedStrings;

	/**
	 * Cache of message texts already decoded by {@link #decodeString(int, int)}.
	 */
	private static final String[] decodedStrings;

	static {
		String[] strings = new String[97];
		int count = 0;
		String blob = "";
		int blobLength = blob.length();
		int chunkLength = 10;
		int position = -1;
		boolean lastBlob = false;
		// Each chunk is preceded by a character holding its length; two packed blocks are read in turn.
		while (true) {
			position++;
			char[] chunk = blob.substring(position, position + chunkLength).toCharArray();
			for (int pos = 0; pos < chunk.length; pos++) {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 120;
						break;
					case 1:
						mask = 107;
						break;
					case 2:
						mask = 6;
						break;
					case 3:
						mask = 111;
						break;
					case 4:
						mask = 45;
						break;
					case 5:
						mask = 58;
						break;
					default:
						mask = 45;
						break;
				}
				chunk[pos] = (char) (chunk[pos] ^ mask);
			}
			strings[count++] = new String(chunk).intern();
			position += chunkLength;
			if (position < blobLength) {
				chunkLength = blob.charAt(position);
			} else if (!lastBlob) {
				lastBlob = true;
				blob = "";
				blobLength = blob.length();
				chunkLength = 7;
				position = -1;
			} else {
				break;
			}
		}
		encodedStrings = strings;
		decodedStrings = new String[97];
	}

	/**
	 * Decoded at class load; not referenced elsewhere in this class.
	 */
	private static final String defaultPrefix = decodeString(-5298, -8872);

	private static final String defaultSuffix = decodeString(-5360, 31873);

	private static final String defaultSeparator = decodeString(-5267, 29972);

	/**
	 * Private constructor; the class only has static methods.
	 */
	private SAPConnector() {
	}

	/**
	 * Logger for this class.
	 */
	private static final TelrinexLogger LOGGER = TelrinexLoggerFactory.getLogger(SAPConnector.class);

	/**
	 * This method is used to export the documents using the specified properties to establish connection with SAP.
	 * 
	 * @param connProperties SAPConnectionProperties containing SAP connection parameters
	 * @param sapScenarioProperties SAPScenarioProperties containing properties pertaining to the specific scenario
	 * @param destinationName String containing the name of the destination to be created.
	 * @param filePath String containing the path where the file to be uploaded is located on file system
	 * @throws DCMAApplicationException
	 */
	public static void exportToArchiveLink(final SAPConnectionProperties connProperties,
			final SAPScenarioProperties sapScenarioProperties, final String destinationName, final String filePath)
			throws DCMAApplicationException {
		try {
			verifyInputParameters(connProperties, destinationName);
			JCoDestination destination = getJCODestination(connProperties, destinationName);
			executingSAPScenario(sapScenarioProperties, destination, filePath);
		} catch (DCMAApplicationException dcmaEx) {
			LOGGER.error(decodeString(-5348, 27246), dcmaEx.getMessage());
			throw new DCMAApplicationException(decodeString(-5250, 1282), dcmaEx);
		}
	}

	/**
	 * Executes a SAP scenario after verification of parameters provided.
	 * 
	 * @param sapScenarioProperties SAPScenarioProperties containing properties pertaining to the specific scenario
	 * @param destination JCoDestination representing the SAP system
	 * @param filePath String containing the path where the file is located on file system
	 * @throws DCMAApplicationException
	 */
	private static void executingSAPScenario(final SAPScenarioProperties sapScenarioProperties, final JCoDestination destination,
			final String filePath) throws DCMAApplicationException {
		try {
			if (sapScenarioProperties instanceof SAPBarcodeScenarioProperties) {
				executeBarcodeScenario((SAPBarcodeScenarioProperties) sapScenarioProperties, destination, filePath);
			} else if (sapScenarioProperties instanceof SAPOAWDScenarioProperties) {
				executeOAWDScenario((SAPOAWDScenarioProperties) sapScenarioProperties, destination, filePath);
			} else if (sapScenarioProperties instanceof SAPBDSScenarioProperties) {
				executeBDSScenario((SAPBDSScenarioProperties) sapScenarioProperties, destination, filePath);
			} else {
				LOGGER.error(decodeString(-5301, -24783));
			}
		} catch (DCMAApplicationException scenarioExecptionEx) {
			throw scenarioExecptionEx;
		}
	}

	/**
	 * This method is used to execute the SAP BDS scenario against the SAP connection.
	 * 
	 * @param scenarioProperties SAPBDSScenarioProperties containing properties pertaining to the BDS scenario
	 * @param destination JCoDestination representing the SAP system
	 * @param filePath String containing the path where the file is located on file system.
	 * @throws DCMAApplicationException
	 */
	private static void executeBDSScenario(final SAPBDSScenarioProperties scenarioProperties, final JCoDestination destination,
			final String filePath) throws DCMAApplicationException {
		LOGGER.debug(decodeString(-5280, -27928));
		sendToBDS(scenarioProperties, destination, filePath);
	}

	/**
	 * This method is used to execute the SAP OAWD scenario against the SAP connection.
	 * 
	 * @param scenarioProperties SAPOAWDScenarioProperties containing properties pertaining to the OAWD scenario
	 * @param destination JCoDestination representing the SAP system
	 * @param filePath String containing the path where the file is located on file system
	 * @throws DCMAApplicationException
	 */
	private static void executeOAWDScenario(final SAPOAWDScenarioProperties scenarioProperties, final JCoDestination destination,
			final String filePath) throws DCMAApplicationException {
		LOGGER.debug(decodeString(-5279, 6956));
		sendToOAWDAndBarcode(scenarioProperties, destination, filePath, false);
	}

	/**
	 * This method is used to execute the SAP Barcode scenario against the SAP connection.
	 * 
	 * @param scenarioProperties SAPBarcodeScenarioProperties containing properties pertaining to the Barcode scenario
	 * @param destination JCoDestination representing the SAP system
	 * @param filePath String containing the path where the file is located on file system
	 * @throws DCMAApplicationException
	 */
	private static void executeBarcodeScenario(final SAPBarcodeScenarioProperties scenarioProperties,
			final JCoDestination destination, final String filePath) throws DCMAApplicationException {
		LOGGER.debug(decodeString(-5369, -5907));
		sendToOAWDAndBarcode(scenarioProperties, destination, filePath, true);
	}

	/**
	 * This method is used to establish a JCoDestination wrt the connection properties provided in the parameters. Creates a
	 * registration to the DestinationDataProvider with connection properties.
	 * 
	 * @param connProperties SAPConnectionProperties containing SAP connection parameters
	 * @param destinationName String containing the name of the destination to be created.
	 * @return JCoDestination
	 * @throws DCMAApplicationException
	 */
	private static JCoDestination getJCODestination(final SAPConnectionProperties connProperties, final String destinationName)
			throws DCMAApplicationException {
		LOGGER.info(decodeString(-5352, -12219));
		SAPDestinationDataProvider destinationDataProvider = SAPDestinationDataProvider.getInstance();
		destinationDataProvider.addDestination(destinationName, connProperties);
		if (!Environment.isDestinationDataProviderRegistered()) {
			Environment.registerDestinationDataProvider(destinationDataProvider);
		}
		// getting the destination
		JCoDestination destination = null;
		try {
			destination = JCoDestinationManager.getDestination(destinationName);
		} catch (JCoException jcoEx) {
			throw new DCMAApplicationException(decodeString(-5278, 7275), jcoEx);
		}
		LOGGER.info(decodeString(-5363, 20801), destination);
		return destination;
	}

	/**
	 * This method is used to verify the property values provided
	 * 
	 * @param connProperties SAPConnectionProperties containing SAP connection parameters
	 * @param destinationName String containing the name of the destination to be created.
	 * @throws DCMAApplicationException
	 */
	private static void verifyInputParameters(final SAPConnectionProperties connProperties, final String destinationName)
			throws DCMAApplicationException {
		LOGGER.info(decodeString(-5307, 11498), connProperties, decodeString(-5293, -10221), destinationName);
		try {
			if (null != connProperties && TelrinexStringUtil.isNotNullOrEmpty(destinationName)) {
				final String connectionType = connProperties.getConnectionType();
				try {
					if (TelrinexStringUtil.isNotNullOrEmpty(connectionType)
							&& (connectionType.equalsIgnoreCase("") || connectionType.equalsIgnoreCase(""))) {
						try {
							if (TelrinexStringUtil.isNullOrEmpty(connProperties.getClient())
									|| connProperties.getClient().length() != 3) {
								throw new DCMAApplicationException(decodeString(-5289, 19384));
							}
							try {
								if (TelrinexStringUtil.isNullOrEmpty(connProperties.getUser())) {
									throw new DCMAApplicationException(decodeString(-5364, -7373));
								}
								try {
									if (TelrinexStringUtil.isNullOrEmpty(connProperties.getPassword())) {
										throw new DCMAApplicationException(decodeString(-5271, -11703));
									}
									try {
										if (TelrinexStringUtil.isNullOrEmpty(connProperties.getLanguage())
												|| connProperties.getLanguage().length() != 2) {
											throw new DCMAApplicationException(decodeString(-5309, -10216));
										}
										verifyConnSpecificParams(connProperties, connectionType);
									} catch (DCMAApplicationException dcmaEx) {
										throw dcmaEx;
									}
								} catch (DCMAApplicationException dcmaEx) {
									throw dcmaEx;
								}
							} catch (DCMAApplicationException dcmaEx) {
								throw dcmaEx;
							}
						} catch (DCMAApplicationException dcmaEx) {
							throw dcmaEx;
						}
					} else {
						throw new DCMAApplicationException(decodeString(-5273, 25884));
					}
				} catch (DCMAApplicationException dcmaEx) {
					throw dcmaEx;
				}
			} else {
				throw new DCMAApplicationException(decodeString(-5367, -22414));
			}
		} catch (DCMAApplicationException dcmaApplicationEx) {
			throw dcmaApplicationEx;
		}
	}

	/**
	 * This method is used to verify the connection specific property values provided
	 * 
	 * @param connProperties SAPConnectionProperties containing SAP connection parameters
	 * @param connectionType String containing connection type value
	 * @throws DCMAApplicationException
	 */

	private static void verifyConnSpecificParams(final SAPConnectionProperties connProperties, final String connectionType)
			throws DCMAApplicationException {
		try {
			LOGGER.debug(decodeString(-5366, -21545));
			if (connectionType.equalsIgnoreCase("")) {
				LOGGER.debug(decodeString(-5312, 24277));
				if (TelrinexStringUtil.isNullOrEmpty(connProperties.getApplicationServer())) {
					throw new DCMAApplicationException(decodeString(-5274, -24407));
				}
				if (TelrinexStringUtil.isNullOrEmpty(connProperties.getSystemNumber())
						|| connProperties.getSystemNumber().length() != 2) {
					throw new DCMAApplicationException(decodeString(-5261, 9592));
				}
			} else {
				LOGGER.debug(decodeString(-5311, -8099));
				if (TelrinexStringUtil.isNullOrEmpty(connProperties.getMessageServer())) {
					throw new DCMAApplicationException(decodeString(-5345, 24606));
				}
				if (TelrinexStringUtil.isNullOrEmpty(connProperties.getSystemId())) {
					throw new DCMAApplicationException(decodeString(-5306, -5650));
				}
				if (TelrinexStringUtil.isNullOrEmpty(connProperties.getGroupServer())) {
					throw new DCMAApplicationException(decodeString(-5281, 8954));
				}
			}
		} catch (DCMAApplicationException dcmaEx) {
			throw dcmaEx;
		}
	}

	/**
	 * This method is used to transfer documents to SAP BDS.
	 * 
	 * @param scenarioProperties SAPBDSScenarioProperties contains the properties pertaining to bds scenario
	 * @param destination JCoDestination represents a destination to an SAP system
	 * @param filePath String containing the path where the file to be transferred is located on file system
	 * @return A Map represents the output of the feeding operation. It carries the success or failure response in case of BDS call.
	 */
	private static HashMap<String, String> sendToBDS(final SAPBDSScenarioProperties scenarioProperties,
			final JCoDestination destination, final String filePath) throws DCMAApplicationException {
		JCoFunction jcoFunction;
		HashMap<String, String> returnMap = new HashMap<String, String>();
		File file;
		try {
			file = new File(filePath);
			jcoFunction = destination.getRepository().getFunction(decodeString(-5347, 18459));
			try {
				if (jcoFunction == null) {
					throw new DCMAApplicationException(decodeString(-5299, -9307));
				}
			} catch (NullPointerException npe) {
				throw npe;
			}
			jcoFunction.getImportParameterList().setValue(decodeString(-5308, 13824),
					scenarioProperties.getBdsDescription());
			jcoFunction.getImportParameterList().setValue(decodeString(-5257, 14897), file.getName());
			jcoFunction.getImportParameterList().setValue(decodeString(-5303, 6312), getFileData(filePath));
			jcoFunction.getImportParameterList().setValue(decodeString(-5372, -27533),
					scenarioProperties.getBdsObjectKey());
			jcoFunction.getImportParameterList().setValue(decodeString(-5284, 22898),
					scenarioProperties.getBdsBusinessObject());
			jcoFunction.getImportParameterList().setValue(decodeString(-5324, 29411), decodeString(-5282, -31287));
			jcoFunction.getImportParameterList().setValue(decodeString(-5358, 5164), scenarioProperties.getBdsUser());
			jcoFunction.execute(destination);
			JCoStructure returns = jcoFunction.getExportParameterList().getStructure(decodeString(-5294, 9181));
			try {
				if (returns != null) {
					if (returns.getString(decodeString(-5305, 377)).equals("")
							|| returns.getString(decodeString(-5260, 27595)).equals("")
							|| returns.getString(decodeString(-5260, 27595)).equals("")
							|| returns.getString(decodeString(-5260, 27595)).equals("")) {
						throw new DCMAApplicationException(returns.getString(decodeString(-5253, 26208)));
					} else {
						returnMap.put(decodeString(-5365, -19901), returns.getString(decodeString(-5365, -19901)));
					}
				}
			} catch (NullPointerException npe) {
				throw npe;
			}
			returnMap.put(decodeString(-5356, 23108), jcoFunction.getExportParameterList().getString(
					decodeString(-5264, 26917)));
			LOGGER.info(decodeString(-5295, -1028), returnMap.toString());
		} catch (NullPointerException npe) {
			throw new DCMAApplicationException(decodeString(-5371, 3161) + npe.getMessage(), npe);
		} catch (AbapException abapEx) {
			throw new DCMAApplicationException(decodeString(-5291, 10666) + abapEx.getMessage(), abapEx);
		} catch (Exception exception) {
			throw new DCMAApplicationException(decodeString(-5368, -11954) + exception.getMessage(), exception);
		}
		return returnMap;
	}

	/**
	 * This method is used to transfer documents from the file system to SAP OAWD or Barcode.
	 * 
	 * @param scenarioProperties SAPScenarioProperties contains the properties pertaining to the OAWD or Barcode scenario
	 * @param destination JCoDestination represents a destination to an SAP system
	 * @param filePath String containing the path where the file to be transferred is located on file system
	 * @param isBarcode boolean value which specifies whether the method needs to send to OAWD or Barcode
	 * @return A Map represents the output of the feeding operation. It carries the success or failure response of the call.
	 */
	private static Map<String, String> sendToOAWDAndBarcode(final SAPScenarioProperties scenarioProperties,
			final JCoDestination destination, final String filePath, final boolean isBarcode) throws DCMAApplicationException {
		JCoFunction jcoFunction;
		HashMap<String, String> returnMap = new HashMap<String, String>();
		File file;
		try {
			file = new File(filePath);
			jcoFunction = destination.getRepository().getFunction(decodeString(-5355, 28240));
			try {
				if (jcoFunction == null) {
					throw new DCMAApplicationException(decodeString(-5276, 14853));
				}
			} catch (NullPointerException npe) {
				throw npe;
			}
			if (isBarcode) {
				SAPBarcodeScenarioProperties scenProperties = (SAPBarcodeScenarioProperties) scenarioProperties;

				jcoFunction.getImportParameterList().setValue(decodeString(-5277, 30488), "");
				jcoFunction.getImportParameterList().setValue(decodeString(-5297, 3929), "");
				jcoFunction.getImportParameterList().setValue(decodeString(-5275, -21408), scenProperties.getBsBarcode());
				jcoFunction.getImportParameterList().setValue(decodeString(-5362, 9976),
						scenProperties.getBsContentRepositry());
				jcoFunction.getImportParameterList().setValue(decodeString(-5353, -21108),
						scenProperties.getBsDocumentType());
				jcoFunction.getImportParameterList().setValue(decodeString(-5375, 17470), "");
				jcoFunction.getImportParameterList().setValue(decodeString(-5370, -26390), "");
				jcoFunction.getImportParameterList().setValue(decodeString(-5292, -6898), "");
				jcoFunction.getImportParameterList().setValue(decodeString(-5266, -20240), "");
				jcoFunction.getImportParameterList()
						.setValue(decodeString(-5258, 64), "");
				jcoFunction.getImportParameterList()
						.setValue(decodeString(-5354, -19151), "");

			} else {
				SAPOAWDScenarioProperties scenarioProp = (SAPOAWDScenarioProperties) scenarioProperties;
				jcoFunction.getImportParameterList().setValue(decodeString(-5376, -2618), "");
				jcoFunction.getImportParameterList().setValue(decodeString(-5297, 3929), "");
				jcoFunction.getImportParameterList().setValue(decodeString(-5249, -18700), "");
				jcoFunction.getImportParameterList()
						.setValue(decodeString(-5288, 20665), "");
				jcoFunction.getImportParameterList().setValue(decodeString(-5254, -19934), "");
				jcoFunction.getImportParameterList().setValue(decodeString(-5290, 26973), scenarioProp.getOawdScenarioType());
				jcoFunction.getImportParameterList().setValue(decodeString(-5310, -24799),
						scenarioProp.getOawdPresetting());
				jcoFunction.getImportParameterList().setValue(decodeString(-5268, 2722),
						scenarioProp.getOawdDocumentType());
				jcoFunction.getImportParameterList().setValue(decodeString(-5304, -31961), scenarioProp.getOawdObjectType());
				jcoFunction.getImportParameterList().setValue(decodeString(-5357, -20638), scenarioProp.getOawdAgendId());
				jcoFunction.getImportParameterList().setValue(decodeString(-5296, -32407), scenarioProp.getOawdObjectKey());

			}
			jcoFunction.getImportParameterList().setValue(decodeString(-5346, -15506), filePath);
			jcoFunction.getImportParameterList().setValue(decodeString(-5251, 28018), new Date());
			jcoFunction.getImportParameterList().setValue(decodeString(-5302, 15973), file.getName());
			jcoFunction.getImportParameterList().setValue(decodeString(-5286, -498), file.length());
			jcoFunction.getImportParameterList().setValue(decodeString(-5270, 27291), getMimeType(file));
			jcoFunction.getImportParameterList().setValue(decodeString(-5256, -1760), getFileData(filePath));
			jcoFunction.execute(destination);
			JCoStructure returns = jcoFunction.getExportParameterList().getStructure(decodeString(-5262, 17969));
			try {
				if (returns != null) {
					if (returns.getString(decodeString(-5260, 27595)).equals("")
							|| returns.getString(decodeString(-5260, 27595)).equals("")
							|| returns.getString(decodeString(-5260, 27595)).equals("")
							|| returns.getString(decodeString(-5260, 27595)).equals("")) {
						throw new DCMAApplicationException(returns.getString(decodeString(-5365, -19901)));
					} else {
						returnMap.put(decodeString(-5365, -19901), returns.getString(decodeString(-5365, -19901)));
					}
				}
			} catch (NullPointerException npe) {
				throw npe;
			}
			returnMap.put(decodeString(-5272, 423), jcoFunction.getExportParameterList().getString(decodeString(-5263, -5249)));
			returnMap.put(decodeString(-5351, -9224),
					jcoFunction.getExportParameterList().getString(decodeString(-5350, -17686)));
			returnMap.put(decodeString(-5359, -31909),
					jcoFunction.getExportParameterList().getString(decodeString(-5252, 29034)));
			returnMap.put(decodeString(-5269, 9074),
					jcoFunction.getExportParameterList().getString(decodeString(-5374, -31449)));
			returnMap.put(decodeString(-5285, 31832),
					jcoFunction.getExportParameterList().getString(decodeString(-5349, -1912)));

			LOGGER.info(decodeString(-5287, 25259), returnMap.toString());
		} catch (NullPointerException npe) {
			throw new DCMAApplicationException(decodeString(-5283, 26101) + npe.getMessage(), npe);
		} catch (AbapException abapEx) {
			throw new DCMAApplicationException(decodeString(-5373, 10107) + abapEx.getMessage(), abapEx);
		} catch (Exception exception) {
			throw new DCMAApplicationException(decodeString(-5265, 4427) + exception.getMessage(), exception);
		}
		return returnMap;
	}

	/**
	 * This method is used to get the file data to be transfered.
	 * 
	 * @param filePath path of the file to read
	 * @return byte[]
	 * @throws DCMAApplicationException
	 */
	private static byte[] getFileData(final String filePath) throws DCMAApplicationException {
		File file = new File(filePath);
		try (FileInputStream fis = new FileInputStream(file)) {
			byte buffer[] = new byte[(int) file.length()];
			fis.read(buffer);
			fis.close();
			return buffer;
		} catch (NullPointerException npe) {
			throw new DCMAApplicationException(decodeString(-5255, 22741) + npe.getMessage(), npe);
		} catch (FileNotFoundException fnfe) {
			throw new DCMAApplicationException(
					decodeString(-5300, 31424) + fnfe.getMessage(), fnfe);
		} catch (SecurityException se) {
			throw new DCMAApplicationException(decodeString(-5259, -20716) + se.getMessage(), se);
		} catch (IOException ioe) {
			throw new DCMAApplicationException(decodeString(-5361, 2225) + ioe.getMessage(), ioe);
		}
	}

	/**
	 * This method returns the file's mime type.
	 * 
	 * @param file file whose mime type is looked up
	 * @return mime type
	 */
	private static String getMimeType(final File file) {
		MimetypesFileTypeMap fileTypeMap = new MimetypesFileTypeMap();
		return fileTypeMap.getContentType(file);
	}

	/**
	 * Returns the message text stored in the slot selected by index, decoding it with the given seed and caching it on first
	 * use.
	 * 
	 * @param index encoded slot selector
	 * @param seed key seed for decoding
	 * @return the decoded text
	 */
	private static String decodeString(int index, int seed) {
		int slot = (index ^ 0xffffeb54) & 0xffff;
		if (decodedStrings[slot] == null) {
			char[] chars = encodedStrings[slot].toCharArray();
			int tableKey;
			switch (chars[0] & 0xff) {
				case 0: tableKey = 26; break;
				case 1: tableKey = 130; break;
				case 2: tableKey = 46; break;
				case 3: tableKey = 119; break;
				case 4: tableKey = 37; break;
				case 5: tableKey = 124; break;
				case 6: tableKey = 13; break;
				case 7: tableKey = 10; break;
				case 8: tableKey = 213; break;
				case 9: tableKey = 96; break;
				case 10: tableKey = 60; break;
				case 11: tableKey = 19; break;
				case 12: tableKey = 113; break;
				case 13: tableKey = 58; break;
				case 14: tableKey = 188; break;
				case 15: tableKey = 200; break;
				case 16: tableKey = 159; break;
				case 17: tableKey = 57; break;
				case 18: tableKey = 237; break;
				case 19: tableKey = 86; break;
				case 20: tableKey = 6; break;
				case 21: tableKey = 8; break;
				case 22: tableKey = 22; break;
				case 23: tableKey = 139; break;
				case 24: tableKey = 7; break;
				case 25: tableKey = 144; break;
				case 26: tableKey = 245; break;
				case 27: tableKey = 79; break;
				case 28: tableKey = 233; break;
				case 29: tableKey = 230; break;
				case 30: tableKey = 146; break;
				case 31: tableKey = 69; break;
				case 32: tableKey = 30; break;
				case 33: tableKey = 152; break;
				case 34: tableKey = 178; break;
				case 35: tableKey = 165; break;
				case 36: tableKey = 255; break;
				case 37: tableKey = 38; break;
				case 38: tableKey = 192; break;
				case 39: tableKey = 49; break;
				case 40: tableKey = 206; break;
				case 41: tableKey = 220; break;
				case 42: tableKey = 63; break;
				case 43: tableKey = 201; break;
				case 44: tableKey = 92; break;
				case 45: tableKey = 85; break;
				case 46: tableKey = 82; break;
				case 47: tableKey = 179; break;
				case 48: tableKey = 51; break;
				case 49: tableKey = 150; break;
				case 50: tableKey = 56; break;
				case 51: tableKey = 16; break;
				case 52: tableKey = 33; break;
				case 53: tableKey = 224; break;
				case 54: tableKey = 168; break;
				case 55: tableKey = 141; break;
				case 56: tableKey = 193; break;
				case 57: tableKey = 52; break;
				case 58: tableKey = 70; break;
				case 59: tableKey = 140; break;
				case 60: tableKey = 219; break;
				case 61: tableKey = 55; break;
				case 62: tableKey = 108; break;
				case 63: tableKey = 236; break;
				case 64: tableKey = 153; break;
				case 65: tableKey = 147; break;
				case 66: tableKey = 207; break;
				case 67: tableKey = 176; break;
				case 68: tableKey = 160; break;
				case 69: tableKey = 231; break;
				case 70: tableKey = 31; break;
				case 71: tableKey = 114; break;
				case 72: tableKey = 35; break;
				case 73: tableKey = 208; break;
				case 74: tableKey = 2; break;
				case 75: tableKey = 24; break;
				case 76: tableKey = 183; break;
				case 77: tableKey = 110; break;
				case 78: tableKey = 229; break;
				case 79: tableKey = 104; break;
				case 80: tableKey = 39; break;
				case 81: tableKey = 74; break;
				case 82: tableKey = 217; break;
				case 83: tableKey = 68; break;
				case 84: tableKey = 126; break;
				case 85: tableKey = 241; break;
				case 86: tableKey = 156; break;
				case 87: tableKey = 134; break;
				case 88: tableKey = 84; break;
				case 89: tableKey = 221; break;
				case 90: tableKey = 143; break;
				case 91: tableKey = 14; break;
				case 92: tableKey = 252; break;
				case 93: tableKey = 50; break;
				case 94: tableKey = 209; break;
				case 95: tableKey = 75; break;
				case 96: tableKey = 99; break;
				case 97: tableKey = 250; break;
				case 98: tableKey = 225; break;
				case 99: tableKey = 135; break;
				case 100: tableKey = 17; break;
				case 101: tableKey = 78; break;
				case 102: tableKey = 66; break;
				case 103: tableKey = 202; break;
				case 104: tableKey = 91; break;
				case 105: tableKey = 129; break;
				case 106: tableKey = 180; break;
				case 107: tableKey = 173; break;
				case 108: tableKey = 71; break;
				case 109: tableKey = 204; break;
				case 110: tableKey = 216; break;
				case 111: tableKey = 77; break;
				case 112: tableKey = 61; break;
				case 113: tableKey = 88; break;
				case 114: tableKey = 191; break;
				case 115: tableKey = 62; break;
				case 116: tableKey = 80; break;
				case 117: tableKey = 195; break;
				case 118: tableKey = 131; break;
				case 119: tableKey = 27; break;
				case 120: tableKey = 234; break;
				case 121: tableKey = 53; break;
				case 122: tableKey = 174; break;
				case 123: tableKey = 21; break;
				case 124: tableKey = 109; break;
				case 125: tableKey = 186; break;
				case 126: tableKey = 89; break;
				case 127: tableKey = 83; break;
				case 128: tableKey = 64; break;
				case 129: tableKey = 72; break;
				case 130: tableKey = 9; break;
				case 131: tableKey = 36; break;
				case 132: tableKey = 5; break;
				case 133: tableKey = 251; break;
				case 134: tableKey = 145; break;
				case 135: tableKey = 227; break;
				case 136: tableKey = 228; break;
				case 137: tableKey = 138; break;
				case 138: tableKey = 164; break;
				case 139: tableKey = 172; break;
				case 140: tableKey = 203; break;
				case 141: tableKey = 205; break;
				case 142: tableKey = 149; break;
				case 143: tableKey = 151; break;
				case 144: tableKey = 4; break;
				case 145: tableKey = 93; break;
				case 146: tableKey = 235; break;
				case 147: tableKey = 43; break;
				case 148: tableKey = 244; break;
				case 149: tableKey = 101; break;
				case 150: tableKey = 218; break;
				case 151: tableKey = 185; break;
				case 152: tableKey = 240; break;
				case 153: tableKey = 238; break;
				case 154: tableKey = 94; break;
				case 155: tableKey = 47; break;
				case 156: tableKey = 194; break;
				case 157: tableKey = 161; break;
				case 158: tableKey = 34; break;
				case 159: tableKey = 181; break;
				case 160: tableKey = 67; break;
				case 161: tableKey = 170; break;
				case 162: tableKey = 1; break;
				case 163: tableKey = 133; break;
				case 164: tableKey = 98; break;
				case 165: tableKey = 211; break;
				case 166: tableKey = 215; break;
				case 167: tableKey = 116; break;
				case 168: tableKey = 95; break;
				case 169: tableKey = 121; break;
				case 170: tableKey = 123; break;
				case 171: tableKey = 184; break;
				case 172: tableKey = 155; break;
				case 173: tableKey = 111; break;
				case 174: tableKey = 18; break;
				case 175: tableKey = 254; break;
				case 176: tableKey = 212; break;
				case 177: tableKey = 42; break;
				case 178: tableKey = 12; break;
				case 179: tableKey = 11; break;
				case 180: tableKey = 102; break;
				case 181: tableKey = 100; break;
				case 182: tableKey = 115; break;
				case 183: tableKey = 248; break;
				case 184: tableKey = 81; break;
				case 185: tableKey = 48; break;
				case 186: tableKey = 127; break;
				case 187: tableKey = 189; break;
				case 188: tableKey = 40; break;
				case 189: tableKey = 65; break;
				case 190: tableKey = 243; break;
				case 191: tableKey = 90; break;
				case 192: tableKey = 15; break;
				case 193: tableKey = 246; break;
				case 194: tableKey = 182; break;
				case 195: tableKey = 118; break;
				case 196: tableKey = 23; break;
				case 197: tableKey = 232; break;
				case 198: tableKey = 175; break;
				case 199: tableKey = 128; break;
				case 200: tableKey = 242; break;
				case 201: tableKey = 97; break;
				case 202: tableKey = 76; break;
				case 203: tableKey = 226; break;
				case 204: tableKey = 54; break;
				case 205: tableKey = 25; break;
				case 206: tableKey = 223; break;
				case 207: tableKey = 167; break;
				case 208: tableKey = 157; break;
				case 209: tableKey = 210; break;
				case 210: tableKey = 87; break;
				case 211: tableKey = 3; break;
				case 212: tableKey = 166; break;
				case 213: tableKey = 214; break;
				case 214: tableKey = 154; break;
				case 215: tableKey = 20; break;
				case 216: tableKey = 247; break;
				case 217: tableKey = 136; break;
				case 218: tableKey = 171; break;
				case 219: tableKey = 196; break;
				case 220: tableKey = 222; break;
				case 221: tableKey = 148; break;
				case 222: tableKey = 105; break;
				case 223: tableKey = 177; break;
				case 224: tableKey = 106; break;
				case 225: tableKey = 112; break;
				case 226: tableKey = 103; break;
				case 227: tableKey = 197; break;
				case 228: tableKey = 132; break;
				case 229: tableKey = 190; break;
				case 230: tableKey = 249; break;
				case 231: tableKey = 187; break;
				case 232: tableKey = 163; break;
				case 233: tableKey = 142; break;
				case 234: tableKey = 29; break;
				case 235: tableKey = 158; break;
				case 236: tableKey = 199; break;
				case 237: tableKey = 239; break;
				case 238: tableKey = 122; break;
				case 239: tableKey = 45; break;
				case 240: tableKey = 120; break;
				case 241: tableKey = 117; break;
				case 242: tableKey = 0; break;
				case 243: tableKey = 137; break;
				case 244: tableKey = 198; break;
				case 245: tableKey = 41; break;
				case 246: tableKey = 162; break;
				case 247: tableKey = 73; break;
				case 248: tableKey = 169; break;
				case 249: tableKey = 125; break;
				case 250: tableKey = 28; break;
				case 251: tableKey = 107; break;
				case 252: tableKey = 59; break;
				case 253: tableKey = 44; break;
				case 254: tableKey = 253; break;
				default: tableKey = 32; break;
			}
			int evenKey = (seed & 0xff) - tableKey;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - tableKey;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions use separate rolling keys, each fed by the decoded character.
			for (int pos = 0; pos < chars.length; pos++) {
				if (pos % 2 == 0) {
					chars[pos] = (char) (chars[pos] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
				} else {
					chars[pos] = (char) (chars[pos] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
				}
			}
			decodedStrings[slot] = new String(chars).intern();
		}
		return decodedStrings[slot];
	}

}
