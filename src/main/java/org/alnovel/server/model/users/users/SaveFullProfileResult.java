/*
 * Returns what a full profile save created, as one Long list per section: land-line phones, mobile
 * phones, addresses, contact infos and images. It holds created values only, with no list for
 * modified or removed items. Each list stays null until its setter is called.
 */
package org.alnovel.server.model.users.users;

import java.io.Serializable;
import java.util.List;

public class SaveFullProfileResult implements Serializable {

    private static final long serialVersionUID = 1L;

    // Phones
    private List<Long> createdLandLinePhones;
    /**
     * Land-line and mobile results are kept apart, matching the split create lists in the params,
     * whereas each other section gets a single list.
     */
    private List<Long> createdMobilePhones;

    // Addresses
    private List<Long> createdAddresses;

    // Contact Infos
    private List<Long> createdContactInfos;

    // Images
    private List<Long> createdImages;

    public List<Long> getCreatedAddresses() {
        return createdAddresses;
    }

    public List<Long> getCreatedContactInfos() {
        return createdContactInfos;
    }

    public List<Long> getCreatedImages() {
        return createdImages;
    }

    public List<Long> getCreatedLandLinePhones() {
        return createdLandLinePhones;
    }

    public List<Long> getCreatedMobilePhones() {
        return createdMobilePhones;
    }

    public void setCreatedAddresses(List<Long> createdAddresses) {
        this.createdAddresses = createdAddresses;
    }

    public void setCreatedContactInfos(List<Long> createdContactInfos) {
        this.createdContactInfos = createdContactInfos;
    }

    public void setCreatedImages(List<Long> createdImages) {
        this.createdImages = createdImages;
    }

    public void setCreatedLandLinePhones(List<Long> createdLandLinePhones) {
        this.createdLandLinePhones = createdLandLinePhones;
    }

    public void setCreatedMobilePhones(List<Long> createdMobilePhones) {
        this.createdMobilePhones = createdMobilePhones;
    }
}
