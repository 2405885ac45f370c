/*
 * Reads barcodes from a single scanned file by driving an external recognition engine through
 * files and a separate process. readBarcode fixes the batch paths, collects the requested reader
 * types, writes a project file with one barcode node per compatible group of types, runs the
 * engine command on a batch thread, parses the resulting XML into result objects, and deletes the
 * temporary project files. All steps share per-call state held in instance fields (paths, file
 * names, node counter, results), so they must run in that order. Every literal text used (XPath
 * expressions, attribute names, log messages, element fragments) comes from decodeString, which
 * decodes entries of a static table on first use and caches them.
 */
package com.telrinex.dcma.recostar;

import com.telrinex.dcma.core.RecostarException;
import com.telrinex.dcma.core.exception.DCMAApplicationException;
import com.telrinex.dcma.core.threadpool.BatchInstanceThread;
import com.telrinex.dcma.core.threadpool.TelrinexProcessExecutor;
import com.telrinex.dcma.da.service.OCRLanguageProcessingService;
import com.telrinex.dcma.encryption.core.PasswordDecryptor;
import com.telrinex.dcma.recostar.common.RecostarBarcodeInterface;
import com.telrinex.dcma.recostar.common.RecostarBarcodeReaderFlag;
import com.telrinex.dcma.recostar.common.RecostarBarcodeReaderRegionType;
import com.telrinex.dcma.recostar.common.RecostarBarcodeReaderRegions;
import com.telrinex.dcma.recostar.common.RecostarBarcodeReaderResult;
import com.telrinex.dcma.recostar.common.RecostarBarcodeReaderType;
import com.telrinex.dcma.util.ApplicationConfigProperties;
import com.telrinex.dcma.util.CollectionUtil;
import com.telrinex.dcma.util.TelrinexRecostarUtil;
import com.telrinex.dcma.util.TelrinexStringUtil;
import com.telrinex.dcma.util.FileType;
import com.telrinex.dcma.util.FileUtils;
import com.telrinex.dcma.util.XMLUtil;
import com.telrinex.dcma.util.exception.CryptographyException;
import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.TelrinexLoggerFactory;
import com.telrinex.dcma.util.shared.RecostarCommandParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.DatatypeConverter;
import javax.xml.xpath.XPath;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.filter.Filters;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.jdom2.xpath.XPathExpression;
import org.jdom2.xpath.XPathFactory;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Per-call paths, names and results live in instance fields that each later step reads, so two
 * readBarcode calls running at the same time on one instance would overwrite each other's state.
 */
public class RecostarBarcodeReader implements RecostarBarcodeInterface {

	/**
	 * Assigned as the last step of the static initializer, after the string tables are built.
	 */
	private static final TelrinexLogger LOGGER;

	/**
	 * Running number written into each generated barcode node; reset to zero at the start of each
	 * readBarcode call and incremented once per node created.
	 */
	private int nodeCount = 0;

	/**
	 * Set when the first group-one reader type has been folded into the group-zero node, so the
	 * group-one loop skips that type once and then clears the flag.
	 */
	private boolean groupOneMerged = false;

	/**
	 * Distinct reader types gathered from all region types; its order follows HashSet iteration,
	 * not the order of the input.
	 */
	private List<RecostarBarcodeReaderType> readerTypes;

	/**
	 * Cached license name; once it has been loaded and decrypted, getLicenseFileName returns this
	 * value without reading the configuration again.
	 */
	private String licenseFileName;

	/**
	 * Folder of the single input file; the engine batch and the output XML are both located here.
	 */
	private String batchFolderPath = null;

	/**
	 * Holds exactly one name, the single input file, when set by readBarcode; readXmlFile builds
	 * the output XML name from its first entry.
	 */
	private List<String> batchFileNames = null;

	/**
	 * Batch list file written before the engine runs and passed to it on the command line.
	 */
	private String rsBatchFilePath = null;

	/**
	 * Project file produced by addNewNodes, passed to the engine, and removed by
	 * deleteRspTempFile.
	 */
	private String rspFilePath;

	/**
	 * Stays null unless readXmlFile gets a non-null node list, so callers of readBarcode must
	 * handle a null return.
	 */
	private List<RecostarBarcodeReaderResult> results = null;

	/**
	 * Must be set through the setter before readBarcode runs, because createBatchInstanceThread
	 * calls it without a null check.
	 */
	private OCRLanguageProcessingService ocrLanguageProcessingService;

	/**
	 * @see com.telrinex.dcma.recostar.common.RecostarBarcodeInterface#readBarcode(int, java.lang.String, java.lang.String,
	 *      java.lang.String, java.util.List)
	 */
	@Override
	public List<RecostarBarcodeReaderResult> readBarcode(final int batchInstanceIdentifier, final String batchClassIdentifier,
			final String filePath, final String singleFileIdentifier, final List<RecostarBarcodeReaderRegionType> regionTypes)
			throws RecostarException {
		// Variable to hold the single File name
		String requestFileName = null;
		// Resetting the node counter and the results-neccessary for batch execution.
		nodeCount = 0;
		// Clearing results here means a call that fails the guard, or finds no reader types,
		// returns null instead of the previous call's list.
		results = null;
		// Checking if the region types list is empty or file path or single file is null
		if (!CollectionUtil.isEmpty(regionTypes) && !TelrinexStringUtil.isNullOrEmpty(filePath)
				&& !TelrinexStringUtil.isNullOrEmpty(singleFileIdentifier)) {
			// Creating the Reader Types list
			createReaderTypes(regionTypes);
			// Checking if single file processing is to be carried out
			if (!TelrinexStringUtil.isNullOrEmpty(singleFileIdentifier)) {
				// Creating batch file name list
				batchFileNames = new ArrayList<String>();
				// Creating the file name
				int separatorPosition = singleFileIdentifier.lastIndexOf(File.separator);
				// Splits the identifier at its last separator, e.g. "/data/in/page1.tif" gives the
				// name "page1.tif" and the folder "/data/in"; the identifier must contain a
				// separator, or the folder substring throws.
				requestFileName = singleFileIdentifier.substring(separatorPosition + 1);
				batchFileNames.add(requestFileName);
				// Getting the folder path
				batchFolderPath = singleFileIdentifier.substring(0, singleFileIdentifier.lastIndexOf(File.separator));
			}
			// Making the rs file path
			String fileExtWithDot = FileType.RS_BATCH.getExtensionWithDot();
			// The batch file name is a fixed table prefix followed by the instance number and the
			// batch extension, e.g. instance 42 gives prefix + "42" + extension.
			rsBatchFilePath = decodeString(-2010, -2721) + batchInstanceIdentifier + fileExtWithDot;
			// Making the output directory
			String dirPathOutFile = filePath.substring(0, filePath.lastIndexOf(File.separator) + 1) + batchClassIdentifier;
			// The output folder is the project file's folder plus the batch class identifier, e.g.
			// "/cfg/proj.xml" with "BC1" gives "/cfg/BC1".
			File dirOutFile = new File(dirPathOutFile);
			// The folder is created first so that opening the project file's output stream in
			// addNewNodes can succeed.
			if (!dirOutFile.exists()) {
				dirOutFile.mkdirs();
			}
			// Creating the RSP file
			rspFilePath = TelrinexStringUtil.concatenate(dirPathOutFile, File.separator, decodeString(-1927, 8346),
					(Integer) batchInstanceIdentifier, FileType.RSP.getExtensionWithDot());
			LOGGER.info(decodeString(-2022, 4456), rspFilePath);
			// Creating the RS file
			TelrinexRecostarUtil.createAndWriteRsBatchFile(rsBatchFilePath, batchFileNames, batchFolderPath);
			// With no reader types, no project file is written, the engine is not run, and results
			// remains null.
			if (!CollectionUtil.isEmpty(readerTypes)) {
				// Creating the Barcode nodes
				createBarcodeNodes(filePath);
				// Checking if the sepecific document is to be executed.
				if (TelrinexStringUtil.isNullOrEmpty(batchClassIdentifier)) {
					// The batch thread is named after the input file name when there is no batch
					// class identifier, and after the batch class otherwise.
					startProcessThread(requestFileName);
				} else {
					startProcessThread(batchClassIdentifier);
				}
				// Reading the output xml file
				readXmlFile();
				// Delete the rsp temp file
				deleteRspTempFile();
			}
		} else {
			// Reached when the region types are empty or when either path is null or empty;
			// nothing is written and null is returned.
			LOGGER.error(decodeString(-2046, -2899));
		}
		// The result holds one entry per barcode element found in the engine output, or null as
		// described above.
		return results;
	}

