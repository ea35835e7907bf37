/*
 * Pairs one record type with a single view flag, both kept in the inherited bean under the static
 * property descriptors used as keys for get and set.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Holds what a product grants over records of a type.
 */
public class ProductRecordTypeDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordTypeVO, ProductRecordTypeDTO> RECORD_TYPE = new BasicProperty<RecordTypeVO, ProductRecordTypeDTO>("recordType",
            RecordTypeVO.class, ProductRecordTypeDTO.class);
    public static final BasicProperty<Boolean, ProductRecordTypeDTO> VIEW = new BasicProperty<Boolean, ProductRecordTypeDTO>("view", Boolean.class,
            ProductRecordTypeDTO.class, false);

    public RecordTypeVO getRecordType() {
        return get(RECORD_TYPE);
    }

    /**
     * The Boolean read for VIEW is unboxed into the primitive result, so it must not be null.
     */
    public boolean isView() {
        return get(VIEW);
    }

    public void setRecordType(final RecordTypeVO recordType) {
        set(RECORD_TYPE, recordType);
    }

    public void setView(final boolean view) {
        set(VIEW, view);
    }
}
