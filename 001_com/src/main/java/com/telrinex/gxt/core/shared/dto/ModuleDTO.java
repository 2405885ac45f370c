package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of Module transferred between the screens and the server.
 */
public class ModuleDTO implements IsSerializable {

}
