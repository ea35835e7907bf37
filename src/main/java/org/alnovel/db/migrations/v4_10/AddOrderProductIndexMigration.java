/*
 * Numbers the products of each order from zero in order_products.product_index, walking every row
 * sorted by order and id, and returns how many rows it updated.
 */
package org.alnovel.db.migrations.v4_10;

import com.hazelcast.util.MutableLong;

import org.apache.commons.lang3.mutable.MutableInt;
import org.alnovel.db.BaseMigration;
import org.springframework.jdbc.core.RowCallbackHandler;

/**
 * Migration which sets the new order_products.product_index field
 */
public class AddOrderProductIndexMigration extends BaseMigration {

    @Override
    public int run() throws Exception {
        final MutableInt count = new MutableInt();
        final MutableLong index = new MutableLong();
        final MutableLong order = new MutableLong();
        order.value = 0L;
        RowCallbackHandler callback = rs -> {
            long orderId = rs.getLong("order_id");
            // Rows arrive sorted by order_id, so a change of order restarts the index: for orders
            // 5, 5, 7 with ids 10, 11, 12 the indexes written are 0, 1, 0.
            if (order.value != orderId) {
                order.value = orderId;
                index.value = 0L;
            }
            jdbcTemplate.update("update ad_order_products set product_index = ? where id = ?", index.value, rs.getLong("id"));
            index.value++;
            count.increment();
        };

        jdbcTemplate.query("select op.id, op.order_id from ad_order_products op order by op.order_id, op.id;", callback);
        return count.getValue();
    }
}
