package org.alnovel.db.migrations.v4_6;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import org.alnovel.db.BaseMigration;
import org.alnovel.impl.ApplicationHandlerImpl;
import org.alnovel.license.core.CipherException;
import org.alnovel.license.core.CipherHelper;

/**
 * Re-encrypts each NFC token's application master key. The old key mask is built from token type
 * and user, and the new mask from the token id. The same ciphertext is stored as both the master
 * and the operational key.
 */
public class NFCTokenMigration extends BaseMigration {

    @Override
    public int run() throws Exception {
        final byte[] licenseKey = jdbcTemplate.queryForObject("SELECT license_key FROM application", byte[].class);

        final AtomicInteger count = new AtomicInteger(0);
        // The update runs inside the row callback, while the select's result set is still open.
        jdbcTemplate.query("SELECT id, app_master_key, type_id, user_id FROM tokens WHERE subclass = ?", ps -> ps.setString(1, "NFC"), rs -> {
            final long tokenId = rs.getLong(1);
            final long tokenTypeId = rs.getLong(3);
            final long userId = rs.getLong(4);
            final byte[] amk = encryptKey(rs.getBytes(2), tokenId, tokenTypeId, userId, licenseKey);
            // A null result means the key could not be decrypted. That token keeps its old value
            // and is not counted.
            if (amk != null) {
                count.addAndGet(jdbcTemplate.update("UPDATE tokens set (app_master_key, operational_key) = (?, ?) WHERE id = ?", ps -> {
                    ps.setBytes(1, amk);
                    ps.setBytes(2, amk);
                    ps.setLong(3, tokenId);
                }));
            }
        });


        return count.intValue();
    }

    private byte[] encryptKey(byte[] key, final long tokenId, final long tokenTypeId, final long userId, final byte[] licenseKey) {
        try {
            // The stored key is decrypted to its Base64 text and encrypted again under the new
            // mask, so the plain key is never written.
            final String keyBase64 = CipherHelper.decrypt(ApplicationHandlerImpl.deriveKey(licenseKey, oldKeyMask(tokenTypeId, userId)), key);
            byte[] encKey = CipherHelper.encrypt(ApplicationHandlerImpl.deriveKey(licenseKey, newKeyMask(tokenId)), keyBase64);
            return encKey;
        } catch (CipherException e) {
            // Should not happen, unless the token has been corrupted, somehow
            // In this case, simply skip the migration of this token
            return null;
        }
    }

    /* This is the mask, based on the token id, used to encrypt the migrated key
     */
    private byte[] newKeyMask(final long nfcTokenId) {
        // An 8-byte big-endian id, e.g. id 5 gives seven zero bytes followed by 0x05.
        return ByteBuffer.allocate(8)
                .putLong(nfcTokenId)
                .array();
    }

    /* This is the mask that was used before this release. Used temporally to know the old key in order to
     * migrate the key to the new version
     */
    private byte[] oldKeyMask(final long nfcTokenTypeId, final long userId) {
        // 16 bytes: the token type id followed by the user id, each 8 bytes big-endian.
        return ByteBuffer.allocate(16)
                .putLong(nfcTokenTypeId)
                .putLong(userId)
                .array();
    }


}
