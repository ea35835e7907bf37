/*
 * Adds a user to the data for editing a static document, so this data holds the inherited file and
 * categories plus this user.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Data for editing an individual document of a user.
 */
public class UserDocumentData extends StaticDocumentData {

    private static final long serialVersionUID = 1L;

    /**
     * USER is bound to UserDocumentData and is separate from the USER descriptor on
     * UserDocumentDTO.
     */
    public static final BasicProperty<UserVO, UserDocumentData> USER =
            new BasicProperty<UserVO, UserDocumentData>("user", UserVO.class, UserDocumentData.class);

    public UserVO getUser() {
        return get(USER);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
