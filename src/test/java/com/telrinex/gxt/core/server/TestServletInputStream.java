package com.telrinex.gxt.core.server;

import java.io.ByteArrayInputStream;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;

/**
 * The body of a request a test hands to a servlet of the program, read from bytes (none for null).
 */
public final class TestServletInputStream extends ServletInputStream {

	private final ByteArrayInputStream input;

	public TestServletInputStream(final byte[] body) {
		input = new ByteArrayInputStream(null == body ? new byte[0] : body);
	}

	@Override
	public int read() {
		return input.read();
	}

	@Override
	public int read(final byte[] buffer, final int offset, final int length) {
		return input.read(buffer, offset, length);
	}

	@Override
	public boolean isFinished() {
		// True once every byte is read: available is exactly what is left.
		return 0 == input.available();
	}

	@Override
	public boolean isReady() {
		// Always ready, since the bytes are all in memory and reads never block.
		return true;
	}

	@Override
	public void setReadListener(final ReadListener listener) {
	}
}
