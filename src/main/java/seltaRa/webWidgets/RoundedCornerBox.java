/*
 * Renders a fixed-size box as a 3x3 HTML table. The corner cells show images, the edge cells take
 * the border color, and the center cell holds the content. The setters store sizes, color, content
 * and the corner image name. render derives the content size and the corner image paths, then
 * writes the top, middle and bottom rows.
 */
package seltaRa.webWidgets;

public class RoundedCornerBox {

	/**
	 * With the defaults, the box is 100x100 with a 10px black border and the text blank as its
	 * content.
	 */
	String content="blank";
	int tableWidth=100,tableHeight=100;
	String borderColor="black";
	int borderWidth=10;
	int contentWidth=0, contentHeight=0;
	String cornerImage="";
	String topLeftCnr="";
	String topRightCnr="";
	String bottomLeftCnr="";
	String bottomRightCnr="";
	String contentId=null;
	String contentClass=null;
	
	
	public void setTableHeight(int height){
		this.tableHeight=height;	
		}
	
	public void setTableWidth(int width){
		this.tableWidth=width;
	}
	
	public void setBorderWidth(int width)
	{
		this.borderWidth=width;
	}
	
	public void setBorderColor(String color)
	{
		this.borderColor=color;
	}
	
	public void setContent(String content)
	{
		this.content=content;
	}
	
	public void setCornerImage(String image)
	{
		this.cornerImage=image;
	}

	public void setContentId(String id)
	{
		this.contentId=id;
	}
	
	public void setContentClass(String cls)
	{
		this.contentClass=cls;
	}
	
	public String render()
	{
		// The content cell gets what is left after a border on each side. With the defaults, that
		// is 100-2*10=80 px wide and 80 px high. A border wider than half the table gives a
		// negative size.
		contentWidth=tableWidth-(borderWidth*2);
		contentHeight=tableHeight-(borderWidth*2);
		// Each corner path is a two-letter prefix placed before cornerImage, so "x.gif" gives
		// "tlx.gif", "trx.gif", "blx.gif" and "brx.gif". The paths are recomputed on every render,
		// so a later setCornerImage takes effect.
		this.topLeftCnr="tl"+this.cornerImage;
		this.topRightCnr="tr"+this.cornerImage;
		this.bottomLeftCnr="bl"+this.cornerImage;
		this.bottomRightCnr="br"+this.cornerImage;
		
		StringBuffer sb = new StringBuffer();
	
		sb.append("<table border='0' width='"+tableWidth+"px' height='"+tableHeight+"px' cellpadding='0' cellspacing='0'>");
		
		// A line-height of 0 here and tiny font sizes in the filler cells keep the border rows
		// from growing taller than borderWidth because of text height.
		sb.append("<tr bgcolor='"+borderColor+"' style='line-height: 0px'>");
			   sb.append("<td width='"+borderWidth+"px'>" +
			 	"<img src='"+topLeftCnr+"' width='"+borderWidth+"px' height='"+borderWidth+"px' alt=''>" +
			 	"</td>");
			   
			   sb.append("<td width='"+contentWidth+"px' style='font-size: .2em'>" +
			 	"&nbsp;" +
			 	"</td>");
			   
			   sb.append("<td width='"+borderWidth+"px'><img src='"+topRightCnr+"' width='"+borderWidth+"px' height='"+borderWidth+"px' alt=''></td>");
		   sb.append("</tr>");
		   
		   sb.append("<tr bgcolor='"+borderColor+"'>");
		   	sb.append("<td width='"+borderWidth+"' style='font-size: .2em'>&nbsp;</td>");
	   
		   // The optional id and class are written before the width and height of the content
		   // cell.
		   sb.append("<td ");
			   if(contentId!=null)
				   sb.append("id='"+this.contentId+"' ");
			   
			   if(this.contentClass!=null)
				   sb.append("class='"+this.contentClass+"' ");

		   sb.append("width='"+contentWidth+"px' height='"+contentHeight+"px' >");
		   
			   // Content is inserted without escaping, so it may contain markup.
			   sb.append(this.content);
			   
		   	sb.append("</td>");
		   
		   	sb.append("<td width='"+borderWidth+"px' style='font-size: .2em'>&nbsp;</td>");
		   sb.append("</tr>");
		   sb.append("<tr bgcolor='"+borderColor+"' style='line-height: 0px'>");
			   sb.append("<td width='"+borderWidth+"px' height='"+borderWidth+"px'><img src='"+bottomLeftCnr+"' width='"+borderWidth+"px' height='"+borderWidth+"px' alt=''></td>");
			   sb.append("<td width='"+contentWidth+"px' style='font-size: .2em' height='"+borderWidth+"px'></td>");
			   sb.append("<td width='"+borderWidth+"px' height='"+borderWidth+"px'><img src='"+bottomRightCnr+"' width='"+borderWidth+"px' height='"+borderWidth+"px' alt=''></td>");
		   sb.append("</tr>");
		sb.append("</table>");

	
	return(sb.toString());
	}
}
