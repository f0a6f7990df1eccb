package seltaRa.webWidgets;

public class Container3 {


    // Default Constructor
    public Container3() {
    }

    // Member Variables
    String heading;
    StringBuffer toolBar = new StringBuffer();
    String footer;
    String cssClass;
    String cssId;
    StringBuffer content = new StringBuffer();
    StringBuffer sb = new StringBuffer();

    public void setCssId(String cssId) {
        this.cssId = "id='" + cssId + "'";
    }

    public void setCssClass(String cssClass) {
        this.cssClass = "class='" + cssClass + "'";
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void addToolBar(String arg) {
        toolBar.append(arg);
    }

    /**
     * A later call overwrites the footer; leaving it null omits the footer div, and an empty
     * string yields an empty one.
     */
    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void addContent(String content) {
        this.content.append(content);
    }

    public String render() {
        StringBuffer sb = new StringBuffer();
        sb.append("<div ");
        if (cssClass != null) {
            sb.append(cssClass);
        }
        if (cssId != null) {
            sb.append(cssId);
        }
        sb.append(">");
        // The header is shown when either side has something to show; the other side gets an empty
        // cell.
        if (heading != null || toolBar.length() != 0) {
            // Three fixed wrapper classes surround the header table, and no setter changes them.
            sb.append("<div class='yogl'><div class='yogr'><div class='yogm'><table><tr>");
            if (heading != null) {
                sb.append("<td><div class='headingLeft'>" + heading + "</div></td>");
            } else {
                sb.append("<td></td>");
            }
            if (toolBar.length() != 0) {
                sb.append("<td><div class='headingRight'>" + toolBar.toString() + "</div></td>");
            } else {
                sb.append("<td></td>");
            }
            sb.append("</tr></table></div></div></div>");
        }
        // The content div appears on every render, because the content buffer is never null.
        if (content != null) {
            sb.append("<div class='content'>");
            sb.append(content.toString());
            sb.append("</div>");
        }
        if (footer != null) {
            sb.append("<div class='footer'>" + footer + "</div>");
        }
        sb.append("</div>");
        return sb.toString();
    }

}
