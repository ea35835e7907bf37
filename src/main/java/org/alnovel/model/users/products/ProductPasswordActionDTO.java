/*
 * Abstract base for the actions a product grants over passwords of one type: enabling the type,
 * changing, resetting and unblocking. Besides the password type it also keeps a reference to the
 * product, so one instance names both the product and the type it covers. Subclasses inherit all
 * six properties, which are read and written through the inherited get and set.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * Holds what a product grants over passwords of a type.
 */
public abstract class ProductPasswordActionDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The password type and PRODUCT are the two reference properties and are built without a
     * trailing false; the four flags each pass one.
     */
    public static final BasicProperty<PasswordTypeVO, ProductPasswordActionDTO> PASSWORD_TYPE = new BasicProperty<PasswordTypeVO, ProductPasswordActionDTO>("passwordType",
            PasswordTypeVO.class, ProductPasswordActionDTO.class);
    public static final BasicProperty<ProductVO, ProductPasswordActionDTO> PRODUCT = new BasicProperty<ProductVO, ProductPasswordActionDTO>("product",
            ProductVO.class, ProductPasswordActionDTO.class);
    public static final BasicProperty<Boolean, ProductPasswordActionDTO> ENABLE = new BasicProperty<Boolean, ProductPasswordActionDTO>("enable", Boolean.class,
            ProductPasswordActionDTO.class, false);
    public static final BasicProperty<Boolean, ProductPasswordActionDTO> CHANGE = new BasicProperty<Boolean, ProductPasswordActionDTO>("change", Boolean.class,
            ProductPasswordActionDTO.class, false);
    public static final BasicProperty<Boolean, ProductPasswordActionDTO> RESET = new BasicProperty<Boolean, ProductPasswordActionDTO>("reset", Boolean.class,
            ProductPasswordActionDTO.class, false);
    public static final BasicProperty<Boolean, ProductPasswordActionDTO> UNBLOCK = new BasicProperty<Boolean, ProductPasswordActionDTO>("unblock", Boolean.class,
            ProductPasswordActionDTO.class, false);

    public PasswordTypeVO getPasswordType() {
        return get(PASSWORD_TYPE);
    }

    public ProductVO getProduct() {
        return get(PRODUCT);
    }

    /**
     * The is-getters unbox the Boolean from get, so each requires a non-null value for its key; a
     * null would throw NullPointerException.
     */
    public boolean isChange() {
        return get(CHANGE);
    }

    public boolean isEnable() {
        return get(ENABLE);
    }

    public boolean isReset() {
        return get(RESET);
    }

    public boolean isUnblock() {
        return get(UNBLOCK);
    }

    /**
     * Primitive parameters mean these flag setters cannot put null into a flag, while the two
     * reference setters take values that could be null.
     */
    public void setChange(final boolean change) {
        set(CHANGE, change);
    }

    public void setEnable(final boolean enable) {
        set(ENABLE, enable);
    }

    public void setPasswordType(final PasswordTypeVO passwordType) {
        set(PASSWORD_TYPE, passwordType);
    }

    public void setProduct(final ProductVO product) {
        set(PRODUCT, product);
    }

    public void setReset(final boolean reset) {
        set(RESET, reset);
    }

    public void setUnblock(final boolean unblock) {
        set(UNBLOCK, unblock);
    }
}
