/*
 * Pairs one group with a flag for e-mail validation, stored as named properties on the inherited
 * Bean. UserImportedFileData keeps a list of these as the groups an import may target.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.groups.GroupVO;

/**
 * A group users may be imported into, and whether imported users must validate their e-mail.
 */
public class UserGroupImportData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<GroupVO, UserGroupImportData> GROUP = new BasicProperty<GroupVO, UserGroupImportData>(
            "group", GroupVO.class, UserGroupImportData.class);
    /**
     * Built with an extra false argument, unlike GROUP. isRequiresEmailValidation unboxes the
     * Boolean that get returns into a primitive boolean.
     */
    public static final BasicProperty<Boolean, UserGroupImportData> REQUIRES_EMAIL_VALIDATION = new BasicProperty<Boolean, UserGroupImportData>(
            "requiresEmailValidation", Boolean.class, UserGroupImportData.class, false);

    public GroupVO getGroup() {
        return get(GROUP);
    }

    public boolean isRequiresEmailValidation() {
        return get(REQUIRES_EMAIL_VALIDATION);
    }

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }

    public void setRequiresEmailValidation(final boolean requiresEmailValidation) {
        set(REQUIRES_EMAIL_VALIDATION, requiresEmailValidation);
    }
}
