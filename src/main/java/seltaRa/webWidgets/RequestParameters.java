/*
 * Holds request parameters as a map from name to values, plus an optional HTTP session. Parameters
 * arrive in bulk through addRequestParams or one at a time through setValue. The getters read the
 * first value or all values, and getUrlParameters turns the map into a query string. The session
 * helpers pass through to whatever session was given to setSession.
 */
package seltaRa.webWidgets;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

public class RequestParameters {

	HashMap<String,String[]>params=new HashMap<String,String[]>();
	HttpSession session=null;

	public void setSession(HttpSession session){
		this.session=session;
	}
	
	public HttpSession getSession()
	{
		return(this.session);
	}

	/**
	 * Returns null without reading when no session has been set.
	 */
	public Object getSessionObject(String name){
		if(session!=null)
		return(session.getAttribute(name));
		else
			return(null);
	}

	public String getSessionString(String name){
		if(session!=null)
		return((String)session.getAttribute(name));
		else return(null);
	}
	
	public void setSessionObject(String name, Object object){
		session.setAttribute(name, object);
	}
	
	/**
	 * 
	 * @param key - the parameter name
	 * @return the value of the parameter, String. returns null if key not found
	 */
	public String getValue(String key){
		String ret=null;
		// For a parameter with several values, only the first is returned.
		if(params.containsKey(key))
			ret=params.get(key)[0];
		return(ret);
	}
	
	/**
	 * 
	 * @param key - the parameter name
	 * @return the values of the parameter, String[]. returns null if key not found
	 */
	public String[] getValues(String key){
		String[] ret=null;
		if(params.containsKey(key))
			ret=params.get(key);
		return(ret);
	}
	
	/**
	 * Replaces any existing values for the key with a one-element array.
	 */
	public void setValue(String key, String value)
	{
		String[] singleValue = new String[1];
		singleValue[0]=value;
		this.params.put(key, singleValue);
	}
	
	public void addRequestParams(Map<String,String[]> requestMap){
		// Entries in requestMap overwrite existing entries that have the same key.
		params.putAll(requestMap);
	}
	
	public String getUrlParameters()
	{
		StringBuffer sb = new StringBuffer();
		Set<String>paramsKeySet = this.params.keySet();
		Iterator<String> it = paramsKeySet.iterator();
		// The result always starts with "?" and every pair ends with "&", so a=1 gives "?a=1&" and
		// an empty map gives "?". Only each key's first value is used, and pair order follows
		// HashMap iteration.
		sb.append("?");
		while(it.hasNext())
		{
			String temp=it.next();
		sb.append(encodeUrlPart(temp)+"="+encodeUrlPart(this.params.get(temp)[0])+"&");
		}
		return(sb.toString());
	}

	private static String encodeUrlPart(String s)
	{
		try {
			// String.valueOf turns null into the text "null" before encoding. UTF-8 is always
			// available on the JVM, so the checked exception is rethrown as an unchecked one.
			return(URLEncoder.encode(String.valueOf(s), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
