/*
 * Tracks one file being imported as a row of imported_files, where concrete subclasses share the
 * table, are told apart by the subclass column and each report an ImportType. It links the user in
 * by, a channel, a network, stored CSV and ZIP files, file info and its ImportedLine and
 * ImportedImage children, and keeps counters for lines, images, validation and import results plus
 * a status that abort sets to ABORTED. Public accessors delegate to _persistence_get_ and
 * _persistence_set_ methods, so reads pass the fetch-group check and writes reach change tracking;
 * _persistence_get and _persistence_set work on raw fields by attribute name.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.users.User;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.languages.ListSeparator;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * A file being imported, with the status of the import
 */
@Entity
@Table(name = "imported_files")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class ImportedFile extends BaseEntity implements ImageOwner<ImportedFile, ImportedImage>, DefinesNetwork,
        PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    private static final long serialVersionUID = 7835181655889437958L;

    /**
     * Optional ManyToOne to User through by_id, so getBy returns null when the column is empty.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private User by;

    /**
     * Here channel is an entity joined through channel_id, unlike the plain channel string kept by
     * EntityLog.
     */
    @ManyToOne
    @JoinColumn(name = "channel_id")
    private Channel channel;

    /**
     * Both dates keep date and time through TemporalType.TIMESTAMP; nothing in this class fills
     * them, so callers set creationDate and processingDate themselves.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    /**
     * The CSV and ZIP files are separate ManyToOne links to ImportedStoredFile, in csv_file_id and
     * zip_file_id, so either may be null on its own.
     */
    @ManyToOne
    @JoinColumn(name = "csv_file_id")
    private ImportedStoredFile csvFile;

    /**
     * description and errorMessage are LOB columns, so their text is not held to a normal varchar
     * length.
     */
    @Basic
    @Lob
    @Column(name = "description")
    private String description;

    @Basic
    @Lob
    @Column(name = "error_message")
    private String errorMessage;

    @Basic
    @Column(name = "file_name")
    private String fileName;

    /**
     * Kept as one plain string; this class neither splits nor checks its content.
     */
    @Basic
    @Column(name = "ignored_fields")
    private String ignoredFields;

    /**
     * A single OneToOne image in image_id, separate from the images list; getImage and setImage
     * implement ImageOwner through it.
     */
    @OneToOne
    @JoinColumn(name = "image_id")
    private ImportedImage image;

    /**
     * Counters start at 0 on a new instance, but the columns allow null, so a loaded row may give
     * a null Integer. For example, setImageCounter(getImageCounter() + 1) yields 1 from the
     * default but throws NullPointerException on a null.
     */
    @Basic
    @Column(name = "image_counter")
    private Integer imageCounter = 0;

    /**
     * Inverse side mapped by ImportedImage.importedFile, with no cascade: adding an image here
     * neither persists it nor sets its link column, so each image must point at this file and be
     * persisted on its own.
     */
    @OneToMany(mappedBy = "importedFile")
    private List<ImportedImage> images = new ArrayList<ImportedImage>();

    /**
     * importErrors and importSuccesses start at 0 and change only through their setters; no method
     * here adds to them or checks them against totalLines.
     */
    @Basic
    @Column(name = "import_errors")
    private Integer importErrors = 0;

    @Basic
    @Column(name = "import_successes")
    private Integer importSuccesses = 0;

    /**
     * ManyToOne through info_id, so several imported files may share one ImportedFileInfo row.
     */
    @ManyToOne
    @JoinColumn(name = "info_id")
    private ImportedFileInfo info;

    /**
     * Starts at 0 like the other counters; nothing here compares it with totalLines or with the
     * size of lines.
     */
    @Basic
    @Column(name = "line_counter")
    private Integer lineCounter = 0;

    /**
     * Same inverse, non-cascading mapping as images, owned by ImportedLine.importedFile; no
     * ordering is mapped, so the list order is whatever the load returns.
     */
    @OneToMany(mappedBy = "importedFile")
    private List<ImportedLine> lines = new ArrayList<ImportedLine>();

    /**
     * Stored by constant name, so renaming a ListSeparator constant leaves existing rows
     * unreadable, while reordering constants is harmless.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "list_separator")
    private ListSeparator listSeparator;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * permanent and processAutomatically are primitive non-null columns, so a new file starts with
     * both false.
     */
    @Basic
    @Column(name = "permanent", nullable = false)
    private boolean permanent;

    @Basic
    @Column(name = "process_automatically", nullable = false)
    private boolean processAutomatically;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "processing_date")
    private Date processingDate;

    /**
     * Starts at 0; as an Integer it wraps to a negative number if incremented past
     * Integer.MAX_VALUE.
     */
    @Basic
    @Column(name = "skipped")
    private Integer skipped = 0;

    /**
     * Stored by constant name; abort writes it and isAborted reads it, and a null status counts as
     * not aborted.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private ImportedFileStatus status;

    /**
     * totalImages and totalLines start at 0 and are stored values, not counted from the images or
     * lines lists.
     */
    @Basic
    @Column(name = "total_images")
    private Integer totalImages = 0;

    @Basic
    @Column(name = "total_lines")
    private Integer totalLines = 0;

    /**
     * Validation counters also start at 0 and are set apart from the import counters above.
     */
    @Basic
    @Column(name = "validation_errors")
    private Integer validationErrors = 0;

    @Basic
    @Column(name = "validation_successes")
    private Integer validationSuccesses = 0;

    @ManyToOne
    @JoinColumn(name = "zip_file_id")
    private ImportedStoredFile zipFile;

    public User getBy() {
        return _persistence_get_by();
    }

    public Channel getChannel() {
        return _persistence_get_channel();
    }

    public Date getCreationDate() {
        return _persistence_get_creationDate();
    }

    public ImportedStoredFile getCsvFile() {
        return _persistence_get_csvFile();
    }

    public String getDescription() {
        return _persistence_get_description();
    }

    public String getErrorMessage() {
        return _persistence_get_errorMessage();
    }

    public String getFileName() {
        return _persistence_get_fileName();
    }

    public String getIgnoredFields() {
        return _persistence_get_ignoredFields();
    }

    /**
     * Implements ImageOwner with the single image field, while getImages serves the list.
     */
    @Override
    public ImportedImage getImage() {
        return _persistence_get_image();
    }

    public Integer getImageCounter() {
        return _persistence_get_imageCounter();
    }

    /**
     * Returns the live list after the fetch check, so changes made to it act on this entity's own
     * list.
     */
    @Override
    public List<ImportedImage> getImages() {
        return _persistence_get_images();
    }

    public Integer getImportErrors() {
        return _persistence_get_importErrors();
    }

    public Integer getImportSuccesses() {
        return _persistence_get_importSuccesses();
    }

    public ImportedFileInfo getInfo() {
        return _persistence_get_info();
    }

    public Integer getLineCounter() {
        return _persistence_get_lineCounter();
    }

    public List<ImportedLine> getLines() {
        return _persistence_get_lines();
    }

    public ListSeparator getListSeparator() {
        return _persistence_get_listSeparator();
    }

    @Override
    public Network getNetwork() {
        return _persistence_get_network();
    }

    public boolean isPermanent() {
        return _persistence_get_permanent();
    }

    public boolean isProcessAutomatically() {
        return _persistence_get_processAutomatically();
    }

    public Date getProcessingDate() {
        return _persistence_get_processingDate();
    }

    public Integer getSkipped() {
        return _persistence_get_skipped();
    }

    public ImportedFileStatus getStatus() {
        return _persistence_get_status();
    }

    public Integer getTotalImages() {
        return _persistence_get_totalImages();
    }

    public Integer getTotalLines() {
        return _persistence_get_totalLines();
    }

    public Integer getValidationErrors() {
        return _persistence_get_validationErrors();
    }

    public Integer getValidationSuccesses() {
        return _persistence_get_validationSuccesses();
    }

    public ImportedStoredFile getZipFile() {
        return _persistence_get_zipFile();
    }

    public void setBy(final User by) {
        _persistence_set_by(by);
    }

    public void setChannel(final Channel channel) {
        _persistence_set_channel(channel);
    }

    public void setCreationDate(final Date creationDate) {
        _persistence_set_creationDate(creationDate);
    }

    public void setCsvFile(final ImportedStoredFile csvFile) {
        _persistence_set_csvFile(csvFile);
    }

    public void setDescription(final String description) {
        _persistence_set_description(description);
    }

    public void setErrorMessage(final String errorMessage) {
        _persistence_set_errorMessage(errorMessage);
    }

    public void setFileName(final String fileName) {
        _persistence_set_fileName(fileName);
    }

    public void setIgnoredFields(final String ignoredFields) {
        _persistence_set_ignoredFields(ignoredFields);
    }

    @Override
    public void setImage(final ImportedImage image) {
        _persistence_set_image(image);
    }

    public void setImageCounter(final Integer imageCounter) {
        _persistence_set_imageCounter(imageCounter);
    }

    /**
     * Replaces the list reference and reports that swap to change tracking; the images themselves
     * are not re-linked to this file.
     */
    @Override
    public void setImages(final List<ImportedImage> images) {
        _persistence_set_images(images);
    }

    public void setImportErrors(final Integer importErrors) {
        _persistence_set_importErrors(importErrors);
    }

    public void setImportSuccesses(final Integer importSuccesses) {
        _persistence_set_importSuccesses(importSuccesses);
    }

    public void setInfo(final ImportedFileInfo info) {
        _persistence_set_info(info);
    }

    public void setLineCounter(final Integer lineCounter) {
        _persistence_set_lineCounter(lineCounter);
    }

    /**
     * Each ImportedLine still owns its link, so replacing this list does not change any row's
     * importedFile.
     */
    public void setLines(final List<ImportedLine> lines) {
        _persistence_set_lines(lines);
    }

    public void setListSeparator(final ListSeparator listSeparator) {
        _persistence_set_listSeparator(listSeparator);
    }

    @Override
    public void setNetwork(final Network network) {
        _persistence_set_network(network);
    }

    public void setPermanent(final boolean permanent) {
        _persistence_set_permanent(permanent);
    }

    public void setProcessAutomatically(final boolean processAutomatically) {
        _persistence_set_processAutomatically(processAutomatically);
    }

    public void setProcessingDate(final Date processingDate) {
        _persistence_set_processingDate(processingDate);
    }

    public void setSkipped(final Integer skipped) {
        _persistence_set_skipped(skipped);
    }

    public void setStatus(final ImportedFileStatus status) {
        _persistence_set_status(status);
    }

    public void setTotalImages(final Integer totalImages) {
        _persistence_set_totalImages(totalImages);
    }

    public void setTotalLines(final Integer totalLines) {
        _persistence_set_totalLines(totalLines);
    }

    public void setValidationErrors(final Integer validationErrors) {
        _persistence_set_validationErrors(validationErrors);
    }

    public void setValidationSuccesses(final Integer validationSuccesses) {
        _persistence_set_validationSuccesses(validationSuccesses);
    }

    public void setZipFile(final ImportedStoredFile zipFile) {
        _persistence_set_zipFile(zipFile);
    }

    /**
     * Returns what is imported by this file
     */
    public abstract ImportType getImportType();

    /**
     * Marks this import as aborted
     */
    public void abort() {
        // Goes through setStatus, so the change is tracked and saved like any other write;
        // counters, dates and errorMessage are left as they are.
        setStatus(ImportedFileStatus.ABORTED);
    }

    public boolean isAborted() {
        // Compares enum constants by identity, so a null status yields false.
        return getStatus() == ImportedFileStatus.ABORTED;
    }

    @Override
    public Object _persistence_post_clone() {
        // Calls the superclass hook and returns this same object; no field of this class is reset
        // after cloning.
        super._persistence_post_clone();
        return this;
    }

    @Override
    public Object _persistence_get(final String attribute) {
        // Names are matched by reference, so only the interned literal instance matches; an equal
        // string built at run time falls through to BaseEntity.
        if (attribute == "by") {
            return this.by;
        }
        if (attribute == "channel") {
            return this.channel;
        }
        if (attribute == "creationDate") {
            return this.creationDate;
        }
        if (attribute == "csvFile") {
            return this.csvFile;
        }
        if (attribute == "description") {
            return this.description;
        }
        if (attribute == "errorMessage") {
            return this.errorMessage;
        }
        if (attribute == "fileName") {
            return this.fileName;
        }
        if (attribute == "ignoredFields") {
            return this.ignoredFields;
        }
        if (attribute == "image") {
            return this.image;
        }
        if (attribute == "imageCounter") {
            return this.imageCounter;
        }
        // Returns the list object itself, not a copy.
        if (attribute == "images") {
            return this.images;
        }
        if (attribute == "importErrors") {
            return this.importErrors;
        }
        if (attribute == "importSuccesses") {
            return this.importSuccesses;
        }
        if (attribute == "info") {
            return this.info;
        }
        if (attribute == "lineCounter") {
            return this.lineCounter;
        }
        if (attribute == "lines") {
            return this.lines;
        }
        if (attribute == "listSeparator") {
            return this.listSeparator;
        }
        if (attribute == "network") {
            return this.network;
        }
        if (attribute == "permanent") {
            // The primitive boolean comes back boxed as a Boolean.
            return this.permanent;
        }
        if (attribute == "processAutomatically") {
            return this.processAutomatically;
        }
        if (attribute == "processingDate") {
            return this.processingDate;
        }
        if (attribute == "skipped") {
            return this.skipped;
        }
        if (attribute == "status") {
            return this.status;
        }
        if (attribute == "totalImages") {
            return this.totalImages;
        }
        if (attribute == "totalLines") {
            return this.totalLines;
        }
        if (attribute == "validationErrors") {
            return this.validationErrors;
        }
        if (attribute == "validationSuccesses") {
            return this.validationSuccesses;
        }
        if (attribute == "zipFile") {
            return this.zipFile;
        }
        return super._persistence_get(attribute);
    }

    @Override
    public void _persistence_set(final String attribute, final Object value) {
        if (attribute == "by") {
            // Each branch casts and assigns with no fetch check and no change report; a value of
            // the wrong type throws ClassCastException before the field changes.
            this.by = (User) value;
            return;
        }
        if (attribute == "channel") {
            this.channel = (Channel) value;
            return;
        }
        if (attribute == "creationDate") {
            this.creationDate = (Date) value;
            return;
        }
        if (attribute == "csvFile") {
            this.csvFile = (ImportedStoredFile) value;
            return;
        }
        if (attribute == "description") {
            this.description = (String) value;
            return;
        }
        if (attribute == "errorMessage") {
            this.errorMessage = (String) value;
            return;
        }
        if (attribute == "fileName") {
            this.fileName = (String) value;
            return;
        }
        if (attribute == "ignoredFields") {
            this.ignoredFields = (String) value;
            return;
        }
        if (attribute == "image") {
            this.image = (ImportedImage) value;
            return;
        }
        if (attribute == "imageCounter") {
            this.imageCounter = (Integer) value;
            return;
        }
        if (attribute == "images") {
            // Raw List cast, so the element type goes unchecked here and a wrong element fails
            // only when it is later read as ImportedImage.
            this.images = (List) value;
            return;
        }
        if (attribute == "importErrors") {
            this.importErrors = (Integer) value;
            return;
        }
        if (attribute == "importSuccesses") {
            this.importSuccesses = (Integer) value;
            return;
        }
        if (attribute == "info") {
            this.info = (ImportedFileInfo) value;
            return;
        }
        if (attribute == "lineCounter") {
            this.lineCounter = (Integer) value;
            return;
        }
        if (attribute == "lines") {
            this.lines = (List) value;
            return;
        }
        if (attribute == "listSeparator") {
            this.listSeparator = (ListSeparator) value;
            return;
        }
        if (attribute == "network") {
            this.network = (Network) value;
            return;
        }
        if (attribute == "permanent") {
            // Unboxing a null value throws NullPointerException and leaves permanent unchanged.
            this.permanent = (Boolean) value;
            return;
        }
        if (attribute == "processAutomatically") {
            this.processAutomatically = (Boolean) value;
            return;
        }
        if (attribute == "processingDate") {
            this.processingDate = (Date) value;
            return;
        }
        if (attribute == "skipped") {
            this.skipped = (Integer) value;
            return;
        }
        if (attribute == "status") {
            this.status = (ImportedFileStatus) value;
            return;
        }
        if (attribute == "totalImages") {
            this.totalImages = (Integer) value;
            return;
        }
        if (attribute == "totalLines") {
            this.totalLines = (Integer) value;
            return;
        }
        if (attribute == "validationErrors") {
            this.validationErrors = (Integer) value;
            return;
        }
        if (attribute == "validationSuccesses") {
            this.validationSuccesses = (Integer) value;
            return;
        }
        if (attribute == "zipFile") {
            this.zipFile = (ImportedStoredFile) value;
            return;
        }
        // Any other name is passed up to BaseEntity unchanged.
        super._persistence_set(attribute, value);
    }

    public User _persistence_get_by() {
        // Runs the fetch-group check for by before returning it; each _persistence_get_ method
        // here follows this pattern.
        _persistence_checkFetched("by");
        return by;
    }

    public void _persistence_set_by(final User by) {
        _persistence_checkFetchedForSet("by");
        // Passes the still-unchanged field as the old value, so this call must come before the
        // assignment.
        _persistence_propertyChange("by", this.by, by);
        this.by = by;
    }

    public Channel _persistence_get_channel() {
        _persistence_checkFetched("channel");
        return channel;
    }

    public void _persistence_set_channel(final Channel channel) {
        _persistence_checkFetchedForSet("channel");
        _persistence_propertyChange("channel", this.channel, channel);
        this.channel = channel;
    }

    public Date _persistence_get_creationDate() {
        _persistence_checkFetched("creationDate");
        return creationDate;
    }

    public void _persistence_set_creationDate(final Date creationDate) {
        _persistence_checkFetchedForSet("creationDate");
        _persistence_propertyChange("creationDate", this.creationDate, creationDate);
        this.creationDate = creationDate;
    }

    public ImportedStoredFile _persistence_get_csvFile() {
        _persistence_checkFetched("csvFile");
        return csvFile;
    }

    public void _persistence_set_csvFile(final ImportedStoredFile csvFile) {
        _persistence_checkFetchedForSet("csvFile");
        _persistence_propertyChange("csvFile", this.csvFile, csvFile);
        this.csvFile = csvFile;
    }

    public String _persistence_get_description() {
        _persistence_checkFetched("description");
        return description;
    }

    public void _persistence_set_description(final String description) {
        _persistence_checkFetchedForSet("description");
        _persistence_propertyChange("description", this.description, description);
        this.description = description;
    }

    public String _persistence_get_errorMessage() {
        _persistence_checkFetched("errorMessage");
        return errorMessage;
    }

    public void _persistence_set_errorMessage(final String errorMessage) {
        _persistence_checkFetchedForSet("errorMessage");
        _persistence_propertyChange("errorMessage", this.errorMessage, errorMessage);
        this.errorMessage = errorMessage;
    }

    public String _persistence_get_fileName() {
        _persistence_checkFetched("fileName");
        return fileName;
    }

    public void _persistence_set_fileName(final String fileName) {
        _persistence_checkFetchedForSet("fileName");
        _persistence_propertyChange("fileName", this.fileName, fileName);
        this.fileName = fileName;
    }

    public String _persistence_get_ignoredFields() {
        _persistence_checkFetched("ignoredFields");
        return ignoredFields;
    }

    public void _persistence_set_ignoredFields(final String ignoredFields) {
        _persistence_checkFetchedForSet("ignoredFields");
        _persistence_propertyChange("ignoredFields", this.ignoredFields, ignoredFields);
        this.ignoredFields = ignoredFields;
    }

    public ImportedImage _persistence_get_image() {
        _persistence_checkFetched("image");
        return image;
    }

    public void _persistence_set_image(final ImportedImage image) {
        _persistence_checkFetchedForSet("image");
        _persistence_propertyChange("image", this.image, image);
        this.image = image;
    }

    public Integer _persistence_get_imageCounter() {
        _persistence_checkFetched("imageCounter");
        return imageCounter;
    }

    public void _persistence_set_imageCounter(final Integer imageCounter) {
        _persistence_checkFetchedForSet("imageCounter");
        _persistence_propertyChange("imageCounter", this.imageCounter, imageCounter);
        this.imageCounter = imageCounter;
    }

    public List<ImportedImage> _persistence_get_images() {
        _persistence_checkFetched("images");
        return images;
    }

    public void _persistence_set_images(final List<ImportedImage> images) {
        _persistence_checkFetchedForSet("images");
        // Reports only a change of the list reference; adding or removing elements in the existing
        // list does not come through here.
        _persistence_propertyChange("images", this.images, images);
        this.images = images;
    }

    public Integer _persistence_get_importErrors() {
        _persistence_checkFetched("importErrors");
        return importErrors;
    }

    public void _persistence_set_importErrors(final Integer importErrors) {
        _persistence_checkFetchedForSet("importErrors");
        _persistence_propertyChange("importErrors", this.importErrors, importErrors);
        this.importErrors = importErrors;
    }

    public Integer _persistence_get_importSuccesses() {
        _persistence_checkFetched("importSuccesses");
        return importSuccesses;
    }

    public void _persistence_set_importSuccesses(final Integer importSuccesses) {
        _persistence_checkFetchedForSet("importSuccesses");
        _persistence_propertyChange("importSuccesses", this.importSuccesses, importSuccesses);
        this.importSuccesses = importSuccesses;
    }

    public ImportedFileInfo _persistence_get_info() {
        _persistence_checkFetched("info");
        return info;
    }

    public void _persistence_set_info(final ImportedFileInfo info) {
        _persistence_checkFetchedForSet("info");
        _persistence_propertyChange("info", this.info, info);
        this.info = info;
    }

    public Integer _persistence_get_lineCounter() {
        _persistence_checkFetched("lineCounter");
        return lineCounter;
    }

    public void _persistence_set_lineCounter(final Integer lineCounter) {
        _persistence_checkFetchedForSet("lineCounter");
        _persistence_propertyChange("lineCounter", this.lineCounter, lineCounter);
        // Stores the new count only after the fetch check and the change report.
        this.lineCounter = lineCounter;
    }

    public List<ImportedLine> _persistence_get_lines() {
        _persistence_checkFetched("lines");
        return lines;
    }

    public void _persistence_set_lines(final List<ImportedLine> lines) {
        _persistence_checkFetchedForSet("lines");
        _persistence_propertyChange("lines", this.lines, lines);
        this.lines = lines;
    }

    public ListSeparator _persistence_get_listSeparator() {
        _persistence_checkFetched("listSeparator");
        return listSeparator;
    }

    public void _persistence_set_listSeparator(final ListSeparator listSeparator) {
        _persistence_checkFetchedForSet("listSeparator");
        _persistence_propertyChange("listSeparator", this.listSeparator, listSeparator);
        this.listSeparator = listSeparator;
    }

    public Network _persistence_get_network() {
        _persistence_checkFetched("network");
        return network;
    }

    public void _persistence_set_network(final Network network) {
        _persistence_checkFetchedForSet("network");
        _persistence_propertyChange("network", this.network, network);
        this.network = network;
    }

    public boolean _persistence_get_permanent() {
        _persistence_checkFetched("permanent");
        return permanent;
    }

    public void _persistence_set_permanent(final boolean permanent) {
        _persistence_checkFetchedForSet("permanent");
        _persistence_propertyChange("permanent", this.permanent, permanent);
        this.permanent = permanent;
    }

    public boolean _persistence_get_processAutomatically() {
        _persistence_checkFetched("processAutomatically");
        return processAutomatically;
    }

    public void _persistence_set_processAutomatically(final boolean processAutomatically) {
        _persistence_checkFetchedForSet("processAutomatically");
        _persistence_propertyChange("processAutomatically", this.processAutomatically, processAutomatically);
        this.processAutomatically = processAutomatically;
    }

    public Date _persistence_get_processingDate() {
        _persistence_checkFetched("processingDate");
        return processingDate;
    }

    public void _persistence_set_processingDate(final Date processingDate) {
        _persistence_checkFetchedForSet("processingDate");
        _persistence_propertyChange("processingDate", this.processingDate, processingDate);
        this.processingDate = processingDate;
    }

    public Integer _persistence_get_skipped() {
        _persistence_checkFetched("skipped");
        return skipped;
    }

    public void _persistence_set_skipped(final Integer skipped) {
        _persistence_checkFetchedForSet("skipped");
        _persistence_propertyChange("skipped", this.skipped, skipped);
        this.skipped = skipped;
    }

    public ImportedFileStatus _persistence_get_status() {
        _persistence_checkFetched("status");
        return status;
    }

    public void _persistence_set_status(final ImportedFileStatus status) {
        _persistence_checkFetchedForSet("status");
        _persistence_propertyChange("status", this.status, status);
        // abort reaches this method, so change tracking gets the previous status as old and
        // ABORTED as new.
        this.status = status;
    }

    public Integer _persistence_get_totalImages() {
        _persistence_checkFetched("totalImages");
        return totalImages;
    }

    public void _persistence_set_totalImages(final Integer totalImages) {
        _persistence_checkFetchedForSet("totalImages");
        _persistence_propertyChange("totalImages", this.totalImages, totalImages);
        this.totalImages = totalImages;
    }

    public Integer _persistence_get_totalLines() {
        _persistence_checkFetched("totalLines");
        return totalLines;
    }

    public void _persistence_set_totalLines(final Integer totalLines) {
        _persistence_checkFetchedForSet("totalLines");
        _persistence_propertyChange("totalLines", this.totalLines, totalLines);
        this.totalLines = totalLines;
    }

    public Integer _persistence_get_validationErrors() {
        _persistence_checkFetched("validationErrors");
        return validationErrors;
    }

    public void _persistence_set_validationErrors(final Integer validationErrors) {
        _persistence_checkFetchedForSet("validationErrors");
        _persistence_propertyChange("validationErrors", this.validationErrors, validationErrors);
        this.validationErrors = validationErrors;
    }

    public Integer _persistence_get_validationSuccesses() {
        _persistence_checkFetched("validationSuccesses");
        return validationSuccesses;
    }

    public void _persistence_set_validationSuccesses(final Integer validationSuccesses) {
        _persistence_checkFetchedForSet("validationSuccesses");
        _persistence_propertyChange("validationSuccesses", this.validationSuccesses, validationSuccesses);
        this.validationSuccesses = validationSuccesses;
    }

    public ImportedStoredFile _persistence_get_zipFile() {
        _persistence_checkFetched("zipFile");
        return zipFile;
    }

    public void _persistence_set_zipFile(final ImportedStoredFile zipFile) {
        _persistence_checkFetchedForSet("zipFile");
        _persistence_propertyChange("zipFile", this.zipFile, zipFile);
        // Like each raw setter here, it starts with the write-side fetch check for zipFile and
        // then reports old and new reference before assigning.
        this.zipFile = zipFile;
    }
}
