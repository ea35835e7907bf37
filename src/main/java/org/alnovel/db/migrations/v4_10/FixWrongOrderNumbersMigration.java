/*
 * Rewrites order numbers that were made without padding or that more than one order shares. Each
 * one is rebuilt from the seller's web shop number settings, the order id and its creation date,
 * and the method returns how many orders it rewrote.
 */
package org.alnovel.db.migrations.v4_10;

import java.sql.Timestamp;

import org.apache.commons.lang3.mutable.MutableInt;
import org.alnovel.db.BaseMigration;
import org.alnovel.entities.utils.NumberGeneration;
import org.springframework.jdbc.core.RowCallbackHandler;

/**
 * Migration which regenerates unpadded or duplicated order numbers
 */
public class FixWrongOrderNumbersMigration extends BaseMigration {

    @Override
    public int run() throws Exception {
        final MutableInt count = new MutableInt();
        RowCallbackHandler callback = rs -> {
            long id = rs.getLong("id");
            Timestamp creationDate = rs.getTimestamp("creation_date");
            String prefix = rs.getString("prefix");
            int pad = rs.getInt("pad");
            String suffix = rs.getString("suffix");
            // The prefix, pad and suffix come from the seller's web shop settings, which the query
            // joins in.
            String number = new NumberGeneration(prefix, pad, suffix).generate(id, creationDate);
            jdbcTemplate.update("update ad_orders set number = ? where id = ?", number, id);
            count.increment();
        };

        // Shopping carts are left out of both the rewrite and the duplicate check. Every order in
        // a duplicated group is rewritten, including the first one. Orders whose seller has no
        // shop settings row are never selected, because of the inner joins.
        jdbcTemplate.query("select o.id, o.creation_date, s.order_number_generation_prefix as prefix,\n" +
                "s.order_number_generation_pad as pad, s.order_number_generation_suffix as suffix\n" +
                "from ad_orders o inner join users u on o.seller_id = u.id\n" +
                "inner join ad_web_shop_settings s on s.owner_id = u.id\n" +
                "where o.order_status <> 'SHOPPING_CART'\n" +
                "and (s.order_number_generation_pad = 0 or o.number in (\n" +
                "  select number\n" +
                "  from ad_orders\n" +
                "  where order_status <> 'SHOPPING_CART'\n" +
                "  group by number\n" +
                "  having count(*) > 1))", callback);
        return count.getValue();
    }

}
