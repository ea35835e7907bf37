package org.alnovel.model.system.extensionpoints;

/**
 * The events on payment authorizations which run extension points.
 */
public enum AuthorizationExtensionPointEvent implements ExtensionPointEvent {

    AUTHORIZE, DENY, CANCEL;

    @Override
    public ExtensionPointNature nature() {
        // All three constants share the AUTHORIZATION nature, whichever one fires.
        return ExtensionPointNature.AUTHORIZATION;
    }
}
