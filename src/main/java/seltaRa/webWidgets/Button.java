package seltaRa.webWidgets;

public class Button {

    String label;
    String link;
    String cssClass;
    String target;

    public Button() {

    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public void setTarget(String target) {
        this.target = target;
    }
    
    public String render() {
        // Only a null target drops the target attribute; an empty string still writes target=''.
        if (target != null) {
            return renderButton(cssClass, label, link, target);
        }
        return "<span class='" + cssClass + "'><a href='" + link + "'>" + label + "</a></span>";
    }

    static public String renderButton(String cssClass, String label, String link) {
        return "<span class='" + cssClass + "'><a href='" + link + "'>" + label + "</a></span>";
    }

    /**
     * The markup is the same as the three-argument form with a target attribute added after href.
     */
    static public String renderButton(String cssClass, String label, String link, String target) {
        return "<span class='" + cssClass + "'><a href='" + link + "' target='" + target + "'>" + label + "</a></span>";
    }

}
