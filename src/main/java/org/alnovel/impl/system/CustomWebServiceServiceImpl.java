/*
 * Stores custom web services and answers HTTP calls to them. prepareContext takes the part of the
 * URI after "run/" and looks it up in a per-network cached map of URL patterns to service ids. It
 * then checks the IP whitelist, the HTTP method and the credentials, and fills a
 * CustomWebServiceContext. run executes the service's script under the chosen session and turns
 * whatever the script returns into a ResponseInfo. Saving or removing a service schedules eviction
 * of that network's cached map, and validation rejects URL patterns already owned by another
 * service.
 */
package org.alnovel.impl.system;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.google.common.net.MediaType;
import com.querydsl.core.Tuple;

import groovy.lang.GString;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.CustomWebService;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QCustomWebService;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.GuestSessionData;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.UserSessionData;
import org.alnovel.impl.utils.InternetAddressListHandler;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.CredentialsNotSuppliedException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.UnauthorizedAddressException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.scripts.CustomScriptException;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.system.webservices.CustomWebServiceDTO;
import org.alnovel.model.system.webservices.CustomWebServiceData;
import org.alnovel.model.system.webservices.CustomWebServiceVO;
import org.alnovel.model.system.webservices.HttpMethod;
import org.alnovel.model.system.webservices.RunAs;
import org.alnovel.model.utils.AuthorizationData;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseException;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MapParameterStorage;
import org.alnovel.utils.Pair;
import org.alnovel.utils.ParameterStorage;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;

/**
 * Implementation class for {@link CustomWebServiceService}
 */
@Service
public class CustomWebServiceServiceImpl extends CRUDServiceImpl<CustomWebService, QCustomWebService, CustomWebServiceDTO, CustomWebServiceData, Void> implements CustomWebServiceServiceLocal {

    /**
     * The password is kept out of the copy in both directions, so DTOs read out never carry it,
     * and toEntity writes it only when passwordSet is true.
     */
    private static final Object[] EXCLUDED_PROPERTIES = new Object[]{CustomWebServiceDTO.PASSWORD};

    @Autowired
    private InternetAddressListHandler internetAddressListHandler;
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private CacheHandler cacheHandler;
    @Autowired
    private JsonConverter jsonConverter;
    /**
     * Keyed by network id; each value maps a slash-stripped URL pattern to the id of the service
     * owning it, built lazily in getMapping and dropped by evictCache.
     */
    private Cache<Long, HashMap<String, Long>> cache;
    @Autowired
    private InvokerHandler invokerHandler;
    /**
     * Ant-style matching handles wildcards such as * and ** and templates such as {id}, which
     * resolve turns into path variables.
     */
    private PathMatcher pathMatcher = new AntPathMatcher();

    public CustomWebServiceServiceImpl() {
        super(CustomWebService.class, QCustomWebService.customWebService, CustomWebServiceDTO.class);
    }

    @PostConstruct
    public void initialize() {
        // Runs after injection because cacheHandler is a field that Spring sets and is still null
        // inside the constructor.
        cache = cacheHandler.getCache(CacheType.CUSTOM_WS);
    }

    @Override
    public List<CustomWebServiceVO> list() throws FrameworkException {
        return from()
                .orderBy($.name.asc())
                .list(CustomWebServiceVO.class, $);
    }

    @Override
    public CustomWebService newEntity(final Void params) {
        // A new service defaults to running as the calling user and accepting both GET and POST.
        CustomWebService customWebService = new CustomWebService();
        customWebService.setRunAs(RunAs.USER);
        customWebService.setMethod(HttpMethod.BOTH);
        return customWebService;
    }

