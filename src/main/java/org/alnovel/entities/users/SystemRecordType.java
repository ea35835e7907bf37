/*
 * Record type for system-owned records, stored with discriminator SYSTEM and reporting the SYSTEM
 * nature, together with the product links that point at it.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import org.alnovel.model.users.recordtypes.RecordTypeNature;

/**
 * A type of system records
 */
@Entity
@DiscriminatorValue("SYSTEM")
public class SystemRecordType extends RecordType {

    private static final long serialVersionUID = 259310607817887264L;

    /**
     * Inverse side of ProductSystemRecordType.recordType: JPA persists the link from that entity,
     * so adding to this set alone writes nothing.
     */
    @OneToMany(mappedBy = "recordType")
    private Set<ProductSystemRecordType> systemProducts = new HashSet<ProductSystemRecordType>();

    public Set<ProductSystemRecordType> getSystemProducts() {
        return systemProducts;
    }

    public void setSystemProducts(final Set<ProductSystemRecordType> systemProducts) {
        this.systemProducts = systemProducts;
    }

    @Override
    public RecordTypeNature getNature() {
        return RecordTypeNature.SYSTEM;
    }
}
