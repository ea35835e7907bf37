/*
 * Mutable bean holding the values that can be recorded about one service call, passed by
 * LoggingHandlerImpl to a LogProvider. Every field starts null and is reached only through plain
 * getters and setters, with no checks or conversions.
 */
package org.alnovel.impl.logging;

public class ServiceLogParams extends BaseLogParams {

    private static final long serialVersionUID = 1L;

    /**
     * Several values come as a name plus numeric id (channel, configuration, group, network,
     * principal type, user), and nothing here keeps a name matching its id.
     */
    private String channel;
    private Long channelId;
    private String configuration;
    private Long configurationId;
    private Long customWebServiceId;
    /**
     * error holds the Throwable itself, while errorJson and errorStackTrace are separate text
     * fields that no code here derives from it, so each is set on its own.
     */
    private Throwable error;
    private String errorJson;
    private String errorStackTrace;
    private String group;
    private Long groupId;
    private String method;
    private String network;
    private Long networkId;
    /**
     * parameters and result are held as plain Object beside their Json string fields, and the
     * class never converts one into the other.
     */
    private Object parameters;
    private String parametersJson;
    private String principal;
    private String principalType;
    private Long principalTypeId;
    private String remoteAddress;
    private Object result;
    private String resultJson;
    private String service;
    private String sessionToken;

    /**
     * timeTaken is a Long with no unit fixed in this class; null means it was never set.
     */
    private Long timeTaken;
    private String user;
    private Long userId;

    public String getChannel() {
        return channel;
    }

    public Long getChannelId() {
        return channelId;
    }

    public String getConfiguration() {
        return configuration;
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public Long getCustomWebServiceId() {
        return customWebServiceId;
    }

    public Throwable getError() {
        return error;
    }

    public String getErrorJson() {
        return errorJson;
    }

    public String getErrorStackTrace() {
        return errorStackTrace;
    }

    public String getGroup() {
        return group;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getMethod() {
        return method;
    }

    public String getNetwork() {
        return network;
    }

    public Long getNetworkId() {
        return networkId;
    }

    public Object getParameters() {
        return parameters;
    }

    public String getParametersJson() {
        return parametersJson;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getPrincipalType() {
        return principalType;
    }

    public Long getPrincipalTypeId() {
        return principalTypeId;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public Object getResult() {
        return result;
    }

    public String getResultJson() {
        return resultJson;
    }

    public String getService() {
        return service;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public Long getTimeTaken() {
        return timeTaken;
    }

    public String getUser() {
        return user;
    }

    public Long getUserId() {
        return userId;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setChannelId(final Long channelId) {
        this.channelId = channelId;
    }

    public void setConfiguration(final String configuration) {
        this.configuration = configuration;
    }

    public void setConfigurationId(final Long configurationId) {
        this.configurationId = configurationId;
    }

    public void setCustomWebServiceId(final Long customWebServiceId) {
        this.customWebServiceId = customWebServiceId;
    }

    /**
     * Stores only the reference; errorJson and errorStackTrace keep whatever values they already
     * had.
     */
    public void setError(final Throwable error) {
        this.error = error;
    }

    public void setErrorJson(final String errorJson) {
        this.errorJson = errorJson;
    }

    public void setErrorStackTrace(final String errorStackTrace) {
        this.errorStackTrace = errorStackTrace;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public void setGroupId(final Long groupId) {
        this.groupId = groupId;
    }

    public void setMethod(final String method) {
        this.method = method;
    }

    public void setNetwork(final String network) {
        this.network = network;
    }

    public void setNetworkId(final Long networkId) {
        this.networkId = networkId;
    }

    /**
     * Keeps the given object by reference, so changes made to it after this call are seen by a log
     * thread that reads the entry later from the queue.
     */
    public void setParameters(final Object parameters) {
        this.parameters = parameters;
    }

    public void setParametersJson(final String parametersJson) {
        this.parametersJson = parametersJson;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

    public void setPrincipalType(final String principalType) {
        this.principalType = principalType;
    }

    public void setPrincipalTypeId(final Long principalTypeId) {
        this.principalTypeId = principalTypeId;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    /**
     * Same as parameters: the object is stored by reference, not copied.
     */
    public void setResult(final Object result) {
        this.result = result;
    }

    public void setResultJson(final String resultJson) {
        this.resultJson = resultJson;
    }

    public void setService(final String service) {
        this.service = service;
    }

    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setTimeTaken(final Long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setUser(final String user) {
        this.user = user;
    }

    /**
     * A null userId marks the call as a guest call, and LoggingHandlerImpl.logService drops it
     * when the configuration turns off logging for guests.
     */
    public void setUserId(final Long userId) {
        this.userId = userId;
    }

}
