/*
 * Serves the images attached to configurations. Each image type is looked up in the configuration,
 * then in its parents, and when no configuration in the chain has one, a PNG bundled on the
 * classpath is used. The bytes of stored images are kept in the CONFIGURATION_IMAGES cache, keyed
 * by the owning configuration's id and the type. On a cache miss they are loaded in a parallel
 * read-only transaction. Saving or removing an image updates the configuration's image collection,
 * stamps a new images-last-modified date on that configuration and all its descendants, and
 * schedules eviction of that cache key; the stamped date feeds the VO dates and the mod parameter
 * of the image URL.
 */
package org.alnovel.impl.system;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.ConfigurationImage;
import org.alnovel.entities.system.QConfigurationImage;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.InitializationServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.IdMask;
import org.alnovel.impl.utils.RichTextHandlerImpl;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.images.ConfigurationImagesListData;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.NewConfigurationImageParams;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.ResourceHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link ConfigurationImageService}
 */
@Service
public class ConfigurationImageServiceImpl extends BaseImageServiceImpl<ConfigurationImage, ConfigurationImageVO, QConfigurationImage, NewConfigurationImageParams> implements ConfigurationImageServiceLocal {

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private CacheHandler cacheHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private StoredFileHandler storedFileHandler;

    /**
     * Classpath default for one image type: the raw PNG bytes served as content, the decoded image
     * used only for width and height, and the load time in millis used as its last modified date.
     */
    private static class DefaultConfigurationImage {
        private BufferedImage bufferedImage;
        private byte[] bytes;
        private long lastModified;
    }

    /**
     * Filled lazily by readDefaultImage, one entry per image type, on the first request for that
     * type.
     */
    private Map<ConfigurationImageType, DefaultConfigurationImage> defaultImages = new WeakHashMap<ConfigurationImageType, ConfigurationImageServiceImpl.DefaultConfigurationImage>();
    @Autowired
    private ApplicationHandler applicationHandler;

    public ConfigurationImageServiceImpl() {
        // Hands the base image service the CONFIGURATION nature and the entity, VO and query types
        // it works with.
        super(ImageNature.CONFIGURATION, ConfigurationImage.class, ConfigurationImageVO.class, QConfigurationImage.configurationImage);
    }

    @Override
    public ConfigurationImage find(final Long id) {
        // Plain lookup by id, with no parent or default fallback, unlike getImageVO.
        return rawEntityManagerHandler.find(ConfigurationImage.class, id);
    }

    @Override
    public ConfigurationImageVO getImageVO(final Long configurationId, final ConfigurationImageType type) throws FrameworkException {
        // A null id means the current configuration from getConfiguration().
        final Configuration configuration = configurationId == null ? getConfiguration().getConfiguration() : rawEntityManagerHandler.find(Configuration.class, configurationId);

        // Find the parent images while this is not found
        final ConfigurationImage image = findImage(configuration, type, true);

        return imageToVO(configuration, image);
    }

    @Override
    public ConfigurationImagesListData getListData(final ConfigurationVO configurationVO) throws FrameworkException {
        final ConfigurationImagesListData data = new ConfigurationImagesListData();
        // Converting the VO to the entity and back means the returned configuration VO is built
        // from the entity rather than echoing the one passed in.
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        data.setConfiguration(conversionHandler.convert(ConfigurationVO.class, configuration));
        data.setImages(list(configurationVO));
        return data;
    }

    @Override
    public String getUrl(Configuration configuration, final ConfigurationImageType type) {
        final SessionData sessionData = getSessionData();
        // A null configuration means the one held in the session.
        if (configuration == null) {
            configuration = sessionData.getConfiguration().getConfiguration();
        }
        final ConfigurationImageVO vo = getImageVO(configuration.getId(), type);
        final IdMask idMask = applicationHandler.getIdMask();
        // The id placed in the URL is passed through the application's IdMask first.
        final Long configurationId = idMask.apply(EntityVO.getId(vo.getConfiguration()));
        String lastModification = vo.getLastModifiedInMillis();
        // When the VO has no last modified millis, the initialization service's resource cache key
        // is used as the mod value.
        if (lastModification == null) {
            final InitializationServiceLocal initializationService = InvocationContext.bean(InitializationServiceLocal.class);
            lastModification = initializationService.getResourceCacheKey();
        }
        // A trailing slash is removed so it does not double up with the path that follows.
        final String baseUrl = StringHelper.removeEnd(sessionData.getRequestData().getBaseUrl(), "/");
        // The URL is the base URL, the current-configuration path, the type name, then ?mod= with
        // the last modified value. &configurationId= with the masked id is appended only when that
        // id is non-null. Because saves and removals restamp the date, the URL changes with them.
        return new StringBuilder(String.valueOf(baseUrl)).append(RichTextHandlerImpl.URLTag.CURRENT_CONFIGURATION.path()).append(type.name()).
                append("?mod=").append(lastModification).
                append(configurationId == null ? "" : new StringBuilder("&configurationId=").append(configurationId).toString()).toString();
    }

