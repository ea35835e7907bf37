/*
 * Strips display masks from stored string custom field values, first for users and then for
 * transactions. run(prefix) lists the fields that have a pattern, processField lists each field's
 * non-empty values, and processValue rewrites each value found in masked form. The shared affected
 * counter totals the rewritten values across both passes.
 */
package org.alnovel.db.migrations.v4_7;

import org.alnovel.db.BaseMigration;
import org.alnovel.utils.MaskHelper;
import org.springframework.jdbc.core.RowCallbackHandler;

public class MaskedCustomValuesMigration extends BaseMigration {

    /**
     * Never reset, so calling run() twice on the same instance keeps adding to the earlier total.
     */
    private int affected;

    @Override
    public int run() throws Exception {
        run("user");
        run("transaction");
        return affected;
    }

    private void processField(final long fieldId, final String pattern, final String valuesTable) {
        final RowCallbackHandler callback = rs -> {
            final long valueId = rs.getLong("id");
            final String current = rs.getString("string_value");
            processValue(valuesTable, pattern, valueId, current);
        };
        // The table name is appended to the SQL rather than bound, because JDBC parameters cannot
        // stand for identifiers.
        jdbcTemplate.query(
                new StringBuilder("select id, string_value from ").append(valuesTable)
                        .append(" where field_id = ? and string_value is not null and string_value <> ''")
                        .toString(),
                callback, fieldId);
    }

    private void processValue(final String valuesTable, final String pattern, final long valueId, final String current) {
        // Values not in the pattern's masked form are left untouched and are not counted.
        if (MaskHelper.isValidMaskedValue(pattern, current)) {
            final String newValue = MaskHelper.removeMask(pattern, current);
            jdbcTemplate.update(
                    new StringBuilder("update ").append(valuesTable)
                            .append(" set string_value = ? where id = ?")
                            .toString(),
                    newValue, valueId);
            affected++;
        }
    }

    /**
     * Builds both table names from the prefix; for example, "user" gives user_custom_fields and
     * user_custom_field_values. Returns the running total, not just this prefix's count.
     */
    int run(final String prefix) {
        final String fieldsTable = new StringBuilder(prefix)
                .append("_custom_fields")
                .toString();
        final String valuesTable = new StringBuilder(prefix)
                .append("_custom_field_values")
                .toString();
        // Each field row runs a second query on the same jdbcTemplate from inside this callback.
        final RowCallbackHandler callback = rs -> processField(rs.getLong("id"), rs.getString("pattern"), valuesTable);
        jdbcTemplate.query(
                new StringBuilder("select id, pattern from ").append(fieldsTable)
                        .append(" where pattern is not null")
                        .toString(),
                callback);
        return affected;
    }

}
