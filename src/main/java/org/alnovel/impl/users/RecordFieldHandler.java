/*
 * Declares the record field permission operations: granting an admin product all permissions on a
 * field, resolving fields and allowed actions per user or system record type, and reading or
 * writing per-product record field settings. An implementation is injected where used:
 * RecordCustomFieldServiceImpl calls assignAllPermissionsToRecordField, and RecordDTOConverter
 * calls the two by-action lookups to filter viewable values.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductRecordType;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.products.ProductRecordFieldDTO;
import org.alnovel.model.users.recordfields.RecordFieldAction;
import org.alnovel.model.users.records.RecordQuery;

public interface RecordFieldHandler {

    public void assignAllPermissionsToRecordField(RecordType recordType, RecordCustomField field, AdminProduct adminProduct);

    public RecordCustomField findField(RecordType recordType, CustomFieldVO customField);

    public List<RecordCustomField> getAllVisibleCustomFieldsForQuery(RecordQuery query);

    public Set<RecordFieldAction> getFieldActions(RecordType recordType, User user, RecordCustomField field);

    /**
     * The brokering flag is true when a logged broker acts on a user it manages, as
     * RecordDTOConverter computes it.
     */
    public List<RecordCustomField> getFieldsByAction(UserRecordType recordType, BasicUser user, RecordFieldAction action, boolean brokering);

    public List<ProductRecordFieldDTO> getProductRecordFields(Product product, Class<? extends ProductRecordType> recordTypeClass);

    public List<ProductRecordFieldDTO> getProductRecordFields(ProductsAccessor productsAccessor, Class<? extends ProductRecordType> recordTypeClass);

    public BooleanPropertiesHolder<RecordCustomField> getProductRecordFieldsPropertiesHolder(RecordType recordType, Collection<? extends Product> products, Class<? extends ProductRecordType> recordTypeClass);

    /**
     * System record types have no owning user, so only the type and action select the fields.
     */
    public List<RecordCustomField> getSystemFieldsByAction(SystemRecordType recordType, RecordFieldAction action);

    /**
     * The class argument sets which product record type entities are built from the DTOs for the
     * product.
     */
    public <PRT extends ProductRecordType> void toEntityProductRecordTypes(Product product, Collection<PRT> productRecordTypes, Collection<? extends ProductRecordFieldDTO> dtos,
            Class<PRT> recordTypeClass);
}
