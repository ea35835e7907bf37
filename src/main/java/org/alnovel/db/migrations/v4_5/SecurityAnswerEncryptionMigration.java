/*
 * Encrypts each stored security answer with a key derived from the application's license key and
 * the user's id, then writes it back as Base64 text. run() returns how many users were updated.
 */
package org.alnovel.db.migrations.v4_5;

import java.nio.ByteBuffer;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;

import org.apache.commons.lang3.mutable.MutableInt;
import org.alnovel.db.BaseMigration;
import org.alnovel.impl.ApplicationHandlerImpl;
import org.alnovel.license.core.CipherHelper;
import org.springframework.jdbc.core.RowCallbackHandler;

public class SecurityAnswerEncryptionMigration extends BaseMigration {

    @Override
    public int run() throws SQLException {
        // Expects exactly one application row; queryForObject throws otherwise.
        Blob keyBlob = jdbcTemplate.queryForObject("select license_key from application", Blob.class);
        // Blob positions start at 1, so this reads the whole key.
        byte[] key = keyBlob.getBytes(1, (int) keyBlob.length());
        final MutableInt records = new MutableInt();
        jdbcTemplate.query("select id, security_answer from users where security_answer is not null", (RowCallbackHandler) (final ResultSet rs) -> {
            long id = rs.getLong("id");
            String securityAnswer = rs.getString("security_answer");

            // The mask is the id as 8 bytes in ByteBuffer's default big-endian order, so each user
            // gets a different derived key.
            byte[] mask = ByteBuffer.allocate(Long.BYTES).putLong(id).array();
            byte[] finalKey = ApplicationHandlerImpl.deriveKey(key, mask);
            byte[] encrypted = CipherHelper.encrypt(finalKey, securityAnswer);
            securityAnswer = Base64.getEncoder().encodeToString(encrypted);

            jdbcTemplate.update("update users set security_answer = ? where id = ?", securityAnswer, id);
            records.increment();
        });
        return records.intValue();
    }

}
