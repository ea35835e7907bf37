/*
 * A table of one configuration's images, where a row whose configuration id differs from the
 * listed configuration counts as inherited from the default. It always has an image column that
 * opens a popup over the stored image list, and a type column shown grey and italic for inherited
 * rows. When the data is editable, it adds a remove icon shown only for the configuration's own
 * images, and an upload icon whose popup uploads a file for that row's type. The image list starts
 * from the data and is replaced through setImages; afterUpload, if set, runs once an upload
 * completes.
 */
package org.alnovel.client.app.system.images;

import com.google.gwt.user.client.ui.Image;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.app.system.configurations.ConfigurationImageColumn;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.IconWithPopupColumn;
import org.alnovel.client.ui.widgets.ImagePopup;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.images.ConfigurationImagesListData;

/**
 * Table with configuration images
 */
public class ConfigurationImagesResults extends DataTable<ConfigurationImageVO> {

    /**
     * Created only when the data is editable.
     */
    private IconWithPopupColumn<ConfigurationImageVO> uploadNewColumn;
    /**
     * Stays null when not editable, so setRemoveListener then does nothing.
     */
    private RemoveIconColumn<ConfigurationImageVO> removeColumn;
    private Runnable afterUpload;
    /**
     * Read when an image is clicked, so the popup shows the latest list given to setImages.
     */
    private List<ConfigurationImageVO> images;

    public ConfigurationImagesResults(final ConfigurationImagesListData data) {
        boolean editable = data.isEditable();
        final Long configurationId = data.getConfiguration().getId();
        images = data.getImages();

        final ConfigurationImageColumn imageColumn = new ConfigurationImageColumn();
        // A new popup is built on each click from the current images and opened at the clicked
        // image.
        imageColumn.addImageClickHandler(event -> {
            final ConfigurationImageColumn.ImageWithVO image = (ConfigurationImageColumn.ImageWithVO) event.getSource();
            ImagePopup popup = getImagePopup(images);
            popup.selectImage(image.getVo());
            popup.setVisible(true);
        });
        addColumn(imageColumn);

        PropertyColumn<ConfigurationImageVO> typeColumn = new PropertyColumn<ConfigurationImageVO>(SystemKeys.Configurations.IMAGE_TYPE, ConfigurationImageVO.TYPE);
        typeColumn.setStyleNameResolver(configurationImageVO -> {
            // The equals call is made on the listed configuration's id, so a row with no
            // configuration id compares unequal and is treated as inherited.
            if (!configurationId.equals(EntityVO.getId(configurationImageVO.getConfiguration()))) {
                // The image is inherited from default configuration
                return "grey italic";
            }
            return null;
        });
        addColumn(typeColumn);

        if (editable) {
            removeColumn = new RemoveIconColumn<ConfigurationImageVO>() {
                @Override
                public boolean isWidgetVisible(final ConfigurationImageVO record, final int recordIndex, final boolean isMultiple) {
                    // It can be removed only when it is from the configuration itself, not inherited from the default
                    return configurationId.equals(EntityVO.getId(record.getConfiguration()));
                }
            };
            addColumn(removeColumn);

            uploadNewColumn = new IconWithPopupColumn<ConfigurationImageVO>(Icon.IMPORT) {
                @Override
                protected ContainerPopup initPopup(final Image widget, final ConfigurationImageVO record) {
                    // The base popup is reused and only its alignment and content are replaced.
                    final ContainerPopup popup = super.initPopup(widget, record);
                    popup.setAlignment(Popup.WidgetAlignment.CENTER);
                    FieldsPanel form = new FieldsPanel();
                    form.add(new LabelField(SystemKeys.Configurations.IMAGE_TYPE,
                            ConfigurationImagesResults.this.message(record.getType().getMessageKey())));
                    // The upload path joins the configuration id and the type's string form, for
                    // example "/images/configuration/7/" followed by the type.
                    Upload upload = Upload.builder("/images/configuration/" + configurationId + "/" + record.getType()).preventImageScale().build();
                    upload.setAutoUpload(true);
                    upload.setAcceptImagesOnly(true);
                    upload.setText(Translation.message(GeneralKeys.Ui.IMAGE_UPLOAD));
                    // When the upload completes, the popup is hidden before afterUpload runs, so a
                    // reload happens with the popup closed.
                    upload.addUploadCompleteHandler(result -> {
                        popup.setVisible(false);
                        if (afterUpload != null) {
                            afterUpload.run();
                        }
                    });
                    form.add(new WidgetField(ConfigurationImagesResults.this.message(GeneralKeys.Ui.FILE), upload));

                    popup.setWidget(form);
                    return popup;
                }
            };
            addColumn(uploadNewColumn);
        }
    }

    public void setAfterUpload(final Runnable afterUpload) {
        this.afterUpload = afterUpload;
    }

    public void setImages(final List<ConfigurationImageVO> images) {
        this.images = images;
    }

    public void setRemoveListener(final Consumer<ConfigurationImageVO> removeConsumer) {
        // Has effect only when the table was built editable.
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeConsumer);
        }
    }

    /**
     * Creates the popup shown when an image is clicked
     */
    private ImagePopup getImagePopup(final List<ConfigurationImageVO> images) {
        return new ImagePopup(images);
    }
}
