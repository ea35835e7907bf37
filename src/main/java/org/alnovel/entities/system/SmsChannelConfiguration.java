/*
 * Holds the SMS channel settings of a configuration: the login credentials, a custom script with
 * its parameters, two free-text source settings and the list of operations users can run by SMS.
 * It is a ChannelConfiguration subtype stored under the SMS discriminator. Its operations are
 * linked to it from the operation side, through the channelConfiguration field of
 * SmsOperationConfiguration.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * The settings of the SMS channel in a configuration
 */
@Entity
@DiscriminatorValue("SMS")
public class SmsChannelConfiguration extends ChannelConfiguration {

    private static final long serialVersionUID = 7249926713519448454L;

    @Basic
    @Column(name = "mobile_number_source")
    private String mobileNumberSource;

    /**
     * The inverse side of the mapping: persistence follows each operation's channelConfiguration
     * field, so adding an operation to this list without also setting that field on the operation
     * stores no link.
     */
    @OneToMany(mappedBy = "channelConfiguration")
    private List<SmsOperationConfiguration> operations = new ArrayList<SmsOperationConfiguration>();

    @Basic
    @Column(name = "password")
    private String password;

    @ManyToOne
    @JoinColumn(name = "script_id")
    private CustomScript script;

    /**
     * Large-object text that goes with the script; its format is not interpreted here.
     */
    @Basic
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    @Basic
    @Lob
    @Column(name = "sms_message_source")
    private String smsMessageSource;

    @Basic
    @Column(name = "username")
    private String username;

    public String getMobileNumberSource() {
        return mobileNumberSource;
    }

    public List<SmsOperationConfiguration> getOperations() {
        return operations;
    }

    public String getPassword() {
        return password;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public String getSmsMessageSource() {
        return smsMessageSource;
    }

    public String getUsername() {
        return username;
    }

    public void setMobileNumberSource(final String mobileNumberSource) {
        this.mobileNumberSource = mobileNumberSource;
    }

    /**
     * Replaces the list reference only; operations that point here through their own field are not
     * changed by this call.
     */
    public void setOperations(final List<SmsOperationConfiguration> operations) {
        this.operations = operations;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    public void setSmsMessageSource(final String smsMessageSource) {
        this.smsMessageSource = smsMessageSource;
    }

    public void setUsername(final String username) {
        this.username = username;
    }
}
