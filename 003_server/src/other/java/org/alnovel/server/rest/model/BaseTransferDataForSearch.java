/*
 * Holds the option lists that a transfer search is offered: filters, channels, groups, preselected
 * periods, export formats and status flows. It is a Jackson REST model layered on
 * BaseTransDataForSearch. Each list starts empty. Getters return the stored list itself, and
 * setters replace the reference without copying, so callers share state with this object. JSON
 * keys come from the string constants at the end of the class, each equal to its field name.
 * equals first defers to the superclass and then compares the six lists, and toString nests the
 * superclass text, indented one level.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class BaseTransferDataForSearch extends BaseTransDataForSearch implements RestModel  {
    /**
     * Every list field starts as an empty ArrayList, so a fresh instance returns an empty list
     * rather than null until a setter stores null.
     */
    private List<TransferFilter> transferFilters = new ArrayList<TransferFilter>();
    private List<EntityReference> channels = new ArrayList<EntityReference>();
    private List<Group> groups = new ArrayList<Group>();
    private List<PreselectedPeriod> preselectedPeriods = new ArrayList<PreselectedPeriod>();
    private List<ExportFormat> exportFormats = new ArrayList<ExportFormat>();
    private List<TransferStatusFlow> transferStatusFlows = new ArrayList<TransferStatusFlow>();

    /**
     * Transfer filters allowed for the current user. The transactions of each filter belong to a search tab
     */
    @Override
     @JsonProperty(TRANSFER_FILTERS)
    public List<TransferFilter> getTransferFilters() {
        return transferFilters;
    }
    /**
     * Overrides a setter declared higher up and keeps the value in this class's own field, which
     * equals, hashCode and toString here read.
     */
    @Override
    public void setTransferFilters(List<TransferFilter> transferFilters) {
        this.transferFilters = transferFilters;
    }

    /**
     * List of channels of the system. Not related by any currently selected filter. If the list is empty, the channel search filter should not be displayed.
     */
    @Override
     @JsonProperty(CHANNELS)
    public List<EntityReference> getChannels() {
        return channels;
    }
    @Override
    public void setChannels(List<EntityReference> channels) {
        this.channels = channels;
    }

    /**
     * List of possible groups to search for members only. This value may be null, if the user cannot see members.
     */
    @Override
     @JsonProperty(GROUPS)
    public List<Group> getGroups() {
        return groups;
    }
    @Override
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    /**
     * Preselected periods filter values. May be empty
     */
    @Override
     @JsonProperty(PRESELECTED_PERIODS)
    public List<PreselectedPeriod> getPreselectedPeriods() {
        return preselectedPeriods;
    }
    @Override
    public void setPreselectedPeriods(List<PreselectedPeriod> preselectedPeriods) {
        this.preselectedPeriods = preselectedPeriods;
    }

    /**
     * The possible export formats.
     */
    @Override
     @JsonProperty(EXPORT_FORMATS)
    public List<ExportFormat> getExportFormats() {
        return exportFormats;
    }
    @Override
    public void setExportFormats(List<ExportFormat> exportFormats) {
        this.exportFormats = exportFormats;
    }

    /**
     * List of possible transfer status flows with the role perform for the target  member. May return null, if the target cannot receive payments.
     */
     @JsonProperty(TRANSFER_STATUS_FLOWS)
    public List<TransferStatusFlow> getTransferStatusFlows() {
        return transferStatusFlows;
    }
    public void setTransferStatusFlows(List<TransferStatusFlow> transferStatusFlows) {
        this.transferStatusFlows = transferStatusFlows;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also accepts any subclass of this abstract type, so two different
        // concrete subclasses with equal lists and equal superclass state compare equal.
        if (o == null || !(o instanceof BaseTransferDataForSearch)) return false;
        // Superclass state must match before the lists are compared; a mismatch there returns
        // false at once.
        if (!super.equals(o)) return false;
        BaseTransferDataForSearch baseTransferDataForSearch = (BaseTransferDataForSearch) o;
        // Objects.equals treats two null lists as equal and a null list against an empty one as
        // unequal; list equality is element by element, in order.
        return Objects.equals(transferFilters, baseTransferDataForSearch.transferFilters) &&
            Objects.equals(channels, baseTransferDataForSearch.channels) &&
            Objects.equals(groups, baseTransferDataForSearch.groups) &&
            Objects.equals(preselectedPeriods, baseTransferDataForSearch.preselectedPeriods) &&
            Objects.equals(exportFormats, baseTransferDataForSearch.exportFormats) &&
            Objects.equals(transferStatusFlows, baseTransferDataForSearch.transferStatusFlows);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the six lists in declaration order, and a null list contributes 0.
        return Objects.hash(transferFilters, channels, groups, preselectedPeriods, exportFormats, transferStatusFlows);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class BaseTransferDataForSearch {\n");
        // The superclass text comes first and passes through toIndentedString, so its own line
        // breaks line up under this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    transferFilters: ").append(toIndentedString(transferFilters)).append("\n");
        sb.append("    channels: ").append(toIndentedString(channels)).append("\n");
        sb.append("    groups: ").append(toIndentedString(groups)).append("\n");
        sb.append("    preselectedPeriods: ").append(toIndentedString(preselectedPeriods)).append("\n");
        sb.append("    exportFormats: ").append(toIndentedString(exportFormats)).append("\n");
        sb.append("    transferStatusFlows: ").append(toIndentedString(transferStatusFlows)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Prefixes every embedded newline with four spaces so nested toString output sits one level
     * deeper, e.g. "a\nb" becomes "a\n    b"; null prints as the literal "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public static final String TRANSFER_FILTERS = "transferFilters";
    public static final String CHANNELS = "channels";
    public static final String GROUPS = "groups";
    public static final String PRESELECTED_PERIODS = "preselectedPeriods";
    public static final String EXPORT_FORMATS = "exportFormats";
    public static final String TRANSFER_STATUS_FLOWS = "transferStatusFlows";
}
