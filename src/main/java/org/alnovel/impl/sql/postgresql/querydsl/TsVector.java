package org.alnovel.impl.sql.postgresql.querydsl;

/**
 * Marker class to represent PostgreSQL ts_xxxx datatypes
 *
 */
public class TsVector {
}
