/*
 * Gives NFC tag and NFC device principal types that have no stored key an encrypted default key
 * and sets their subclass to the NFC token nature. The license key is read once, then each
 * matching principal type row is updated from inside the query callback. The result is the sum of
 * rows updated.
 */
package org.alnovel.db.migrations.v4_6;

import java.nio.ByteBuffer;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import org.alnovel.db.BaseMigration;
import org.alnovel.impl.ApplicationHandlerImpl;
import org.alnovel.license.core.CipherHelper;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.TokenType;

public class NFCTokenPrincipalTypeMigration extends BaseMigration {

    @Override
    public int run() throws Exception {

        final byte[] licenseKey = jdbcTemplate.queryForObject("SELECT license_key FROM application", byte[].class);
        final AtomicInteger count = new AtomicInteger(0);
        // The "key is null" filter skips types that already have a key, so running this again only
        // touches types still without one.
        jdbcTemplate.query("SELECT id FROM principal_types WHERE token_type in (?, ?) and key is null", ps -> {
                ps.setString(1, TokenType.NFC_TAG.name());
                ps.setString(2, TokenType.NFC_DEVICE.name());
        }, rs -> {
            final long tokenTypeId = rs.getLong(1);
            count.addAndGet(jdbcTemplate.update("UPDATE principal_types set (subclass, key) = (?, ?) WHERE id = ?", ps -> {
                ps.setString(1, PrincipalTypeNature.NFC_TOKEN.name());
                // The key is computed per row from that row's type id, so each type gets its own
                // ciphertext under a key derived from the license key and the id.
                ps.setBytes(2, calcDefaultKey(licenseKey, tokenTypeId));
                ps.setLong(3, tokenTypeId);
            }));
        });

        return count.intValue();
    }

    private byte[] calcDefaultKey(byte[] licenseKey, final long tokenTypeId) {
        byte[] key = new byte[16];

        // Legacy default key (all zeros), encrypted with a mask based on the token type id
        final String keyBase64 = Base64.getEncoder().encodeToString(key);
        final byte[] mask =  keyMask(tokenTypeId);
        byte[] encKey = CipherHelper.encrypt(ApplicationHandlerImpl.deriveKey(licenseKey, mask), keyBase64);
        return encKey;
    }

    /**
     * The mask is the 8 big-endian bytes of the id, which is ByteBuffer's default order; for
     * example, id 5 gives seven 0x00 bytes followed by 0x05.
     */
    private byte[] keyMask(final long id) {
        return ByteBuffer.allocate(8)
            .putLong(id)
            .array();
    }
}
