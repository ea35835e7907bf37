/*
 * Adds a range predicate to BigDecimal paths from a DecimalRange, inclusive at both ends.
 */
package org.alnovel.entities.utils.queryextensions;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.annotations.QueryDelegate;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.NumberPath;

import java.math.BigDecimal;

import org.alnovel.entities.utils.DecimalRange;

public class DecimalQueryExtensions {

	@QueryDelegate(BigDecimal.class)
	public static Predicate range(NumberPath<BigDecimal> path, DecimalRange range) {
		// Each bound is optional: min alone gives path >= min, and a null range or null bounds
		// leave the builder empty.
		BooleanBuilder bb = new BooleanBuilder();
		BigDecimal min = range == null ? null : range.getMin();
		if (min != null) {
			bb.and(path.goe(min));
		}

		BigDecimal max = range == null ? null : range.getMax();
		if (max != null) {
			bb.and(path.loe(max));
		}

		return bb;
	}

}
