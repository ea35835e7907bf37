/*
 * Lists every kind of static content, tagging each with the user interface it belongs to and a
 * message key for its label. Seven natures are for the main web, four for mobile and two for pay;
 * type() returns that grouping, and isHelpContent() picks out the four help natures across the web
 * and mobile groups.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible natures of static contents, each for a type of user interface.
 */
public enum StaticContentNature implements HasMessageKey {

    HEADER(StaticContentType.MAIN_WEB, ContentManagementKeys.StaticContents.NATURE_HEADER),
    FOOTER(StaticContentType.MAIN_WEB, ContentManagementKeys.StaticContents.NATURE_FOOTER),
    LOGGED_USER_HOME(StaticContentType.MAIN_WEB, ContentManagementKeys.StaticContents.NATURE_LOGGED_USER_HOME),
    GUEST_HOME(StaticContentType.MAIN_WEB, ContentManagementKeys.StaticContents.NATURE_GUEST_HOME),
    ADMIN_HELP(StaticContentType.MAIN_WEB, ContentManagementKeys.StaticContents.NATURE_ADMIN_HELP),
    USER_HELP(StaticContentType.MAIN_WEB, ContentManagementKeys.StaticContents.NATURE_USER_HELP),
    EMAIL_TEMPLATE(StaticContentType.MAIN_WEB, ContentManagementKeys.StaticContents.NATURE_EMAIL_TEMPLATE),
    /**
     * Mobile natures start here; the order of the constants sets their ordinal values, so
     * inserting one shifts those after it.
     */
    LOGIN_HEADER(StaticContentType.MOBILE, ContentManagementKeys.StaticContents.NATURE_LOGIN_HEADER),
    LOGIN_FOOTER(StaticContentType.MOBILE, ContentManagementKeys.StaticContents.NATURE_LOGIN_FOOTER),
    MOBILE_HELP(StaticContentType.MOBILE, ContentManagementKeys.StaticContents.NATURE_MOBILE_HELP),
    MOBILE_POS_HELP(StaticContentType.MOBILE, ContentManagementKeys.StaticContents.NATURE_MOBILE_POS_HELP),
    PAY_HEADER(StaticContentType.PAY, ContentManagementKeys.StaticContents.NATURE_PAY_HEADER),
    PAY_FOOTER(StaticContentType.PAY, ContentManagementKeys.StaticContents.NATURE_PAY_FOOTER);

    private final StaticContentType type;
    private final MessageKey messageKey;

    private StaticContentNature(final StaticContentType type, final MessageKey messageKey) {
        this.type = type;
        this.messageKey = messageKey;
    }

    /**
     * Whether this is the nature of a help content
     */
    public boolean isHelpContent() {
        // The help set is written out by name, so a new help nature must be added here as well;
        // for example MOBILE_POS_HELP returns true and PAY_HEADER returns false.
        return this == ADMIN_HELP || this == USER_HELP || this == MOBILE_HELP || this == MOBILE_POS_HELP;
    }

    /**
     * The kind of user interface this content belongs to
     */
    public StaticContentType type() {
        return type;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
