/*
 * Builds an HTML anchor tag string from a CSS class, label and target.
 */
package seltaRa.webWidgets;

public class Link {

	/**
	 * element becomes the visible link text; link fills href.
	 */
	public static String renderLink(String cssClass, String element, String link)
	{
		return("<a class='"+cssClass+"' href='"+link+"'>"+element+"</a>");
	}
}
