/** Stand-in for the Oracle JDBC driver module: brings the PostgreSQL driver that serves instead. */
module com.oracle.database.jdbc {
    requires transitive org.postgresql.jdbc;
}
