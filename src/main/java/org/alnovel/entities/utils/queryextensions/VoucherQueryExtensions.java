/*
 * Derives a voucher's effective expiration date in queries and filters vouchers on it by period.
 */
package org.alnovel.entities.utils.queryextensions;

import com.querydsl.core.annotations.QueryDelegate;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.DateTimePath;

import java.util.Date;

import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherPack;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.model.banking.vouchers.VoucherPackVO;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.MethodHelper;

public class VoucherQueryExtensions {
    @QueryDelegate(Voucher.class)
    public static DateTimeExpression<Date> currentExpiration(EntityPath<Voucher> v){
        // The voucher's own expiration date wins; coalesce falls back to the pack's date when it
        // is null, and the result is null if both are.
        DateTimePath<Date> voucherExpirationDate = FieldHelper.get(v, VoucherVO.EXPIRATION_DATE.getName());
        EntityPath<VoucherPack> pack = MethodHelper.invoke(v, VoucherVO.PACK.getName());
        DateTimePath<Date> packExpirationDate = FieldHelper.get(pack, VoucherPackVO.EXPIRATION_DATE.getName());
        return voucherExpirationDate.coalesce(packExpirationDate).asDateTime();
    }

    @QueryDelegate(Voucher.class)
    public static Predicate currentExpirationInPeriod(EntityPath<Voucher> v, DatePeriod period){
    	// Both bounds go to between, so the match is inclusive at both ends; period is
    	// dereferenced directly and must not be null here.
    	return currentExpiration(v).between(period.getBegin(), period.getEnd());
	}
}
