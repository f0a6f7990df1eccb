/*
 * Renders a textarea inside a table row whose single cell spans two columns, matching the two-cell
 * rows that Input produces. The setters only store values. render emits each attribute only when
 * it has been set.
 */
package seltaRa.webWidgets;

public class TextArea {

	int rows, columns=0;
	String cssClass; 
	String cssId; 
	String name;
	String value;
	public void setCssClass(String cssClass) {
		this.cssClass=cssClass;
	}

	public void setCssId(String cssId) {
		this.cssId=cssId;
	}

	public void setValue(String value) {
		this.value=value;
	}

	public void setName(String name) {
		this.name=name;
	}

	public void setRows(int rows) {
		this.rows=rows;
	}

	public void setColumns(int columns) {
		this.columns=columns;
	}
	
	StringBuffer sb = new StringBuffer();
	public String render()
	{
		sb = new StringBuffer();
		sb.append("<tr><td colspan='2'>");
		sb.append("<textarea ");
		// Zero means unset for rows and columns, so the attribute is left out and the browser's
		// default size applies.
		if(rows!=0)
			sb.append("rows='"+rows+"' ");
		if(columns!=0)
			sb.append("cols='"+columns+"' ");
		
		if(name!=null)
			sb.append("name='"+name+"' ");

		if(cssClass!=null)
			sb.append("class='"+cssClass+"' ");

		if(cssId!=null)
			sb.append("id='"+cssId+"' ");

		sb.append(">");
		
		// The value is placed between the tags as the initial text, without escaping.
		if(value!=null)
			sb.append(value);
		
		sb.append("</textarea></td></tr>");
		return(sb.toString());
	}
}
