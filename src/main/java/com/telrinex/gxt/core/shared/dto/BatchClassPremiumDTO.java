package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * DTO of BatchClassPremium transferred between the screens and the server.
 */
public class BatchClassPremiumDTO implements IsSerializable {

}
