/*
 * Carries three optional inputs, a nature, a category and a user, that a caller sets before asking
 * for the data of a new document. Each value is read and written only through a typed static
 * property descriptor passed to the inherited get and set.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters for getting the data for a new document.
 */
public class DocumentDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor pairs a name string with the value class and the owning class. The getters
     * and setters below only forward to get and set with it, so they make no checks of their own.
     */
    public static final BasicProperty<DocumentNature, DocumentDataParams> NATURE =
            new BasicProperty<DocumentNature, DocumentDataParams>("nature", DocumentNature.class, DocumentDataParams.class);
    public static final BasicProperty<DocumentCategoryVO, DocumentDataParams> CATEGORY =
            new BasicProperty<DocumentCategoryVO, DocumentDataParams>("category", DocumentCategoryVO.class, DocumentDataParams.class);
    public static final BasicProperty<UserVO, DocumentDataParams> USER =
            new BasicProperty<UserVO, DocumentDataParams>("user", UserVO.class, DocumentDataParams.class);

    public DocumentCategoryVO getCategory() {
        return get(CATEGORY);
    }

    public DocumentNature getNature() {
        return get(NATURE);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setCategory(final DocumentCategoryVO category) {
        set(CATEGORY, category);
    }

    public void setNature(final DocumentNature nature) {
        set(NATURE, nature);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
