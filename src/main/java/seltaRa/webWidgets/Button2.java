/*
 * Builds HTML markup for a link button, placing an anchor inside two nested div elements.
 */
package seltaRa.webWidgets;

public class Button2 {

    public Button2() {

    }

    /**
     * The link value goes inside a single-quoted href attribute.
     */
    static public String renderButton(String cssClass, String label, String link) {
        return "<div class='buttonOuter'>"
                + "<div class='buttonInner'>"
                + "<a href='" + link + "'>" + label + "</a></div>"
                + "</div>";
    }

}
