/*
 * Moves each channel configuration's non-empty ip_whitelist text into a new internet_address_lists
 * row and links the configuration to that row through whitelist_id. Returns the number of
 * configurations moved. The insert and update for a row are issued from inside the select's row
 * callback, through the inherited jdbcTemplate.
 */
package org.alnovel.db.migrations.v4_1;

import java.sql.Types;
import java.util.Arrays;

import org.apache.commons.lang3.mutable.MutableInt;
import org.alnovel.db.BaseMigration;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.PreparedStatementCreatorFactory;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.support.GeneratedKeyHolder;

/**
 * Migration used to move the ip whitelist field in channel configurations to an internet address list
 */
public class ChannelConfigurationWhitelistMigration extends BaseMigration {
    @Override
    public int run() {
        // MutableInt is used because the lambda cannot assign to a local int. It counts each
        // converted row.
        MutableInt count = new MutableInt();
        jdbcTemplate.query("select id, ip_whitelist from channel_configurations where ip_whitelist is not null and length(ip_whitelist) > 0", (RowCallbackHandler) rs -> {
            long id = rs.getLong("id");
            String ipWhitelist = rs.getString("ip_whitelist");
            GeneratedKeyHolder keyHolder = new GeneratedKeyHolder();
            // A new list is created for every row, so two configurations with identical whitelist
            // text get separate lists.
            PreparedStatementCreatorFactory insert = new PreparedStatementCreatorFactory("insert into internet_address_lists (addresses) values (?)", Types.VARCHAR);
            insert.setGeneratedKeysColumnNames("id");
            PreparedStatementCreator psc = insert.newPreparedStatementCreator(Arrays.asList(ipWhitelist));
            jdbcTemplate.update(psc, keyHolder);
            // The key is read from the id column named above. It becomes the configuration's
            // whitelist_id in the next update.
            long listId = keyHolder.getKey().longValue();
            jdbcTemplate.update(new PreparedStatementCreatorFactory("update channel_configurations set whitelist_id = ? where id = ?", Types.BIGINT, Types.BIGINT).newPreparedStatementCreator(Arrays.asList(listId, id)));
            count.increment();
        });
        return count.intValue();
    }
}
