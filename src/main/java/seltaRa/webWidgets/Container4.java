package seltaRa.webWidgets;

public class Container4 {


    // Default Constructor
    public Container4() {
    }

    // Member Variables
    String heading;
    StringBuffer toolBar = new StringBuffer();
    StringBuffer footer = new StringBuffer();
    String cssClass;
    String cssId;
    /**
     * Bare class name used as the header div's class, defaulting to header until setCssHeaderClass
     * replaces it.
     */
    String cssHeaderClass = "header";
    StringBuffer content = new StringBuffer();
    StringBuffer sb = new StringBuffer();

    public void setCssId(String cssId) {
        this.cssId = "id='" + cssId + "'";
    }

    public void setCssClass(String cssClass) {
        this.cssClass = "class='" + cssClass + "'";
    }

    public void setCssHeaderClass(String cssClass) {
        this.cssHeaderClass = cssClass;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void addToolBar(String arg) {
        toolBar.append(arg);
    }

    public void addFooter(String footer) {
        this.footer.append(footer);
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
        // The header appears when a heading is set or any toolbar markup was added; whichever is
        // missing becomes an empty cell.
        if (heading != null || toolBar.length() != 0) {
            sb.append("<div class='" + cssHeaderClass + "'><table class='tabCon'><tr>");
            if (heading != null) {
                sb.append("<td class='leftCon'>" + heading + "</td>");
            } else {
                sb.append("<td></td>");
            }
            if (toolBar.length() != 0) {
                // The toolbar markup goes straight into a right-aligned cell, with no headingRight
                // wrapper div as in the other containers.
                sb.append("<td class='rightCon' align='right'>");
                sb.append(toolBar.toString());
                sb.append("</td>");
            } else {
                sb.append("<td></td>");
            }
            sb.append("</tr></table></div>");
        }
        if (content != null) {
            sb.append("<div class='content'>");
            sb.append(content.toString());
            sb.append("</div>");
        }
        // Only a non-empty accumulated footer produces the footer div.
        if (footer.length()!=0) {
            sb.append("<div class='footer'>" + footer.toString() + "</div>");
        }
        sb.append("</div>");
        return sb.toString();
    }

}
