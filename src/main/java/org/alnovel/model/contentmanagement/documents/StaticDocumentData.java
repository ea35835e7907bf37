/*
 * Extends the data for editing a document with one raw file, alongside the inherited categories
 * list.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.RawFileVO;

/**
 * Data for editing a static document.
 */
public class StaticDocumentData extends DocumentData {

    private static final long serialVersionUID = 1L;

    /**
     * FILE takes a RawFileVO. UserDocumentData inherits it and adds a user.
     */
    public static final BasicProperty<RawFileVO, StaticDocumentData> FILE =
            new BasicProperty<RawFileVO, StaticDocumentData>("file", RawFileVO.class, StaticDocumentData.class);

    public RawFileVO getFile() {
        return get(FILE);
    }

    public void setFile(final RawFileVO file) {
        set(FILE, file);
    }
}
