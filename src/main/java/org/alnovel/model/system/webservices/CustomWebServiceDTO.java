/*
 * Holds the full editable settings of a custom web service: the URL mappings and accepted HTTP
 * method, the identity it runs as with a username and password, an IP whitelist with its on flag,
 * and the script with its parameters. Each value lives behind a static property descriptor and is
 * read and written through the inherited get and set. PASSWORD_SET is a flag kept apart from the
 * PASSWORD string, and no setter here updates one from the other.
 */
package org.alnovel.model.system.webservices;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Holds a custom web service: a script run when one of its URL mappings is requested.
 */
public class CustomWebServiceDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * URL mappings are one string, not a list; CustomWebServiceVO declares the same property name,
     * urlMappings.
     */
    public static final BasicProperty<String, CustomWebServiceDTO> URL_MAPPINGS = new BasicProperty<String, CustomWebServiceDTO>(
            "urlMappings", String.class, CustomWebServiceDTO.class);
    /**
     * Takes one of GET, POST or BOTH.
     */
    public static final BasicProperty<HttpMethod, CustomWebServiceDTO> METHOD = new BasicProperty<HttpMethod, CustomWebServiceDTO>(
            "method", HttpMethod.class, CustomWebServiceDTO.class);
    /**
     * Takes one of USER, GUEST or GUEST_WITH_AUTHORIZATION; USERNAME and PASSWORD are separate
     * properties kept alongside it.
     */
    public static final BasicProperty<RunAs, CustomWebServiceDTO> RUN_AS = new BasicProperty<RunAs, CustomWebServiceDTO>(
            "runAs", RunAs.class, CustomWebServiceDTO.class);
    public static final BasicProperty<String, CustomWebServiceDTO> USERNAME = new BasicProperty<String, CustomWebServiceDTO>(
            "username", String.class, CustomWebServiceDTO.class);
    public static final BasicProperty<String, CustomWebServiceDTO> PASSWORD = new BasicProperty<String, CustomWebServiceDTO>(
            "password", String.class, CustomWebServiceDTO.class);
    /**
     * isPasswordSet and isUseIpWhitelist unbox these flags to primitives, so neither may be null;
     * each descriptor carries false as its extra argument.
     */
    public static final BasicProperty<Boolean, CustomWebServiceDTO> PASSWORD_SET = new BasicProperty<Boolean, CustomWebServiceDTO>(
            "passwordSet", Boolean.class, CustomWebServiceDTO.class, false);
    public static final BasicProperty<Boolean, CustomWebServiceDTO> USE_IP_WHITELIST = new BasicProperty<Boolean, CustomWebServiceDTO>(
            "useIpWhitelist", Boolean.class, CustomWebServiceDTO.class, false);
    /**
     * The whitelist is one string, set independently of the USE_IP_WHITELIST flag, so it can be
     * stored while the flag is off.
     */
    public static final BasicProperty<String, CustomWebServiceDTO> IP_WHITELIST = new BasicProperty<String, CustomWebServiceDTO>(
            "ipWhitelist", String.class, CustomWebServiceDTO.class);
    /**
     * The script is held as a CustomScriptVO value and its parameters as one separate string.
     */
    public static final BasicProperty<CustomScriptVO, CustomWebServiceDTO> SCRIPT = new BasicProperty<CustomScriptVO, CustomWebServiceDTO>(
            "script", CustomScriptVO.class, CustomWebServiceDTO.class);
    public static final BasicProperty<String, CustomWebServiceDTO> SCRIPT_PARAMETERS = new BasicProperty<String, CustomWebServiceDTO>(
            "scriptParameters", String.class, CustomWebServiceDTO.class);

    public String getIpWhitelist() {
        return get(IP_WHITELIST);
    }

    public HttpMethod getMethod() {
        return get(METHOD);
    }

    public String getPassword() {
        return get(PASSWORD);
    }

    public RunAs getRunAs() {
        return get(RUN_AS);
    }

    public CustomScriptVO getScript() {
        return get(SCRIPT);
    }

    public String getScriptParameters() {
        return get(SCRIPT_PARAMETERS);
    }

    public String getUrlMappings() {
        return get(URL_MAPPINGS);
    }

    public String getUsername() {
        return get(USERNAME);
    }

    public boolean isPasswordSet() {
        return get(PASSWORD_SET);
    }

    public boolean isUseIpWhitelist() {
        return get(USE_IP_WHITELIST);
    }

    public void setIpWhitelist(final String ipWhitelist) {
        set(IP_WHITELIST, ipWhitelist);
    }

    public void setMethod(final HttpMethod method) {
        set(METHOD, method);
    }

    /**
     * Writes only PASSWORD; PASSWORD_SET keeps whatever value it had until setPasswordSet is
     * called.
     */
    public void setPassword(final String password) {
        set(PASSWORD, password);
    }

    public void setPasswordSet(final boolean passwordSet) {
        set(PASSWORD_SET, passwordSet);
    }

    public void setRunAs(final RunAs runAs) {
        set(RUN_AS, runAs);
    }

    public void setScript(final CustomScriptVO script) {
        set(SCRIPT, script);
    }

    public void setScriptParameters(final String scriptParameters) {
        set(SCRIPT_PARAMETERS, scriptParameters);
    }

    public void setUrlMappings(final String urlMappings) {
        set(URL_MAPPINGS, urlMappings);
    }

    public void setUseIpWhitelist(final boolean useIpWhitelist) {
        set(USE_IP_WHITELIST, useIpWhitelist);
    }

    public void setUsername(final String username) {
        set(USERNAME, username);
    }
}
