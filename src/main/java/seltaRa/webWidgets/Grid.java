package seltaRa.webWidgets;

import java.util.ArrayList;
import java.util.Iterator;

public class Grid {

    // Default Constructor
    public Grid() {

    }

    // Member Variables
    String cssClass;
    String cssId;
    StringBuffer SB;
    ArrayList<String> ar = new ArrayList<>();
    /**
     * Stays 0 until setColumnNo is called; render reads it to decide where rows end.
     */
    int columnNo;
    String border;
    String style;

    public void setCssClass(String cssClass) {
        this.cssClass = "class='" + cssClass + "'";
    }

    public void setCssId(String cssId) {
        this.cssId = "id='" + cssId + "'";
    }

    public void setColumnNo(int colNo) {
        columnNo = colNo;
    }

    public void addElement(String element) {
        ar.add("<td>" + element + "</td>");
    }

    public void setBorder(int value) {
        this.border = "border='" + value + "'";
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String render() {
        SB = new StringBuffer();
        Iterator<String> IT = ar.iterator();
        int counter = 1;
        // Holds the counter value at which the previous row closed, so a row starts at increment+1
        // and ends at increment+columnNo.
        int increment = 0;
        boolean completedRow = false;
        SB.append("<table ");
        if (cssClass != null) {
            SB.append(cssClass);
        }
        if (cssId != null) {
            SB.append(cssId);
        }
        if (border != null) {
            SB.append(border);
        }
        if (style != null) {
            SB.append(style);
        }
        SB.append(">");
        // Open a row every columnNo cells and close it once it is full
        while (IT.hasNext()) {
            completedRow = false;
            if (counter == (1 + increment)) {
                SB.append("<tr>");
            }
            SB.append(IT.next());
            // With columnNo 3 and seven cells, rows close after cells 3 and 6. Cell 7 opens a
            // third row that is left open for the check after the loop.
            if (counter == (columnNo + increment)) {
                SB.append("</tr>");
                increment = counter;
                completedRow = true;
            }
            counter++;
        }
        // Closes a partly filled last row. When the cell count is a multiple of columnNo, the last
        // cell already closed its row, and an empty grid opened none. With columnNo left at 0
        // nothing closes inside the loop, so every cell lands in one row closed here.
        if (completedRow == false && !ar.isEmpty()) {
            SB.append("</tr>");
        }
        SB.append("</table>");
        return SB.toString();
    }
}
