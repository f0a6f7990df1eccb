/*
 * Builds one form field as an HTML table row: a left cell holding an optional label and a right
 * cell holding the input element. The setters only store values, and render assembles the markup.
 * The row and right-cell wrappers are added only when the type is not hidden. A hidden input
 * therefore comes out as a bare input tag, preceded by a label cell if a label was set.
 */
package seltaRa.webWidgets;

public class Input {

	String cssClass;
	String cssId;
	String type;
	String name;
	String value;
	String label;
	boolean checked=false;
	boolean disabled=false;
	boolean readOnly=false;
	int maxLength, size;
	
    public void setCssClass(String cssClass){
        this.cssClass=cssClass;
    }
    public void setCssId(String cssId){
        this.cssId=cssId;
    }
    public void setType(String type){
        this.type=type;
    }
    public void setName(String name){
        this.name=name;
    }
    public void setValue(String value){
        this.value=value;
    }
    public void setChecked(boolean checked){
        this.checked=checked;
    }
    public void setDisabled(boolean disabled){
        this.disabled=disabled;
    }
    public void setReadOnly(boolean readOnly){
        this.readOnly=readOnly;
    }
    public void setMaxLength(int maxLength){
        this.maxLength=maxLength;
    }
    public void setSize(int size){
        this.size=size;
    }
	public void setLabel(String label) {
		this.label=label;
		
	}

	public String render(){
    	StringBuffer sb = new StringBuffer();
    	
    	// setType must be called before render, because a null type makes this equals call throw a
    	// NullPointerException.
    	if(!this.type.equals("hidden"))
        sb.append("<tr>");
    	
    	if(this.label!=null)
        {
        	sb.append("<td class='left'><label ");
        	// The label's for attribute uses the same cssId that becomes the input's id below,
        	// which ties the label to the input.
        	if(this.cssId!=null)
            sb.append("for='"+this.cssId+"'");
        	sb.append(">"+this.label+"</label></td>");
        }
        
    	if(!this.type.equals("hidden"))
        sb.append("<td class='right'>");
        sb.append("<input type='"+this.type+"' name='"+this.name+"' ");

        
        if(this.value!=null)
            sb.append(" value='"+this.value+"' ");
        
        if(this.cssClass!=null)
            sb.append(" class='"+this.cssClass+"' ");
        
        if(this.cssId!=null)
            sb.append(" id='"+this.cssId+"' ");
        
        if(this.checked) 
            sb.append(" checked='checked' ");
        
        if(this.disabled) 
            sb.append(" disabled='disabled' ");
        
        if(this.readOnly) 
            sb.append(" readonly='readonly' ");
        
        // Zero means unset for both maxLength and size, so neither attribute can be rendered with
        // the value 0. Both default to 0.
        if(this.maxLength!=0) 
            sb.append(" maxlength='"+this.maxLength+"' ");

        if(this.size!=0) 
            sb.append(" size='"+this.size+"' ");

        sb.append(">");
        
        // This check and the two earlier hidden checks must stay in agreement so that the opening
        // and closing row tags match.
        if(!this.type.equals("hidden"))
        sb.append("</td></tr>");
        
        return(sb.toString());
    	
    }
}
