package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO AddGlobalDTCustomObject transferred between the screens and the server.
 */
public class AddGlobalDTCustomObject implements IsSerializable {

}
