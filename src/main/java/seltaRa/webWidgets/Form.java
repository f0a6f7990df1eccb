package seltaRa.webWidgets;

public class Form {

    public Form() {

    }
    // Member variables
    String cssClass;
    String cssId;
    /**
     * The method default is used unless setMethod overrides it; an empty action string is still
     * written as action=''.
     */
    String method = "post";
    String action = "";
    String submitValue = "Submit";
    String resetValue = "Reset";
    String enctype;

    /**
     * Raw markup appended in call order. The button row that follows is a tr with td cells, so the
     * elements share that table context.
     */
    StringBuffer elements = new StringBuffer();

    // Setter 
    public void setCssClass(String cssClass) {
        // Stores the bare name; render adds the attribute syntax and the Table suffix itself.
        this.cssClass = cssClass;
    }

    public void setCssId(String cssId) {
        this.cssId = cssId;
    }

    // method
    public void setMethod(String method) {
        this.method = method;
    }

    // action
    public void setAction(String action) {
        this.action = action;
    }

     public void setEnctype(String enctype) {
        this.enctype = enctype;
    }


    // Submit value
    public void setSubmitValue(String submitValue) {
        this.submitValue = submitValue;
    }

    // Reset value
    public void setResetValue(String resetValue) {
        this.resetValue = resetValue;
    }

    // Add an element
    public void addElement(String element) {
        elements.append(element);
    }

    public String render() {
        StringBuffer sb = new StringBuffer();
        // Render the wrapper table
        sb.append("<table ");
        // For example, the cssClass login gives class='loginTable' on the table and class='login'
        // on the form.
        if (cssClass != null) {
            sb.append(" class='" + cssClass + "Table' ");
        }
        if (cssId != null) {
            sb.append(" id='" + cssId + "Table' ");
        }
        sb.append("><form method='" + method + "' action='" + action + "' ");
        if (cssClass != null) {
            sb.append(" class='" + cssClass + "' ");
        }
        if (cssId != null) {
            sb.append(" id='" + cssId + "' ");
        }
        if (enctype != null) {
            sb.append(" enctype='" + enctype + "' ");
        }
        sb.append(">");
        sb.append(elements.toString());
        // Render the action row
        sb.append("<tr><td class='left'><input class='formButton' type='reset' value='" + resetValue + "'></td>");
        sb.append("<td class='right'><input class='formButton' type='submit' value='" + submitValue + "'></td></tr>");
        sb.append("</form></table>");

        return sb.toString();
    }
}
