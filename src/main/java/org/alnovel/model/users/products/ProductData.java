/*
 * Carries a ProductDTO for editing, through the EntityData base typed on it, together with lists
 * of related entities: groups, agreements, user and transaction custom fields, document
 * categories, channels, principal types and transfer custom operations. Several of these element
 * types are the same ones ProductDTO keeps as sets, such as AgreementVO, ChannelVO,
 * PrincipalTypeVO and CustomOperationVO, while ProductData holds them as ordered lists. Each list
 * is a ListProperty descriptor read and written through the inherited get and set.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for editing a product.
 */
public class ProductData extends EntityData<ProductDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Two BasicGroupVO lists are kept apart, usedByGroups and userGroups, each under its own
     * property name, so writing one never changes the other.
     */
    public static final ListProperty<BasicGroupVO, ProductData> USED_BY_GROUPS = new ListProperty<BasicGroupVO, ProductData>("usedByGroups", BasicGroupVO.class,
            ProductData.class);
    public static final ListProperty<BasicGroupVO, ProductData> USER_GROUPS = new ListProperty<BasicGroupVO, ProductData>("userGroups", BasicGroupVO.class,
            ProductData.class);
    public static final ListProperty<AgreementVO, ProductData> AGREEMENTS = new ListProperty<AgreementVO, ProductData>("agreements", AgreementVO.class,
            ProductData.class);
    /**
     * User and transaction custom fields share the CustomFieldVO element type but are separate
     * lists; ProductDTO's visibleTransactionFields set uses the same type.
     */
    public static final ListProperty<CustomFieldVO, ProductData> USER_CUSTOM_FIELDS = new ListProperty<CustomFieldVO, ProductData>("userCustomFields",
            CustomFieldVO.class, ProductData.class);
    public static final ListProperty<CustomFieldVO, ProductData> TRANSACTION_CUSTOM_FIELDS = new ListProperty<CustomFieldVO, ProductData>("transactionCustomFields",
            CustomFieldVO.class, ProductData.class);
    public static final ListProperty<DocumentCategoryVO, ProductData> DOCUMENT_CATEGORIES = new ListProperty<DocumentCategoryVO, ProductData>("documentCategories",
            DocumentCategoryVO.class, ProductData.class);
    /**
     * Same element type as ProductDTO.CHANNELS, but a java.util.List here and a Set there, so
     * order is kept and duplicates are not removed.
     */
    public static final ListProperty<ChannelVO, ProductData> CHANNELS = new ListProperty<ChannelVO, ProductData>("channels", ChannelVO.class, ProductData.class);
    public static final ListProperty<PrincipalTypeVO, ProductData> PRINCIPAL_TYPES = new ListProperty<PrincipalTypeVO, ProductData>("principalTypes",
            PrincipalTypeVO.class, ProductData.class);
    /**
     * Named transferCustomOperations here, while ProductDTO names its set
     * runTransferCustomOperations; the two property names differ.
     */
    public static final ListProperty<CustomOperationVO, ProductData> TRANSFER_CUSTOM_OPERATIONS = new ListProperty<CustomOperationVO, ProductData>("transferCustomOperations",
            CustomOperationVO.class, ProductData.class);

    /**
     * Getters return whatever list is stored under the descriptor; these accessors themselves add
     * no filtering or sorting.
     */
    public List<AgreementVO> getAgreements() {
        return get(AGREEMENTS);
    }

    public List<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public List<DocumentCategoryVO> getDocumentCategories() {
        return get(DOCUMENT_CATEGORIES);
    }

    public List<PrincipalTypeVO> getPrincipalTypes() {
        return get(PRINCIPAL_TYPES);
    }

    public List<CustomFieldVO> getTransactionCustomFields() {
        return get(TRANSACTION_CUSTOM_FIELDS);
    }

    public List<CustomOperationVO> getTransferCustomOperations() {
        return get(TRANSFER_CUSTOM_OPERATIONS);
    }

    public List<BasicGroupVO> getUsedByGroups() {
        return get(USED_BY_GROUPS);
    }

    public List<CustomFieldVO> getUserCustomFields() {
        return get(USER_CUSTOM_FIELDS);
    }

    public List<BasicGroupVO> getUserGroups() {
        return get(USER_GROUPS);
    }

    /**
     * Setters hand the whole list to set; this class offers no per-element add or remove.
     */
    public void setAgreements(final List<AgreementVO> agreements) {
        set(AGREEMENTS, agreements);
    }

    public void setChannels(final List<ChannelVO> channels) {
        set(CHANNELS, channels);
    }

    public void setDocumentCategories(final List<DocumentCategoryVO> documentCategories) {
        set(DOCUMENT_CATEGORIES, documentCategories);
    }

    public void setPrincipalTypes(final List<PrincipalTypeVO> principalTypes) {
        set(PRINCIPAL_TYPES, principalTypes);
    }

    public void setTransactionCustomFields(final List<CustomFieldVO> transactionCustomFields) {
        set(TRANSACTION_CUSTOM_FIELDS, transactionCustomFields);
    }

    public void setTransferCustomOperations(final List<CustomOperationVO> transferCustomOperations) {
        set(TRANSFER_CUSTOM_OPERATIONS, transferCustomOperations);
    }

    public void setUsedByGroups(final List<BasicGroupVO> usedByGroups) {
        set(USED_BY_GROUPS, usedByGroups);
    }

    public void setUserCustomFields(final List<CustomFieldVO> userCustomFields) {
        set(USER_CUSTOM_FIELDS, userCustomFields);
    }

    public void setUserGroups(final List<BasicGroupVO> userGroups) {
        set(USER_GROUPS, userGroups);
    }
}
