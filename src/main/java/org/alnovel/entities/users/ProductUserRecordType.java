/*
 * Record type for users, stored under the USER discriminator value of ProductRecordType's mapping.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("USER")
public class ProductUserRecordType extends ProductRecordType {

	static final long serialVersionUID = 8878560875458861193L;

}
