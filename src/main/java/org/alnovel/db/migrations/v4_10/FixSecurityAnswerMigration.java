/*
 * Encrypts security answers still stored as plain text and returns how many users it rewrote. It
 * reads the key from the application row, then derives a separate key for each user from that key
 * and the user id.
 */
package org.alnovel.db.migrations.v4_10;

import java.nio.ByteBuffer;
import java.util.Base64;

import org.apache.commons.lang3.mutable.MutableInt;
import org.alnovel.db.BaseMigration;
import org.alnovel.impl.ApplicationHandlerImpl;
import org.alnovel.license.core.CipherHelper;
import org.springframework.jdbc.core.RowCallbackHandler;

/**
 * Migration which encrypts security answers stored without encryption
 */
public class FixSecurityAnswerMigration extends BaseMigration {

    @Override
    public int run() throws Exception {
        byte[] key = jdbcTemplate.queryForObject("select license_key from application", byte[].class);
        MutableInt affected = new MutableInt();
        String usersQuery = "select id, security_answer from users where security_answer is not null and security_answer <> ''";
        String usersUpdate = "update users set security_answer = ? where id = ?";

        jdbcTemplate.query(usersQuery, (RowCallbackHandler) rs -> {
            long id = rs.getLong("id");
            String answer = rs.getString("security_answer");

            // The user id, as 8 big-endian bytes, is mixed with the stored key, so each user's
            // answer gets its own derived key.
            byte[] mask = ByteBuffer.allocate(8).putLong(id).array();
            byte[] derived = ApplicationHandlerImpl.deriveKey(key, mask);

            // Any exception from decoding or decrypting marks the answer as plain text. A value
            // that both decodes and decrypts is left unchanged, so running the migration again
            // skips answers that are already encrypted.
            try {
                // Try to decode and decrypt. Since they are not encrypted, an exception will be thrown
                byte[] plain = Base64.getDecoder().decode(answer);
                CipherHelper.decrypt(derived, plain);
            } catch (Exception e) {
                // Assume not encrypted. Let's encrypt it
                byte[] encrypted = CipherHelper.encrypt(derived, answer);
                String encryptedStr = Base64.getEncoder().encodeToString(encrypted);
                jdbcTemplate.update(usersUpdate, encryptedStr, id);
                affected.increment();
            }
        });

        return affected.intValue();
    }
}
