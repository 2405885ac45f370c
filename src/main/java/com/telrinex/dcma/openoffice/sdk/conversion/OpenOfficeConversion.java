package com.telrinex.dcma.openoffice.sdk.conversion;

import java.io.File;

/**
 * OpenOfficeConversion interface defines method signature that all the strategies must implement.
 *
 */
public interface OpenOfficeConversion {

    /**
     * This method is used to convert the input file to the specified format.
     * 
     * @param inputFile Input file path.
     * @param outputFile output file path.
     */
    void execute(String inputFile, String outputFile);

    /**
     * This method is used to convert the input file to the specified format.
     * 
     * @param inputFile input file.
     * @param outputFile output file.
     */
    void execute(File inputFile, File outputFile);
}
