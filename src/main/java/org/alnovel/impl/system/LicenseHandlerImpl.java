/*
 * Keeps the instance license as encrypted bytes on the Application entity and exposes it
 * decrypted. The key and data are read through the shared LICENSE cache, decrypted with
 * CipherHelper and parsed from JSON into LicenseDetails, while a separately encrypted
 * LocalLicenseDetails records the last successful update. activate stores the key and data
 * returned by the license web service, and onlineUpdate (ping) and offlineUpdate (uploaded stream)
 * both pass new data to doUpdate, which checks it against the current license key before
 * persisting. Each write flushes the entity manager and schedules a LICENSE cache clear, so the
 * next read decrypts fresh values. checkUserRegistration applies expiration, last-update age and
 * user-count limits to the decrypted details.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.Path;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.PostConstruct;

import org.apache.commons.io.IOUtils;
import org.alnovel.AlnovelVersion;
import org.alnovel.entities.Application;
import org.alnovel.entities.QApplication;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseGlobalHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.license.core.CipherHelper;
import org.alnovel.license.model.licenses.LicenseDetails;
import org.alnovel.license.model.licenses.LicenseRootType;
import org.alnovel.license.webservices.AuthenticationException;
import org.alnovel.license.webservices.LicenseActivationParams;
import org.alnovel.license.webservices.LicenseActivationResult;
import org.alnovel.license.webservices.LicenseWebService;
import org.alnovel.license.webservices.PingParameters;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.FileParsingException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.licensing.LicenseAuthenticationException;
import org.alnovel.model.system.licensing.LicenseServerOfflineException;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implementation of {@link LicenseHandlerImplementor}, responsible for interfacing with the license web service
 */
@Component
public class LicenseHandlerImpl extends BaseGlobalHandlerImpl implements LicenseHandlerImplementor, InstanceHandler {

    /**
     * Keys within the LICENSE cache; raw encrypted bytes and decrypted objects sit under separate
     * keys, and one scheduled clear drops them all.
     */
    private static final String LICENSE_KEY_CACHE_KEY = "key";
    private static final String LICENSE_DATA_CACHE_KEY = "data";
    private static final String LICENSE_LOCAL_DATA_CACHE_KEY = "localData";
    private static final String LICENSE_DETAILS_CACHE_KEY = "details";
    private static final String LICENSE_LOCAL_DETAILS_CACHE_KEY = "localDetails";
    private static final Long APPLICATION_LOCK_ID = 1L;
    @Autowired
    private JsonConverter jsonConverter;
    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private CacheHandler cacheHandler;
    @Autowired
    private LicenseWebService licenseWebService;
    @Autowired
    private TranslationHandler translationHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private LockHandler lockHandler;

    /**
     * Assigned in initialize; every cached value of this handler goes through it, so no read may
     * happen before initialize has run.
     */
    private Cache<String, Serializable> licenseDetailsCache;

    @Override
    public void activate(final LicenseActivationParams params) {
        // Activation is refused once stored data decrypts to details with a license key, so an
        // activated instance cannot be activated again.
        if (isSet()) {
            throw new IllegalActionException();
        }

        LicenseActivationResult result;
        // An AuthenticationException from the service becomes LicenseAuthenticationException; any
        // other failure, transport errors included, is reported as the server being offline.
        try {
            result = licenseWebService.activateNew(params);
        } catch (final AuthenticationException e) {
            throw new LicenseAuthenticationException();
        } catch (final Exception e) {
            throw new LicenseServerOfflineException();
        }

        final Application application = applicationHandler.getApplication();
        application.setLicenseKey(result.getKey());
        application.setLicenseData(result.getData());
        // The LICENSE cache is scheduled for clearing after the flush, so later reads decrypt the
        // new key and data instead of the cached absence of a license.
        getEntityManager().flush();
        cacheHandler.scheduleClear(CacheType.LICENSE);
    }

