/*
 * Gathers the search filters for documents on top of the inherited query parameters: free-text
 * keywords, a set of categories, a range, a user, a set of groups and an enabled flag. Each filter
 * lives in its own property descriptor and is read and written only through get and set.
 * Categories and groups are SetProperty descriptors, so their accessors work with java.util.Set
 * rather than List.
 */
package org.alnovel.model.contentmanagement.documents;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters for searching documents.
 */
public class DocumentQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, DocumentQuery> KEYWORDS = new BasicProperty<String, DocumentQuery>("keywords", String.class, DocumentQuery.class);
    public static final SetProperty<DocumentCategoryVO, DocumentQuery> CATEGORIES =
            new SetProperty<DocumentCategoryVO, DocumentQuery>("categories", DocumentCategoryVO.class, DocumentQuery.class);
    /**
     * DOCUMENT_RANGE takes a DocumentRange, which is SHARED or INDIVIDUAL. USER sits beside it as
     * a separate filter, and nothing in this class links the two.
     */
    public static final BasicProperty<DocumentRange, DocumentQuery> DOCUMENT_RANGE =
            new BasicProperty<DocumentRange, DocumentQuery>("documentRange", DocumentRange.class, DocumentQuery.class);
    public static final BasicProperty<UserVO, DocumentQuery> USER = new BasicProperty<UserVO, DocumentQuery>("user", UserVO.class, DocumentQuery.class);
    public static final SetProperty<GroupVO, DocumentQuery> GROUPS = new SetProperty<GroupVO, DocumentQuery>("groups", GroupVO.class, DocumentQuery.class);
    /**
     * ENABLED has no extra constructor argument and getEnabled returns a boxed Boolean. A null
     * value therefore stays distinct from true and false.
     */
    public static final BasicProperty<Boolean, DocumentQuery> ENABLED =
            new BasicProperty<Boolean, DocumentQuery>("enabled", Boolean.class, DocumentQuery.class);

    public Set<DocumentCategoryVO> getCategories() {
        return get(CATEGORIES);
    }

    public DocumentRange getDocumentRange() {
        return get(DOCUMENT_RANGE);
    }

    public Boolean getEnabled() {
        return get(ENABLED);
    }

    public Set<GroupVO> getGroups() {
        return get(GROUPS);
    }

    public String getKeywords() {
        return get(KEYWORDS);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setCategories(final Set<DocumentCategoryVO> categories) {
        set(CATEGORIES, categories);
    }

    public void setDocumentRange(final DocumentRange documentRange) {
        set(DOCUMENT_RANGE, documentRange);
    }

    public void setEnabled(final Boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setGroups(final Set<GroupVO> groups) {
        set(GROUPS, groups);
    }

    public void setKeywords(final String keywords) {
        set(KEYWORDS, keywords);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
