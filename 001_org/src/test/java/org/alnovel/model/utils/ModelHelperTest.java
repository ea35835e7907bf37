package org.alnovel.model.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.junit.jupiter.api.Test;

/**
 * The keys of the REST paths: an id as the program shows it (masked: 19 digits, maybe negative),
 * or another key
 */
class ModelHelperTest {

    @Test
    void idsAndKeys() {
        assertEquals(-4199363562576066668L, ModelHelper.voFromString(TransferVO.class, "-4199363562576066668").getId());
        assertEquals(42L, ModelHelper.voFromString(UserLocatorVO.class, "42").getId());
        final UserLocatorVO user = ModelHelper.voFromString(UserLocatorVO.class, "99999999999999999999");
        assertNull(user.getId());
        assertEquals("99999999999999999999", user.getPrincipal());
        assertEquals("alice", ModelHelper.voFromString(UserLocatorVO.class, "alice").getPrincipal());
    }
}
