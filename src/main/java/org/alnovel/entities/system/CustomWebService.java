/*
 * Maps a configurable custom web service stored in custom_web_services. It holds URL mappings,
 * optional credentials, a run-as mode, an HTTP method, a required script with parameters, an
 * owning network and an optional IP whitelist. Public accessors go through per-attribute methods
 * that check the fetch group and, on set, pass old and new values to the change listener before
 * assigning. The whitelist is a lazy one-to-one held through a value holder: reads copy the
 * holder's value into the field, and writes update both. Name-based get and set and the clone hook
 * extend those inherited from ConfigurationEntity.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.model.system.webservices.HttpMethod;
import org.alnovel.model.system.webservices.RunAs;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedLazy;

/**
 * Marks the entity as eligible for the JPA shared cache.
 */
@Entity
@Cacheable(value = true)
@Table(name = "custom_web_services")
public class CustomWebService extends ConfigurationEntity implements DefinesNetwork, PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedLazy, PersistenceWeavedChangeTracking {

    /**
     * Assigned through DefinesNetwork.setNetwork, which this class implements.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Required and stored as a large object, so mapping text of any length must be present before
     * the row is written.
     */
    @Basic
    @Lob
    @Column(name = "url_mappings", nullable = false)
    private String urlMappings;

    @Basic
    @Column(name = "username")
    private String username;

