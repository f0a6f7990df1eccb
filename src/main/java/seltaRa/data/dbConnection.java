/*
 * Opens a JDBC connection from a database type and host details, or wraps one the caller gives,
 * and turns query results into strings: a map per row, a sorted map of column 1 to column 2, a
 * list per row, or a single value. Every query and executeSQL run on one Statement made in the
 * constructor, while insertData and updateData build a PreparedStatement per call through static
 * helpers that dbConnection2 also calls. Failures are mostly printed to standard error and give an
 * empty or partial result, and null_check turns each NULL cell into a single space.
 */
package seltaRa.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;

/*
INF = Informix 
MSSQL = SQL Server
MYSQL = MySQL
DB2T4/T2 = DB2 Types 2/4
*/

public class dbConnection {
Connection conn;
/**
 * Shared by every query and by executeSQL; under JDBC, executing on it again closes the previous
 * ResultSet, so each method reads its rows fully into a collection first.
 */
Statement statement;
String CONNECTION_URL;
String jdbc_Driver;

/**
 * DB_TYPE selects the URL form and driver class; any value other than the five handled leaves the
 * driver name empty, so the driver load fails, the message is printed, and conn and statement stay
 * null.
 */
public dbConnection(String DB_TYPE, String HOST, String PORT, String DB_NAME, String USER, String PASSWORD){

    conn = null;
    statement = null;
    CONNECTION_URL="";
    jdbc_Driver=""; 
    
    if (DB_TYPE.equals("INF")){
        //Informix
        CONNECTION_URL = "jdbc:informix-sqli://"+HOST+":"+PORT+"/"+DB_NAME+":informixserver=mhac_se;user="+USER+";password="+PASSWORD ;
        // For INF, MSSQL and MYSQL the user and password are embedded in the URL, so getConnection
        // below is given the URL alone.
        jdbc_Driver = "com.informix.jdbc.IfxDriver";
    }else if (DB_TYPE.equals("MSSQL")){
        //SQL Server
        CONNECTION_URL = "jdbc:microsoft:sqlserver://"+HOST+":"+PORT+";user="+USER+";password="+PASSWORD ;
        jdbc_Driver = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
    }else if (DB_TYPE.equals("MYSQL")){
        //MySQL
        CONNECTION_URL = "jdbc:mysql://"+HOST+":"+PORT+"/"+DB_NAME+"?user="+USER+"&password="+PASSWORD;
        jdbc_Driver = "com.mysql.jdbc.Driver";
    }else if (DB_TYPE.equals("DB2-T4")){
        //DB2 Type 4
        CONNECTION_URL = "jdbc:db2://"+HOST+":"+PORT+"/" + DB_NAME;
        jdbc_Driver = "com.ibm.db2.jcc.DB2Driver";
    }else if (DB_TYPE.equals("DB2-T2")){
        //DB2 Type 2
        CONNECTION_URL = "jdbc:db2:" + DB_NAME;
        jdbc_Driver = "COM.ibm.db2.jdbc.app.DB2Driver";
    }
    
    try{
    	// Loading the class registers the driver with DriverManager so that the URL can be
    	// resolved.
    	Class.forName(jdbc_Driver);
    	if ((DB_TYPE.equals("DB2-T2"))||(DB_TYPE.equals("DB2-T4"))){
        	conn = DriverManager.getConnection(CONNECTION_URL,USER,PASSWORD);
			}else{
        	conn = DriverManager.getConnection(CONNECTION_URL);
			}
			statement = conn.createStatement();

    }catch (Exception e){
        // Only the message is printed and the object is still built; later query methods fail on
        // the null statement, print again, and return empty results.
        System.err.println (e.getMessage());
    }
    
}

/**
 * Uses the caller's Connection as given; closeConnection would close it, so a caller sharing it,
 * as DataSet does, closes only the statement.
 */
public dbConnection(Connection conn){
this.conn = conn;
try{                
statement = conn.createStatement();
}catch (Exception e){
System.err.println (e.getMessage());
}
}

/**
 * Every cell of every row overwrites result, so it returns the last column of the last row: rows
 * (a, b) and (c, d) give d. With no rows it returns the empty string it started with.
 */
public String getSingleValue(String SQL){
  String result = "";
  try{
  ResultSet resultSet1 = null;
  ResultSetMetaData rsmd = null;
  resultSet1 = statement.executeQuery (SQL);
  rsmd = resultSet1.getMetaData();
  int ColCount = rsmd.getColumnCount();
  while (resultSet1.next()){
    for (int x=0; x<ColCount; x++){
      // Values are read by column number, from 1, so two columns sharing a label keep their own
      // values.
      result = null_check(resultSet1.getString(x+1));
    }
  }

  if (resultSet1 != null){
      resultSet1.close();
  }
  return result;
  }catch (SQLException e) {
            System.err.println ("SQL Problem : " + e.getMessage());
            System.err.println("SQL State   : " + e.getSQLState());
            System.err.println ("Vendor Error: " + e.getErrorCode());
            System.err.println (e.getMessage());
    }catch (Exception e) {
            System.err.println (e.getMessage());
    }
  return result;
}

/**
 * Gives one map per row, keyed by column label, so duplicate labels collapse into a single entry. On
 * error it prints the error and returns the rows gathered so far, possibly none.
 */
public ArrayList<HashMap<String, String>> getData(String SQL){
    ArrayList<HashMap<String, String>> AL = new ArrayList<HashMap<String, String>>();
    ArrayList<String> Column_names = new ArrayList<String>();
    try{
        ResultSet resultSet1 = null;
        ResultSetMetaData rsmd = null;
        resultSet1 = statement.executeQuery (SQL);
        rsmd = resultSet1.getMetaData();
        int ColCount = rsmd.getColumnCount();
        for(int x=0; x<ColCount; x++){
            // Labels are read once, before the rows; getColumnLabel gives the AS alias where the
            // query has one, so the maps are keyed by alias.
            Column_names.add(x, rsmd.getColumnLabel(x+1));
        }
        while (resultSet1.next()){
            HashMap<String, String> HM = new HashMap<String, String>();
            for (int x=0; x<Column_names.size(); x++){
                // Each cell passes through null_check, so a map never holds null for a column the
                // query returned.
                HM.put(Column_names.get(x), null_check(resultSet1.getString(Column_names.get(x))));
            }
            AL.add(HM);
        }
    
        if (resultSet1 != null){
            resultSet1.close();
        }
        return AL;
        }catch (SQLException e) {
                System.err.println ("SQL Problem : " + e.getMessage());
                System.err.println("SQL State   : " + e.getSQLState());
                System.err.println ("Vendor Error: " + e.getErrorCode());
                System.err.println (e.getMessage());
        }catch (Exception e) {
                System.err.println (e.getMessage());
        }
        return AL;
}

/**
 * Maps column 1 to column 2 for each row, sorted by key. A repeated key keeps the last row's
 * value, and all NULL keys merge under " ". With fewer than two columns, getColumnLabel(2) throws;
 * the error is printed and an empty map is returned.
 */
public TreeMap<String, String> getDataTM(String SQL){
    TreeMap<String, String> HM = new TreeMap<String, String>();
    try{
        ResultSet resultSet1 = null;
        ResultSetMetaData rsmd = null;
        resultSet1 = statement.executeQuery (SQL);
        rsmd = resultSet1.getMetaData();
        String colName1 = rsmd.getColumnLabel(1);
        String colName2 = rsmd.getColumnLabel(2);
        
        while (resultSet1.next()){
            // Keys compare as strings, so 10 sorts before 9, and a NULL key, turned into a single
            // space, sorts before digits and letters.
            HM.put(null_check(resultSet1.getString(1)),null_check(resultSet1.getString(2)));
        }
    
        if (resultSet1 != null){
            resultSet1.close();
        }
        return HM;
        }catch (SQLException e) {
                System.err.println ("SQL Problem : " + e.getMessage());
                System.err.println("SQL State   : " + e.getSQLState());
                System.err.println ("Vendor Error: " + e.getErrorCode());
                System.err.println (e.getMessage());
        }catch (Exception e) {
                System.err.println (e.getMessage());
        }
        return HM;
}




/**
 * Rows keep their values in column order, read by index from 0, so duplicate labels are kept; an
 * empty result gives an empty list.
 */
public ArrayList<ArrayList<String>> getDataAL(String SQL){
    ArrayList<ArrayList<String>> AL = new ArrayList<ArrayList<String>>();
    try{
        ResultSet resultSet1 = null;
        ResultSetMetaData rsmd = null;
        resultSet1 = statement.executeQuery (SQL);
        rsmd = resultSet1.getMetaData();
        int ColCount = rsmd.getColumnCount();
        while (resultSet1.next()){
            ArrayList<String> AL2 = new ArrayList<String>();
            for (int x=0; x<ColCount; x++){
                AL2.add(null_check(resultSet1.getString(x+1)));
            }
            AL.add(AL2);
        }
    
        if (resultSet1 != null){
            resultSet1.close();
        }
        return AL;
        }catch (SQLException e) {
                System.err.println ("SQL Problem : " + e.getMessage());
                System.err.println("SQL State   : " + e.getSQLState());
                System.err.println ("Vendor Error: " + e.getErrorCode());
                System.err.println (e.getMessage());
        }catch (Exception e) {
                System.err.println ("Exception " + e.getMessage());
        }
        return AL;
}

/**
 * Delegates to insertRow on conn rather than the shared statement; errors are printed, not thrown,
 * so the caller cannot tell whether the row was written.
 */
public void insertData(String tableName, HashMap<String, String> fieldValue){
try{
     insertRow(conn, tableName, fieldValue);
}catch (SQLException e) {
            System.err.println ("SQL Problem : " + e.getMessage());
            System.err.println("SQL State   : " + e.getSQLState());
            System.err.println ("Vendor Error: " + e.getErrorCode());
            System.err.println (e.getMessage());
    }catch (Exception e) {
            System.err.println (e.getMessage());
    }

}



public void updateData(String tableName, HashMap<String, String> fieldValue){
try{
     updateRows(conn, tableName, fieldValue);
}catch (SQLException e) {
            System.err.println ("SQL Problem : " + e.getMessage());
            System.err.println("SQL State   : " + e.getSQLState());
            System.err.println ("Vendor Error: " + e.getErrorCode());
            System.err.println (e.getMessage());
    }catch (Exception e) {
            System.err.println (e.getMessage());
    }
}

/**
 * Unlike the query methods this throws SQLException to the caller, and the update count is
 * discarded.
 */
public void executeSQL(String SQL)   throws SQLException{
	     statement.executeUpdate(SQL); 
}

public void closeConnection(){
try {
     if(conn!=null)
         conn.close();
    } catch (SQLException e) {}
}

/**
 * INSERT INTO tableName (the map's keys) VALUES (a ? for each key), the values bound as parameters.
 */
static void insertRow(Connection conn, String tableName, HashMap<String, String> fieldValue) throws SQLException{
	// For a map whose keys iterate as id, name the SQL is INSERT INTO t (id, name) VALUES (?, ?);
	// table name and keys go into the SQL text as given, and only the values are bound.
	writeRow(conn, "INSERT INTO "+tableName+" ("+String.join(", ", fieldValue.keySet())+") VALUES ("+String.join(", ", Collections.nCopies(fieldValue.size(), "?"))+")", fieldValue);
}

/**
 * UPDATE tableName SET key = ?, ... with no condition, so every row of the table.
 */
static void updateRows(Connection conn, String tableName, HashMap<String, String> fieldValue) throws SQLException{
	// For keys a, b the join gives a = ?, b and the trailing = ? completes the last pair,
	// producing UPDATE t SET a = ?, b = ?.
	writeRow(conn, "UPDATE "+tableName+" SET "+String.join(" = ?, ", fieldValue.keySet())+" = ?", fieldValue);
}

// Binds the values in the map's own order, the order in which the SQL names its keys.
private static void writeRow(Connection conn, String SQL, HashMap<String, String> fieldValue) throws SQLException{
	PreparedStatement ps = conn.prepareStatement(SQL);
	int x = 1;
	for (String value : fieldValue.values()){
		// JDBC parameters count from 1, so x starts at 1 and rises after each bind; every value is
		// bound as a string.
		ps.setString(x++, value);
	}
	ps.executeUpdate();
	ps.close();
}

/**
 * Turns null and the text null into a single space and returns any other string unchanged, so
 * callers cannot tell a SQL NULL from a stored null or a stored single space.
 */
static String null_check(String ST){
	String ST2;
	if (ST==null || ST.equals("null")){ST2=" ";}
		else{ST2=ST;}
	return ST2;
}
}
