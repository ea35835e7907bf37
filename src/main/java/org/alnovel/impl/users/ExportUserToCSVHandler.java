/*
 * Declares a two-step CSV export of users. fillHeaders is called once to choose the columns and
 * place their header names in the context's row. fillAttributes is then called for each user and
 * overwrites that same row with the user's values. ExportUsersToCSVContext carries the chosen
 * fields, custom fields, account types, formatter and row between the calls.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.system.imports.UserImportField;
import org.alnovel.model.users.users.ProfileField;

public interface ExportUserToCSVHandler {

    /**
     * Mutable state shared between header filling and row filling. The row array is reused for
     * every user, so callers must consume it before the next fillAttributes call.
     */
    class ExportUsersToCSVContext {
        private List<UserCustomField> customFields;
        private List<UserImportField> fields;
        private String[] row;
        private List<UserAccountType> accountTypes;
        private List<ProfileField> profileFields;
        private FormatterImpl formatter;

        public ExportUsersToCSVContext(final List<ProfileField> profileFields, final List<UserAccountType> accountTypes, final FormatterImpl formatter) {
            this.profileFields = profileFields;
            // This mutates the caller's list in place: custom fields not marked for CSV inclusion
            // are removed. The list passed in must therefore be modifiable, and the caller sees
            // the change too.
            profileFields.removeIf(f -> f instanceof UserCustomField && !((UserCustomField) f).isIncludeInCsv());
            this.accountTypes = accountTypes;
            this.formatter = formatter;
        }

        public List<UserAccountType> getAccountTypes() {
            return accountTypes;
        }

        public List<UserCustomField> getCustomFields() {
            return customFields;
        }

        public List<UserImportField> getFields() {
            return fields;
        }

        public FormatterImpl getFormatter() {
            return formatter;
        }

        public List<ProfileField> getProfileFields() {
            return profileFields;
        }

        public String[] getRow() {
            return row;
        }

        public void setCustomFields(final List<UserCustomField> customFields) {
            this.customFields = customFields;
        }

        public void setFields(final List<UserImportField> fields) {
            this.fields = fields;
        }

        public void setRow(final String[] row) {
            this.row = row;
        }
    }

    /**
     * Requires fillHeaders to have run first, because fields, custom fields and row stay null
     * until then.
     */
    void fillAttributes(ExportUsersToCSVContext context, BasicUser user);

    void fillHeaders(ExportUsersToCSVContext context);

}
