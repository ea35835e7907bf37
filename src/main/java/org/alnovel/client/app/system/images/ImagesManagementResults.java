package org.alnovel.client.app.system.images;

import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTable;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.ThumbnailColumn;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.utils.StringHelper;

/**
 * Table of images with their thumbnails and names. When editable, the names can be changed and
 * the images removed; when ordered, the images can be moved up and down.
 */
public class ImagesManagementResults<VO extends ImageVO> extends ReOrderableDataTable<VO> {

    /**
     * Stays null when the table is not editable, which is how setRemoveListener knows to ignore
     * its listener.
     */
    private RemoveIconColumn<VO> removeColumn;
    /**
     * Read when a name changes rather than when the row is built, so a listener set after
     * rendering still gets every rename. It may be null, and then renames only update the image
     * object.
     */
    private Consumer<VO> nameChangeListener;

    public ImagesManagementResults(final boolean editable, final boolean order) {
        addColumn(new ThumbnailColumn<VO>() {
            @Override
            protected ThumbnailHolder resolveThumbnail(final VO image, final int index, final boolean last) {
                return new ThumbnailHolder(image, true);
            }
        });
        if (editable) {
            addColumn(new WidgetColumn<VO>(message(GeneralKeys.Ui.NAME)) {
                @Override
                public Widget resolveWidget(final VO image, final int index, final boolean last) {
                    final TextField name = new TextField();
                    name.setValue(image.getName());
                    // The new value is compared with the image's current name, so committing an
                    // unchanged name sends nothing.
                    name.addChangeHandler(event -> {
                        final String value = name.getValue();
                        // A blank name is not saved: the current one is shown again
                        if (StringHelper.isBlank(value)) {
                            name.setValue(image.getName());
                        } else if (!value.equals(image.getName())) {
                            // The image is updated before the listener runs, so the listener reads
                            // the new name from it.
                            image.setName(value);
                            if (nameChangeListener != null) {
                                nameChangeListener.accept(image);
                            }
                        }
                    });
                    return name;
                }
            });
            removeColumn = new RemoveIconColumn<VO>();
            addColumn(removeColumn);
        } else {
            // Without editing, the name is plain text and there is no remove column.
            addColumn(new PropertyColumn<VO>(GeneralKeys.Ui.NAME, ImageVO.NAME));
        }
        // The order columns come after the name and remove columns.
        if (order) {
            addOrderColumns();
        }
    }

    /**
     * Sets the listener notified with an image whose name was changed
     */
    public void setNameChangeListener(final Consumer<VO> nameChangeListener) {
        this.nameChangeListener = nameChangeListener;
    }

    /**
     * Sets the listener notified with an image to remove. Ignored when the table is not editable.
     */
    public void setRemoveListener(final Consumer<VO> removeListener) {
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }
}
