/*
 * Manages channels as CRUD entities and finds them by internal name through the CHANNELS cache. A
 * global channel can be found from any network. The cache comes from the PostConstruct
 * initializer, so find depends on initialize having run. The built-in getters look up fixed
 * internal names with no network. load uses the session's network, and listAll sorts with
 * ChannelsComparator. Saving a new channel adds a disabled channel configuration to the default
 * configuration. Updating or removing a channel that is not built in schedules a full cache clear.
 * Removal is refused while any configuration has the channel enabled.
 */
package org.alnovel.impl.access;

import com.querydsl.core.types.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QChannelConfiguration;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.cache.ChannelCacheKey;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.access.channels.ChannelData;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChannelServiceImpl extends CRUDServiceImpl<Channel, QChannel, ChannelDTO, ChannelData, Void> implements ChannelServiceLocal {

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private CacheHandler cacheHandler;
    /**
     * Null until initialize runs.
     */
    private Cache<ChannelCacheKey, AccessorCacheValue> cache;

    public ChannelServiceImpl() {
        super(Channel.class, QChannel.channel, ChannelDTO.class);
    }

    @Override
    public Channel find(final String internalName, final Network network) throws FrameworkException {
        // The key pairs internal name with network id, so the same name looked up under two
        // networks gets two cache entries.
        ChannelCacheKey key = new ChannelCacheKey(internalName, SimpleEntity.getId(network));
        // The lambda queries the channel and wraps it for the cache. A not-found error is tagged
        // with the entity type and the internal name before it is rethrown.
        AccessorCacheValue cacheValue = cache.get(key, () -> {
            try {
                return AccessorCacheValue.create(rawEntityManagerHandler
                        .from($)
                        .where($.internalName.eq(internalName).and(network == null ? $.network().isNull() : $.network().isNull().or($.network().eq(network))))
                        .requiredUniqueResult($));
            } catch (EntityNotFoundException e) {
                e.setEntityType(Channel.class.getSimpleName());
                e.setKey(internalName);
                throw e;
            }
        });
        // The cached wrapper is unwrapped against the application context and cast, so callers get
        // a Channel rather than the cache value.
        return (Channel) cacheValue.unwrap(getApplicationContext());
    }

    @Override
    public Channel getEasyInvoice() {
        // Each built-in getter resolves globally through the private find(BuiltInChannel), passing
        // a null network.
        return find(BuiltInChannel.EASY_INVOICE);
    }

    @Override
    public Channel getMain() {
        return find(BuiltInChannel.MAIN);
    }

    @Override
    public Channel getMobile() throws FrameworkException {
        return find(BuiltInChannel.MOBILE);
    }

    @Override
    public Channel getPos() {
        return find(BuiltInChannel.POS);
    }

    @Override
    public Channel getSms() throws FrameworkException {
        return find(BuiltInChannel.SMS);
    }

    @Override
    public Channel getTicket() {
        return find(BuiltInChannel.TICKET);
    }

    @Override
    public Channel getWebServices() throws FrameworkException {
        return find(BuiltInChannel.WEB_SERVICES);
    }

    @PostConstruct
    public void initialize() {
        // Must run before any find call, because find reads this field.
        cache = cacheHandler.getCache(CacheType.CHANNELS);
    }

    @Override
    public List<ChannelVO> list() {
        return conversionHandler.convertList(ChannelVO.class, listAll());
    }

    @Override
    public List<Channel> listAll() throws FrameworkException {
        // Copied into a modifiable list so it can be sorted in place: built-ins first, then global
        // channels, then the rest by name.
        final List<Channel> list = new ArrayList<Channel>(from().list($));
        Collections.sort(list, ChannelsComparator.getInstance());
        return list;
    }

    @Override
    public Channel load(final String internalName) {
        SessionData sessionData = getSessionData();
        // A session without a network finds only global channels.
        return find(internalName, sessionData.getNetwork());
    }

    @Override
    public Channel newEntity(final Void params) {
        return new Channel();
    }

    @Override
    protected void addCustomInternalNameValidations(final Property internalName, final ChannelDTO dto) {
        // Only a persistent DTO has a stored copy to compare against. Example: renaming the
        // internal name of a stored built-in channel marks the property invalid, while renaming a
        // custom one passes.
        final Channel currentCopy = dto.isPersistent() ? find(dto.getId()) : null;
        if (isBuiltIn(currentCopy) && !currentCopy.getInternalName().equals(dto.getInternalName())) {
            internalName.invalid();
        }
    }

    @Override
    protected ChannelData getData(final Channel channel) {
        final ChannelData data = new ChannelData();
        data.setDto(toDTO(channel));
        // A channel counts as built in when its internal name matches a BuiltInChannel constant.
        data.setBuiltIn(isBuiltIn(channel));
        return data;
    }

    @Override
    protected boolean isEntityInternalNameRequired() {
        return true;
    }

    @Override
    protected void onAfterSave(final Channel channel, final Channel currentCopy, final Object dataFromOnBeforeSave) {
        // A null currentCopy marks a newly created channel.
        if (currentCopy == null) {
            // Create the channel configurations with default (disabled)
            Configuration defaultConfiguration = configurationHandler.getDefault();
            ChannelConfiguration channelConfiguration = new ChannelConfiguration();
            channelConfiguration.setChannel(channel);
            channelConfiguration.setConfiguration(defaultConfiguration);
            // Marked as defined but disabled, so the new channel is off in the default
            // configuration until someone enables it.
            channelConfiguration.setDefined(true);
            channelConfiguration.setEnabled(false);
            persist(channelConfiguration);

            // Also registers the new entry on the in-memory default configuration object, in
            // addition to persisting it.
            defaultConfiguration.setChannelConfiguration(channel, channelConfiguration);
        } else {
            // Evict the channel cache, in case the name changed
            evictCache(channel);
        }
    }

    @Override
    protected void onBeforeRemove(final Channel entity) {
        // Check if no configurations are using this channel
        QChannelConfiguration cc = QChannelConfiguration.channelConfiguration;
        DBQuery<?> query = from(cc);
        // Collects the names of configurations that have this channel enabled. Disabled entries do
        // not block removal.
        List<String> usedBy = query.where(cc.channel().eq(entity).and(cc.enabled.eq(true))).list(cc.configuration().name);
        if (CollectionHelper.isNotEmpty(usedBy)) {
            // Example: if "Default" and "Members" enable the channel, the error message lists
            // "Default, Members" and nothing is removed.
            throw new ValidationException(new ValidationResult(message(AccessKeys.Channels.ERROR_CHANNEL_CANNOT_BE_REMOVED, StringUtils.join(usedBy, ", "))));
        }

        // Evict the channel cache
        evictCache(entity);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Scopes channels to networks through their network property.
        networkPathRegistry.register($.network(), true);
    }

    @Override
    protected Validator resolveValidator(final ChannelDTO dto) {
        // Returns a new Validator with no rules of its own.
        return new Validator();
    }

    private void evictCache(Channel channel) {
        // Built-in internal names cannot be changed through addCustomInternalNameValidations, so
        // the clear is skipped for them. For any other channel the whole CHANNELS cache is
        // scheduled for clearing, not a single key.
        BuiltInChannel builtin = BuiltInChannel.getByInternalName(channel.getInternalName());
        if (builtin == null) {
            cacheHandler.scheduleClear(CacheType.CHANNELS);
        }
    }

    private Channel find(final BuiltInChannel builtInChannel) {
        return find(builtInChannel.getInternalName(), null);
    }

    private boolean isBuiltIn(final Channel channel) {
        if (channel == null) {
            return false;
        }
        // A null channel, as for a non-persistent DTO, is never built in.
        if (BuiltInChannel.getByInternalName(channel.getInternalName()) != null) {
            return true;
        }
        return false;
    }
}
