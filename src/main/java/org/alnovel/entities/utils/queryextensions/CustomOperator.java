/*
 * Custom Querydsl operators used by the query extensions; each constant keeps the Java result type
 * that getType reports, e.g. BALANCE_SUM yields BigDecimal and UNIX_TIMESTAMP yields Long.
 */
package org.alnovel.entities.utils.queryextensions;

import com.querydsl.core.types.Operator;

import java.math.BigDecimal;
import java.util.Date;

public enum CustomOperator implements Operator {
	UNIX_TIMESTAMP(Long.class),
	ADD_DAYS(Date.class),
	ADD_INTERVAL(Date.class),
	BALANCE_SUM(BigDecimal.class),
	ACCOUNT_BALANCE1(BigDecimal.class),
	ACCOUNT_BALANCE2(BigDecimal.class),
	NAME_HIERARCHY(String.class),
	ORDER_HIERARCHY(String.class);
	private final Class<?> type;

	private CustomOperator(Class<?> type) {
		this.type = type;
	}

	@Override
	public Class<?> getType() {
		return type;
	}
}
