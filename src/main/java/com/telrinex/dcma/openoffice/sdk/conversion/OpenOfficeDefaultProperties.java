package com.telrinex.dcma.openoffice.sdk.conversion;

import java.util.Map;

/**
 * Implementation of {@link OpenOfficeProperties OpenOfficeProperties} with all methods returning null.
 * 
 */
public class OpenOfficeDefaultProperties implements OpenOfficeProperties {

    /*
     * (non-Javadoc)
     * @see com.telrinex.dcma.openoffice.sdk.conversion.OpenOfficeProperties#getExportPDFProperties()
     */
    @Override
    public Map<String, ?> getExportPDFProperties() {
        return null;
    }

    /*
     * @see com.telrinex.dcma.openoffice.sdk.conversion.OpenOfficeProperties#getPageFormattingProperties()
     */
    @Override
    public Map<String, ?> getPageFormattingProperties() {
        return null;
    }

    /*
     * @see com.telrinex.dcma.openoffice.sdk.conversion.OpenOfficeProperties#getPrintDialogProperties()
     */
    @Override
    public Map<String, ?> getPrintDialogProperties() {
        return null;
    }
}