    @Basic
    @Column(name = "password")
    private String password;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "run_as", nullable = false)
    private RunAs runAs;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "method", nullable = false)
    private HttpMethod method;

    /**
     * Lazy, so the whitelist row is loaded through _persistence_whitelist_vh rather than read
     * straight from this field.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "whitelist_id")
    private InternetAddressList whitelist;

    /**
     * Every web service must reference a script; the join column is not nullable.
     */
    @ManyToOne
    @JoinColumn(name = "script_id", nullable = false)
    private CustomScript script;

    @Basic
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    /**
     * Yields the whitelist's address text, or null when none is linked. Each of the two getter
     * calls goes through the fetch check and the value holder.
     */
    public String getIpWhitelist() {
        return _persistence_get_whitelist() == null ? null : this._persistence_get_whitelist().getAddresses();
    }

    public HttpMethod getMethod() {
        return this._persistence_get_method();
    }

    @Override
    public Network getNetwork() {
        return this._persistence_get_network();
    }

    public String getPassword() {
        return this._persistence_get_password();
    }

    public RunAs getRunAs() {
        return this._persistence_get_runAs();
    }

    public CustomScript getScript() {
        return this._persistence_get_script();
    }

    public String getScriptParameters() {
        return this._persistence_get_scriptParameters();
    }

    public String getUrlMappings() {
        return this._persistence_get_urlMappings();
    }

    public String getUsername() {
        return this._persistence_get_username();
    }

    public InternetAddressList getWhitelist() {
        return this._persistence_get_whitelist();
    }

    /**
     * True exactly when a whitelist is linked, found by reading through the value holder rather
     * than the raw field.
     */
    public boolean isUseIpWhitelist() {
        return _persistence_get_whitelist() != null;
    }

    public void setMethod(final HttpMethod method) {
        this._persistence_set_method(method);
    }

    @Override
    public void setNetwork(final Network network) {
        this._persistence_set_network(network);
    }

    public void setPassword(final String password) {
        this._persistence_set_password(password);
    }

    public void setRunAs(final RunAs runAs) {
        this._persistence_set_runAs(runAs);
    }

    public void setScript(final CustomScript script) {
        this._persistence_set_script(script);
    }

    public void setScriptParameters(final String scriptParameters) {
        this._persistence_set_scriptParameters(scriptParameters);
    }

    public void setUrlMappings(final String urlMappings) {
        this._persistence_set_urlMappings(urlMappings);
    }

    public void setUsername(final String username) {
        this._persistence_set_username(username);
    }

    public void setWhitelist(final InternetAddressList whitelist) {
        this._persistence_set_whitelist(whitelist);
    }

    static final long serialVersionUID = 6627530879442952609L;

    /**
     * The value holder is cloned so that the clone and the original do not share one holder. The
     * listener, fetch group, session and primary key are then cleared so that the clone is
     * detached from the original's tracking.
     */
    @Override
    public Object _persistence_post_clone() {

        super._persistence_post_clone();
        if (_persistence_whitelist_vh != null) {
            _persistence_whitelist_vh = (WeavedAttributeValueHolderInterface) _persistence_whitelist_vh.clone();
        }

        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;

        return this;
    }

    @Override
    public Object _persistence_new(final PersistenceObject parent) {
        return new CustomWebService();
    }

    /**
     * Returns raw fields without fetch checks. For whitelist, the field can differ from the
     * holder's value until a getter syncs them. Unknown names go to the superclass.
     */
    @Override
    public Object _persistence_get(final String attributeName) {
        if (attributeName == "runAs") {
            return this.runAs;
        }
        if (attributeName == "method") {
            return this.method;
        }
        if (attributeName == "whitelist") {
            return this.whitelist;
        }
        if (attributeName == "script") {
            return this.script;
        }
        if (attributeName == "network") {
            return this.network;
        }
        if (attributeName == "scriptParameters") {
            return this.scriptParameters;
        }
        if (attributeName == "password") {
            return this.password;
        }
        if (attributeName == "urlMappings") {
            return this.urlMappings;
        }
        if (attributeName == "username") {
            return this.username;
        }
        return super._persistence_get(attributeName);
    }

    /**
     * A value of the wrong type throws ClassCastException. Setting whitelist here writes only the
     * field, not the value holder.
     */
    @Override
    public void _persistence_set(final String attributeName, final Object value) {
        if (attributeName == "runAs") {
            this.runAs = (RunAs) value;
            return;
        }
        if (attributeName == "method") {
            this.method = (HttpMethod) value;
            return;
        }
        if (attributeName == "whitelist") {
            this.whitelist = (InternetAddressList) value;
            return;
        }
        if (attributeName == "script") {
            this.script = (CustomScript) value;
            return;
        }
        if (attributeName == "network") {
            this.network = (Network) value;
            return;
        }
        if (attributeName == "scriptParameters") {
            this.scriptParameters = (String) value;
            return;
        }
        if (attributeName == "password") {
            this.password = (String) value;
            return;
        }
        if (attributeName == "urlMappings") {
            this.urlMappings = (String) value;
            return;
        }
        if (attributeName == "username") {
            this.username = (String) value;
            return;
        }
        super._persistence_set(attributeName, value);
    }

    public RunAs _persistence_get_runAs() {
        this._persistence_checkFetched("runAs");
        return this.runAs;
    }

    /**
     * The event is sent while the field still holds the old value; the same order is used by every
     * setter in this class.
     */
    public void _persistence_set_runAs(final RunAs value) {
        this._persistence_checkFetchedForSet("runAs");
        this._persistence_propertyChange("runAs", this.runAs, value);
        this.runAs = value;
    }

    public HttpMethod _persistence_get_method() {
        this._persistence_checkFetched("method");
        return this.method;
    }

    public void _persistence_set_method(final HttpMethod value) {
        this._persistence_checkFetchedForSet("method");
        this._persistence_propertyChange("method", this.method, value);
        this.method = value;
    }

    /**
     * Creates a holder wrapping the current field only when none exists and flags it as newly
     * created. This way an instance built with new, whose field was set directly, still gets a
     * holder holding that value.
     */
    protected void _persistence_initialize_whitelist_vh() {
        if (_persistence_whitelist_vh == null) {
            _persistence_whitelist_vh = new ValueHolder(this.whitelist);
            _persistence_whitelist_vh.setIsNewlyWeavedValueHolder(true);
        }
    }

    /**
     * A holder that is neither coordinated with the property nor newly created is returned
     * unchanged. Otherwise the current whitelist is read through the getter and, if it is not the
     * same reference as the holder's value, pushed through the setter so that the holder matches.
     */
    public WeavedAttributeValueHolderInterface _persistence_get_whitelist_vh() {
        _persistence_initialize_whitelist_vh();
        if (!(_persistence_whitelist_vh.isCoordinatedWithProperty()) && !(_persistence_whitelist_vh.isNewlyWeavedValueHolder())) {
            return _persistence_whitelist_vh;
        }
        InternetAddressList currentWhitelist = this._persistence_get_whitelist();
        if (currentWhitelist != _persistence_whitelist_vh.getValue()) {
            this._persistence_set_whitelist(currentWhitelist);
        }
        return _persistence_whitelist_vh;
    }

    /**
     * Installs a holder supplied from outside. If it is already instantiated and its value differs
     * from the current one, that value goes through the setter so the listener sees the change. If
     * it is not instantiated, the field is cleared so that no stale value remains beside the
     * unloaded holder.
     */
    public void _persistence_set_whitelist_vh(final WeavedAttributeValueHolderInterface value) {
        this._persistence_whitelist_vh = value;
        if (_persistence_whitelist_vh.isInstantiated()) {
            InternetAddressList currentWhitelist = this._persistence_get_whitelist();
            Object tempWhitelist = _persistence_whitelist_vh.getValue();
            if (currentWhitelist != tempWhitelist) {
                this._persistence_set_whitelist((InternetAddressList) tempWhitelist);
            }
        } else {
            this.whitelist = null;
        }
    }

    /**
     * The holder, not the field, is the source of truth. After the fetch check the field is
     * overwritten with the holder's value, so anything written straight to the field is replaced
     * on the next read.
     */
    public InternetAddressList _persistence_get_whitelist() {
        this._persistence_checkFetched("whitelist");
        _persistence_initialize_whitelist_vh();
        this.whitelist = (InternetAddressList) this._persistence_whitelist_vh.getValue();
        return this.whitelist;
    }

    /**
     * The field is first refreshed from the holder so that the change event's old value is the
     * holder's current one. Then the listener is told, and finally the field and holder are both
     * set to the new value so they stay equal.
     */
    public void _persistence_set_whitelist(final InternetAddressList value) {
        this._persistence_checkFetchedForSet("whitelist");
        _persistence_initialize_whitelist_vh();
        this.whitelist = (InternetAddressList) this._persistence_whitelist_vh.getValue();
        this._persistence_propertyChange("whitelist", this.whitelist, value);
        this.whitelist = value;
        this._persistence_whitelist_vh.setValue(value);
    }

    public CustomScript _persistence_get_script() {
        this._persistence_checkFetched("script");
        return this.script;
    }

    public void _persistence_set_script(final CustomScript value) {
        this._persistence_checkFetchedForSet("script");
        this._persistence_propertyChange("script", this.script, value);
        this.script = value;
    }

    public Network _persistence_get_network() {
        this._persistence_checkFetched("network");
        return this.network;
    }

    public void _persistence_set_network(final Network value) {
        this._persistence_checkFetchedForSet("network");
        this._persistence_propertyChange("network", this.network, value);
        this.network = value;
    }

    public String _persistence_get_scriptParameters() {
        this._persistence_checkFetched("scriptParameters");
        return this.scriptParameters;
    }

    public void _persistence_set_scriptParameters(final String value) {
        this._persistence_checkFetchedForSet("scriptParameters");
        this._persistence_propertyChange("scriptParameters", this.scriptParameters, value);
        this.scriptParameters = value;
    }

    public String _persistence_get_password() {
        this._persistence_checkFetched("password");
        return this.password;
    }

    public void _persistence_set_password(final String value) {
        this._persistence_checkFetchedForSet("password");
        this._persistence_propertyChange("password", this.password, value);
        this.password = value;
    }

    public String _persistence_get_urlMappings() {
        this._persistence_checkFetched("urlMappings");
        return this.urlMappings;
    }

    public void _persistence_set_urlMappings(final String value) {
        this._persistence_checkFetchedForSet("urlMappings");
        this._persistence_propertyChange("urlMappings", this.urlMappings, value);
        this.urlMappings = value;
    }

    public String _persistence_get_username() {
        this._persistence_checkFetched("username");
        return this.username;
    }

    public void _persistence_set_username(final String value) {
        this._persistence_checkFetchedForSet("username");
        this._persistence_propertyChange("username", this.username, value);
        this.username = value;
    }

    /**
     * Excluded from JPA mapping and XML binding; it only carries the lazy whitelist value at
     * runtime.
     */
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_whitelist_vh;
}
