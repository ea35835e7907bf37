package org.alnovel.utils;

/**
 * The application modules. Each one has a translation bundle named
 * <code>translations/translation-&lt;MODULE&gt;</code> and an enum of submodules.
 */
public enum Module {
    /**
     * Each constant needs a case in ModuleMessageKeys.resolveKey, or its name key is null.
     */
    ACCESS, BANKING, CONTENT_MANAGEMENT, GENERAL, MARKETPLACE, MESSAGING, SYSTEM, USERS, MOBILE;
}
