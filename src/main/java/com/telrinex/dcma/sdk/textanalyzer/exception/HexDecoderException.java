package com.telrinex.dcma.sdk.textanalyzer.exception;

/**
 * A checked exception, so callers must catch or declare it. The constructors only pass the message
 * and cause on to Exception.
 */
public class HexDecoderException extends Exception
{
	/** The serialVersionUID Constant. */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public HexDecoderException()
	{
		super();		
	}

	/**
	 * @param msg
	 * @param cause
	 */
	public HexDecoderException(String msg, final Throwable cause)
	{
		super(msg,cause);		
	}

	/**
	 * constructor
	 * 
	 * @param msg
	 */
	public HexDecoderException(String msg)
	{
		super(msg);		
	}

	/**
	 * Constructor
	 * 
	 * @param cause
	 */
	public HexDecoderException(final Throwable cause)
	{
		super(cause);		
	}

}