	/**
	 * This method creates readerTypes based on the region type passed as parameter
	 * 
	 * @param regionTypes
	 *            List<RecostarBarcodeReaderRegionType>
	 */
	public void createReaderTypes(final List<RecostarBarcodeReaderRegionType> regionTypes) {
		// Creating a set of Readerypes
		Set<RecostarBarcodeReaderType> readerTypesSet = new HashSet<RecostarBarcodeReaderType>();
		// Creating the readerTypes list
		this.readerTypes = new ArrayList<RecostarBarcodeReaderType>();
		// Iterating over all the regionTypes.
		for (RecostarBarcodeReaderRegionType readerRegionType : regionTypes) {
			// Getting the Readertypes for each regionType
			EnumSet<RecostarBarcodeReaderType> recostarBarcodeReaderTypes = readerRegionType.getReaderTypes();
			// Checking below for null/empty check
			if (null != recostarBarcodeReaderTypes && recostarBarcodeReaderTypes.size() > 0) {
				// Adding the readerties to the set.
				readerTypesSet.addAll(recostarBarcodeReaderTypes);
			}
		}
		// Creating the readerTypes list
		readerTypes.addAll(readerTypesSet);
	}

	/**
	 * This method creates the Recostar XML file required for barcode reading based on the reader types collected before.
	 * 
	 * @param filePath
	 *            String: Filepath of the Recostar batch XML file
	 * @throws RecostarException
	 */
	private void createBarcodeNodes(String filePath) throws RecostarException {
		LOGGER.info(decodeString(-2040, 7725));
		try {
			final SAXBuilder saxBuilder = new SAXBuilder();
			// External entities are not resolved while parsing.
			saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			File xmlFile = new File(filePath);
			Document document = saxBuilder.build(xmlFile);
			// Earlier matching nodes are removed before new ones are added, so the written project
			// holds only the nodes built in this call.
			XPathFactory xfactory = XPathFactory.instance();
			// Remove the previously added nodes
			removeExistingNodes(document, xfactory);
			// Add new nodes according to the reader types.
			addNewNodes(document, xfactory);
		} catch (Exception e) {
			// Any parse, XPath or write failure is logged and rethrown as RecostarException with
			// the cause kept.
			String message = decodeString(-1947, 1394);
			LOGGER.error(message);
			throw new RecostarException(message + " " + e.getMessage(), e);
		}
	}

	/**
	 * This method detaches the nodes of the document that match the removal expression.
	 * 
	 * @param document
	 *            org.jdom2.Document
	 * @param xfactory
	 *            XPathFactory
	 */
	private void removeExistingNodes(Document document, XPathFactory xfactory) {
		LOGGER.info(decodeString(-1948, -6922));
		// Every element matching the table-supplied expression is detached from the tree.
		XPathExpression<Element> collection = xfactory.compile(decodeString(-2048, -3035), Filters.element());
		List<Element> existingNodes = collection.evaluate(document);
		if (null != existingNodes && !existingNodes.isEmpty()) {
			for (Element element : existingNodes) {
				element.detach();
			}
		}
	}

	/**
	 * This method adds the new barcode nodes to the matching elements of the document and writes the document to the RSP file.
	 * 
	 * @param document
	 *            Document object
	 * @param xfactory
	 *            XPathFactory object
	 * @throws RecostarException
	 *             if the nodes cannot be built or the document cannot be written
	 */
	private void addNewNodes(Document document, XPathFactory xfactory) throws RecostarException {
		LOGGER.info(decodeString(-1924, -23278));
		// The output stream is opened before any node is built, so the project file is created or
		// truncated even if a later step fails.
		try (FileOutputStream outputStream = new FileOutputStream(rspFilePath)) {
			SAXBuilder saxBuilder = new SAXBuilder();
			XPathExpression<Element> expression = xfactory.compile(decodeString(-1986, -31451), Filters.element());
			List<Element> projectNodes = expression.evaluate(document);
			if (null != projectNodes && !projectNodes.isEmpty()) {
				for (Element element : projectNodes) {
					LOGGER.info(decodeString(-1932, 23485));
					// createNewNodes runs once per matched element without resetting nodeCount, so
					// with two matches and three nodes each, the numbers go 1 to 3 and then 4 to
					// 6.
					String xmlResult = createNewNodes();
					String collection = createCollectionElement();
					String collectionEnd = closeCollectionElement();
					// The barcode nodes are wrapped in a collection element so the fragment parses
					// as one document with a single root.
					xmlResult = TelrinexStringUtil.concatenate(new String[] { collection, xmlResult, collectionEnd });

					LOGGER.debug(decodeString(-1930, -3364), xmlResult);

					Document docBarcodeXml = saxBuilder.build(new StringReader(xmlResult));
					// The parsed root is detached from its temporary document before it is
					// attached, since a JDOM element can have only one parent.
					element.addContent(docBarcodeXml.getRootElement().detach());
				}
			}
			// The whole modified document, not just the new nodes, is written pretty-printed to
			// the project file.
			XMLOutputter xmlOutput = new XMLOutputter(Format.getPrettyFormat());
			xmlOutput.output(document, outputStream);

		} catch (Exception e) {
			decodeString(-2016, 30025);
			LOGGER.error(decodeString(-2011, -32718));
			String message = e.getMessage();
			// The cause is kept so the original stack trace stays available to callers.
			throw new RecostarException(decodeString(-1929, -19505) + message, e);
		}
	}

