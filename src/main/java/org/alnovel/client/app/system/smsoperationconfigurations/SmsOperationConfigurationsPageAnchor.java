/*
 * Page anchors for the SMS operation configuration pages. Each constant carries the security
 * elements that guard it. All of them report the SMS operation configurations submodule and point
 * back to the configurations list as their menu entry.
 */
package org.alnovel.client.app.system.smsoperationconfigurations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum SmsOperationConfigurationsPageAnchor implements PageAnchor<SystemSubmodule> {
    
    /**
     * DETAILS lists three permissions, while both SMS text pages share the single
     * SmsTextsSecurityElement instance.
     */
    DETAILS(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SPECIFIC_CONFIGURATION_MANAGE, Permission.SPECIFIC_CONFIGURATION_MANAGE_CONTENT),
    SMS_TEXTS(SmsTextsSecurityElement.INSTANCE),
    SMS_TEXT_DETAILS(SmsTextsSecurityElement.INSTANCE);

    /**
     * Stored as passed to the varargs constructor and returned as-is by security().
     */
    private SecurityElement[] security;

    private SmsOperationConfigurationsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        return ConfigurationsPageAnchor.LIST;
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.SMS_OPERATION_CONFIGURATIONS;
    }
}
