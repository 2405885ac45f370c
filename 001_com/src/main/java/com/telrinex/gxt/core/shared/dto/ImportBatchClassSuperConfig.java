package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO ImportBatchClassSuperConfig transferred between the screens and the server.
 */
public class ImportBatchClassSuperConfig implements IsSerializable {

}
