// Stands in for the HTML parser of Lucene's old demo (lucene-demos 2.x/3.x, org.apache.lucene.demo.html), gone from Lucene 4; only its flag "I" is used.
package org.apache.lucene.demo.html;

/**
 * The HTML parser of the old Lucene demo, as far as the application uses it.
 */
public final class HTMLParser {

	/**
	 * Parser switch that the application's learn events toggle.
	 */
	public static boolean I;

	/**
	 * Unlike the Lucene demo parser, which has public constructors, this stub cannot be
	 * instantiated.
	 */
	private HTMLParser() {
	}
}
