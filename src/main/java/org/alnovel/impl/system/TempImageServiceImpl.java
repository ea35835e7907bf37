/*
 * Manages temporary images owned either by a logged user or by a guest. A guest is identified by a
 * key, or by the remote address when no key is given. newImage stamps an owner on new images, and
 * createQuery filters by the same ownership rules for listing and for counting against per-session
 * limits. Images older than the expiration window are removed in bulk by deleteExpiredImages.
 */
package org.alnovel.impl.system;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Date;
import java.util.List;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.system.QTempImage;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TempImageServiceImpl extends BaseImageServiceImpl<TempImage, TempImageVO, QTempImage, String> implements
        TempImageServiceLocal {

    @Autowired
    protected BeanHandler beanHandler;
    @Autowired
    private StoredFileHandler storedFileHandler;

    public TempImageServiceImpl() {
        super(ImageNature.TEMP, TempImage.class, TempImageVO.class, QTempImage.tempImage);
    }

    @Override
    public final long deleteExpiredImages() {
        // The cutoff is the current time minus HOURS_FOR_EXPIRATION hours. For example, at 14:00
        // the limit is 12:00, so an image last modified at 11:59 is removed and one modified at
        // 12:00 is kept, because lt is a strict comparison.
        final TimeInterval expiredInterval = new TimeInterval(HOURS_FOR_EXPIRATION, TimeField.HOURS);
        Date limit = DateHelper.subtract(new Date(), expiredInterval);

        // Iterates over ids only and hands each one to remove through processBatch. The method
        // returns the value that processBatch returns.
        CloseableIterator<Long> iterator = from($)
                .where($.lastModified.lt(limit))
                .iterate($.id);
        return processBatch(iterator, this::remove);
    }

    @Override
    public List<TempImageVO> list(String guestKey) throws FrameworkException {
        // Lists only the images that createQuery assigns to the current session's owner.
        return createQuery(guestKey).list(TempImageVO.class, $);
    }

    @Override
    public void move(TempImage temp, StoredFile image) {
        // Just pass the call to the storedFileHandler
        storedFileHandler.move(temp, image);
    }

    @Override
    public TempImage newImage(String guestKey) {
        SessionData sessionData = getSessionData();
        TempImage image = new TempImage();
        image.setByUser(sessionData.getLoggedUser());
        if (sessionData.isGuest()) {
            String key = ObjectHelper.defaultValue(StringHelper.trimToNull(guestKey), sessionData.getRemoteAddress());
            image.setGuestKey(key);
        }
        return image;
    }

    @Override
    public void removeAll(List<Long> ids) {
        // A null list is treated as empty, so nothing is removed.
        CollectionHelper.orEmpty(ids).forEach(this::remove);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    @Override
    protected void validateMaxImages(String guestKey) throws MaxItemsException {
        SessionData sessionData = getSessionData();
        ConfigurationAccessor configuration = sessionData.getConfiguration();
        // Counts the images the current owner has already stored. Guests and users have separate
        // configured limits.
        int current = createQuery(guestKey).count();
        int max = sessionData.isGuest() ? configuration.getMaxGuestTempImages() : configuration.getMaxUserTempImages();
        // The strict comparison lets the count equal the limit. For example, with max 5, a count
        // of 5 passes and a count of 6 throws.
        if (current > max) {
            throw new MaxItemsException(message(GeneralKeys.Errors.MAX_NUMBER_OF_TEMP_IMAGES), max);
        }
    }

    /**
     * Decides between guest and user by whether a user is logged in, not by isGuest. Guest images
     * must have no user and a matching key, with the same blank-key fallback to the remote address
     * as newImage.
     */
    private DBQuery<?> createQuery(String guestKey) {
        SessionData sessionData = getSessionData();
        User loggedUser = sessionData.getLoggedUser();
        DBQuery<?> query = from($);
        if (loggedUser == null) {
            String key = ObjectHelper.defaultValue(StringHelper.trimToNull(guestKey), sessionData.getRemoteAddress());
            query.where(
                    $.byUser().isNull(),
                    $.guestKey.eq(key));
        } else {
            query.where($.byUser().eq(loggedUser));
        }
        return query;
    }

}
