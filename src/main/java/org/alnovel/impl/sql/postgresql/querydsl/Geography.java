package org.alnovel.impl.sql.postgresql.querydsl;

/**
 * Marker class to represent PostgreSQL geography datatype
 *
 */
public class Geography {
}
