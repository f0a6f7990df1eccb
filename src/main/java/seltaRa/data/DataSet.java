package seltaRa.data;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/*
For use with dbConnection.java
*/

public class DataSet {
ArrayList<HashMap<String, String>> AL = null;
Iterator<HashMap<String, String>> it;

/**
 * Loads every row of the query up front; iteration starts before the first row. The statement it
 * opened on the caller's connection is closed again; the connection stays open.
 */
public DataSet(Connection con, String query){
dbConnection dbc = new dbConnection(con);
AL = dbc.getData(query);
try{
dbc.statement.close();
}catch (Exception e){}
it = AL.iterator();
}

public DataSet(dbConnection dbc, String query){
AL = dbc.getData(query);
it = AL.iterator();
}

/**
 * Replaces the rows with a reversed copy and restarts iteration from the new first row.
 */
public void reverseOrder(){
ArrayList<HashMap<String, String>> temp = new ArrayList<HashMap<String, String>>();
int ALSize = AL.size();
for(int x=ALSize-1; x>=0; x--){
temp.add(AL.get(x));
}
AL = temp;
it = AL.iterator();
}

public boolean hasNextRow(){
boolean returnValue = false;
if(it.hasNext()){
returnValue = true;
}
return returnValue;
}

public DataSetRow getNextRow(){
return new DataSetRow(it.next());
}

public int size(){
return AL.size();
}

public void reset(){
it = AL.iterator();
}

}
