/*
 * Describes one account as an entity with an active flag, a number, an owner and an account type,
 * all held as Bean properties through static descriptors. copyPropertiesTo moves values by
 * property name into another account object. This is how a plain account's data is carried into a
 * subclass instance that adds a currency or a status.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Property;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Value object for account.
 */
public class AccountVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Only this descriptor gets the extra false argument, and it is the one read through a
     * primitive-boolean getter.
     */
    public static final BasicProperty<Boolean, AccountVO> ACTIVE = new BasicProperty<Boolean, AccountVO>("active", Boolean.class, AccountVO.class, false);
    public static final BasicProperty<String, AccountVO> NUMBER = new BasicProperty<String, AccountVO>("number", String.class, AccountVO.class);
    /**
     * The owner is typed InternalAccountOwner. SystemAccountOwner implements that interface and
     * fits; ExternalAccountOwner does not implement it and cannot be stored here.
     */
    public static final BasicProperty<InternalAccountOwner, AccountVO> OWNER = new BasicProperty<InternalAccountOwner, AccountVO>("owner", InternalAccountOwner.class, AccountVO.class);
    public static final BasicProperty<AccountTypeVO, AccountVO> TYPE = new BasicProperty<AccountTypeVO, AccountVO>("type", AccountTypeVO.class, AccountVO.class);

    public AccountVO() {
    }

    /**
     * Passes the id on to EntityVO.
     */
    public AccountVO(final Long id) {
        super(id);
    }

    public boolean isActive() {
        // The Boolean from get is unboxed to boolean, so a null value here would throw
        // NullPointerException.
        return get(ACTIVE);
    }

    public void setActive(final boolean active) {
        set(ACTIVE, active);
    }

    public String getNumber() {
        return get(NUMBER);
    }

    public void setNumber(final String number) {
        set(NUMBER, number);
    }

    public InternalAccountOwner getOwner() {
        return get(OWNER);
    }

    public void setOwner(final InternalAccountOwner owner) {
        set(OWNER, owner);
    }

    public AccountTypeVO getType() {
        return get(TYPE);
    }

    public void setType(final AccountTypeVO type) {
        set(TYPE, type);
    }

    /**
     * Copies the values of all properties of this account which the given account also has, so it
     * can be copied into a subclass, such as {@link AccountWithStatusVO}
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void copyPropertiesTo(final AccountVO other) {
        // For each of this object's properties, the loop looks up a property with the same name on
        // other and writes this object's value into it. Names that other lacks are skipped, and
        // properties that only other has keep their values. For example, copying a plain AccountVO
        // into an AccountWithStatusVO leaves its status, received and unlimited values as they
        // were.
        for (final Property property : properties()) {
            final Property target = other.property(property.getName());
            // A null result means other has no property with that name.
            if (target != null) {
                // Raw Property types let one loop move values of any type. No check is made here
                // that the two same-named properties share a value type.
                other.set(target, get(property));
            }
        }
    }
}
