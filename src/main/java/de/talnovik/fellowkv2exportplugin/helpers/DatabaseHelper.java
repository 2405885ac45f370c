package de.talnovik.fellowkv2exportplugin.helpers;

import com.telrinex.dcma.util.logger.TelrinexLogger;
import com.telrinex.dcma.util.logger.ScriptLoggerFactory;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class DatabaseHelper
{
    private static final TelrinexLogger LOGGER = ScriptLoggerFactory.getLogger(DatabaseHelper.class);

    /**
     * Returns null when the table cannot be checked or created, or when connecting throws, so
     * callers must null-check before use.
     */
    public static Connection connectToRulesDatabase(String rulesDBPath, String batchClassID)
    {
        Connection conn = null;
        try
        {
            String rulesURL = String.format("jdbc:sqlite:%1$s", rulesDBPath);
            boolean rulesTableOK;
            
            //Does the DB exist?
            if (Files.exists(Paths.get(rulesDBPath)))
            {
                // If it does then connect and make sure the rules table exists
                conn = dbConnect(rulesURL);
                // The table check runs a count query and reads row 0, so if connecting failed here
                // and conn is null, the empty result makes get(0) throw, caught below as a general
                // error.
                rulesTableOK = createRulesTable(conn, true, batchClassID);
                
            }
            else
            {
                // If not then we connect to create the DB so create the rules table.
                LOGGER.error(new Object[] { "Auto KV Rules database does not exist, attempting to create new DB for Batch Class ID: " + batchClassID});
                
                // get the path of the folder for Rules DB
                String rulesDBFolder = java.nio.file.Paths.get(rulesDBPath).getParent().toString();
                
                // check the directory exists and if not create it (we can't create a DB if the file doesn't exist but we can create it if the directory path doesn't)
                FileSystemHelper.getDirectory(rulesDBFolder);
                
                // Now create the connection, since we will also create any table that we need..
                conn = dbConnect(rulesURL);
                // Connecting through the sqlite driver creates the database file, but only if the
                // parent folder exists, hence the directory step above.
                rulesTableOK = createRulesTable(conn, false, batchClassID);
            }
            
            // if the table was not correctly configured not a lot point carrying on as we won't have data to work with.
            if (!rulesTableOK)
            {
                LOGGER.error(new Object[] {"Auto KV Export not completed for Batch Class ID: " + batchClassID + " since the Rules Data Table could not be accessed"});
                // The connection is dropped without being closed.
                conn = null;
            }
        }
        catch(Exception e)
        {
            // If we cannot connect log the error to the error log and return the connection as it stands
            LOGGER.error(new Object[] { "Error encountered whilst getting the Auto KV Database : " + e.getMessage() });
        }
        return (conn);
    }

    /**
     * With the check enabled, a count of "1" returns early without running the CREATE; otherwise
     * the CREATE is guarded by IF NOT EXISTS.
     */
    private static boolean createRulesTable(Connection connection, boolean checkForExistanceFirst, String batchClassID)
    {
        // create the rules table
        boolean result = false;
        if (checkForExistanceFirst)
        {
            String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='rules';";
            ArrayList<String[]> tableCheckResult = getRecordSetAsArrayList(connection, sql, null);
            // Throws if the query failed and came back empty, since get(0) has no row.
            if (tableCheckResult.get(0)[0].equals("1"))
            {
                return (true);
            }
            else
            {
                LOGGER.error(new Object[] { "Auto KV Rules database rules table does not exist, attempting to create new " +
                                            "table for Batch Class ID: " +
                                            batchClassID });
            }
        }
        
        // If it does not exist create the table
        String sql = "CREATE TABLE IF NOT EXISTS rules (" + 
                     "id integer PRIMARY KEY, " + 
                     "batchClassID text NOT NULL, docType text NOT NULL, " + 
                     "dlfName text NOT NULL, page text, filterID text, valuePattern text NOT NULL, " + 
                     "coordsY0 integer, coordsY1 integer, coordsX0 integer, " + 
                     "coordsX1 integer, " + 
                     "patternLeft text, " + 
                     "patternRight text, " + 
                     "patternAbove text, " + 
                     "patternBelow text, " + 
                     "ruleWeight integer, " + 
                     "UNIQUE (docType, dlfName, page, filterID, valuePattern, coordsY0, coordsY1, coordsX0, coordsX1, patternLeft, " +
                     "patternRight, PatternAbove, patternBelow));";
        
        // Create table should really never fail but if it does - report the error
        try (Statement stmt = connection.createStatement())
        {
            stmt.execute(sql);
            result = true;
        }
        catch (SQLException e)
        {
            LOGGER.error(new Object[] { "Auto KV Rules table creation failed for Batch Class ID: " +
                                        batchClassID +
                                        " with error: " +
                                        e.getMessage() });
        }
        return (result);
    }

    private static Connection dbConnect(String connectionString)
    {
        // Use the JDBC driver to connect to the database
        Connection conn = null;
        try
        {
            LOGGER.info(new Object[] { "************ CONNECTING TO " + connectionString });
            // Loading the driver class by name registers it with DriverManager before
            // getConnection.
            Class.forName("org.sqlite.JDBC").newInstance();
            // A JVM-wide setting, so it also affects every other DriverManager connection in the
            // process.
            DriverManager.setLoginTimeout(2);
            conn = DriverManager.getConnection(connectionString);
            LOGGER.info(new Object[] { "************ Connected to: " + connectionString });
        }
        catch (Exception e)
        {
            LOGGER.error(new Object[] { "************ Failed whilst attempting to connect to: " + connectionString + " with error: " + e.getMessage() });
            conn = null;
        }
        return conn;
    }

    /**
     * Parameters bind as strings in order starting at index 1; a null queryParams array throws and
     * is reported as false.
     */
    public static boolean executeUpdateStatementWithParams(Connection connDB, String sqlTemplate, String[] queryParams)
    {
        // This function can safely run any update SQL query against the mySQLite db by using query parameters.
        boolean result = false;
         try (PreparedStatement statement = connDB.prepareStatement(sqlTemplate))
         {
             LOGGER.info(new Object[] { "************ Preparing SQL Template: " + sqlTemplate });
             int i;
             for (i=0; i < queryParams.length; i++)
             {
                 LOGGER.info(new Object[] { "************ Adding Argument: " + (i+1) + " : " + queryParams[i] });
                 statement.setString(i+1, queryParams[i]);
             }
             LOGGER.info(new Object[] { "************ Executing: " + statement + ""});
             statement.executeUpdate();
             // The explicit close is redundant with try-with-resources but harmless.
             statement.close();
             result = true;
         }
         catch (Exception e)
         {
             LOGGER.error(new Object[] {"************ Error occurred whilst executing statment: " + sqlTemplate + " | Error was: " + e.getMessage()});
             result = false;
         }
         return (result);
    }

    /**
     * Every column is read as a string, so numbers come back as text, e.g. count(*) gives "1".
     * Query errors are logged and yield whatever rows were read so far, often an empty list.
     */
    public static ArrayList<String[]> getRecordSetAsArrayList(Connection connDB, String sqlStatement, String[] queryParams)
    {
        //This function can safely run any SQL query against the mySQLite db returning the result as an arraylist of string
        //arrays. Each entry is a record (row) where 0, 1, etc are the columns.
        if (null == connDB)
        {
            LOGGER.error(new Object[] { "*************  Unable to connect to the Database, returning empty array" });
            return new ArrayList<String[]>();
        }
        ArrayList<String[]> resultSetArrayList = new ArrayList<String[]>();
        ResultSetMetaData meta; 
        int col;
        int colCount;
        ResultSet rs = null;
        try (PreparedStatement statement = connDB.prepareStatement(sqlStatement,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY))
        {
            if (null != queryParams)
            {
                int i;
                for (i=0; i < queryParams.length; i++)
                {
                    statement.setString(i+1, queryParams[i]);
                }
            }
            rs = statement.executeQuery();
            meta = rs.getMetaData();
            colCount = meta.getColumnCount();
            while (rs.next())
            {
                String[] rowData = new String[colCount];
                for (col = 1; col <= colCount; col++)
                {
                    rowData[col-1] = rs.getString(col);
                }
                resultSetArrayList.add(rowData);
            }
        }
        catch (SQLException e)
        {
            LOGGER.error(new Object[] { "*************  Unable to query Database, the error was: " + e.getMessage() });
        }
        finally
        {
            if (null != rs)
            {
                try
                {
                    rs.close();
                }
                catch (Exception ex)
                {
                    LOGGER.error(new Object[] { "*************  Unable to close Database connection, the error was: " + ex.getMessage() });
                }
            }
        }
        return resultSetArrayList;
    }
}
