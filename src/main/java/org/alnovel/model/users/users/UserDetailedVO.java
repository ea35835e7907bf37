/*
 * Extends UserVO with an image, an address and a main broker, each a named property read and
 * written through the inherited get and set.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.addresses.UserAddressVO;

/**
 * Value object for a user, with his image, address and main broker.
 */
public class UserDetailedVO extends UserVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserImageVO, UserDetailedVO> IMAGE = new BasicProperty<UserImageVO, UserDetailedVO>("image", UserImageVO.class,
            UserDetailedVO.class);
    public static final BasicProperty<UserAddressVO, UserDetailedVO> ADDRESS = new BasicProperty<UserAddressVO, UserDetailedVO>("address", UserAddressVO.class,
            UserDetailedVO.class);
    /**
     * Typed as UserVO, not UserDetailedVO, so the broker's own image, address and broker cannot be
     * held in it through these properties.
     */
    public static final BasicProperty<UserVO, UserDetailedVO> MAIN_BROKER = new BasicProperty<UserVO, UserDetailedVO>("mainBroker", UserVO.class, UserDetailedVO.class);

    public UserDetailedVO() {
    }

    /**
     * Passes the id on to the UserVO constructor; the no-argument constructor above passes none.
     */
    public UserDetailedVO(final Long id) {
        super(id);
    }

    public UserAddressVO getAddress() {
        return get(ADDRESS);
    }

    public UserImageVO getImage() {
        return get(IMAGE);
    }

    public UserVO getMainBroker() {
        return get(MAIN_BROKER);
    }

    public void setAddress(final UserAddressVO address) {
        set(ADDRESS, address);
    }

    public void setImage(final UserImageVO image) {
        set(IMAGE, image);
    }

    public void setMainBroker(final UserVO mainBroker) {
        set(MAIN_BROKER, mainBroker);
    }
}