    @Override
    public void prepareContext(final CustomWebServiceContext context, SessionData runAs, final RequestInfo request)
            throws FrameworkException, ResponseException {
        context.setRequest(request);
        SessionData sessionData = getSessionData();
        // The remote address and network come from the current session, not from the runAs
        // argument.
        String remoteAddress = sessionData.getRemoteAddress();
        RequestData requestData = request.getRequestData();

        // Resolve the path and URL mappings
        String path = StringUtils.substringAfter(requestData.getUri(), "run/");
        // For example, a URI ending in "run/orders/42" gives the path "orders/42", which is
        // matched against the stored patterns.
        context.setPath(path);
        Network network = sessionData.getNetwork();
        // Cached lookup of this network's patterns, then resolution of the most specific one
        // matching the path.
        Pair<CustomWebService, Map<String, String>> pair = resolve(path, getMapping(network.getId()));
        final CustomWebService ws = pair.getFirst();
        // The service is stored before the null check, so the context reflects the lookup even
        // when the 404 below is thrown.
        context.setCustomWebService(ws);

        // No custom web service matches the requested path
        if (ws == null) {
            throw new ResponseException(404);
        }
        final Map<String, String> pathVariables = pair.getSecond();
        context.setPathVariables(pathVariables);

        // Check whitelist
        if (ws.isUseIpWhitelist()) {
            // The address is only checked when the service has the whitelist flag on; otherwise
            // any address may call it.
            ensureIpAddressIsWhitelisted(remoteAddress, ws);
        }

        // Check non-allowed method
        if (ws.getMethod() == HttpMethod.GET && !"GET".equalsIgnoreCase(request.getMethod()) ||
                ws.getMethod() == HttpMethod.POST && !"POST".equalsIgnoreCase(request.getMethod())) {
            // Reached for a GET-only service called with any other method, or for a POST-only
            // service called with anything but POST; a BOTH service accepts any method.
            throw new ResponseException(405);
        }

        final RunAs runType = ws.getRunAs();
        SessionData actualSessionData;
        switch (runType) {
            case USER:
                // A USER service needs a caller who is already logged in, so a guest session
                // counts as missing credentials.
                if (!(runAs instanceof UserSessionData)) {
                    throw new CredentialsNotSuppliedException();
                }
                actualSessionData = runAs;
                actualSessionData.checkConsistency();
                break;
            case GUEST:
                // Call guest
                actualSessionData = new GuestSessionData(requestData, runAs.getChannelName());
                actualSessionData.checkConsistency();
                break;
            case GUEST_WITH_AUTHORIZATION:
                // Call guest only if the HTTP header is given and is valid
                AuthorizationData auth = request.getAuthorization();
                // Missing credentials and wrong credentials are told apart: no header, a non-Basic
                // header or an unparsable one gives CredentialsNotSuppliedException, while a
                // mismatch gives LoginException.
                if (auth == null || !auth.isBasic() || !auth.isValid()) {
                    throw new CredentialsNotSuppliedException();
                }
                // The username is compared without case and the password exactly, in a time that
                // does not tell how much of it matched, against the values stored on the service.
                if (!auth.getPrincipal().equalsIgnoreCase(ws.getUsername()) || ws.getPassword() == null ||
                        !MessageDigest.isEqual(auth.getPassword().getBytes(StandardCharsets.UTF_8), ws.getPassword().getBytes(StandardCharsets.UTF_8))) {
                    throw new LoginException();
                }
                // Even after the Basic credentials match, the script runs as a guest on the
                // caller's channel.
                actualSessionData = new GuestSessionData(requestData, runAs.getChannelName());
                actualSessionData.checkConsistency();
                break;
            default:
                throw new IllegalStateException("Unhandled RunAs: " + runType);
        }
        context.setRunAs(actualSessionData);
        // The logged user is copied from the chosen session, so it belongs to the guest session
        // when the service runs as guest.
        context.setLoggedBasicUser(actualSessionData.getLoggedBasicUser());
    }

    @Override
    public ResponseInfo run(final CustomWebServiceContext context) throws FrameworkException, ResponseException {
        // Each path variable becomes a string parameter for the script; for example, pattern
        // "orders/{id}" with path "orders/42" gives id = "42".
        ParameterStorage storage = new MapParameterStorage();
        if (CollectionHelper.isNotEmpty(context.getPathVariables())) {
            for (Map.Entry<String, String> entry : context.getPathVariables().entrySet()) {
                storage.setString(entry.getKey(), entry.getValue());
            }
        }
        // The context must already have been prepared, since the lambda reads the service, request
        // and session from it and runs the script inside the prepared session.
        Object result = invokerHandler.runAs(context.getRunAs(), () -> {
            CustomWebService ws = context.getCustomWebService();
            return customScriptService.newAccessor(ws.getScript(), ws.getScriptParameters())
                    .bind(CustomWebServiceServiceLocal.ATTR_CUSTOM_WEB_SERVICE, ws)
                    .bind(CustomWebServiceServiceLocal.ATTR_REQUEST, context.getRequest())
                    .bind(CustomWebServiceServiceLocal.ATTR_PATH, context.getPath())
                    .bind(CustomWebServiceServiceLocal.ATTR_PATH_VARIABLES, storage)
                    .run();
        });
        // The script result decides the response: null gives an empty 200, a ResponseInfo is
        // returned unchanged, and text is sent as the body.
        if (result == null) {
            // No result was given - send back OK
            return new ResponseInfo(200);
        }
        if (result instanceof ResponseInfo) {
            return (ResponseInfo) result;
        }
        if (result instanceof String || result instanceof GString) {
            // Send the result as the text body
            return new ResponseInfo(200, result.toString());
        }

        // Consider it a custom handling object: if it has properties like status, headers, stringBody or binaryBody, consider it as a ResponseInfo
        ResponseInfo response = conversionHandler.convert(ResponseInfo.class, result);
        // A converted object with status 0, or with no string or binary body, is treated as plain
        // data. For example, a map {"total": 3} converts with status 0, so the whole map is
        // serialized to JSON and sent with 200. A map holding only {"status": 201} has no body, so
        // it is also serialized and its status is set to 200.
        if (response.getStatus() == 0 || StringHelper.isBlank(response.getStringBody()) && response.getBinaryBody() == null) {
            // Consider it as the full result, so send it serialized as JSON and OK
            response.setStatus(200);
            response.setHeader("Content-Type", MediaType.JSON_UTF_8.toString());
            try {
                response.setStringBody(jsonConverter.writeValueAsString(result));
            } catch (JsonGenerationException | JsonMappingException e) {
                // A result that Jackson cannot serialize becomes a script error naming the service
                // and the result.
                throw new CustomScriptException("Invalid response returned by " + context.getCustomWebService() + ": " + result, e);
            }
        }
        return response;
    }

