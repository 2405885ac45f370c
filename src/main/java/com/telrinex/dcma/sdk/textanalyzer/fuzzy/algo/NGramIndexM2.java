package com.telrinex.dcma.sdk.textanalyzer.fuzzy.algo;

/**
 * N-gram index of a dictionary built by {@link NGramIndexerM2}. For every entry length from 3 up to
 * outerArrMaxLength, every n-gram code and every position, it holds the indexes of the dictionary
 * words that have that n-gram at that position: ngramMap[length - 3][ngram][position].
 */
public class NGramIndexM2 implements Index
{
	private static final long serialVersionUID = 1L;

	private final String[] dictionary;
	private final Alphabet alphabet;
	/**
	 * A slot with no matching word stays null, for an n-gram row as well as a position; for
	 * example, words of length 5 with an n-gram at position 0 are found in ngramMap[2][code][0].
	 */
	private final int[][][][] ngramMap;
	private final int n;
	private final int outerArrMaxLength;
	private final int innerArrMaxLength;

	/**
	 * The arrays are kept as given and the getters return the same arrays, so changes made through
	 * either are seen by the index.
	 */
	public NGramIndexM2(String[] dictionary, Alphabet alphabet, int[][][][] ngramMap, int n, int outerArrMaxLength,
			int innerArrMaxLength)
	{
		this.dictionary = dictionary;
		this.alphabet = alphabet;
		this.ngramMap = ngramMap;
		this.n = n;
		this.outerArrMaxLength = outerArrMaxLength;
		this.innerArrMaxLength = innerArrMaxLength;
	}

	@Override
	public String[] getDictionary()
	{
		return dictionary;
	}

	public Alphabet getAlphabet()
	{
		return alphabet;
	}

	public int[][][][] getNGramMap()
	{
		return ngramMap;
	}

	public int getN()
	{
		return n;
	}

	/**
	 * @return the longest entry length indexed; longer entries are kept with this length.
	 */
	public int getOuterArrMaxLength()
	{
		return outerArrMaxLength;
	}

	/**
	 * @return the number of leading characters of an entry whose n-grams are indexed.
	 */
	public int getInnerArrMaxLength()
	{
		return innerArrMaxLength;
	}
}
