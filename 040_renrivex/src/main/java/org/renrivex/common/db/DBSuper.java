package org.renrivex.common.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Collection;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for database access over a single, lazily created connection.
 *
 */
public abstract class DBSuper {
    static final Logger logger = LoggerFactory.getLogger(DBSuper.class);
    private Connection conn;
    protected String connString;
    protected String userString;
    protected String passString;

    public DBSuper(String connString, String userString, String passString) {
        this.connString = connString;
        this.userString = userString;
        this.passString = passString;
    }

    /**
     * Sets up a connection and stores it, or returns the existing connection
     * already set up.
     *
     * @return the connection for the DBSuper
     * @throws DBException
     *             If the connection could not be made.
     */
    protected Connection getConn() throws DBException {
        // All methods share this one connection, so a transaction started here covers every later
        // call until commit or rollback.
        if (this.conn == null) {
            this.conn = makeDBConnection(this.connString, this.userString,
                    this.passString);

        } else {
            // Connection is already established - check that it is still
            // active.
            boolean valid = false;
            try {
                // A timeout of 0 means no time limit for the check. If the connection is invalid,
                // or the check throws, a new connection replaces it.
                valid = this.conn.isValid(0);
            } catch (SQLException e) {
                valid = false;
            } finally {
                if (!valid) {
                    // Connection is not active!
                    try {
                        this.conn.close();
                    } catch (SQLException e) {
                        // The old connection is replaced below either way.
                    }
                    this.conn = makeDBConnection(this.connString,
                            this.userString, this.passString);
                }
            }

        }
        return this.conn;
    }

    /**
     * Test connection
     * @return true if a valid connection could be obtained
     */
    public boolean testConnection()
    {
    	try{
    		Connection conn = getConn();
    		return conn.isValid(0);
    	}
    	catch(Exception e)
    	{
    		return false;
    	}
    }

    /*
     * This should only be called as part of garbage collection. It closes the
     * current connection, if one exists.
     *
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Allows for the setting up of database connection
     *
     * @param connString
     *            URL of connection string
     * @param connUser
     *            Connection username
     * @param connPass
     *            Connection password
     * @return the new connection
     * @throws DBException
     */
    private Connection makeDBConnection(String connString, String connUser, String connPass) throws DBException {
        try {
            // Loads the MySQL driver class before every new connection. A missing driver is
            // reported as DBException.
            Class.forName("com.mysql.jdbc.Driver");

        } catch (ClassNotFoundException e) {
            throw new DBException(
                    "There was an error locating the MYSQL driver. "
                            + "Check that it is present and added to the project's libraries.");
        }
        // Create a connection to the database
        try {
            return DriverManager.getConnection(connString,
                    connUser, connPass);
        } catch (SQLException e) {
            // The SQLException is not passed on. Only the generic message reaches the caller.
            throw new DBException("There was an error connecting to the database. "
                            + "Please check that the connection string, username and password are correct.");
        }

    }

    /**
     * Method for inserting using a passed-in DB conn
     */
    public void insertIntoTable(Connection insertConn, String tableName, Collection<DBValue> values)
            throws SQLException {
        // Make the SQL string, based on the number of values to insert.
        StringBuilder statString = new StringBuilder("INSERT INTO ");
        statString.append(tableName);
        statString.append(" (`");
        StringBuilder valueMarks = new StringBuilder();
        // The DBValue entries which hold the values and datatypes
        for (DBValue dbValue : values) {
            statString.append(dbValue.getColumnName());
            statString.append("`, `");
            valueMarks.append("?, ");
        }
        // The values must not be empty, or this replace gets a negative index and throws. With
        // columns a and b the result is "INSERT INTO t (`a`, `b`) VALUES(?, ?)".
        valueMarks.replace(valueMarks.length() - 2, valueMarks.length(), ")");
        // Trim last comma-space-``
        statString.replace(statString.length() - 4, statString.length(),
                "`) VALUES(");
        // This is the part which we set generically.
        statString.append(valueMarks);

        PreparedStatement stat = insertConn.prepareStatement(statString
                .toString());
        try {
            // The second pass must iterate in the same order as the first, so that each value binds to
            // its own column's placeholder.
            int parameterIndex = 1;
            for (DBValue dbValue : values) {
                if (dbValue.getValue() == null || dbValue.getValue().equals("")) {
                    // Null and empty-string values are stored as NULL.
                    stat.setNull(parameterIndex, dbValue.getType());
                } else {
                    stat.setObject(parameterIndex, dbValue.getValue(),
                            dbValue.getType());
                }
                parameterIndex++;
            }
            stat.execute();
        } finally {
            stat.close();
        }
    }

    protected int updateTable(Connection updateConn, String tableName,
                              Collection<DBValue> set, DBValue... where) throws SQLException {
        // Make the SQL string, based on
        // the number of values to update.
        StringBuilder statString = new StringBuilder("UPDATE ");
        statString.append(tableName);
        statString.append(" SET ");

        // This is the part which we set generically.
        for (DBValue setValue : set) {
            statString.append(setValue.getColumnName());
            statString.append("=?, ");
        }
        // Set columns are not back-quoted. Both set and where must be non-empty for the trims to
        // leave valid SQL. For set a,b and where c this gives "UPDATE t SET a=?, b=? WHERE c=?".
        statString.replace(statString.length() - 2, statString.length(), " WHERE ");

        // The WHERE clause joins all conditions with ANDs.
        for (DBValue whereValue : where) {
            statString.append(whereValue.getColumnName());
            statString.append("=? AND ");
        }

        // Drops the trailing " AND ", which is 5 characters.
        statString.replace(statString.length() - 5, statString.length(), "");

        // set values in the sql string
        PreparedStatement stat = updateConn.prepareStatement(statString.toString());
        try {
            // Set values are bound first and where values after them, matching the order of the
            // placeholders. Unlike set values, where values are always bound with setObject, even when
            // null or empty.
            int parameterIndex = 1;
            for (DBValue setValue : set) {
                if (setValue.getValue() == null || setValue.getValue().equals("")) {
                    // Null and empty-string values are stored as NULL.
                    stat.setNull(parameterIndex, setValue.getType());
                } else {
                    stat.setObject(parameterIndex, setValue.getValue(), setValue.getType());
                }
                parameterIndex++;
            }

            // Finish off with the values for the where
            for (DBValue whereValue : where) {
                stat.setObject(parameterIndex, whereValue.getValue(), whereValue.getType());
                parameterIndex++;
            }
            logger.debug(stat.toString());

            return stat.executeUpdate();
        } finally {
            stat.close();
        }
    }

