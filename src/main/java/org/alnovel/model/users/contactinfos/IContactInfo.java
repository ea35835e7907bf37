package org.alnovel.model.users.contactinfos;

import org.alnovel.model.IEntity;

/**
 * The contact fields of a public contact information, shared by the entity, value objects and DTOs.
 */
public interface IContactInfo extends IEntity {

    /**
     * Only these four contact getters are shared; the normalized phones are not.
     */
    String getEmail();

    String getLandLineExtension();

    String getLandLinePhone();

    String getMobilePhone();
}
