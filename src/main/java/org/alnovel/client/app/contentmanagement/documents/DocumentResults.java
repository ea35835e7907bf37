/*
 * Table of documents with name, an optional nature column, description and a view icon column. The
 * icon shows for every dynamic document, but for other documents only when the record has a file.
 * Dynamic documents use the DOWNLOAD_DYNAMIC icon and the others DOWNLOAD. setViewListener
 * attaches the reaction to that icon.
 */
package org.alnovel.client.app.contentmanagement.documents;

import com.google.gwt.user.client.ui.Image;

import java.util.function.Consumer;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;

public class DocumentResults extends DataTableWithRemove<DocumentVO> {
    private IconColumn<DocumentVO> viewColumn;
    
    public DocumentResults(boolean showNature) {
        // Table columns
        addColumn(new PropertyColumn<DocumentVO>(ContentManagementKeys.Documents.NAME, DocumentVO.NAME));
        if (showNature) {
            addColumn(new PropertyColumn<DocumentVO>(ContentManagementKeys.Documents.NATURE, DocumentVO.NATURE));
        }
        addColumn(new PropertyColumn<DocumentVO>(GeneralKeys.Ui.DESCRIPTION, DocumentVO.DESCRIPTION));
        
        // View column
        viewColumn = new IconColumn<DocumentVO>() {
            @Override
            public boolean isWidgetVisible(DocumentVO record, int index,
                    boolean isHover) {
                // For example, a static document without a file shows no icon, while a dynamic one
                // always does.
                return record.getNature() == DocumentNature.DYNAMIC || record.isHasFile();
            }

            @Override
            protected Image resolveImage(DocumentVO record, int index, boolean isHover) {
                Icon icon = record.getNature() == DocumentNature.DYNAMIC ? Icon.DOWNLOAD_DYNAMIC : Icon.DOWNLOAD;
                return ImageHelper.image(icon);
            }
        };
        addColumn(viewColumn);
    }

    public void setViewListener(Consumer<DocumentVO> viewListener) {
        // The listener is registered on the view icon column only.
        viewColumn.addRecordSelectedListener(viewListener);
    }
}
