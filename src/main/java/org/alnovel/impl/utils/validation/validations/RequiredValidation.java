/*
 * Decides whether a value counts as present: null, blank strings and empty collections, maps or
 * arrays fail, and for known value and entity types the fields that identify or complete them must
 * be set. The static isValid holds all the rules and calls itself for nested parts such as a
 * user's locator or an amount's currency. The instance check delegates to it. Branches are tried
 * in order, and the first type that matches decides; any other non-null value passes.
 */
package org.alnovel.impl.utils.validation.validations;

import java.util.Collection;
import java.util.Map;

import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.banking.transactions.HasTransactionNumber;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.marketplace.webshoporders.IOrder;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.ICurrencyAmount;
import org.alnovel.model.utils.ILatLong;
import org.alnovel.model.utils.ITimeInterval;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.StringHelper;

public class RequiredValidation extends BasePropertyValidation {

	public static boolean isValid(final Object value) {
	    if (value == null) {
	        return false;
	    }
	    if (value instanceof UserLocatorVO) {
	        return ModelHelper.isValid((UserLocatorVO) value);
	    }
	    // An entity counts as set if any one of its identifiers is present, whether id, internal
	    // name, transaction, ticket or order number.
	    if (value instanceof EntityVO) {
	        final Long id = ((EntityVO) value).getId();
	        final String internalName = value instanceof IInternalNamedEntity ? ((IInternalNamedEntity) value).getInternalName() : null;
	        final String transactionNumber = value instanceof HasTransactionNumber ? ((HasTransactionNumber) value).getTransactionNumber() : null;
	        final String ticketNumber = value instanceof TicketVO ? ((TicketVO) value).getTicketNumber() : null;
            final String orderNumber = value instanceof IOrder ? ((IOrder)value).getNumber() : null;
	        if (id != null || internalName != null || transactionNumber != null || ticketNumber != null || orderNumber != null) {
	            return true;
	        }
	        // A user with no identifier can still be named by its locator, which is checked
	        // recursively; other entities without one fail.
	        if (value instanceof BasicUserVO) {
	            return isValid(((BasicUserVO) value).getLocator());
	        } else {
	            return false;
	        }
	    }
	    if (value instanceof String && StringHelper.isBlank((String) value)) {
	        return false;
	    }
	    // A non-empty collection, map or array falls past the remaining checks to the final true.
	    if (value instanceof Collection && ((Collection<?>) value).isEmpty()) {
	        return false;
	    }
	    if (value instanceof Map && ((Map<?, ?>) value).isEmpty()) {
	        return false;
	    }
	    if (value instanceof Object[] && ((Object[]) value).length == 0) {
	        return false;
	    }
	    if (value instanceof ITimeInterval) {
	        final ITimeInterval timeInterval = (ITimeInterval) value;
	        // An amount of zero passes, so 0 with a field set counts as present while -1 fails.
	        return timeInterval.getAmount() != null && timeInterval.getAmount() >= 0 && timeInterval.getField() != null;
	    }
	    if (value instanceof IntegerRangeDTO) {
	        final IntegerRangeDTO integerRange = (IntegerRangeDTO) value;
	        return integerRange.getMin() != null && integerRange.getMax() != null;
	    }
	    if (value instanceof DecimalRangeDTO) {
	        final DecimalRangeDTO decimalRange = (DecimalRangeDTO) value;
	        return decimalRange.getMin() != null && decimalRange.getMax() != null;
	    }
	    if (value instanceof ICurrencyAmount) {
	        final ICurrencyAmount currencyAmount = (ICurrencyAmount) value;
	        // The currency is checked with the same rules, so a currency entity with no identifier
	        // makes the whole amount missing.
	        return currencyAmount.getAmount() != null && isValid(currencyAmount.getCurrency());
	    }
	    if (value instanceof FileSizeDTO) {
	        final FileSizeDTO fileSize = (FileSizeDTO) value;
	        return fileSize.getSize() != null && fileSize.getSize() >= 0 && fileSize.getUnit() != null;
	    }
        if (value instanceof DatePeriodDTO) {
            final DatePeriodDTO period = (DatePeriodDTO) value;
            return period.getBegin() !=null && period.getEnd() != null;
        }
	    if (value instanceof DistanceDTO) {
	        final DistanceDTO distance = (DistanceDTO) value;
	        return ModelHelper.isValid(distance);
	    }
	    if (value instanceof ILatLong) {
	        final ILatLong latLong = (ILatLong) value;
	        return latLong.getLatitude() != null && latLong.getLongitude() != null;
	    }
	    if (value instanceof DatePeriod) {
	        final DatePeriod datePeriod = (DatePeriod) value;
	        return datePeriod.getBegin() != null && datePeriod.getEnd() != null;
	    }
	
	    // Plain values such as 0 or false count as present simply by being non-null.
	    return true;
	}

	RequiredValidation() {
		super(ValidationErrors.required());
	}

	@Override
	protected boolean handleEmpty() {
		return true;
	}

	@Override
	protected boolean isValid(final Object object, final Object property, final Object value) {
		return isValid(value);
	}

}
