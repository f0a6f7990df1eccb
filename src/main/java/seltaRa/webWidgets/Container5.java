package seltaRa.webWidgets;

public class Container5 {


    // Default Constructor
    public Container5() {
    }

    // Member Variables
    String heading;
    StringBuffer footer = new StringBuffer();
    String cssClass;
    String cssId;
    /**
     * Bare class for the heading div; the default header applies until setCssHeaderClass changes
     * it.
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
        // The heading is written as plain text inside a single div, with no table, unlike the
        // other containers.
        if (heading != null) {
            sb.append("<div class='" + cssHeaderClass + "'>" + heading + "</div>");
        }
        if (content != null) {
            sb.append("<div class='content'>");
            sb.append(content.toString());
            sb.append("</div>");
        }
        // Footer text accumulates through addFooter, and an empty total leaves the footer div out.
        if (footer.length()!=0) {
            sb.append("<div class='footer'>" + footer.toString() + "</div>");
        }
        sb.append("</div>");
        return sb.toString();
    }

}
