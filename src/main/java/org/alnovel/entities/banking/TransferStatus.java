/*
 * Configuration entity for one status inside a TransferStatusFlow. Its possibleNext set links
 * statuses into a directed graph of allowed next statuses, stored in
 * transfer_statuses_possible_next from status_id to next_id. The network is taken from the owning
 * flow.
 */
package org.alnovel.entities.banking;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * A status in a transfer status flow
 */
@Entity
@Table(name = "transfer_statuses")
public class TransferStatus extends ConfigurationEntity {

    private static final long serialVersionUID = -1213780948330575709L;

    /**
     * The owning side of TransferStatusFlow.statuses; setting this is what adds the status to a
     * flow's list.
     */
    @ManyToOne
    @JoinColumn(name = "flow_id")
    private TransferStatusFlow flow;

    /**
     * Self-referencing many-to-many. Nothing here stops a status from listing itself or a status
     * from another flow.
     */
    @ManyToMany
    @JoinTable(name = "transfer_statuses_possible_next", joinColumns = @JoinColumn(name = "status_id"), inverseJoinColumns = @JoinColumn(name = "next_id"))
    private Set<TransferStatus> possibleNext = new HashSet<TransferStatus>();

    public TransferStatusFlow getFlow() {
        return flow;
    }

    public Set<TransferStatus> getPossibleNext() {
        return possibleNext;
    }

    public void setFlow(final TransferStatusFlow flow) {
        this.flow = flow;
    }

    public void setPossibleNext(final Set<TransferStatus> possibleNext) {
        this.possibleNext = possibleNext;
    }

    @Override
    public Network getNetwork() {
        // Throws when the status has no flow.
        return getFlow().getNetwork();
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.TRANSFER_STATUSES;
    }
}
