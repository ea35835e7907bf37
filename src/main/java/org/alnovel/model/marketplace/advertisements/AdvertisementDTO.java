package org.alnovel.model.marketplace.advertisements;

/**
 * DTO for simple advertisements.
 */
public class AdvertisementDTO extends BasicAdDTO {

    /**
     * Adds no properties; all fields come from BasicAdDTO.
     */
    private static final long serialVersionUID = 1L;
}
