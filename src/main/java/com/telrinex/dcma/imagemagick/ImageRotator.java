package com.telrinex.dcma.imagemagick;

import com.telrinex.dcma.core.exception.DCMAApplicationException;

import java.io.File;
import java.util.List;

/**
 * Turns an image file in place with ImageMagick.
 */
public class ImageRotator {

	/**
	 * Rotates the image clockwise by the given degrees and writes it over the original.
	 * 
	 * @param imagePath {@link String} path of the image
	 * @param degreeOfRotation double clockwise degrees
	 * @throws DCMAApplicationException when the image is missing or cannot be rotated
	 */
	public void rotateImage(final String imagePath, final double degreeOfRotation) throws DCMAApplicationException {
		final File imageFile = new File(imagePath);
		// A missing file fails here with its path, rather than as an error from convert.
		if (!imageFile.isFile()) {
			throw new DCMAApplicationException("Image to rotate not found: " + imagePath);
		}
		final List<String> command = ImageCommand.convertCommand();
		command.add(imageFile.getAbsolutePath());
		command.add("-rotate");
		command.add(String.valueOf(degreeOfRotation));
		// The output path equals the input path, so convert writes over the original image. The
		// image's folder is the working directory.
		command.add(imageFile.getAbsolutePath());
		new ImageCommand(command, imageFile.getAbsoluteFile().getParentFile()).execute();
	}
}
