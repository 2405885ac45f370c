package de.talnovik.fellowkv2exportplugin.utils;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Klasse für allgemeine String-Operationen und Utility-Methoden.
 */
public class StringUtils {

	/**
	 * Versucht, einen Ganzzahlwert aus dem gegebenen String zu parsen.
	 *
	 * @param text Der String, aus dem ein Ganzzahlwert geparst werden soll.
	 * @return Die ganze Zahl, die aus dem gegebenen String geparst wird, oder 0, wenn das
	 *         Parsen fehlschlägt.
	 */
	public static int getTextAsInt(String text) {
	    try {
	        // A null text also ends up here, because Integer.parseInt rejects null with a
	        // NumberFormatException, so the method returns 0.
	        return Integer.parseInt(text);
	    } catch (NumberFormatException e) {
	        return 0;
	    }
	}
	
	/**
	 * Diese Methode konvertiert einen String in einen Float-Wert.
	 * Wenn die Umwandlung fehlschlägt, gibt sie 0 zurück.
	 *
	 * @param text Der String, der in einen Float-Wert umgewandelt werden soll
	 * @return Der Float-Wert, der aus dem String extrahiert wurde, oder 0, wenn die Umwandlung fehlschlägt
	 */
	public static float getTextAsFloat(String text) {
		try {
			// Float.parseFloat throws a NullPointerException rather than a NumberFormatException
			// for null, which is why both exceptions are caught.
			return Float.parseFloat(text);
		} catch (NumberFormatException | NullPointerException exception) {
			return 0;
		}

	}
	
	/**
	 * Diese Methode konvertiert einen String in ein BigInteger.
	 * Wenn der String keinen gültigen BigInteger-Wert repräsentiert, gibt sie 0 zurück.
	 *
	 * @param text Der String, der in ein BigInteger umgewandelt werden soll
	 * @return Das BigInteger, das aus dem String extrahiert wurde, oder 0, wenn die Umwandlung fehlschlägt
	 */
	public static BigInteger getTextAsBigInt(String text) {
		try {
			return new BigInteger(text);
		} catch (NumberFormatException | NullPointerException e) {
			return BigInteger.ZERO;
		}

	}
	
	 /* Diese Methode fügt einen Text zu einem StringBuilder-Objekt hinzu. Wenn der
	     * StringBuilder nicht leer ist, fügt er das Trennzeichen und anschließend den
	     * gegebenen String hinzu.
	     *
	     * @param sb Der StringBuilder, dem der Text hinzugefügt wird
	     * @param text Der Text, der hinzugefügt wird
	     * @param seperator Das Trennzeichen, das vor dem Text hinzugefügt wird, wenn der
	     *               StringBuilder nicht leer ist
	     */
	public static void addToSBWithSeparator(StringBuilder sb, String text, String seperator) {
		// A null text or builder leaves everything unchanged, and no separator is written.
		if (null == text || null == sb) {
			return;
		}

		// The separator goes only between entries, never in front of the first. For example,
		// adding "a" and then "b" with "," gives "a,b".
		if (sb.length() > 0) {
			sb.append(seperator);
		}

		sb.append(text);
	}
	
	public static Document readXml(String filePath) throws JDOMException, IOException {
		File fXmlFile = new File(filePath);

		SAXBuilder saxBuilder = new SAXBuilder();
		// Externe Entitäten nicht auflösen
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// Both entity features must be set before build(), because the settings apply only to
		// documents parsed afterwards.
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return saxBuilder.build(fXmlFile);
	}
	
}