    @Override
    public void checkUserRegistration() {
        // Precondition: a license is set, since getDetails returns null when no key or data is
        // stored.
        final LicenseDetails license = getDetails();
        if (license.getLicenseRootType() == LicenseRootType.DEVELOPMENT) {
            // Don't check for development licenses
            return;
        }

        // Validate expiration date
        final Date expirationDate = license.getExpirationDate();
        // Expiration has a one-month grace: with expiration on 10 March, registration is refused
        // only once the current date passes 10 April.
        if (expirationDate != null && DateHelper.add(expirationDate, TimeField.MONTHS, 1).before(new Date())) {
            throw new ValidationException(translationHandler.message(SystemKeys.Licensing.ERROR_LICENSE_EXPIRED));
        }

        // Validate if the last update was too old
        if (!license.isAllowOfflineUpdate()) {
            LocalLicenseDetails localLicenseDetails = getLocalLicenseDetails();
            // Without local details, meaning no successful update yet, the activation date counts
            // as the last update, giving one month from activation to reach the server.
            Date lastPing = localLicenseDetails == null ? null : localLicenseDetails.getLastUpdate();
            if (lastPing == null) {
                lastPing = license.getActivationDate();
            }
            if (DateHelper.add(lastPing, TimeField.MONTHS, 1).before(new Date())) {
                throw new ValidationException(translationHandler.message(SystemKeys.Licensing.ERROR_LAST_ONLINE_UPDATE_TOO_OLD));
            }
        }

        // Check users limit
        final Integer maxUsers = license.getMaxUsers();
        // The limit counts existing users, so with maxUsers 10 and 10 users the eleventh
        // registration is refused; a null limit means unlimited.
        if (maxUsers != null && maxUsers <= userService.countTotalUsers()) {
            throw new ValidationException(translationHandler.message(SystemKeys.Licensing.ERROR_MAX_USERS_REACHED));
        }
    }

    @Override
    public LicenseDetails getDetails() {
        final byte[] key = getEncryptionKey();
        if (key == null) {
            return null;
        }

        final byte[] data = getEncryptedData();
        if (data == null) {
            return null;
        }

        // The decrypted result is cached; the null returns above are not cached, so a later
        // activation is seen on the next call.
        return (LicenseDetails) licenseDetailsCache.get(LICENSE_DETAILS_CACHE_KEY, () -> {
            final String json = CipherHelper.decrypt(key, data);
            final LicenseDetails license = jsonConverter.readValue(json, LicenseDetails.class);

            // The overrides are applied before caching, so every caller sees them regardless of
            // what the decrypted data held.
            if (license.getLicenseRootType() == LicenseRootType.DEVELOPMENT) {
                // Force some development-limiting data
                license.setLicenseKey("00000-00000-00000-00000");
                license.setOrganizationName("***For development only - commercial use is forbidden***");
                license.setAllowOfflineUpdate(false);
                license.setMaxUsers(null);
                license.setExpirationDate(null);
            }

            return license;
        });
    }

    @Override
    public byte[] getEncryptionKey() {
        // May be null; getDetails and getLocalLicenseDetails treat a null key as no license.
        return doGetBytesFromCache(LICENSE_KEY_CACHE_KEY, QApplication.application.licenseKey);
    }

    @Override
    public Date getLastUpdate() {
        // Null until doUpdate has stored local data at least once.
        final LocalLicenseDetails localLicenseDetails = getLocalLicenseDetails();
        return localLicenseDetails == null ? null : localLicenseDetails.getLastUpdate();
    }

    @PostConstruct
    public void initialize() {
        licenseDetailsCache = cacheHandler.getCache(CacheType.LICENSE);
    }

    @Override
    public boolean isSet() {
        final LicenseDetails license = getDetails();
        // True only when stored data decrypts to details carrying a license key.
        if (license != null && license.getLicenseKey() != null) {
            return true;
        }
        return false;
    }

    @Override
    public void offlineUpdate(final SerializableInputStream in) {
        // Takes the application lock before the current details are read and replaced.
        lockApplication();
        byte[] data;
        try {
            data = IOUtils.toByteArray(in);
            doUpdate(data, getDetails());
        } catch (final AlnovelException e) {
            throw e;
        } catch (final Exception e) {
            throw new FileParsingException();
        }
    }

    @Override
    public void onlineUpdate() {
        lockApplication();
        // Precondition: a license is set; details is null otherwise.
        final LicenseDetails details = getDetails();
        final PingParameters params = new PingParameters();
        params.setKey(details.getPingKey());
        params.setAlnovelVersion(AlnovelVersion.get());
        params.setAlnovelInstanceName(configurationHandler.getGlobalDefault().getApplicationName());
        if (!details.isAllowOfflineUpdate()) {
            // The user count is sent only for licenses that require online updates.
            params.setUsers(userService.countTotalUsers());
        }
        // The challenge is the license key encrypted with the stored encryption key.
        params.setChallenge(CipherHelper.encrypt(getEncryptionKey(), details.getLicenseKey()));
        byte[] data;
        try {
            data = licenseWebService.ping(params);
        } catch (final Exception e) {
            // Any failure of the ping is reported as the server being offline; returned bytes are
            // then validated by doUpdate just like an uploaded file.
            throw new LicenseServerOfflineException();
        }
        doUpdate(data, details);
    }