    @Override
    public CustomWebService toEntity(final CustomWebServiceDTO dto) {
        CustomWebService customWebService = super.toEntity(dto);

        // Set the password
        if (dto.getRunAs() == RunAs.GUEST_WITH_AUTHORIZATION && dto.isPasswordSet()) {
            // Otherwise the password stays as super.toEntity left it, since EXCLUDED_PROPERTIES
            // keeps it out of the copied properties.
            customWebService.setPassword(dto.getPassword());
        }

        // Set whitelist
        String ipWhitelist = dto.isUseIpWhitelist() ? dto.getIpWhitelist() : null;
        // The DTO's whitelist text is passed on only while the whitelist flag is on; otherwise
        // null is passed.
        internetAddressListHandler.setInternetAddressList(customWebService, $.whitelist(), ipWhitelist);

        return customWebService;
    }

    @Override
    protected CustomWebServiceData getData(final CustomWebService entity) {
        CustomWebServiceData data = new CustomWebServiceData();
        data.setDto(toDTO(entity));
        // The edit data offers only scripts of type CUSTOM_WEB_SERVICE, matching the check in
        // resolveValidator.
        data.setScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.CUSTOM_WEB_SERVICE)));
        return data;
    }

    @Override
    protected Object[] getExcludedPropertiesToDTO(final CustomWebService entity) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final CustomWebServiceDTO dto) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected void onBeforeRemove(final CustomWebService entity) {
        // Any change to the set of services schedules a rebuild of the network's pattern map, so
        // later lookups see the new patterns.
        evictCache();
    }

    @Override
    protected Object onBeforeSave(final CustomWebService entity, final CustomWebService currentCopy) {
        evictCache();
        // The credentials only apply to GUEST_WITH_AUTHORIZATION services, so they are cleared for
        // every other run type before the save.
        if (entity.getRunAs() != RunAs.GUEST_WITH_AUTHORIZATION) {
            entity.setPassword(null);
            entity.setUsername(null);
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Ties each service to a network, which is also the key used for the cached pattern map.
        networkPathRegistry.register($.network());
    }

    @Override
    protected Validator resolveValidator(final CustomWebServiceDTO dto) {
        Validator validator = new Validator();

        validator.property(CustomWebServiceDTO.METHOD, SystemKeys.WebServices.METHOD).required();
        validator.property(CustomWebServiceDTO.RUN_AS, SystemKeys.WebServices.RUN_AS).required();
        // The chosen script must exist and have the CUSTOM_WEB_SERVICE type; any other type fails
        // validation.
        validator.property(CustomWebServiceDTO.SCRIPT, SystemKeys.WebServices.SCRIPT)
                .required()
                .entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
                    @Override
                    protected boolean isValid(Object object, Object property, CustomScript script) {
                        if (script.getType() == ScriptType.CUSTOM_WEB_SERVICE) {
                            return true;
                        }
                        return false;
                    }
                });

        Property urlMappingsProp = validator.property(CustomWebServiceDTO.URL_MAPPINGS, SystemKeys.WebServices.URL_MAPPINGS);
        urlMappingsProp.required();
        Map<String, Long> existingMappings = getMapping(getSessionData().getNetwork().getId());
        List<String> urlMapping = parseMappings(dto.getUrlMappings());
        List<String> existingUrls = new ArrayList<String>();
        for (String path : urlMapping) {
            Long currentId = existingMappings.get(path);
            // The service's own id is skipped so re-saving it doesn't clash with itself; a new DTO
            // has no id, so any existing owner of the pattern counts as a clash.
            if (currentId != null && !currentId.equals(dto.getId())) {
                existingUrls.add(path);
            }
        }
        if (!existingUrls.isEmpty()) {
            // The error message lists every clashing pattern, joined with ", ".
            urlMappingsProp.invalid(new ValidationError(SystemKeys.WebServices.ERROR_UNIQUE_URL_MAPPINGS, StringUtils.join(existingUrls, ", ")));
        }

        if (dto.getRunAs() == RunAs.GUEST_WITH_AUTHORIZATION) {
            // A new service must supply a password; an existing one keeps its stored password
            // unless passwordSet asks for a new one.
            if (dto.isTransient()) {
                validator.property(CustomWebServiceDTO.PASSWORD_SET, SystemKeys.WebServices.PASSWORD_SET)
                        .anyOf(true);
            }
            validator.property(CustomWebServiceDTO.USERNAME, SystemKeys.WebServices.USERNAME)
                    .required();
            if (dto.isPasswordSet()) {
                validator.property(CustomWebServiceDTO.PASSWORD, SystemKeys.WebServices.PASSWORD)
                        .required();
            }
        }

        if (dto.isUseIpWhitelist()) {
            // The whitelist text is required only when the flag is on, and must then parse as a
            // list of internet addresses.
            validator.property(CustomWebServiceDTO.IP_WHITELIST, SystemKeys.WebServices.IP_WHITELIST)
                    .required()
                    .internetAddressList();
        }

        return validator;
    }

    /**
     * Ensures that a IP address is valid for a given custom web service. Throws a
     * {@link UnauthorizedAddressException} if not
     */
    private void ensureIpAddressIsWhitelisted(String remoteAddress, CustomWebService customWebService) {
        // Logs the service name and the address before refusing the call.
        if (!internetAddressListHandler.isWhitelisted(customWebService.getWhitelist(), remoteAddress)) {
            getLogger().warn("Custom web service {} is attempting to run via ip address {}, which is not whitelisted",
                    customWebService.getName(),
                    remoteAddress);
            throw new UnauthorizedAddressException();
        }
    }

    /**
     * Called whenever the cache should be evicted
     */
    private void evictCache() {
        Network network = getSessionData().getNetwork();
        // Eviction only covers the current session's network; the cached maps of other networks
        // stay as they are.
        cacheHandler.scheduleEvict(CacheType.CUSTOM_WS, network.getId());
    }

    /**
     * Returns a map with all the path to custom web service id mappings
     */
    private Map<String, Long> getMapping(Long networkId) {
        // On a cache miss the map is rebuilt from every stored id and urlMappings pair. If two
        // rows share a pattern, the row streamed last wins the put.
        return cache.get(networkId, () -> {
            HashMap<String, Long> mapping = new HashMap<>();
            // Try-with-resources closes the query stream even if parsing throws.
            try (Stream<Tuple> stream = from().stream($.id, $.urlMappings)) {
                stream.forEach(tuple -> {
                    Long id = tuple.get($.id);
                    parseMappings(tuple.get($.urlMappings))
                            .forEach(m -> mapping.put(m, id));
                });
            }
            return mapping;
        });
    }

    /**
     * Parse a string and return as list of mappings removing the trimming '/'
     */
    private List<String> parseMappings(String string) {
        List<String> result = new ArrayList<>();
        StringHelper.forEachLine(string, true, url -> {
            // Leading and trailing slashes are removed, so "/orders/{id}/" is stored as
            // "orders/{id}", matching the way request paths are cut from the URI.
            result.add(StringUtils.strip(url, "/"));
        });
        return result;
    }

    /**
     * Resolve the actual custom web service to run, and its path variables, from the requested path and the existing urlMappings
     */
    private Pair<CustomWebService, Map<String, String>> resolve(String path, Map<String, Long> mapping) {
        Comparator<String> comparator = pathMatcher.getPatternComparator(path);
        List<String> keys = CollectionHelper.sort(mapping.keySet(), comparator);
        for (String pattern : keys) {
            if (pathMatcher.match(pattern, path)) {
                Long id = mapping.get(pattern);
                // Template names in the winning pattern map to the matching path segments.
                Map<String, String> pathVariables = pathMatcher.extractUriTemplateVariables(pattern, path);
                return Pair.create(find(id), pathVariables);
            }
        }
        // Both parts are null when no pattern matches, which prepareContext turns into a 404.
        return Pair.create(null, null);
    }
}
