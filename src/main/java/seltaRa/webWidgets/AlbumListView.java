/*
 * Builds an HTML table in which every added element fills its own single-cell row. The setters
 * store ready-made attribute text, and render joins whichever attributes are present into the
 * opening tag, then writes the stored rows in the order they were added.
 */
package seltaRa.webWidgets;

import java.util.ArrayList;
import java.util.Iterator;

public class AlbumListView {

    // Default Constructor
    public AlbumListView() {

    }

    // Member Variables
    String cssClass;
    String cssId;
    StringBuffer SB;
    /**
     * Each entry already carries its own tr and td wrapper, so render only concatenates the
     * entries.
     */
    ArrayList<String> ar = new ArrayList<>();
    String border;
    String style;

    public void setCssClass(String cssClass) {
        // Stores the whole attribute fragment rather than the bare name, so render can append it
        // as is.
        this.cssClass = "class='" + cssClass + "'";
    }

    public void setCssId(String cssId) {
        this.cssId = "id='" + cssId + "'";
    }

    public void addElement(String element) {
        ar.add("<tr><td>" + element + "</td></tr>");
    }

    public void setBorder(int value) {
        this.border = "border='" + value + "'";
    }

    public void setStyle(String style) {
        // Unlike the other setters, the value is appended verbatim, so the caller supplies the
        // full attribute syntax.
        this.style = style;
    }

    public String render() {
        // A new buffer on each call means render can be repeated, and each result reflects the
        // rows present at that moment.
        SB = new StringBuffer();
        Iterator<String> IT = ar.iterator();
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
        while (IT.hasNext()) {
            SB.append(IT.next());
        }
        SB.append("</table>");
        return SB.toString();
    }

}
