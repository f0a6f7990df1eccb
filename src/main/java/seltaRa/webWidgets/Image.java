/*
 * Returns an img tag whose src is the given string inserted as is.
 */
package seltaRa.webWidgets;

public class Image {

	
	public static String renderImage(String link)
	{
		return("<img src='"+link+"'/>");
	}
}
