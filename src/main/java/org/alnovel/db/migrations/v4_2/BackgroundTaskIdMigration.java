/*
 * Fills background_task_executions.entity_id from each row's context blob, which holds a
 * serialized Long, and returns the number of rows read.
 */
package org.alnovel.db.migrations.v4_2;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.alnovel.db.BaseMigration;
import org.springframework.jdbc.core.RowCountCallbackHandler;
import org.springframework.util.SerializationUtils;

public class BackgroundTaskIdMigration extends BaseMigration {

    @Override
    public int run() {
        RowCountCallbackHandler handler = new RowCountCallbackHandler() {

            @Override
            protected void processRow(final ResultSet rs, final int rowIndex) throws SQLException {
                long id = rs.getLong("id");
                Blob context = rs.getBlob("context");
                // The whole blob is read starting at position 1, since JDBC blob positions start
                // at one. The int cast requires its length to fit in an int.
                byte[] bytes = context.getBytes(1, (int) context.length());
                Long entityId = (Long) SerializationUtils.deserialize(bytes);
                jdbcTemplate.update("update background_task_executions set entity_id = ? where id = ?", entityId, id);
            }
        };
        jdbcTemplate.query("select * from background_task_executions", handler);
        return handler.getRowCount();
    }
}
