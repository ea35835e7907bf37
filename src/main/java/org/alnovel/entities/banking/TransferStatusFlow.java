/*
 * Configuration entity grouping the custom statuses a transfer can move through. Unlike statuses
 * and filters, it stores its network directly and lets it be set through DefinesNetwork. It can
 * carry an optional custom script with large-object parameters. Transfer types reference flows
 * through statusFlows, and transfers key their current-status entries by flow.
 */
package org.alnovel.entities.banking;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A flow of custom statuses a transfer can go through
 */
@Entity
@Table(name = "transfer_status_flows")
public class TransferStatusFlow extends ConfigurationEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1101943906715890801L;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @ManyToOne
    @JoinColumn(name = "script_id")
    private CustomScript script;

    @Basic
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    /**
     * Inverse of TransferStatus.flow. A status joins the flow through TransferStatus.setFlow, not
     * by being added here. There is no ordering annotation, so the loaded list has no guaranteed
     * order.
     */
    @OneToMany(mappedBy = "flow")
    private List<TransferStatus> statuses = new ArrayList<TransferStatus>();

    @Override
    public Network getNetwork() {
        return network;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public List<TransferStatus> getStatuses() {
        return statuses;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    /**
     * Replaces the in-memory list only; flow membership stays as stored on each status.
     */
    public void setStatuses(final List<TransferStatus> statuses) {
        this.statuses = statuses;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.TRANSFER_STATUS_FLOWS;
    }
}
