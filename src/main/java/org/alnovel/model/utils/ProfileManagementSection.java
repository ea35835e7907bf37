package org.alnovel.model.utils;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The sections of the actions shown in a user profile, which custom operations can be placed in
 */
public enum ProfileManagementSection implements HasMessageKey {
    /**
     * Each constant needs a message key from GeneralKeys.Ui, which getMessageKey returns for its
     * label. A new section needs a new key.
     */
    INFORMATION(GeneralKeys.Ui.PROFILE_SECTION_INFORMATION),
    USER_MANAGEMENT(GeneralKeys.Ui.PROFILE_SECTION_USER_MANAGEMENT),
    ACCOUNTS(GeneralKeys.Ui.PROFILE_SECTION_ACCOUNTS),
    ADVERTISEMENTS(GeneralKeys.Ui.PROFILE_SECTION_ADVERTISEMENTS);

    private final MessageKey key;

    private ProfileManagementSection(final MessageKey key) {
        this.key = key;
    }

    @Override
    public MessageKey getMessageKey() {
        return key;
    }
}
