/*
 * Turns log parameters into tab-separated text lines. As the JUL formatter set on provider
 * handlers, it also wraps each record with a timestamp, its parameters and any stack trace. It
 * holds the masking rule for sensitive property values as well.
 */
package org.alnovel.impl.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Returns a log formatter to use
 */
public class LogFormatter extends Formatter {

	public static final char SEPARATOR = '\t';

	/**
	 * Fields in order: ERROR or SUCCESS, channel, remote address, user (GUEST when there is no
	 * user id), service, method, parameters JSON, result or error JSON, duration. Null values
	 * print as "null", and skipped fields still keep their tab so the columns line up.
	 */
	public static String format(final LogConfiguration config, final ServiceLogParams params) {
		final StringBuilder sb = new StringBuilder();
		if (params.getError() != null) {
			sb.append("ERROR");
		} else {
			sb.append("SUCCESS");
		}
		sb.append(SEPARATOR);
		sb.append(params.getChannel()).append(SEPARATOR);
		sb.append(params.getRemoteAddress()).append(SEPARATOR);
		if (params.getUserId() == null) {
			sb.append("GUEST");
		} else {
			sb.append(params.getUser());
		}
		sb.append(SEPARATOR);
		sb.append(params.getService()).append(SEPARATOR);
		sb.append(params.getMethod()).append(SEPARATOR);
		if (config.isLogServicesParameters() && params.getParametersJson() != null) {
			sb.append(params.getParametersJson());
		}
		sb.append(SEPARATOR);
		if (config.isLogServicesResults()) {
			// The result JSON wins; the error JSON is used only when no result JSON was stored.
			final String toLog = ObjectHelper.defaultValue(params.getResultJson(), params.getErrorJson());
			sb.append(StringHelper.trim(toLog));
		}
		sb.append(SEPARATOR);
		sb.append(DateHelper.formatDuration(params.getTimeTaken()));
		return sb.toString();
	}

	public static String format(final LogConfiguration config, final TaskLogParams params) {
		final StringBuilder sb = new StringBuilder();
		sb.append(params.getName()).append(SEPARATOR);
		// Null affected records print as an empty column.
		sb.append(ObjectHelper.defaultValue(params.getAffectedRecords(), "")).append(SEPARATOR);
		sb.append(DateHelper.formatDuration(params.getTimeTaken()));
		return sb.toString();
	}

	/**
	 * Indicates whether the given property and value should be masked on log files or other display
	 */
	public static boolean shouldMask(final String property, final Object value) {
		// Only String values are masked: property "userPassword" with a String value gives true,
		// but with a number gives false.
		if (value instanceof String && (StringUtils.containsIgnoreCase(property, "password") || StringUtils.containsIgnoreCase(property, "credential"))) {
			return true;
		}
		return false;
	}

	private static final LogFormatter INSTANCE = new LogFormatter();

	public static LogFormatter getInstance() {
		return INSTANCE;
	}

	private LogFormatter() {
	}

	@Override
	public String format(final LogRecord record) {
		final Instant instant = Instant.ofEpochMilli(record.getMillis());
		final ZonedDateTime dateTime = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());
		final StringBuilder sb = new StringBuilder();
		// Line shape: ISO offset timestamp in the system zone, each record parameter followed by a
		// tab, the message, then the stack trace on following lines, ending with a newline.
		sb.append(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(dateTime));
		sb.append(SEPARATOR);
		final Object[] parameters = record.getParameters();
		if (CollectionHelper.isNotEmpty(parameters)) {
			for (final Object parameter : parameters) {
				sb.append(parameter);
				sb.append(SEPARATOR);
			}
		}
		sb.append(record.getMessage());
		final Throwable thrown = record.getThrown();
		if (thrown != null) {
			sb.append('\n');
			final StringWriter w = new StringWriter();
			thrown.printStackTrace(new PrintWriter(w));
			sb.append(w);
		}
		sb.append('\n');
		return sb.toString();
	}
}
