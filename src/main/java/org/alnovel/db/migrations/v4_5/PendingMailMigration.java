/*
 * Fills from_name and from_email on every pending mail. The values are taken from the mail's
 * configuration, or the nearest ancestor configuration, that has an SMTP from address. run()
 * streams the mails and looks up the sender for each one with a recursive query. It returns the
 * total number of updated rows.
 */
package org.alnovel.db.migrations.v4_5;

import java.sql.ResultSet;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang3.mutable.MutableObject;
import org.alnovel.db.BaseMigration;
import org.alnovel.utils.Pair;
import org.springframework.jdbc.core.RowCallbackHandler;

public class PendingMailMigration extends BaseMigration {

    @Override
    public int run() {
        // No filter, so mails that already have sender values are overwritten too.
        final String query = "select id, configuration_id from pending_mails ";
        // A mutable holder is needed because the row callback lambda cannot reassign a local
        // variable.
        final MutableObject<Integer> count = new MutableObject<>(0);
        jdbcTemplate.query(query, (RowCallbackHandler) (final ResultSet rs) -> {
            final long id = rs.getLong("id");
            // getLong yields 0 when configuration_id is SQL null, so the lookup then starts from
            // id 0.
            final long config_id = rs.getLong("configuration_id");

            final Pair<String, String> nameAndEmail = getFromNameAndEmail(config_id);
            final String fromName = nameAndEmail.getFirst();
            final String fromEmail = nameAndEmail.getSecond();

            final int i = jdbcTemplate.update("update pending_mails set from_name = ?, from_email = ? where id = ?",
                    fromName, fromEmail, id);
            // Adds the update count for this mail, normally 1.
            count.setValue(count.getValue() + i);
        });
        return count.getValue();
    }

    private Pair<String, String> getFromNameAndEmail(final Long configId) {
        // Walks up parent_id starting from the mail's configuration. The first row with a from
        // address wins, and its own email_name is taken with it, even if that name is null. No row
        // at all yields a null name and a null address.
        final String query = new StringBuilder(" WITH RECURSIVE configs(id, parent_id, email_name, smtp_from_address) AS (")
                .append("  SELECT id, parent_id, email_name, smtp_from_address FROM configurations WHERE id = ").append(configId)
                .append("   UNION ALL ")
                .append("     SELECT c.id, c.parent_id, c.email_name, c.smtp_from_address ")
                .append(" FROM configs conf, configurations c ")
                .append("     WHERE c.id = conf.parent_id ")
                .append("   ) ")
                .append(" SELECT email_name, smtp_from_address ")
                .append(" FROM configs ")
                .append(" WHERE smtp_from_address is not null limit 1").toString();
        // The limit returns at most one row. An empty result becomes an empty map, so both get()
        // calls below return null.
        final Map<String, Object> map = jdbcTemplate.queryForList(query).stream().findFirst()
                .orElse(Collections.emptyMap());
        return new Pair<String, String>((String) map.get("email_name"), (String) map.get("smtp_from_address"));
    }

}
