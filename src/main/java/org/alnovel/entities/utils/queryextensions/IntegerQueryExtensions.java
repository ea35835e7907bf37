/*
 * Adds an inclusive range predicate to Integer paths from an IntegerRange.
 */
package org.alnovel.entities.utils.queryextensions;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.annotations.QueryDelegate;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.NumberPath;

import org.alnovel.entities.utils.IntegerRange;

public class IntegerQueryExtensions {

	@QueryDelegate(Integer.class)
	public static Predicate range(NumberPath<Integer> path, IntegerRange range) {
		// A null range or bound adds nothing, so min 5 with no max gives path >= 5 only.
		BooleanBuilder bb = new BooleanBuilder();

		Integer min = range == null ? null : range.getMin();
		if (min != null) {
			bb.and(path.goe(min));
		}

		Integer max = range == null ? null : range.getMax();
		if (max != null) {
			bb.and(path.loe(max));
		}

		return bb;
	}

}