	/**
	 * Splits readerTypes by compatibility group and returns concatenated barcode node XML: one
	 * node for all group-zero types plus the first group-one type, one node for each other
	 * group-one type, and one for each type in any other group. Example: A,B in group 0, C,D in
	 * group 1, E in group 2 gives nodes {A,B,C}, {D}, {E}, and nodeCount rises by 3.
	 */
	public String createNewNodes() {

		StringBuilder xmlResult = new StringBuilder();
		List<RecostarBarcodeReaderType> readerTypeGroupZero = new ArrayList<RecostarBarcodeReaderType>();
		List<RecostarBarcodeReaderType> readerTypeGroupOne = new ArrayList<RecostarBarcodeReaderType>();
		List<RecostarBarcodeReaderType> readerTypeOthers = new ArrayList<RecostarBarcodeReaderType>();
		RecostarBarcodeReaderFlag flags = null;
		flags = new RecostarBarcodeReaderFlag();
		// Creating the individual Type lists for the barcode
		for (RecostarBarcodeReaderType recostarBarcodeReaderType : readerTypes) {
			// Any group number other than 0 or 1 falls into the others list.
			if (recostarBarcodeReaderType.getCompGroupNo() == 0) {
				readerTypeGroupZero.add(recostarBarcodeReaderType);
			} else if (recostarBarcodeReaderType.getCompGroupNo() == 1) {
				readerTypeGroupOne.add(recostarBarcodeReaderType);
			} else {
				readerTypeOthers.add(recostarBarcodeReaderType);
			}
		}

		// Creating the barcode nodes for the sub group which has
		// barcodes which can coexist
		if (!CollectionUtil.isEmpty(readerTypeGroupZero)) {
			// Counted before createBarcodeNode runs so the node embeds its own running number.
			nodeCount++;
			// The same flag object is reused for every node, so it is reset before each node's
			// types are applied.
			flags.reset();
			for (RecostarBarcodeReaderType recostarBarcodeReaderType : readerTypeGroupZero) {
				// Each call sets one more flag on the same object, so all group-zero types end up
				// together in one node.
				flags = getRecostarBarcodeReaderFlag(recostarBarcodeReaderType, flags);
			}
			if (!(CollectionUtil.isEmpty(readerTypeGroupOne))) {
				if (readerTypeGroupOne.size() >= 1) {
					// Only the first group-one type is merged; the rest still get nodes of their
					// own below.
					RecostarBarcodeReaderType RCBarcodeReader = readerTypeGroupOne.get(0);

					flags = getRecostarBarcodeReaderFlag(RCBarcodeReader, flags);
					groupOneMerged = true;
				}
			}
			String barcodeNode = createBarcodeNode(flags);
			xmlResult.append(barcodeNode);
		}

		// Creating the barcode nodes for the sub group which has
		// barcodes of Group 1 categories. But these barcodes are placed
		// separately as they can't co-exist
		if (!CollectionUtil.isEmpty(readerTypeGroupOne)) {
			for (RecostarBarcodeReaderType recostarBarcodeReaderType : readerTypeGroupOne) {
				// The merged type is the same get(0) element the loop meets first, so skipping
				// exactly one iteration avoids a duplicate node for it.
				if (!groupOneMerged) {
					// Creating barcode nodes only if the type is not merged.
					nodeCount++;
					flags.reset();
					flags = getRecostarBarcodeReaderFlag(recostarBarcodeReaderType, flags);
					String barcodeNode = createBarcodeNode(flags);
					xmlResult.append(barcodeNode);
				} else {
					// Cleared after that one skip so the remaining group-one types each get a
					// node; if group zero was empty the flag stays false and every group-one type
					// gets a node.
					groupOneMerged = false;
				}
			}
		}

		// Creating the barcode nodes for the sub group which has
		// barcodes of Group Others categories. But these barcodes are placed
		// separately as they can't co-exist
		if (!CollectionUtil.isEmpty(readerTypeOthers)) {
			for (RecostarBarcodeReaderType recostarBarcodeReaderType : readerTypeOthers) {
				// Each type outside groups 0 and 1 gets its own node, holding only its own flag.
				nodeCount++;
				flags.reset();
				flags = getRecostarBarcodeReaderFlag(recostarBarcodeReaderType, flags);
				String barcodeNode = createBarcodeNode(flags);
				xmlResult.append(barcodeNode);
			}
		}
		return xmlResult.toString();
	}

	/**
	 * This Method creates a single thread for the batch using the BatchInstanceThread class in the telrinex-core package and
	 * executes it.
	 * 
	 * @param identifier
	 *            String identifier of the thread to be executed
	 * @throws RecostarException
	 */
	public void startProcessThread(final String identifier) throws RecostarException {
		// Stays 0 if an exception is thrown before the core count is read.
		int openCoreRecostar = 0;
		try {
			// Getting the license file name
			licenseFileName = this.getLicenseFileName();
			// Getting the number of cores to process with
			openCoreRecostar = TelrinexRecostarUtil.getNumberOfOCRCores();
			// Creating a new thread instance
			BatchInstanceThread telrinexThread = new BatchInstanceThread(identifier, true);
			// With four or fewer cores, the batch thread's pool is limited to one worker.
			if (openCoreRecostar <= 4) {
				telrinexThread.getThreadPoolInstance().setCorePoolSize(1);
			}
			LOGGER.info(decodeString(-2003, -7440), identifier, decodeString(-2043, 5527), rsBatchFilePath);
			// The command gets the core count before the clamp below, so a value under 1 reaches
			// the command parameters unchanged.
			createBatchInstanceThread(licenseFileName, batchFolderPath, telrinexThread, rsBatchFilePath, rspFilePath,
					openCoreRecostar);
			boolean startBatchForSingleCoreRecostar = false;
			// A core count under 1 is raised to 1 and marks the run for the sleep that follows
			// execution.
			if (openCoreRecostar < 1) {
				openCoreRecostar = 1;
				startBatchForSingleCoreRecostar = true;
			}
			long startingTime = System.currentTimeMillis();
			LOGGER.info(decodeString(-1934, 15427));
			try {
				// Executing the thread.
				telrinexThread.execute();
			} catch (DCMAApplicationException e) {
				// An execution failure is only logged; the method goes on and readXmlFile then
				// fails if no output file was produced.
				LOGGER.error(e, e.getMessage());
			}
			long endingTime = System.currentTimeMillis();
			if (startBatchForSingleCoreRecostar) {
				long timeTaken = endingTime - startingTime;
				try {
					// The pause lasts the measured run time times a factor parsed from a table
					// string, e.g. 2000 ms times 0.5 gives 1000 ms; a parse failure or an
					// interrupt is only logged.
					Thread.sleep((long) (timeTaken * Float.parseFloat(decodeString(-1989, -11958))));
				} catch (NumberFormatException e) {
					LOGGER.error(e, e.getMessage());
				} catch (InterruptedException e) {
					LOGGER.error(e, e.getMessage());
				}
			}
		} catch (Exception e) {
			// Any other failure, including a license or command setup error, is wrapped in
			// RecostarException.
			LOGGER.error(e, decodeString(-1926, 26632));
			String message = e.getMessage();
			throw new RecostarException(decodeString(-2024, 22970) + message, e);
		}
	}

