/*
 * Input that carries only the session source to set, with none of SessionPropertiesVO's timing,
 * device or PIN data.
 */
package org.alnovel.server.model.access.login;

public class SetSessionPropertiesDTO {

    private SessionSource source;

    public SessionSource getSource() {
        return source;
    }

    public void setSource(final SessionSource source) {
        this.source = source;
    }

}