    @Override
    public boolean onlineUpdateIfNeeded() {
        final LicenseDetails license = getDetails();
        // Only licenses requiring online updates are pinged here; in every other case false is
        // returned without contacting the server.
        if (license == null || license.isAllowOfflineUpdate() || license.getLicenseRootType() == LicenseRootType.DEVELOPMENT) {
            // Don't check for development or offline update
            return false;
        }

        final Date lastUpdate = getLastUpdate();
        // Example: last update 1 March 10:00 means no ping until after 8 March 10:00; with no
        // recorded update the ping happens immediately.
        if (lastUpdate != null && DateHelper.add(lastUpdate, TimeField.WEEKS, 1).after(new Date())) {
            // Less then a week since the last update
            return false;
        }

        onlineUpdate();
        return true;
    }

    private byte[] doGetBytesFromCache(final String key, final Path<byte[]> path) {
        // Loads the property named by the QueryDSL path as the system context inside a read-only
        // transaction (the current one or a new one) and caches it wrapped; the wrapper is
        // unwrapped on every call.
        final AccessorCacheValue wrapper = (AccessorCacheValue) licenseDetailsCache.get(key, () -> {
            return invokerHandler.runAsInCurrentOrNewTransaction(InvocationContext.system(), TransactionLevel.READ_ONLY, status -> {
                final Application application = applicationHandler.getApplication();
                byte[] value = (byte[]) InvocationContext.wrap(application).getPropertyValue(PropertyHelper.getPropertyName(path));
                return AccessorCacheValue.create(value);
            });
        });
        return (byte[]) wrapper.unwrap(getApplicationContext());
    }

    private void doUpdate(final byte[] data, final LicenseDetails currentDetails) {

        // Updates need an existing license with a key, because the new data is matched against it
        // below.
        if (currentDetails == null || currentDetails.getLicenseKey() == null) {
            throw new IllegalActionException();
        }
        final byte[] key = getEncryptionKey();

        // Now check if the new data is valid
        String json = CipherHelper.decrypt(key, data);
        LicenseDetails newDetails;
        try {
            newDetails = jsonConverter.readValue(json, LicenseDetails.class);
        } catch (final Exception e) {
            throw new FileParsingException();
        }
        // Data for a different license key is rejected as unparsable, so an update cannot switch
        // the instance to another license.
        if (!currentDetails.getLicenseKey().equals(newDetails.getLicenseKey())) {
            throw new FileParsingException();
        }

        // Get or create the local license data
        LocalLicenseDetails localLicenseDetails = getLocalLicenseDetails();
        if (localLicenseDetails == null) {
            localLicenseDetails = new LocalLicenseDetails();
        }
        // This timestamp feeds getLastUpdate, the one-month check in checkUserRegistration and the
        // one-week check in onlineUpdateIfNeeded.
        localLicenseDetails.setLastUpdate(new Date());
        // Serialize and encrypt
        byte[] localData;
        try {
            json = jsonConverter.writeValueAsString(localLicenseDetails);
            localData = CipherHelper.encrypt(key, json);
        } catch (Exception e) {
            throw new IllegalStateException("Error while writing the local license details", e);
        }

        // All ok - persist
        final Application application = applicationHandler.getApplication();
        // Only data and local data are replaced; the encryption key set by activate stays.
        application.setLicenseData(data);
        application.setLocalLicenseData(localData);
        getEntityManager().flush();
        cacheHandler.scheduleClear(CacheType.LICENSE);

    }

    private byte[] getEncryptedData() {
        return doGetBytesFromCache(LICENSE_DATA_CACHE_KEY, QApplication.application.licenseData);
    }

    private byte[] getEncryptedLocalData() {
        return doGetBytesFromCache(LICENSE_LOCAL_DATA_CACHE_KEY, QApplication.application.localLicenseData);
    }

    private LocalLicenseDetails getLocalLicenseDetails() {
        final byte[] key = getEncryptionKey();
        if (key == null) {
            return null;
        }

        final byte[] data = getEncryptedLocalData();
        if (data == null) {
            return null;
        }

        // Cached under its own key and dropped along with the others by the scheduled LICENSE
        // clear.
        return (LocalLicenseDetails) licenseDetailsCache.get(LICENSE_LOCAL_DETAILS_CACHE_KEY, () -> {
            final String json = CipherHelper.decrypt(key, data);
            return jsonConverter.readValue(json, LocalLicenseDetails.class);
        });
    }

    private void lockApplication() {
        // Every caller passes the same id, so all updates contend for one lock.
        lockHandler.lock(LockType.APPLICATION, APPLICATION_LOCK_ID);
    }
}
