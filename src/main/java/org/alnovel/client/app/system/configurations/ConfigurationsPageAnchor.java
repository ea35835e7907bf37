/*
 * Enumerates the configuration pages, each paired with the security elements that guard it. Each
 * constant also names the menu entry highlighted while it is open and ties itself to the
 * configurations submodule. ConfigurationsPageInstantiator builds a page per constant.
 * ConfigurationsListSelectionPage reads the selection constants to pick its target page.
 */
package org.alnovel.client.app.system.configurations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.smsoperationconfigurations.SmsTextsSecurityElement;
import org.alnovel.client.utils.ContentManagementSecurityElement;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum ConfigurationsPageAnchor implements PageAnchor<SystemSubmodule> {
    /**
     * LIST and ACTIVE_CONFIGURATION share the two configuration permissions, DETAILS and most
     * selection pages use the content management element, and SMS texts selection has its own
     * element.
     */
    LIST(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SPECIFIC_CONFIGURATION_MANAGE),
    DETAILS(ContentManagementSecurityElement.INSTANCE),
    ACTIVE_CONFIGURATION(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SPECIFIC_CONFIGURATION_MANAGE),
    SELECTION_FOR_STATIC_CONTENT(ContentManagementSecurityElement.INSTANCE),
    SELECTION_FOR_MENU_ENTRIES(ContentManagementSecurityElement.INSTANCE),
    SELECTION_FOR_BANNERS(ContentManagementSecurityElement.INSTANCE),
    SELECTION_FOR_MOBILE_PAGES(ContentManagementSecurityElement.INSTANCE),
    SELECTION_FOR_LOGOS(ContentManagementSecurityElement.INSTANCE),
    SELECTION_FOR_SMS_TEXTS(SmsTextsSecurityElement.INSTANCE),
    SELECTION_FOR_THEME(ContentManagementSecurityElement.INSTANCE);

    /**
     * Keeps the varargs array given to the constructor and hands it out unchanged from security().
     */
    private SecurityElement[] security;

    private ConfigurationsPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Details and active-configuration pages highlight the LIST entry; for example, viewing
        // one configuration's details still marks the configuration list in the menu, while each
        // selection page marks itself.
        switch (this) {
            case LIST:
            case DETAILS:
            case ACTIVE_CONFIGURATION:
                return LIST;
            case SELECTION_FOR_STATIC_CONTENT:
            case SELECTION_FOR_MENU_ENTRIES:
            case SELECTION_FOR_BANNERS:
            case SELECTION_FOR_MOBILE_PAGES:
            case SELECTION_FOR_LOGOS:
            case SELECTION_FOR_SMS_TEXTS:
            case SELECTION_FOR_THEME:
                return this;
            default:
                // Reached only by a constant added later without a case here.
                throw new IllegalStateException();
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.CONFIGURATIONS;
    }
}