    @Override
    public List<ConfigurationImageVO> list(final ConfigurationVO configurationVO) throws FrameworkException {
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        final List<ConfigurationImageVO> images = new ArrayList<ConfigurationImageVO>();
        // Every image type is tried, each one resolved through the parent chain down to the
        // bundled default.
        for (final ConfigurationImageType type : ConfigurationImageType.values()) {
            try {
                // EntityNotFoundException comes from readDefaultImage when no configuration in the
                // chain has the type and no bundled PNG exists for it, and it drops that type from
                // the list.
                final ConfigurationImageVO image = getImageVO(SimpleEntity.getId(configuration), type);
                images.add(image);
            } catch (final EntityNotFoundException e) {
                // Skip types without any image
            }
        }
        return images;
    }

    @Override
    public ConfigurationImage newImage(final NewConfigurationImageParams param) {
        // Creation goes through save and saveImageContent, so this base entry point rejects any
        // call.
        throw new UnsupportedOperationException("save() was overridden: this method is never invoked");
    }

    @Override
    public SerializableInputStream readByConfigurationAndType(final Long configurationId, final ConfigurationImageType type) throws FrameworkException {
        final Configuration configuration = configurationId == null ? getConfiguration().getConfiguration() : rawEntityManagerHandler.find(Configuration.class, configurationId);
        // The content comes from the nearest image in the parent chain, or the bundled default.
        return getImageContent(configuration, type);
    }

    @Override
    public void
            removeByConfigurationAndType(final ConfigurationVO configurationVO, final ConfigurationImageType type) throws FrameworkException {
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);

        // Find the image within the configuration only
        final ConfigurationImage image = findImage(configuration, type, false);
        if (image == null) {
            // No configuration image found
            throw new EntityNotFoundException();
        }
        // The lookup is not recursive, so an image inherited from a parent cannot be removed here;
        // the call ends in EntityNotFoundException instead.
        configuration.getImages().remove(image);
        // Descendants are restamped too, since they may have been showing this image by
        // inheritance.
        setImagesLastModified(configuration, new Date());

        // Only this configuration's key is evicted. Cached bytes are keyed by the owning
        // configuration's id, so descendants that inherited this image read it under this same
        // key.
        cacheHandler.scheduleEvict(CacheType.CONFIGURATION_IMAGES, new ConfigurationImageCacheKey(configuration.getId(), type));

