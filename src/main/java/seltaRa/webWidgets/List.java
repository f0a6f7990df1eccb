/*
 * Renders an unordered HTML list from the items added, in insertion order. setCssClass and
 * setCssId store whole attribute text, which render appends inside the ul tag when it is set.
 */
package seltaRa.webWidgets;

import java.util.ArrayList;

public class List {

	String cssClass;
	String cssId;
	ArrayList<String>listItems = new ArrayList<String>();
	StringBuffer sb = new StringBuffer();
	
	public void setCssId(String cssId) {
		this.cssId="id='"+cssId+"'";
	}

	public void setCssClass(String cssClass) {
		this.cssClass="class='"+cssClass+"'";
		
	}

	public void addItem(String item) {
		listItems.add(item);
	}
	
    public String render(){
    	
    	// render builds into a new local buffer on every call, so calling it twice gives the same
    	// output.
    	StringBuffer sb = new StringBuffer();
        sb.append("<ul ");

        if(this.cssClass!=null)
            sb.append(this.cssClass);
        
        if(this.cssId!=null)
            sb.append(this.cssId);
        
        sb.append(">");

        // Each item becomes one li element. With no items, the result is an empty ul.
        for(int x=0; x<this.listItems.size(); x++)
        {
            sb.append("<li>"+listItems.get(x)+"</li>");
        }
        sb.append("</ul>");        
        return(sb.toString());
    }
	
}