	/**
	 * This method reads the output xml file which is generated by the RecoStar library. The Xml is read and parsed into separate
	 * result objects which are added to the results list.
	 * 
	 * @throws RecostarException
	 */
	public void readXmlFile() throws RecostarException {
		// Copies the shared static counter so it can be adjusted below without touching it until
		// the end.
		int flowFlag = zeroValue;
		try {
			// Creating the output xml file path
			StringBuilder outputXmlPath = new StringBuilder();
			outputXmlPath.append(batchFolderPath).append(File.separator);
			for (String fileName : batchFileNames) {
				LOGGER.info(decodeString(-1921, -22699), fileName);
			}
			// The engine output is the first batch file name plus the XML extension in the batch
			// folder, e.g. "/data/in/page1.tif" followed by the XML extension with its dot.
			outputXmlPath.append(batchFileNames.get(0)).append(FileType.XML.getExtensionWithDot());
			// Creating the document for the output xml file.
			org.w3c.dom.Document document = createDocumentFromXML(outputXmlPath.toString());
			// Creating xpath to run expression on the created document.
			XPath xpath = javax.xml.xpath.XPathFactory.newInstance().newXPath();
			// A table-supplied expression selects the candidate nodes, and only those whose name
			// matches the barcode element name below become results.
			javax.xml.xpath.XPathExpression xpathExpression = xpath.compile(decodeString(-2000, 1273));
			NodeList nodeList = (NodeList) xpathExpression.evaluate(document, javax.xml.xpath.XPathConstants.NODESET);
			Node node;
			// A null node list leaves results null; an empty one gives an empty list.
			if (null != nodeList) {
				// Creating the results list
				results = new ArrayList<>();
				// Iterating over the list of nodes returned by xpath
				for (int i = 0; i < nodeList.getLength(); i++) {
					node = nodeList.item(i);
					// Fetching the attributes from the node
					NamedNodeMap attributes = node.getAttributes();
					// Checking the node name
					boolean barcodeNode = node.getNodeName().equals(decodeString(-2007, -9909));
					if (barcodeNode) {
						RecostarBarcodeReaderResult result = new RecostarBarcodeReaderResult();
						// Getting the barcode string value
						Node namedItemBarcode = attributes.getNamedItem(decodeString(-2014, 18158));
						// Case where the attribute value is empty/null
						if (namedItemBarcode == null || TelrinexStringUtil.isNullOrEmpty(namedItemBarcode.getNodeValue())) {
							// When the plain text attribute is missing or empty, the value is
							// taken from a second attribute and Base64-decoded.
							namedItemBarcode = checkTagTextBase64(attributes, namedItemBarcode);
						}
						String barcodeString = namedItemBarcode.getNodeValue();
						result.setTexts(barcodeString);
						LOGGER.info(decodeString(-2002, -6732), barcodeString);
						// Getting the barcode type
						Node namedItemType = attributes.getNamedItem(decodeString(-2042, 8454));
						// The type attribute must be present; if it is missing, the null
						// dereference is caught below and rethrown as RecostarException.
						String barcodeType = namedItemType.getNodeValue();
						LOGGER.info(decodeString(-2028, -22491), barcodeType);
						// Setting the type to the barcode Reader type enum
						RecostarBarcodeReaderType recostarbarcodeReaderType = RecostarBarcodeReaderType
								.getReaderTypeByRecostarResultTypeName(barcodeType);

						// The engine's type name is mapped back to the reader type enum used by
						// callers.
						result.setBarcodeType(recostarbarcodeReaderType);
						// Getting the confidence value for the barcode, scaled from 0-255 to 0-100
						Node namedItemConfidence = attributes.getNamedItem(decodeString(-1952, 21367));
						String confidenceString = namedItemConfidence.getNodeValue();
						float confidence = 100.0F;
						confidence = Float.parseFloat(confidenceString);
						// The engine reports confidence from 0 to 255, which is scaled to percent,
						// e.g. 204 becomes 80.0 and 255 becomes 100.0.
						confidence = (confidence / 255.0F) * 100.0F;
						result.setConfidence(confidence);
						LOGGER.info(decodeString(-2008, -30403), confidence);
						// Getting the coordinates in String [] array.
						Node namedItemCoordinates = attributes.getNamedItem(decodeString(-2013, 6892));
						// With the attribute absent, the empty string skips coordinate parsing and
						// the result keeps its default coordinates.
						String coordinateString = "";
						if (namedItemCoordinates != null) {
							coordinateString = namedItemCoordinates.getNodeValue();
						}
						String[] coordinateStringArray = null;
						BigInteger x0 = null;
						BigInteger y0 = null;
						BigInteger x1 = null;
						BigInteger y1 = null;
						if (coordinateString != null && coordinateString.length() > 0) {
							coordinateStringArray = coordinateString.split(" ");
							// At least five space-separated tokens are required; tokens 0 and 1
							// are the origin and tokens 2 and 3 are the extent.
							if (coordinateStringArray != null && coordinateStringArray.length >= 5) {
								// Getting X0Coords and X1Coords
								x0 = new BigInteger(coordinateStringArray[0]);
								x1 = new BigInteger(coordinateStringArray[2]);
								// x1 becomes x0 plus the width and is later reduced by x0 again,
								// so the stored width equals token 2, e.g. "10 20 300 40 0" gives
								// x0 10, y0 20, width 300, height 40.
								x1 = x0.add(x1);
								// Getting Y0Coords and Y1Coords
								y0 = new BigInteger(coordinateStringArray[1]);
								y1 = new BigInteger(coordinateStringArray[3]);
								y1 = y0.add(y1);
								x1 = x1.subtract(x0);
								y1 = y1.subtract(y0);
							}
						}
						// Coordinates are set only when parsing succeeded; intValue keeps only the
						// low 32 bits of each value.
						if (null != x0) {
							result.setX0Cord(x0.intValue());
							result.setY0Cord(y0.intValue());
							result.setWidth(x1.intValue());
							result.setHeight(y1.intValue());
						}
						LOGGER.info(decodeString(-2045, 17714), x0, "", y0, "", x1, "", y1);
						// Setting the region to the default value which is whole page.
						result.setRegion(RecostarBarcodeReaderRegions.WHOLEPAGE.getCode());
						results.add(result);
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error(e, decodeString(-2009, -7387));
			String message = e.getMessage();
			throw new RecostarException(decodeString(-1946, 18048) + message, e);
		}
		// Bumps the shared zeroValue by one when the reader type's static flowCounter is non-zero;
		// both counters are static and shared by all instances.
		if (RecostarBarcodeReaderType.flowCounter != 0) {
			flowFlag++;
			zeroValue = flowFlag;
		}
	}

	/**
	 * Replaces the empty barcode value with the Base64-decoded content of another attribute and
	 * writes it back into that attribute node in the DOM; with null attributes the passed node is
	 * returned unchanged.
	 */
	private Node checkTagTextBase64(NamedNodeMap attributes, Node namedItemBarcode) {
		if (null != attributes) {
			LOGGER.info(decodeString(-2019, 11600));
			namedItemBarcode = attributes.getNamedItem(decodeString(-1990, 16155));
			// new String uses the platform default charset, so the decoded text depends on the
			// JVM's configured encoding.
			byte[] decodedString = DatatypeConverter.parseBase64Binary((namedItemBarcode.getNodeValue()));
			String string = new String(decodedString);
			namedItemBarcode.setNodeValue(stripNonValidXMLCharacters(string));
		}
		return namedItemBarcode;
	}

	private String stripNonValidXMLCharacters(final String inputString) {

		final StringBuilder out = new StringBuilder(); // Used to hold the output
		if (inputString == null || "".equals(inputString)) {
			return ""; // vacancy test.
		}
		for (int i = 0; i < inputString.length(); i++) {
			final char current = inputString.charAt(i); // NOTE: No IndexOutOfBoundsException caught here; it should not happen.

			// A Java char is at most 0xFFFF, so surrogate code units (0xD800 to 0xDFFF) fall
			// outside every kept range and characters beyond the Basic Multilingual Plane are
			// removed.
			if ((current == 0x9) || (current == 0xA) || (current == 0xD) || ((current >= 0x20) && (current <= 0xD7FF))
					|| ((current >= 0xE000) && (current <= 0xFFFD)) || ((current >= 0x10000) && (current <= 0x10FFFF))) {
				out.append(current);

			}
		}
		return out.toString();
	}

	/**
	 * This method deletes the temp RSP file which was necessary for processing cmd line commands to the recostar library, along
	 * with its companion files.
	 * 
	 * @throws RecostarException
	 */

	public void deleteRspTempFile() throws RecostarException {
		// Snapshot of the shared counter that readXmlFile may have bumped during this call.
		int flowFlag = zeroValue;
		// Creating the leading string path.
		String rspPath = rspFilePath.substring(0, rspFilePath.lastIndexOf(File.separator));
		// Creating the rsp file name
		String rspFileNameWithExtension = rspFilePath.substring(rspFilePath.lastIndexOf(File.separator) + 1);
		// The path splits at the last separator, e.g. ".../BC1/run.rsp" gives the folder
		// ".../BC1", the name "run.rsp" and the base name "run".
		LOGGER.info(decodeString(-1949, -13337), rspFileNameWithExtension);
		// Generating file name without extension.
		String rspFileNameWithoutExtension = rspFileNameWithExtension.substring(0, rspFileNameWithExtension.lastIndexOf('.'));
		ArrayList<String> temporaryFilesToBeDeleted = new ArrayList<>();
		// Adding the rsp file
		temporaryFilesToBeDeleted.add(rspFileNameWithExtension);
		// Adding the companion files with the same base name
		temporaryFilesToBeDeleted.add(rspFileNameWithoutExtension + decodeString(-1987, -7770));
		temporaryFilesToBeDeleted.add(rspFileNameWithoutExtension + decodeString(-1992, 28338));
		// Calling the delete function for the files.
		try {
			// Only the three listed names are removed from the project folder; an I/O failure is
			// wrapped in RecostarException.
			FileUtils.deleteSelectedFilesFromDirectory(rspPath, temporaryFilesToBeDeleted);
		} catch (IOException e) {
			LOGGER.error(e, decodeString(-2044, -5403));
			String message = e.getMessage();
			throw new RecostarException(decodeString(-2006, -14167) + message, e);
		}
		// Increments the reader type's static flowCounter when the shared zeroValue was non-zero
		// at the start of this method.
		if (flowFlag != 0) {
			RecostarBarcodeReaderType.flowCounter++;
		}
	}

	/**
	 * Opening tag of the wrapper that addNewNodes places around all barcode nodes, followed by a
	 * newline and a tab.
	 */
	private String createCollectionElement() {
		return TelrinexStringUtil.concatenate(new String[] { decodeString(-2041, 31257), "\n", "\t" });
	}

	/**
	 * Builds the opening of one barcode node, embedding the current nodeCount and a configured
	 * output path; if the configuration cannot be loaded, the path is empty.
	 */
	private String createBarcodeElement() {
		ApplicationConfigProperties properties = null;
		String outputPath = "";
		try {
			properties = ApplicationConfigProperties.getApplicationConfigProperties();
		} catch (IOException e) {
			LOGGER.error(e, decodeString(-2029, -13300));
		}
		if (null != properties) {
			outputPath = properties.getProperty(decodeString(-1922, 13220));
		}
		// Reading nodeCount here means the caller must increment it before building each node.
		return TelrinexStringUtil.concatenate("\n", "\t", decodeString(-1951, -24926), " ", decodeString(-2026, 5738),
				decodeString(-1928, -29381), nodeCount, "", " ",
				decodeString(-2023, 26323) + outputPath + decodeString(-1935, -28053));
	}

	private String createFlagElement() {
		return TelrinexStringUtil.concatenate(new String[] { "\n", "\t", decodeString(-2030, -7017), " " });
	}

	/**
	 * Emits 24 label and boolean pairs, one per barcode symbology, in the same order as the cases
	 * of getRecostarBarcodeReaderFlag.
	 */
	private String createRestFlagElement(final RecostarBarcodeReaderFlag flags) {

		return TelrinexStringUtil.concatenate(decodeString(-2015, -15981), flags.isCode_3of9(), decodeString(-2033, 20506),
				flags.isCODABAR(), decodeString(-2035, -636), flags.isI2of5(), decodeString(-2018, 32319), flags.isA2of5(),
				decodeString(-2039, 23520), flags.isCode_128(), decodeString(-2017, 8510), flags.isCode_93(),
				decodeString(-1923, 23743), flags.isCode_2of5(), decodeString(-2037, 8092), flags.isUPC_A(),
				decodeString(-2021, -21110), flags.isUPC_E(), decodeString(-1925, -2096), flags.isEAN_13(),
				decodeString(-2034, -32415), flags.isEAN_8(), decodeString(-1997, 6826), flags.isPOSTNET(),
				decodeString(-1996, -22738), flags.isPDF417(), decodeString(-1936, -544), flags.isPATCH(),
				decodeString(-2047, 28973), flags.isUCC128(), decodeString(-1995, -7453), flags.isBCC32(),
				decodeString(-2025, 3135), flags.isBC_39_NOSS(), decodeString(-2005, 23350), flags.isBC_PLANET(),
				decodeString(-1985, 15235), flags.isDataMatrix(), decodeString(-2020, 27075), flags.isFourState(),
				decodeString(-2004, 27090), flags.isMatrix_2of5(), decodeString(-1931, -25660), flags.isCode_3of9_Extended(),
				decodeString(-2032, -25612), flags.isCode_QR(), decodeString(-1999, -9527), flags.isAztec(), "");
	}

	private String closeFlagElement() {
		return decodeString(-2012, 12135);
	}

	private String closeBarcodeElement() {
		return TelrinexStringUtil.concatenate(new String[] { "\n", "\t", decodeString(-1994, -1936), "\n", "\t" });
	}

	private String closeCollectionElement() {
		return TelrinexStringUtil.concatenate(new String[] { decodeString(-2038, -19851), "\n", "\t" });
	}

	/**
	 * Joins open barcode, open flag, flag values, close flag and close barcode in that fixed order
	 * so the fragment nests correctly.
	 */
	private String createBarcodeNode(RecostarBarcodeReaderFlag flags) {
		String createBarcodeElement = createBarcodeElement();
		String createFlagElement = createFlagElement();
		String createRestFlagElement = createRestFlagElement(flags);
		String closeFlagElement = closeFlagElement();
		String closeBarcodeElement = closeBarcodeElement();
		return TelrinexStringUtil.concatenate(new String[] { createBarcodeElement, createFlagElement, createRestFlagElement,
				closeFlagElement, closeBarcodeElement });
	}

	/**
	 * Turns on the one flag matching the given type and returns the same object, so repeated calls
	 * accumulate flags for a combined node.
	 */
	public static RecostarBarcodeReaderFlag getRecostarBarcodeReaderFlag(final RecostarBarcodeReaderType recostarBarcodeReaderType,
			final RecostarBarcodeReaderFlag flag) {
		switch (recostarBarcodeReaderType) {

			case BAR_C39:
				flag.setCode_3of9(true);
				break;

			case BAR_CODABAR:
				flag.setCODABAR(true);
				break;

			case BAR_I25:
				flag.setI2of5(true);
				break;

			case BAR_A25:
				flag.setA2of5(true);
				break;

			case BAR_CODE128:
				flag.setCode_128(true);
				break;

			case BAR_C93:
				flag.setCode_93(true);
				break;

			case BAR_C25:
				flag.setCode_2of5(true);
				break;

			case BAR_UPCA:
				flag.setUPC_A(true);
				break;

			case BAR_UPCE:
				flag.setUPC_E(true);
				break;

			case BAR_EAN13:
				flag.setEAN_13(true);
				break;

			case BAR_EAN8:
				flag.setEAN_8(true);
				break;

			case BAR_POSTNET:
				flag.setPOSTNET(true);
				break;

			case BAR_PDF417:
				flag.setPDF417(true);
				break;

			case BAR_PATCH:
				flag.setPATCH(true);
				break;

			case BAR_UCC128:
				flag.setUCC128(true);
				break;

			case BAR_BCC32:
				flag.setBCC32(true);
				break;

			case BAR_BCC39NOSS:
				flag.setBC_39_NOSS(true);
				break;

			case BAR_BCPLANET:
				flag.setBC_PLANET(true);
				break;

			case BAR_DATAMATRIX:
				flag.setDataMatrix(true);
				break;

			case BAR_FOURSTATE:
				flag.setFourState(true);
				break;

			case BAR_MATRIX25:
				flag.setMatrix_2of5(true);
				break;

			case BAR_C39EXTENDED:
				flag.setCode_3of9_Extended(true);
				break;

			case BAR_CODEQR:
				flag.setCode_QR(true);
				break;

			case BAR_AZREC:
				flag.setAztec(true);
				break;

			// A type with no case leaves every flag unchanged.
			default:
				break;
		}
		return flag;
	}

	/**
	 * Parses the engine output into a W3C DOM; a missing file and any other read or parse error
	 * are logged and wrapped separately.
	 */
	private org.w3c.dom.Document createDocumentFromXML(final String xmlFilePath) throws RecostarException {
		org.w3c.dom.Document document = null;

		try (InputStream is = new FileInputStream(xmlFilePath)) {
			document = XMLUtil.createDocumentFrom(is);
		} catch (FileNotFoundException e) {
			LOGGER.error(e, decodeString(-1988, -30218), xmlFilePath);
			String message = e.getMessage();
			throw new RecostarException(decodeString(-1933, 145) + message, e);
		} catch (Exception e) {
			LOGGER.error(e, decodeString(-2027, -32052), xmlFilePath);
			String message = e.getMessage();
			throw new RecostarException(decodeString(-1945, -25385) + message, e);
		}
		return document;
	}

	/**
	 * This method fetches the license file name from the application configuration properties and decrypts it.
	 * 
	 * @return String of the license FileName
	 */
	public String getLicenseFileName() throws RecostarException {

		// The configured value is read and decrypted only while the cache is empty; after one
		// success, later calls return it directly.
		if (null == licenseFileName) {
			try {
				ApplicationConfigProperties properties = ApplicationConfigProperties.getApplicationConfigProperties();
				licenseFileName = properties.getProperty(decodeString(-2036, 9404));
				// The configuration stores the license name encrypted; decryption failures are
				// wrapped in RecostarException.
				PasswordDecryptor decryptor = new PasswordDecryptor(licenseFileName);
				licenseFileName = decryptor.getDecryptedString(false);
			} catch (IOException e) {
				LOGGER.error(e, decodeString(-1950, -2274));
				String message = e.getMessage();
				throw new RecostarException(decodeString(-1998, -13288) + message, e);
			} catch (CryptographyException e) {
				LOGGER.error(e, decodeString(-1993, -13386));
				String message = e.getMessage();
				throw new RecostarException(decodeString(-2001, -13965) + message, e);
			}
		}
		return licenseFileName;
	}

	/**
	 * This function adds a process executor running the Recostar commands to the given thread, using the number of cores
	 * passed.
	 */
	private void createBatchInstanceThread(final String licenseFileName, final String batchPath, final BatchInstanceThread thread,
			final String rsBatchFilePath, final String rspFilePath, final int openCoreRecostar) {
		// Combines batch folder, batch list file, output extension, core count and license into
		// the engine command parameters.
		RecostarCommandParams recostarCommandParams = new RecostarCommandParams(batchPath, rsBatchFilePath, FileType.XML
				.getExtension(), openCoreRecostar, licenseFileName);
		recostarCommandParams.setProjectFile(rspFilePath);
		// Requires the injected language service; without it this line throws before any command
		// is built.
		recostarCommandParams.setOcrLanguageLicenseInfo(ocrLanguageProcessingService.getOCRLanguagesLicenseInformation());
		LOGGER.info(recostarCommandParams.toString());
		String[] cmdParams = TelrinexRecostarUtil.getCommands(recostarCommandParams);

		// Each command part is logged on its own line only when info logging is enabled.
		if (LOGGER.isInfoEnabled()) {
			LOGGER.info(decodeString(-1991, 16606));
			for (String parameterValue : cmdParams) {
				LOGGER.info(parameterValue);
			}
		}

		// The executor receives the commands, a configured wait time and the thread's batch
		// instance id, and runs when the thread is executed.
		thread.add(new TelrinexProcessExecutor(cmdParams, ApplicationConfigProperties.getWaitTimeProperty(decodeString(-2031,
				-4720)), thread.getBatchInstanceId()));
	}

	/**
	 * @return the ocrLanguageProcessingService.
	 */
	public OCRLanguageProcessingService getOcrLanguageProcessingService() {
		return ocrLanguageProcessingService;
	}

	/**
	 * @param ocrLanguageProcessingService
	 *            the ocrLanguageProcessingService to set.
	 */
	public void setOcrLanguageProcessingService(final OCRLanguageProcessingService ocrLanguageProcessingService) {
		this.ocrLanguageProcessingService = ocrLanguageProcessingService;
	}

	/**
	 * Mutable static counter shared by all instances and changed by readXmlFile together with the
	 * reader type's flowCounter.
	 */
	public static int zeroValue;
	/**
	 * Table of masked strings built once in the static initializer; decodeString reads its entries
	 * by index.
	 */
	private static final String[] encodedStrings;
	/**
	 * Lazy cache parallel to encodedStrings; each entry is filled the first time decodeString asks
	 * for that index.
	 */
	private static final String[] decodedStrings;

	static {
		// Holds up to 88 strings, filled one per chunk over the two passes below.
		String[] table = new String[88];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		// Gives the length of the first chunk; every later chunk length is read from the char that
		// follows the previous chunk.
		char chunkLength = '\u001d';
		int position = -1;
		boolean secondPass = false;
		while (true) {
			position++;
			// Each chunk starts one char after the previous length marker and runs for chunkLength
			// chars.
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			// Unmask each chunk with a repeating seven-value key
			for (int index = 0; index < chars.length; index++) {
				int mask;
				// The mask repeats every seven chars, so chars 0 and 7 share a mask, as do chars 1
				// and 8.
				switch (index % 7) {
				case 0:
					mask = 124;
					break;
				case 1:
					mask = 40;
					break;
				case 2:
					mask = 75;
					break;
				case 3:
					mask = 83;
					break;
				case 4:
					mask = 40;
					break;
				case 5:
					mask = 107;
					break;
				default:
					mask = 76;
					break;
				}
				chars[index] = (char) (chars[index] ^ mask);
			}
			// Interning lets equal strings share one instance across the table.
			table[count++] = new String(chars).intern();
			position += chunkLength;
			// While data remains, the char at the current position is the next chunk's length, and
			// the loop skips past it before reading the chunk.
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			// After the second packed string is consumed the loop ends; after the first, it
			// switches to the second source with a fresh length and position.
			if (secondPass) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '1';
			position = -1;
			secondPass = true;
		}
		// The logger is created only after both tables exist, so any logging here cannot go
		// through decodeString.
		encodedStrings = table;
		decodedStrings = new String[88];
		LOGGER = TelrinexLoggerFactory.getLogger(RecostarBarcodeReader.class);
	}

	/**
	 * Returns the cached plain string for a table slot, decoding it on first use from the slot's
	 * chars, a per-slot base and the given key.
	 */
	private static String decodeString(int index, int key) {
		// Maps the negative argument to a table slot, e.g. -2000 gives 0 and -2048 gives 48 (0x800
		// XOR 0x830 = 0x30).
		index = (index ^ 0xFFFFF830) & 0xFFFF;
		// Decoding runs once per slot; later calls return the cached string whatever key they
		// pass.
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			int base;
			// The low byte of the first char selects a base through a fixed 256-entry table; any
			// value outside 0 to 254 gets the default.
			switch (chars[0] & 0xFF) {
			case 0:
				base = 225;
				break;
			case 1:
				base = 37;
				break;
			case 2:
				base = 18;
				break;
			case 3:
				base = 103;
				break;
			case 4:
				base = 30;
				break;
			case 5:
				base = 151;
				break;
			case 6:
				base = 106;
				break;
			case 7:
				base = 171;
				break;
			case 8:
				base = 111;
				break;
			case 9:
				base = 184;
				break;
			case 10:
				base = 87;
				break;
			case 11:
				base = 57;
				break;
			case 12:
				base = 110;
				break;
			case 13:
				base = 99;
				break;
			case 14:
				base = 53;
				break;
			case 15:
				base = 223;
				break;
			case 16:
				base = 119;
				break;
			case 17:
				base = 71;
				break;
			case 18:
				base = 126;
				break;
			case 19:
				base = 48;
				break;
			case 20:
				base = 101;
				break;
			case 21:
				base = 20;
				break;
			case 22:
				base = 172;
				break;
			case 23:
				base = 195;
				break;
			case 24:
				base = 78;
				break;
			case 25:
				base = 142;
				break;
			case 26:
				base = 117;
				break;
			case 27:
				base = 35;
				break;
			case 28:
				base = 218;
				break;
			case 29:
				base = 145;
				break;
			case 30:
				base = 155;
				break;
			case 31:
				base = 116;
				break;
			case 32:
				base = 89;
				break;
			case 33:
				base = 69;
				break;
			case 34:
				base = 180;
				break;
			case 35:
				base = 212;
				break;
			case 36:
				base = 128;
				break;
			case 37:
				base = 170;
				break;
			case 38:
				base = 179;
				break;
			case 39:
				base = 239;
				break;
			case 40:
				base = 160;
				break;
			case 41:
				base = 243;
				break;
			case 42:
				base = 96;
				break;
			case 43:
				base = 186;
				break;
			case 44:
				base = 210;
				break;
			case 45:
				base = 253;
				break;
			case 46:
				base = 85;
				break;
			case 47:
				base = 235;
				break;
			case 48:
				base = 136;
				break;
			case 49:
				base = 77;
				break;
			case 50:
				base = 124;
				break;
			case 51:
				base = 255;
				break;
			case 52:
				base = 70;
				break;
			case 53:
				base = 163;
				break;
			case 54:
				base = 108;
				break;
			case 55:
				base = 217;
				break;
			case 56:
				base = 4;
				break;
			case 57:
				base = 143;
				break;
			case 58:
				base = 123;
				break;
			case 59:
				base = 221;
				break;
			case 60:
				base = 55;
				break;
			case 61:
				base = 148;
				break;
			case 62:
				base = 251;
				break;
			case 63:
				base = 79;
				break;
			case 64:
				base = 182;
				break;
			case 65:
				base = 249;
				break;
			case 66:
				base = 233;
				break;
			case 67:
				base = 185;
				break;
			case 68:
				base = 175;
				break;
			case 69:
				base = 131;
				break;
			case 70:
				base = 138;
				break;
			case 71:
				base = 226;
				break;
			case 72:
				base = 196;
				break;
			case 73:
				base = 47;
				break;
			case 74:
				base = 42;
				break;
			case 75:
				base = 29;
				break;
			case 76:
				base = 28;
				break;
			case 77:
				base = 161;
				break;
			case 78:
				base = 80;
				break;
			case 79:
				base = 231;
				break;
			case 80:
				base = 150;
				break;
			case 81:
				base = 204;
				break;
			case 82:
				base = 234;
				break;
			case 83:
				base = 64;
				break;
			case 84:
				base = 91;
				break;
			case 85:
				base = 23;
				break;
			case 86:
				base = 190;
				break;
			case 87:
				base = 104;
				break;
			case 88:
				base = 15;
				break;
			case 89:
				base = 92;
				break;
			case 90:
				base = 60;
				break;
			case 91:
				base = 209;
				break;
			case 92:
				base = 17;
				break;
			case 93:
				base = 115;
				break;
			case 94:
				base = 159;
				break;
			case 95:
				base = 97;
				break;
			case 96:
				base = 107;
				break;
			case 97:
				base = 164;
				break;
			case 98:
				base = 36;
				break;
			case 99:
				base = 52;
				break;
			case 100:
				base = 86;
				break;
			case 101:
				base = 207;
				break;
			case 102:
				base = 248;
				break;
			case 103:
				base = 152;
				break;
			case 104:
				base = 27;
				break;
			case 105:
				base = 8;
				break;
			case 106:
				base = 156;
				break;
			case 107:
				base = 147;
				break;
			case 108:
				base = 132;
				break;
			case 109:
				base = 169;
				break;
			case 110:
				base = 51;
				break;
			case 111:
				base = 206;
				break;
			case 112:
				base = 31;
				break;
			case 113:
				base = 232;
				break;
			case 114:
				base = 56;
				break;
			case 115:
				base = 68;
				break;
			case 116:
				base = 82;
				break;
			case 117:
				base = 125;
				break;
			case 118:
				base = 6;
				break;
			case 119:
				base = 165;
				break;
			case 120:
				base = 198;
				break;
			case 121:
				base = 81;
				break;
			case 122:
				base = 130;
				break;
			case 123:
				base = 201;
				break;
			case 124:
				base = 16;
				break;
			case 125:
				base = 240;
				break;
			case 126:
				base = 22;
				break;
			case 127:
				base = 118;
				break;
			case 128:
				base = 40;
				break;
			case 129:
				base = 114;
				break;
			case 130:
				base = 227;
				break;
			case 131:
				base = 90;
				break;
			case 132:
				base = 229;
				break;
			case 133:
				base = 203;
				break;
			case 134:
				base = 50;
				break;
			case 135:
				base = 205;
				break;
			case 136:
				base = 0;
				break;
			case 137:
				base = 139;
				break;
			case 138:
				base = 5;
				break;
			case 139:
				base = 158;
				break;
			case 140:
				base = 167;
				break;
			case 141:
				base = 215;
				break;
			case 142:
				base = 211;
				break;
			case 143:
				base = 244;
				break;
			case 144:
				base = 220;
				break;
			case 145:
				base = 94;
				break;
			case 146:
				base = 43;
				break;
			case 147:
				base = 121;
				break;
			case 148:
				base = 242;
				break;
			case 149:
				base = 19;
				break;
			case 150:
				base = 237;
				break;
			case 151:
				base = 41;
				break;
			case 152:
				base = 45;
				break;
			case 153:
				base = 32;
				break;
			case 154:
				base = 67;
				break;
			case 155:
				base = 13;
				break;
			case 156:
				base = 193;
				break;
			case 157:
				base = 127;
				break;
			case 158:
				base = 135;
				break;
			case 159:
				base = 59;
				break;
			case 160:
				base = 93;
				break;
			case 161:
				base = 173;
				break;
			case 162:
				base = 12;
				break;
			case 163:
				base = 34;
				break;
			case 164:
				base = 238;
				break;
			case 165:
				base = 113;
				break;
			case 166:
				base = 191;
				break;
			case 167:
				base = 250;
				break;
			case 168:
				base = 178;
				break;
			case 169:
				base = 26;
				break;
			case 170:
				base = 129;
				break;
			case 171:
				base = 105;
				break;
			case 172:
				base = 102;
				break;
			case 173:
				base = 2;
				break;
			case 174:
				base = 3;
				break;
			case 175:
				base = 44;
				break;
			case 176:
				base = 153;
				break;
			case 177:
				base = 49;
				break;
			case 178:
				base = 246;
				break;
			case 179:
				base = 84;
				break;
			case 180:
				base = 213;
				break;
			case 181:
				base = 157;
				break;
			case 182:
				base = 11;
				break;
			case 183:
				base = 133;
				break;
			case 184:
				base = 25;
				break;
			case 185:
				base = 187;
				break;
			case 186:
				base = 98;
				break;
			case 187:
				base = 9;
				break;
			case 188:
				base = 120;
				break;
			case 189:
				base = 194;
				break;
			case 190:
				base = 216;
				break;
			case 191:
				base = 46;
				break;
			case 192:
				base = 14;
				break;
			case 193:
				base = 72;
				break;
			case 194:
				base = 134;
				break;
			case 195:
				base = 197;
				break;
			case 196:
				base = 88;
				break;
			case 197:
				base = 38;
				break;
			case 198:
				base = 188;
				break;
			case 199:
				base = 183;
				break;
			case 200:
				base = 137;
				break;
			case 201:
				base = 166;
				break;
			case 202:
				base = 100;
				break;
			case 203:
				base = 192;
				break;
			case 204:
				base = 162;
				break;
			case 205:
				base = 208;
				break;
			case 206:
				base = 83;
				break;
			case 207:
				base = 146;
				break;
			case 208:
				base = 58;
				break;
			case 209:
				base = 154;
				break;
			case 210:
				base = 62;
				break;
			case 211:
				base = 241;
				break;
			case 212:
				base = 177;
				break;
			case 213:
				base = 54;
				break;
			case 214:
				base = 24;
				break;
			case 215:
				base = 202;
				break;
			case 216:
				base = 7;
				break;
			case 217:
				base = 10;
				break;
			case 218:
				base = 140;
				break;
			case 219:
				base = 144;
				break;
			case 220:
				base = 181;
				break;
			case 221:
				base = 21;
				break;
			case 222:
				base = 109;
				break;
			case 223:
				base = 230;
				break;
			case 224:
				base = 245;
				break;
			case 225:
				base = 63;
				break;
			case 226:
				base = 76;
				break;
			case 227:
				base = 122;
				break;
			case 228:
				base = 254;
				break;
			case 229:
				base = 141;
				break;
			case 230:
				base = 66;
				break;
			case 231:
				base = 199;
				break;
			case 232:
				base = 222;
				break;
			case 233:
				base = 219;
				break;
			case 234:
				base = 74;
				break;
			case 235:
				base = 112;
				break;
			case 236:
				base = 61;
				break;
			case 237:
				base = 224;
				break;
			case 238:
				base = 247;
				break;
			case 239:
				base = 33;
				break;
			case 240:
				base = 189;
				break;
			case 241:
				base = 73;
				break;
			case 242:
				base = 174;
				break;
			case 243:
				base = 200;
				break;
			case 244:
				base = 149;
				break;
			case 245:
				base = 236;
				break;
			case 246:
				base = 228;
				break;
			case 247:
				base = 168;
				break;
			case 248:
				base = 75;
				break;
			case 249:
				base = 1;
				break;
			case 250:
				base = 65;
				break;
			case 251:
				base = 95;
				break;
			case 252:
				base = 214;
				break;
			case 253:
				base = 39;
				break;
			case 254:
				base = 176;
				break;
			default:
				base = 252;
				break;
			}
			// The key's low byte minus the base, wrapped into 0 to 255, seeds the even positions;
			// e.g. key 0x0310 with base 37 gives 16 - 37 + 256 = 235.
			int low = (key & 0xFF) - base;
			if (low < 0) low += 256;
			// Bits 8 to 15 of the key minus the base seed the odd positions; with the same
			// example, 3 - 37 + 256 = 222.
			int high = ((key & 0xFFFF) >>> 8) - base;
			if (high < 0) high += 256;
			// Even and odd positions use separate rolling keys, so each key depends only on its
			// own earlier outputs.
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ low);
					// The next key is the previous one rotated right by three within a byte, XORed
					// with the char just produced.
					low = (((low >>> 3) | (low << 5)) ^ chars[i]) & 0xFF;
				} else {
					chars[i] = (char) (chars[i] ^ high);
					high = (((high >>> 3) | (high << 5)) ^ chars[i]) & 0xFF;
				}
			}
			// The decoded result is interned and stored so later calls with this index return it
			// without decoding again.
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}
}
