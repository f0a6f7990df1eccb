/*
 * Builds an HTML table string from a list of cell strings laid out in a caller-set grid. The
 * class, id and border setters store ready-made attribute text. render walks rowNo rows of
 * columnNo cells and takes the next stored element for each cell.
 */
package seltaRa.webWidgets;

import java.util.ArrayList;
import java.util.Iterator;

public class Grid2 {

	String cssClass;
	String cssId;
	StringBuffer SB;
	/**
	 * Cell contents in insertion order; render fills cells left to right, then top to bottom.
	 */
	ArrayList<String> ar = new ArrayList<String>();
	int columnNo, rowNo;
	String border, style;
	
	public void setCssClass(String cssClass) {
		this.cssClass="class='"+cssClass+"'";
	}

	public void setCssId(String cssId) {
		this.cssId="id='"+cssId+"'";
	}

	public void setColumnNo(int colNo)
	{
		this.columnNo=colNo;
	}
	
	public void setRowNo(int rowNo)
	{
		this.rowNo=rowNo;
	}

	public void addElement(String element)
	{
		ar.add(element);
	}

	public void setBorder(int value) {
		this.border="border='"+value+"'";
	}

	public void setStyle(String style) {
		this.style=style;
		
	}
	
	public String render() 
	{
		SB = new StringBuffer();
		Iterator<String>IT = ar.iterator();
		SB.append("<table ");
		if(this.cssClass!=null)
			SB.append(this.cssClass);
		
		if(this.cssId!=null)
			SB.append(this.cssId);
		
		if(this.border!=null)
			SB.append(this.border);

			if(this.style!=null)
			SB.append(this.style);
		
		SB.append(">");
		
		// If rowNo or columnNo is left at its default of 0, the table has no rows or no cells.
		for(int x=0; x<rowNo; x++)
		{
			SB.append("<tr>");
			for(int y=0; y<columnNo; y++)
			{
				// After the elements run out, the remaining cells are empty. Elements beyond
				// rowNo*columnNo are never shown; for example, a 2x2 grid given 5 elements drops
				// the fifth.
				if(IT.hasNext())
				SB.append("<td>"+IT.next()+"</td>");
				else
					SB.append("<td></td>");
				
			}
			SB.append("</tr>");
		}
		
		SB.append("</table>");
		
		return(SB.toString());
	}
}
