package com.telrinex.dcma.gwt.core.shared;

/**
 * The ImportPoolDTO of the older (dcma.gwt) screens; see {@link com.telrinex.gxt.core.shared.dto.ImportPoolDTO}.
 */
public class ImportPoolDTO extends com.telrinex.gxt.core.shared.dto.ImportPoolDTO {
}
