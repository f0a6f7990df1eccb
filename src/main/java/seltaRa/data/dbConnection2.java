/*
 * Builds or wraps a JDBC connection the same way dbConnection does and offers the same result
 * shapes over one shared Statement, but its query methods, executeSQL and closeConnection let
 * failures reach the caller instead of printing them. insertData and updateData still print and
 * swallow errors, and they delegate to dbConnection's static insertRow and updateRows, so the SQL
 * they run is built there. getConnection hands out the underlying connection for use elsewhere.
 */
package seltaRa.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/*
INF = Informix 
MSSQL = SQL Server
MYSQL = MySQL
DB2T4/T2 = DB2 Types 2/4

The query methods pass SQLExceptions on to the caller.
*/

public class dbConnection2 {
/**
 * Null after a failed connect, in which case getConnection returns null.
 */
Connection conn;
/**
 * The one Statement every query and executeSQL share; running a query closes the previous
 * ResultSet from it, so each method reads its rows fully first.
 */
Statement statement;
String CONNECTION_URL;
String jdbc_Driver;

/**
 * An unrecognised DB_TYPE leaves the driver name empty; the failed load is printed and the object
 * is built with null conn and statement, so later queries throw NullPointerException to the
 * caller.
 */
public dbConnection2(String DB_TYPE, String HOST, String PORT, String DB_NAME, String USER, String PASSWORD){

    conn = null;
    statement = null;
    CONNECTION_URL="";
    jdbc_Driver="";
    
    if (DB_TYPE.equals("INF")){
        //Informix
        CONNECTION_URL = "jdbc:informix-sqli://"+HOST+":"+PORT+"/"+DB_NAME+":informixserver=mhac_se;user="+USER+";password="+PASSWORD ;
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
		    Class.forName(jdbc_Driver);
		    if ((DB_TYPE.equals("DB2-T2"))||(DB_TYPE.equals("DB2-T4"))){
		        conn = DriverManager.getConnection(CONNECTION_URL,USER,PASSWORD);  //DB2 Type 2 and Type 4 pass the user name and password separately.
    		}else{     
		        conn = DriverManager.getConnection(CONNECTION_URL);
    		}
        statement = conn.createStatement();
    }catch (Exception e){
        System.err.println (e.getMessage());
    }
}

/**
 * Wraps an existing connection; if createStatement fails the message is printed and statement
 * stays null.
 */
public dbConnection2(Connection conn){
	this.conn = conn;
	try{                
	statement = conn.createStatement();
	}catch (Exception e){
		System.err.println (e.getMessage());
	}
}

public Connection getConnection(){                    
	return conn;
}


/**
 * Each cell overwrites result, so it returns the last column of the last row; with no rows it
 * returns the empty string it started with.
 */
public String getSingleValue(String SQL) throws SQLException{
	  String result = "";
	  ResultSet resultSet1 = null;
	  ResultSetMetaData rsmd = null;
	  resultSet1 = statement.executeQuery (SQL);
	  rsmd = resultSet1.getMetaData();
	  int ColCount = rsmd.getColumnCount();
	  while (resultSet1.next()){
	    for (int x=0; x<ColCount; x++){
	      result = null_check(resultSet1.getString(x+1));
	    }
	  }
	
	  if (resultSet1 != null){
	      resultSet1.close();
	  }
	  return result;
}



/**
 * Builds one map per row keyed by column label, with NULL cells turned into a single space; an
 * empty result gives an empty list.
 */
public ArrayList<HashMap<String, String>> getData(String SQL) throws SQLException{
    ArrayList<HashMap<String, String>> AL = new ArrayList<HashMap<String, String>>();
    ArrayList<String> Column_names = new ArrayList<String>();
    ResultSet resultSet1 = null;
    ResultSetMetaData rsmd = null;
    resultSet1 = statement.executeQuery (SQL);
    rsmd = resultSet1.getMetaData();
    int ColCount = rsmd.getColumnCount();
    for(int x=0; x<ColCount; x++){
        Column_names.add(x, rsmd.getColumnLabel(x+1));
    }
    while (resultSet1.next()){
        HashMap<String, String> HM = new HashMap<String, String>();
        for (int x=0; x<Column_names.size(); x++){
            // Duplicate column labels keep one key, whose value comes from the first column of that
            // label.
            HM.put(Column_names.get(x), null_check(resultSet1.getString(Column_names.get(x))));
        }
        AL.add(HM);
    }

    if (resultSet1 != null){
        resultSet1.close();
    }
    return AL;
}

/**
 * Needs at least two columns; with only one, getColumnLabel(2) throws to the caller. A repeated key
 * keeps the last row's value, and NULL keys merge under " ".
 */
public TreeMap<String, String> getDataTM(String SQL) throws SQLException{
    TreeMap<String, String> HM = new TreeMap<String, String>();
    ResultSet resultSet1 = null;
    ResultSetMetaData rsmd = null;
    resultSet1 = statement.executeQuery (SQL);
    rsmd = resultSet1.getMetaData();
    String colName1 = rsmd.getColumnLabel(1);
    String colName2 = rsmd.getColumnLabel(2);
    
    while (resultSet1.next()){
        // Keys sort as strings, so for keys 10 and 9 the map iterates 10 first.
        HM.put(null_check(resultSet1.getString(1)),null_check(resultSet1.getString(2)));
    }
    if (resultSet1 != null){
        resultSet1.close();
    }
    return HM;
}


/**
 * Each row's values stay in column order, so duplicate labels are kept and read by position.
 */
public ArrayList<ArrayList<String>> getDataAL(String SQL) throws SQLException{
    ArrayList<ArrayList<String>> AL = new ArrayList<ArrayList<String>>();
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
}

/**
 * Unlike the query methods, write errors are printed and swallowed, so a failed insert is not
 * reported to the caller.
 */
public void insertData(String tableName, HashMap<String, String> fieldValue){
try{
     dbConnection.insertRow(conn, tableName, fieldValue);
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
 * Errors are printed and swallowed here as in insertData.
 */
public void updateData(String tableName, HashMap<String, String> fieldValue){
try{
     dbConnection.updateRows(conn, tableName, fieldValue);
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
 * Throws to the caller, and the update count is discarded.
 */
public void executeSQL(String SQL)   throws SQLException{
	     statement.executeUpdate(SQL); 
}


/**
 * Closing the connection also closes the shared statement under JDBC; a close failure reaches the
 * caller.
 */
public void closeConnection() throws SQLException{
	if(conn!=null)
	        conn.close();
}

/**
 * A copy of dbConnection.null_check with the same rule, null or the text null becoming one space;
 * editing one does not change the other.
 */
static String null_check(String ST){
	String ST2;
	if (ST==null || ST.equals("null")){ST2=" ";}
		else{ST2=ST;}
	return ST2;
}
}
