package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of TableColumnDBExportMapping transferred between the screens and the server.
 */
public class TableColumnDBExportMappingDTO implements IsSerializable {

}
