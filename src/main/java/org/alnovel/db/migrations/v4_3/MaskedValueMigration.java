/*
 * Strips input masks from stored string values of user, ad, record and transaction custom fields.
 * It rewrites each value whose field is of type STRING and has a pattern, and returns the total
 * number of rows updated.
 */
package org.alnovel.db.migrations.v4_3;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.mutable.MutableObject;
import org.alnovel.db.BaseMigration;
import org.alnovel.utils.MaskHelper;
import org.springframework.jdbc.core.RowCallbackHandler;

public class MaskedValueMigration extends BaseMigration {

    @SuppressWarnings("unchecked")
    @Override
    public int run() {
        // tableName -> valuesTableName
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_custom_fields", "user_custom_field_values");
        map.put("ad_custom_fields", "ad_custom_field_values");
        map.put("record_custom_fields", "record_custom_field_values");
        map.put("transaction_custom_fields", "transaction_custom_field_values");

        // A MutableObject holds the running total because the row callback lambda can only capture
        // effectively final locals.
        MutableObject<Integer> count = new MutableObject<Integer>(0);

        // HashMap iteration order is unspecified, so the four table pairs are processed in no
        // fixed order.
        for (final String fieldTable : map.keySet()) {
            final String valueTable = map.get(fieldTable);

            // Table names cannot be bound as JDBC parameters, so names taken from the fixed map
            // above are concatenated into the SQL.
            String query = new StringBuilder("select ")
                    .append(" v.id, f.pattern, v.string_value ")
                    .append(" from ").append(valueTable).append(" v, ")
                    .append(fieldTable).append(" f ")
                    .append(" where ").append(" v.field_id = f.id ")
                    .append(" and f.type = 'STRING' ")
                    .append(" and f.pattern is not null;")
                    .toString();

            jdbcTemplate.query(query, (RowCallbackHandler) rs -> {
                long id = rs.getLong("id");
                final String mask = rs.getString("pattern");
                final String value = rs.getString("string_value");

                String newValue = MaskHelper.removeMask(mask, value);

                String updateQuery = new StringBuilder("update ").append(valueTable)
                        .append(" set string_value = ? where id = ?;")
                        .toString();
                int i = jdbcTemplate.update(updateQuery, newValue, id);
                // The update count is added rather than 1, so a row whose id no longer matches
                // adds nothing.
                count.setValue(count.getValue() + i);
            });
        }

        return count.getValue();
    }

}