        remove(image);
    }

    @Override
    public ConfigurationImageVO save(final NewConfigurationImageParams param, final String name, final SerializableInputStream content, final String contentType) throws FrameworkException {
        final Configuration configuration = find(Configuration.class, param.getConfigurationId());
        final ConfigurationImageType type = param.getType();

        final ConfigurationImage image = saveImageContent(configuration, type, name, content, contentType);

        return imageToVO(configuration, image);
    }

    @Override
    public ConfigurationImage saveImageContent(final Configuration configuration, final ConfigurationImageType type, final String name, final SerializableInputStream in, final String contentType) throws FrameworkException {

        // Find the image within the configuration only
        ConfigurationImage image = findImage(configuration, type, false);
        // The lookup is not recursive: an inherited image is not overwritten. A new image is
        // created for this configuration, and from then on it hides the parent's image for this
        // configuration and its descendants.
        final boolean add = image == null;
        if (add) {
            image = new ConfigurationImage();
            image.setConfiguration(configuration);
            image.setType(type);
        }
        image.setName(name);
        // setDataAndPersist stores the content; a new image joins the configuration's collection
        // only after this call.
        setDataAndPersist(image, in, contentType, true);

        if (add) {
            configuration.getImages().add(image);
        }
        // Restamps this configuration and its whole subtree.
        setImagesLastModified(configuration, new Date());

        cacheHandler.scheduleEvict(CacheType.CONFIGURATION_IMAGES, new ConfigurationImageCacheKey(configuration.getId(), type));
        return image;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the path from a configuration image to its configuration's network.
        networkPathRegistry.register(QConfigurationImage.configurationImage.configuration().network());
    }

    private ConfigurationImage findImage(Configuration configuration, final ConfigurationImageType type, final boolean recursive) {
        // Each pass checks one configuration. With recursive set, the loop moves to the parent, so
        // it ends at the first match or at the top, where the configuration becomes null and the
        // default is returned. For example, if type X is absent in a child but present in its
        // parent, the first pass finds nothing, moves up and returns the parent's image. Without
        // recursive, the loop returns null after one configuration, but a null configuration
        // passed in still yields the default.
        while (true) {
            if (configuration == null) {
                // Use the default image
                final DefaultConfigurationImage defaultImage = readDefaultImage(type);
                // The default is a new unsaved entity with no configuration that carries its bytes
                // in defaultImageContent; getImageContent recognises it through isTransient.
                final ConfigurationImage image = new ConfigurationImage();
                image.setType(type);
                image.setContentType(ServerImageHelper.ImageType.PNG.getContentType());
                image.setDefaultImageContent(defaultImage.bytes);
                image.setLength(defaultImage.bytes.length);
                image.setWidth(defaultImage.bufferedImage.getWidth());
                image.setHeight(defaultImage.bufferedImage.getHeight());
                image.setLastModified(new Date(defaultImage.lastModified));
                return image;
            }
            for (final ConfigurationImage image : configuration.getImages()) {
                if (image.getType() == type) {
                    return image;
                }
            }
            if (recursive) {
                configuration = configuration.getParent();
            } else {
                return null;
            }
        }
    }

    private SerializableInputStream getImageContent(final Configuration configuration, final ConfigurationImageType type) throws FrameworkException {
        final ConfigurationImage image = findImage(configuration, type, true);

        SerializableInputStream in;
        // Transient images are the bundled defaults and are served from memory. Stored images are
        // cached under their owner's id, which may be an ancestor's, so all configurations
        // inheriting one image share a single cache entry.
        if (image.isTransient()) {
            in = new SerializableInputStream(image.getDefaultImageContent());
        } else {
            // Use a cache to avoid reading the same image everytime
            final byte[] bytes = cacheHandler.getCache(CacheType.CONFIGURATION_IMAGES).get(
                    new ConfigurationImageCacheKey(image.getConfiguration().getId(), type),
                    () -> invokerHandler.runAsInParallelTransaction(InvocationContext.system(), TransactionLevel.READ_ONLY_BLOB, level -> {
                        // On a cache miss the content is read as system in a parallel read-only
                        // blob transaction and copied fully into a byte array, closing the stream.
                        // An IOException becomes an IllegalStateException.
                        final SerializableInputStream sis = storedFileHandler.getContent(image);
                        final ByteArrayOutputStream out = new ByteArrayOutputStream();
                        try {
                            IOHelper.copyAndClose(sis, out);
                            return out.toByteArray();
                        } catch (final IOException e) {
                            throw new IllegalStateException(e);
                        }
                    }).get());
            in = new SerializableInputStream(bytes);
        }
        return in;
    }

    private ConfigurationImageVO imageToVO(final Configuration configuration, final ConfigurationImage image) {
        final ConfigurationImageVO vo = conversionHandler.convert(ConfigurationImageVO.class, image);
        // The date is taken from the configuration passed in, not from the image's owner. Its
        // millis become lastModifiedInMillis, which getUrl uses as the mod value.
        final Date lastModified = configuration.getImagesLastModified();
        vo.setLastModified(conversionHandler.toDateTime(lastModified));
        vo.setLastModifiedInMillis(String.valueOf(lastModified.getTime()));
        return vo;
    }

    private DefaultConfigurationImage readDefaultImage(final ConfigurationImageType type) {
        DefaultConfigurationImage image = defaultImages.get(type);
        if (image == null) {
            try {
                // The resource path is /configurationImages/ followed by the type name and .png. A
                // missing resource raises EntityNotFoundException, which list uses to skip the
                // type.
                final InputStream in = ResourceHelper.openStream(new StringBuilder("/configurationImages/").append(type.name()).append(".png").toString());
                if (in == null) {
                    throw new EntityNotFoundException();
                }
                image = new DefaultConfigurationImage();
                image.bytes = IOHelper.readBytesAndClose(in);
                try {
                    // Decoded only to read the width and height for the default image entity.
                    image.bufferedImage = ImageIO.read(new ByteArrayInputStream(image.bytes));
                } finally {
                    IOHelper.close(in);
                }
                // The load time stays fixed as the default's last modified date for as long as the
                // entry stays in the map.
                image.lastModified = System.currentTimeMillis();
            } catch (final IOException e) {
                // A failed read or decode is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            defaultImages.put(type, image);
        }
        return image;
    }

    private void setImagesLastModified(final Configuration configuration, final Date date) {
        // Recursion over the children stamps the same date on the whole subtree, one level per
        // hierarchy depth.
        configuration.setImagesLastModified(date);
        for (final Configuration child : configuration.getChildren()) {
            setImagesLastModified(child, date);
        }
    }
}
