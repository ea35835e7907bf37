/*
 * Carries the details of one service invocation to LoggingHandlerImpl, where LogFormatter.format
 * turns them into a message and getError selects the log level. Every field is an optional
 * property, set through its setter and returned as stored.
 */
package org.alnovel.impl.utils.logging;

/**
 * Parameters used to log a service
 * 
 */
public class ServiceLogParams extends BaseLogParams {

    private static final long serialVersionUID = 1L;

    private String remoteAddress;
    /**
     * Channel, user and group each keep an id and a display value in separate fields; nothing here
     * keeps a pair consistent.
     */
    private Long channelId;
    private String channel;

    private Long userId;
    private String user;

    private Long groupId;
    private String group;

    private String serviceName;
    private String methodName;
    /**
     * Stored by reference, so changes the caller makes to the array afterwards can appear in the
     * entry when it is formatted later on a worker thread.
     */
    private Object[] parameters;
    private Object result;
    /**
     * When non-null, doLogService writes the entry at SEVERE with this throwable attached;
     * otherwise it writes at INFO.
     */
    private Throwable error;
    private Long timeTaken;

    public String getChannel() {
        return channel;
    }

    public Long getChannelId() {
        return channelId;
    }

    public Throwable getError() {
        return error;
    }

    public String getGroup() {
        return group;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getMethodName() {
        return methodName;
    }

    public Object[] getParameters() {
        return parameters;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public Object getResult() {
        return result;
    }

    public String getServiceName() {
        return serviceName;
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

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setParameters(Object[] parameters) {
        this.parameters = parameters;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setTimeTaken(Long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
