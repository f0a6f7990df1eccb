/*
 * Holds one row's column-to-value map; getField returns null for an absent column.
 */
package seltaRa.data;

import java.util.HashMap;

/*
For use with DataSet.java
*/

public class DataSetRow{
HashMap<String, String> HM;

public DataSetRow(HashMap<String, String> HM){
this.HM = HM;
}

public String getField(String name){
return HM.get(name);
}
}
