/*
 * Gives import handlers shared parsing of text fields into users, amounts, booleans, dates and
 * timestamps. Each parser turns a bad value into a ValidationException whose message names the
 * offending text. finishImport marks the file imported, stamps the processing date and removes its
 * imported images before the subclass hook doFinishImport runs.
 */
package org.alnovel.impl.system;

import java.util.Date;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionException;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base implementation for import handlers
 * 
 */
public abstract class BaseImportHandlerImpl<DTO extends ImportedFileDTO, D extends ImportedFileData, IF extends ImportedFile> extends BaseNetworkedHandlerImpl implements ImportHandler<DTO, D, IF> {

	@Autowired
	protected CurrencyServiceLocal currencyService;
	@Autowired
	private ImportedImageServiceLocal importedImageService;

	@Override
	public final void finishImport(final IF importedFile) {
		importedFile.setStatus(ImportedFileStatus.IMPORTED);
		importedFile.setProcessingDate(DateHelper.now());
		importedImageService.removeAll(importedFile);
		doFinishImport(importedFile);
	}

	protected void doFinishImport(final IF importedFile) {
	}

	protected BasicUser locateUser(final String principal) {
		return locateUser(principal, false);
	}

	/**
	 * A blank principal gives null unless errorOnEmpty is set, in which case the error carries an
	 * empty principal. An unknown principal becomes a validation error naming it.
	 */
	protected BasicUser locateUser(final String principal, final boolean errorOnEmpty) {
		if (StringHelper.isBlank(principal)) {
			if (errorOnEmpty) {
				final String error = message(SystemKeys.Imports.ERROR_INVALID_PRINCIPAL, "");
				throw new ValidationException(error);
			} else {
				return null;
			}
		}
		try {
			final UserLocatorVO locator = new UserLocatorVO(UserLocatorVO.PRINCIPAL, principal);
			return userLocatorHandler.locate(locator).getBasicUser();
		} catch (final EntityNotFoundException e) {
			final String error = message(SystemKeys.Imports.ERROR_INVALID_PRINCIPAL, principal);
			throw new ValidationException(error);
		}
	}

	/**
	 * A blank value gives null. Otherwise the text is parsed with the currency's precision and
	 * paired with the converted currency, so text such as "abc" yields an invalid-number error.
	 */
	protected CurrencyAmountDTO parseAmount(final String value, final Currency currency) {
		if (StringHelper.isBlank(value)) {
			return null;
		}
		final CurrencyAmountDTO amount = new CurrencyAmountDTO();
		final FormatterImpl formatter = getFormatter();
		try {
			amount.setAmount(formatter.parseDecimal(value, currency.getPrecision()));
		} catch (final CoercionException e) {
			final String error = message(SystemKeys.Imports.ERROR_INVALID_NUMBER_FORMAT, value);
			throw new ValidationException(error);
		}
		amount.setCurrency(conversionHandler.convert(CurrencyVO.class, currency));
		return amount;
	}

	protected Boolean parseBoolean(final String value) {
		try {
			// The value is trimmed to null before coercion, and any coercion failure is reported
			// as an invalid boolean naming the raw value.
			return CoercionHelper.coerce(Boolean.class, StringHelper.trimToNull(value));
		} catch (final Exception e) {
			final String error = message(SystemKeys.Imports.ERROR_INVALID_BOOLEAN_VALUE, value);
			throw new ValidationException(error);
		}
	}

	protected Date parseDate(final String date) {
		// A blank date gives null. The formatter's pattern is tried first, then the DateTime
		// string form, and only when both fail does the error quote the expected date pattern.
		if (StringHelper.isNotBlank(date)) {
			try {
				return getFormatter().parseDate(date);
			} catch (final CoercionException e) {
				// Not in the formatter's pattern. Try as a DateTime string next.
			}
			try {
				return toDate(new DateTime(date));
			} catch (final Exception e) {
				final String error = message(SystemKeys.Imports.ERROR_DATE_CONVERSION, date, getFormatter().getDatePattern());
				throw new ValidationException(error);
			}
		}
		return null;
	}

	protected DateTime parseDateTime(final String value) {
		if (StringHelper.isBlank(value)) {
			return null;
		}
		final FormatterImpl formatter = getFormatter();
		try {
			// Same two-step parse as parseDate, except that the error quotes the date and time
			// patterns joined by a space.
			return conversionHandler.toDateTime(formatter.parseTimestamp(value));
		} catch (final Exception e) {
			// Not in the formatter's pattern. Try as a DateTime string next.
		}
		try {
			return new DateTime(value);
		} catch (final Exception e) {
			final String error = message(SystemKeys.Imports.ERROR_DATE_CONVERSION,
					value, formatter.getDatePattern() + " " + formatter.getTimePattern());
			throw new ValidationException(error);
		}
	}

}
