/*
 * Manages temporary uploaded files. It stores new temp uploads under a per-owner quota, lists,
 * loads, renames and reads them, moves a temp file into permanent storage, and deletes files left
 * untouched for two hours. The owner is either the logged user or, for anonymous sessions, a guest
 * key that falls back to the remote address. createTempQuery applies that same ownership rule both
 * for listing and for the quota count. StoredFileHandler handles the file bytes, while this class
 * sets the entity fields.
 */
package org.alnovel.impl.system;

import com.mysema.commons.lang.CloseableIterator;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.system.QCustomFieldValueFile;
import org.alnovel.entities.system.QTempFile;
import org.alnovel.entities.system.TempFile;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.RawFile;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.StoredFileException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RawFileServiceImpl extends BaseServiceImpl implements RawFileServiceLocal {

    private static final QTempFile t = QTempFile.tempFile;
    private static final QCustomFieldValueFile fv = QCustomFieldValueFile.customFieldValueFile;

    @Autowired
    private StoredFileHandler storedFileHandler;

    @Override
    public long deleteExpiredTemp() {

        // A temp file is expired when its lastModified is more than two hours old; at 14:00 the
        // limit is 12:00, so a file touched at 11:59 qualifies.
        TimeInterval expiredInterval = new TimeInterval(2, TimeField.HOURS);

        Date limit = DateHelper.subtract(new Date(), expiredInterval);
        // Only ids are fetched, through an iterator that processBatch consumes, and each id is
        // handed to remove.
        CloseableIterator<Long> iterator = from(t).where(t.lastModified.lt(limit)).iterate(t.id);
        // The long returned here is what the hourly temp purge task adds to its total.
        return processBatch(iterator, this::remove);
    }

    @Override
    public List<RawFileVO> listTemp(String guestKey) throws FrameworkException {
        return createTempQuery(guestKey).list(RawFileVO.class, t);
    }

    @Override
    public RawFileVO load(Long id) throws FrameworkException {
        RawFile file = find(id);
        return conversionHandler.convert(RawFileVO.class, file);
    }

    @Override
    public void move(TempFile temp, StoredFile file) {
        storedFileHandler.move(temp, file);
    }

    @Override
    public SerializableInputStream readContent(Long id) throws FrameworkException {
        RawFile file = find(id);
        return storedFileHandler.getContent(file);
    }

    @Override
    public void remove(Long id) throws FrameworkException {
        // The id is first resolved as a TempFile before its stored content is removed; the entity
        // found is not otherwise used.
        find(TempFile.class, id);
        storedFileHandler.remove(id);
    }

    @Override
    public void removeAll(List<Long> ids) throws FrameworkException {
        // A null list is treated as empty; ids are removed one at a time in list order.
        CollectionHelper.orEmpty(ids).forEach(this::remove);
    }

    @Override
    public void saveName(Long id, String name) throws FrameworkException {
        RawFile file = find(id);
        file.setName(name);
    }

    @Override
    public RawFileVO saveTemp(String guestKey, String name, String contentType, SerializableInputStream content) throws FrameworkException {
        // The quota check runs before any entity or content is created, so a full quota raises
        // MaxItemsException without storing anything.
        validateMaxTemp(guestKey);
        try {
            SessionData sessionData = getSessionData();
            TempFile file = new TempFile();
            file.setName(name);
            file.setByUser(sessionData.getLoggedUser());
            // Logged-in users own the file through byUser and get no guest key; anonymous callers
            // get the trimmed guestKey, or the remote address when it is null or blank, so a
            // guestKey of "  " trims to null and the address is used.
            String key = sessionData.isLoggedIn() ? null : ObjectHelper.defaultValue(StringHelper.trimToNull(guestKey), sessionData.getRemoteAddress());
            file.setGuestKey(key);
            file.setLastModified(DateHelper.now());
            file.setLength((int) content.file().length());
            file.setContentType(contentType);
            storedFileHandler.save(file, content);
            return conversionHandler.convert(RawFileVO.class, file);
        } catch (IOException e) {
            // I/O failures while reading the content's file or saving it are wrapped in
            // StoredFileException.
            throw new StoredFileException(e);
        }
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(t.network());
        networkPathRegistry.register(fv.network());
    }

    /**
     * Builds the ownership filter shared by listTemp and validateMaxTemp, so the quota counts the
     * same files the caller would see listed.
     */
    private DBQuery<?> createTempQuery(String guestKey) {
        SessionData sessionData = getSessionData();
        User loggedUser = sessionData.getLoggedUser();
        DBQuery<?> query = from(t);
        if (loggedUser == null) {
            String key = ObjectHelper.defaultValue(StringHelper.trimToNull(guestKey), sessionData.getRemoteAddress());
            // Guest files must have no user and a matching key, which falls back to the remote
            // address exactly as saveTemp sets it, so an anonymous caller sees what it uploaded
            // from that address.
            query.where(t.byUser().isNull(), t.guestKey.eq(key));
        } else {
            // A logged user sees only files whose byUser is that user; any guestKey passed in is
            // ignored.
            query.where(t.byUser().eq(loggedUser));
        }
        return query;
    }

    private RawFile find(Long id) {
        return find(RawFile.class, id);
    }

    private void validateMaxTemp(String guestKey) throws MaxItemsException {
        SessionData sessionData = getSessionData();
        ConfigurationAccessor configuration = sessionData.getConfiguration();
        int current = createTempQuery(guestKey).count();
        // Guests are limited by getMaxGuestTempImages and everyone else by getMaxUserTempImages,
        // both read from the session's configuration.
        int max = sessionData.isGuest() ? configuration.getMaxGuestTempImages() : configuration.getMaxUserTempImages();
        // The >= test means that with max 5 and 5 existing files the sixth upload is rejected, and
        // a max of 0 rejects every upload.
        if (current >= max) {
            throw new MaxItemsException(message(GeneralKeys.Errors.MAX_NUMBER_OF_TEMP_FILES), max);
        }
    }
}
