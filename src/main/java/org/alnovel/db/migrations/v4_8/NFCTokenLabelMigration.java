/*
 * Rewrites every NFC token's label into the form given by its principal type's token mask,
 * updating each row from inside the query callback and summing the updates.
 */
package org.alnovel.db.migrations.v4_8;

import org.apache.commons.lang3.mutable.MutableObject;
import org.alnovel.db.BaseMigration;
import org.alnovel.utils.MaskHelper;
import org.springframework.jdbc.core.RowCallbackHandler;

public class NFCTokenLabelMigration extends BaseMigration {
    @Override
    public int run() throws Exception {

        // The inner join drops any NFC token whose type_id matches no principal type.
        final String query = "select t.id as id, t.label as label, pt.token_mask as mask from tokens t, principal_types pt where t.subclass = 'NFC' and t.type_id = pt.id";
        final MutableObject<Integer> count = new MutableObject<Integer>(0);

        jdbcTemplate.query(query, (RowCallbackHandler) rs -> {
            final long id = rs.getLong("id");
            final String value = rs.getString("label");
            final String mask = rs.getString("mask");
            final String newValue = MaskHelper.applyMask(mask, value);

            final String updateQuery = "update tokens set label = ? where id = ?";

            final int i = jdbcTemplate.update(updateQuery, newValue, id);
            // Every selected token is updated and counted, even when applying the mask leaves its
            // label unchanged.
            count.setValue(count.getValue()+i);
        });

        return count.getValue();
    }
}
