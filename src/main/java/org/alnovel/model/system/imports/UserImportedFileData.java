/*
 * Extends the generic import data with a list of UserGroupImportData entries, held as the GROUPS
 * list property. Each entry is a group the import may target, with its e-mail validation flag.
 */
package org.alnovel.model.system.imports;

import java.util.List;
import org.alnovel.model.ListProperty;

/**
 * Data for importing users: the groups to choose from.
 */
public class UserImportedFileData extends ImportedFileData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<UserGroupImportData, UserImportedFileData> GROUPS = new ListProperty<UserGroupImportData, UserImportedFileData>(
            "groups", UserGroupImportData.class, UserImportedFileData.class);

    public List<UserGroupImportData> getGroups() {
        return get(GROUPS);
    }

    public void setGroups(final List<UserGroupImportData> groups) {
        set(GROUPS, groups);
    }
}
