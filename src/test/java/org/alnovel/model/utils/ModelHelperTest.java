package org.alnovel.model.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.junit.jupiter.api.Test;

/**
 * An entity given by a text in a path or parameter (REST, content requests): an id, as the
 * program sends ids to clients (masked, so possibly negative and 19 digits long), or a key
 */
class ModelHelperTest {

    @Test
    void idsAndKeys() {
        // Ids use the whole range of a long, negative and 19 digits included.
        assertEquals(-4482474374631947566L, ModelHelper.voFromString(BasicGroupVO.class, "-4482474374631947566").getId());
        assertEquals(3061869723437314724L, ModelHelper.voFromString(BasicGroupVO.class, "3061869723437314724").getId());
        final BasicGroupVO named = ModelHelper.voFromString(BasicGroupVO.class, "members");
        assertNull(named.getId());
        assertEquals("members", named.getInternalName());
        // Too long for a long, or quoted: a key
        assertEquals("99999999999999999999", ModelHelper.voFromString(BasicGroupVO.class, "99999999999999999999").getInternalName());
        // A leading quote makes the text a key even when it is all digits, and the quote is
        // dropped: "'123" gives "123".
        assertEquals("123", ModelHelper.voFromString(BasicGroupVO.class, "'123").getInternalName());
        assertEquals(-12L, ModelHelper.voFromString(UserLocatorVO.class, "-12").getId());
        // For a user locator, a key is the principal.
        assertEquals("alice", ModelHelper.voFromString(UserLocatorVO.class, "alice").getPrincipal());
    }

    @Test
    void webShopAdsByProductNumber() {
        final AdWebShopVO own = (AdWebShopVO) ModelHelper.voFromString(BasicAdVO.class, "HON1");
        assertEquals("HON1", own.getProductNumber());
        assertNull(own.getOwner());
        // The text is split at its last @: the product number is "HON1@sam" and the owner's
        // principal is "shop". Without an @ there is no owner.
        final AdWebShopVO other = (AdWebShopVO) ModelHelper.voFromString(BasicAdVO.class, "HON1@sam@shop");
        assertEquals("HON1@sam", other.getProductNumber());
        assertEquals("shop", ((UserLocatorVO) other.getOwner()).getPrincipal());
        // Numeric text is still an id, not a product number.
        assertEquals(-5L, ModelHelper.voFromString(BasicAdVO.class, "-5").getId());
    }
}