    /**
     * Deletes row from the database, based on values in the given statement
     * @param tableName
     * @param where
     * @throws SQLException
     * @throws DBException
     */
    public void deleteFromTable(String tableName, DBValue... where) throws SQLException,
            DBException {

        // Make the SQL string, based on
        // the number of conditions.
        StringBuilder statString = new StringBuilder("DELETE FROM ");
        statString.append(tableName);
        statString.append(" WHERE ");

        // at the moment, only supports ands
        for (DBValue whereValue : where) {
            statString.append(whereValue.getColumnName());
            statString.append(" ");
            statString.append(" = ? AND ");
        }
        statString.replace(statString.length() - 5, statString.length(), "");


        // setup the delete string here
        PreparedStatement stat = getConn().prepareStatement(statString.toString());
        try {
            int parameterIndex = 1;
            for (DBValue dbVal : where) {
                // building where clause.
                // If null is set, then the delete will fail.
                stat.setString(parameterIndex, dbVal.getValue().toString());
                parameterIndex++;
            }
            stat.execute();
        } finally {
            stat.close();
        }
    }

    /**
     * Returns a TreeMap containing the names of columns in the table specified
     * and their data types (sql encoded int values).
     *
     * @param tableName
     *            The name of the table in the database.
     * @return TreeMap&lt;String, Integer&gt; Map which pairs column
     *         headers to sql types (encoded as ints)
     * @throws SQLException
     * @throws DBException
     */
    public TreeMap<String, Integer> getTypesFromTable(String tableName)
            throws SQLException, DBException {
        // LIMIT 0 fetches no rows but still returns the column metadata.
        PreparedStatement metaStat = getConn().prepareStatement("SELECT * FROM"
                + " " + tableName + " LIMIT 0");

        try {
            ResultSet rows = metaStat.executeQuery();
            try {
                ResultSetMetaData meta = rows.getMetaData();

                TreeMap<String, Integer> types = new TreeMap<String, Integer>();

                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    // getColumnName indexes columns based at 1!
                    types.put(meta.getColumnName(i), meta.getColumnType(i));
                }

                return types;
            } finally {
                rows.close();
            }
        } finally {
            metaStat.close();
        }

    }

    /**
     * Inserts the values into the table using this object's connection.
     *
     * @param tableName
     * @param values
     * @throws SQLException
     * @throws DBException
     */
    public void insertIntoTable(String tableName, Collection<DBValue> values) throws SQLException, DBException {
        insertIntoTable(getConn(), tableName, values);
    }


    /**
     * Inserts the values, or updates the rows matched by where if the row already exists.
     *
     * @param tableName
     * @param values
     * @param where
     * @throws SQLException
     * @throws DBException
     */
    public void insertIntoOrUpdateTable(String tableName, Collection<DBValue> values, DBValue... where)
            throws DBException, SQLException {

        try {
            // Attempt a simple insertion.
            insertIntoTable( tableName, values);
        }
        // Catch duplicate entry exceptions.
        catch (SQLException e) {
            // 1062 and 1586 are MySQL duplicate-key errors. Only these fall back to updating the
            // rows matched by where. A failure in that update propagates without a rollback.
            if (e.getErrorCode() == 1586 || e.getErrorCode() == 1062) {
                // Try updating the record which was matched by where
                updateTable( tableName, values, where);

            } else {
                // Cannot insert or update. Throw the exception and roll back changes.
                rollbackTransaction();
                throw e;
            }
        }
    }

    /**
     * Updates the table using this object's connection.
     *
     * @param tableName
     * @param set
     * @param where
     * @return the number of affected rows
     * @throws SQLException
     * @throws DBException
     */
    public int updateTable(String tableName, Collection<DBValue> set, DBValue... where)
            throws SQLException, DBException {
        return updateTable(getConn(), tableName, set, where);
    }

    /**
     * @throws SQLException
     * @throws DBException
     */
    public void startTransaction() throws SQLException, DBException {
        PreparedStatement stat = getConn().prepareStatement("START TRANSACTION");
        try {
            stat.executeQuery();
        } finally {
            stat.close();
        }
    }

    /**
     * @throws SQLException
     * @throws DBException
     */
    public void rollbackTransaction() throws SQLException, DBException {
        PreparedStatement stat = getConn().prepareStatement("ROLLBACK");
        try {
            stat.executeQuery();
        } finally {
            stat.close();
        }
    }

    /**
     * @throws SQLException
     * @throws DBException
     */
    public void commitTransaction() throws SQLException, DBException {
        PreparedStatement stat = getConn().prepareStatement("COMMIT");
        try {
            stat.executeQuery();
        } finally {
            stat.close();
        }
    }
}
