package com.telrinex.gxt.systemconfig.client.event;

import com.google.web.bindery.event.shared.binder.GenericEvent;

/**
 * Asks the security token screen to invalidate the selected tokens.
 */
public class TokenInvalidationEvent extends GenericEvent {

}
