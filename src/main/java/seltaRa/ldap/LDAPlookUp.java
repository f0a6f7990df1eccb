package seltaRa.ldap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class LDAPlookUp 
{
	/**
	 * Each map holds the keys distinguishedName, showInAddressBook, displayName, givenName, sn,
	 * department, title, telephoneNumber, company and email. NAME is escaped by
	 * LdapAuth.escapeFilterValue, so a*b becomes a\2ab and matches literally rather than as a
	 * wildcard. No naming error escapes the method; failures are printed and the list built so far
	 * is returned.
	 */
	public static ArrayList<HashMap<String, String>> lookUp(String LDAPserver, String LDAPserverPort, String securityPrincipal, String securityCredentials, String domainToSearch, String NAME)
	{
		//setup the variables and collections
		ArrayList<HashMap<String, String>> AL = new ArrayList<HashMap<String, String>>();
		// These holders are reassigned for every result before being put into the map, so no value
		// carries over from a previous entry.
		String DISPLAYNAME = null;
		String GIVENNAME = null;
		String SN = null;
		String TITLE = null;
		String DEPARTMENT = null;
		String TELEPHONE_NUMBER = null;
		String DISTINGUISHEDNAME = null;
		String COMPANY = null;
		String SHOWINADDRESSBOOK = null;
		String EMAIL = null;
		//LDAP access takes place here
		Hashtable<String, String> env = new Hashtable<String, String>();
	    env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
	    env.put(Context.PROVIDER_URL, "ldap://"+LDAPserver+":"+LDAPserverPort);
	    env.put(Context.SECURITY_AUTHENTICATION, "simple");
	    //setup LDAP search credentials
	    env.put(Context.SECURITY_PRINCIPAL, securityPrincipal);
	    env.put(Context.SECURITY_CREDENTIALS, securityCredentials);
	    //Create the intial directory context with the credentials above
	    //If there's an error we'll catch it below
	    DirContext ctx = null;
        try
        {
        	// The service bind happens here. Wrong service credentials or an unreachable server
        	// raise NamingException, which is caught below, so the caller gets an empty list.
        	ctx = new InitialDirContext(env);
        	// Of these attributes, only distinguishedName is read from the search result; every
        	// other field comes from the full fetch at the top of the loop.
        	String[] attrIDs = {"mail", "telephoneNumber", "name", "department", "sAMAccountName", "distinguishedName" };
            SearchControls ctls = new SearchControls();
            //set to only return the attributes we want
            ctls.setReturningAttributes(attrIDs);
            //set to return all available objects
            ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            //filter used to search and hwat the resulting NamingEnumeration will contain
            String filter = "(&(sAMAccountName="+LdapAuth.escapeFilterValue(NAME)+"))";
            // SUBTREE_SCOPE matches entries at any depth below domainToSearch, not just its direct
            // children.
            NamingEnumeration<SearchResult> answer = ctx.search(domainToSearch, filter, ctls);	
            Attributes attrs = null;	
            Attributes attrs2 = null;	
            //loop through and return the results based on our filter criteria
            while (answer.hasMoreElements()){
              //make a new hashmap to hold out LDAP details
              HashMap<String,String> HM = new HashMap<String,String>(); 
              // next() can throw NoSuchElementException, which is handled by the second catch
              // below.
              SearchResult sr = answer.next();
              attrs2 = sr.getAttributes();
          	  DISTINGUISHEDNAME = attrs2.get("distinguishedName").get().toString();	 
          	  // This is a second round trip per result. getAttributes with no ID list returns all
          	  // of the entry's attributes, which is why title, company and showinaddressbook can
          	  // be read although they are not in attrIDs.
          	  attrs = ctx.getAttributes(DISTINGUISHEDNAME);	 
          	  //now check if the item has the required atributes we need
          	  //add a "na" entry if they are not available for the LDAP entry we just queries.
          	  HM.put("distinguishedName", DISTINGUISHEDNAME); 
          	  // The same rule holds for each field: an absent attribute becomes "na", and a
          	  // present one contributes a single value through get(), so a multi-valued attribute
          	  // yields only one entry.
          	  if(attrs.get("showinaddressbook") == null)
          		  SHOWINADDRESSBOOK = "na";
          	  else
          		  SHOWINADDRESSBOOK = (attrs.get("showinaddressbook").get().toString()); 
          	  HM.put("showInAddressBook", SHOWINADDRESSBOOK);
          	  	
              if(attrs.get("displayname") == null)
              		DISPLAYNAME = "na";
              else
              		DISPLAYNAME = (attrs.get("displayname").get().toString()); 
              	HM.put("displayName", DISPLAYNAME);
              if(attrs.get("givenname") == null)
              		GIVENNAME = "na";
              else
              		GIVENNAME = (attrs.get("givenname").get().toString()); 
              	HM.put("givenName", GIVENNAME);
              if(attrs.get("sn") == null)
             		SN = "na";
              else
             		SN = (attrs.get("sn").get().toString()); 
              	HM.put("sn", SN);
              if(attrs.get("department") == null)
             		DEPARTMENT = "na";
              else
             		DEPARTMENT = (attrs.get("department").get().toString()); 
              	HM.put("department", DEPARTMENT);    
              if(attrs.get("title") == null)
            		TITLE = "na";
              else
            		TITLE = (attrs.get("title").get().toString()); 
              	HM.put("title", TITLE);   
              if(attrs.get("telephonenumber") == null)
           			TELEPHONE_NUMBER = "na";
              else
           			TELEPHONE_NUMBER = (attrs.get("telephonenumber").get().toString()); 
              	HM.put("telephoneNumber", TELEPHONE_NUMBER); 
              if(attrs.get("company") == null)
           			COMPANY = "na";
              else
           			COMPANY = (attrs.get("company").get().toString()); 
              	HM.put("company", COMPANY); 	
              if(attrs.get("mail") == null)
           			EMAIL = "na";
              else
           			EMAIL = (attrs.get("mail").get().toString()); 
              	HM.put("email", EMAIL); 
              	//add hashmap to arraylist and loop again for next ldap result
              	AL.add(HM);
            }
     }
     catch(NamingException e)
     {
    	 // The message goes to both streams and the loop stops; maps already added stay in AL and
    	 // are returned.
    	 System.err.println("Problem getting attribute: " + e);
    	 System.out.println("Problem getting attribute: " + e);
     }
     catch(NoSuchElementException e)
     {
    	 System.err.println("Problem getting attribute: " + e);
    	 System.out.println("Problem getting attribute: " + e);
     }
     finally
     {
    	 //close the context so its connection to the server is released
    	 try
    	 {
    		 // ctx is still null when the InitialDirContext constructor threw. A failure while
    		 // closing is ignored so the return still runs.
    		 if (ctx != null)
    			 ctx.close();
    	 }
    	 catch(NamingException e)
    	 {
    	 }
     }
	 // An empty list means either no match or a failure before the first entry was added.
	 return AL;
  }
}
