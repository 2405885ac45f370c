package com.telrinex.dcma.util;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reading of XML documents (DOM) and XPath queries on them.
 */
public final class XMLUtil {

	private XMLUtil() {
	}

	/**
	 * @param inputStream {@link InputStream} the XML, not closed
	 * @return {@link Document} the document read (name space aware, no document type declarations allowed)
	 * @throws ParserConfigurationException when no parser can be made
	 * @throws SAXException when the XML is not valid
	 * @throws IOException when the stream can not be read
	 */
	public static Document createDocumentFrom(final InputStream inputStream) throws ParserConfigurationException, SAXException,
			IOException {
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Being name space aware matters for the queries: an unprefixed XPath step in
		// getDataFromXml then does not match elements that sit in a default name space.
		factory.setNamespaceAware(true);
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		// This Xerces feature makes parse throw a SAXException on any DOCTYPE, so no DTD or
		// external entity is ever read. A parser without the feature fails here with
		// ParserConfigurationException.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		// The stream is left open; the caller closes it.
		return factory.newDocumentBuilder().parse(inputStream);
	}

	/**
	 * @param document {@link Document}
	 * @param xpathExpression {@link String} an XPath expression selecting nodes
	 * @return {@link NodeList} the nodes selected
	 * @throws XPathExpressionException when the expression is not valid
	 */
	public static NodeList getDataFromXml(final Document document, final String xpathExpression) throws XPathExpressionException {
		// A new XPath object is made on each call because XPath objects must not be shared between
		// threads. An expression that matches nothing gives an empty list.
		return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpathExpression, document, XPathConstants.NODESET);
	}
}
