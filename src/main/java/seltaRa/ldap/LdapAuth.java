package seltaRa.ldap;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class LdapAuth 
{
	//global variables
	String ldapServer;
	String ldapServerPort;
	String securityPrincipalDn;
	String securityCredentials;
	String domainToSearch;
	String idToAuth;
	String pwToAuth;
	String memberOf;
	ArrayList<String>  memberOfAttributes;
	String distinguishedName;
	String displayName;
	String cn;
	String[] returnAttributes;
	String filter;
	Hashtable<String, String> env;
    DirContext ctx;
    SearchControls ctls;
    Attributes attrs;
    NamingEnumeration<?> result;
    SearchResult sr;
    
	/*
	 * create an instance of my ldap class with the given criteria
	 */
    public LdapAuth(String ldapServer, String ldapServerPort, String securityPrincipalDn, String securityCredentials, String domainToSearch) 
    {
		super();
		this.ldapServer = ldapServer;
		this.ldapServerPort = ldapServerPort;
		this.securityPrincipalDn = securityPrincipalDn;
		this.securityCredentials = securityCredentials;
		this.domainToSearch = domainToSearch;
	}

	/*
	 * escape the special characters of an LDAP search filter value
	 */
	static String escapeFilterValue(String value)
	{
		if (value == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int x = 0; x < value.length(); x++)
		{
			char c = value.charAt(x);
			switch (c)
			{
				case '\\': sb.append("\\5c"); break;
				case '*': sb.append("\\2a"); break;
				case '(': sb.append("\\28"); break;
				case ')': sb.append("\\29"); break;
				case '\u0000': sb.append("\\00"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/*
     * Take the user enter ID and password and try and authenticate.
     * return true if authenticated or false if not.
     */
    public boolean authenticate(String idToAuth, String pwToAuth) throws NamingException
    {
    	//temp holder for out come
    	boolean authenticated = false;
    	//take the given id and assign it to the variables
    	this.idToAuth = idToAuth;
    	this.pwToAuth = pwToAuth;
    	//create a new hashtable to hold the conection properties
    	env = new Hashtable<String, String>();
        //setup the ldap connection properties
    	env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
    	env.put(Context.PROVIDER_URL, ("ldap://"+ldapServer+":"+ldapServerPort));
    	env.put(Context.SECURITY_AUTHENTICATION, "simple");
    	//setup LDAP search credentials
        env.put(Context.SECURITY_PRINCIPAL, securityPrincipalDn);
        env.put(Context.SECURITY_CREDENTIALS, securityCredentials);
        //Create the inital directory context with the credentials above

    	ctx = new InitialDirContext(env);
    	try
    	{
        ctls = new SearchControls();
        returnAttributes = new String[]{"distinguishedName"};
        ctls.setReturningAttributes(returnAttributes);
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        // Specify the search filter to match dn attribute with uid value
        filter = "(&(sAMAccountName="+escapeFilterValue(idToAuth)+"))";
        // Search for objects with those matching attributes
        result = ctx.search(domainToSearch, filter, ctls);
        if (result.hasMoreElements())
        {
            sr = (SearchResult) result.next();
            //close the search results too, or the service connection stays open
            result.close();
            attrs = sr.getAttributes();            
            //multiple locations may have a distinguished attribute so pick the first one.
            distinguishedName = (attrs.get("distinguishedName").get().toString());
            //the search with the service credentials is done, so close that context
            ctx.close();
            //now try and bind the user to the local with a connection context
            //create a new hashtable to hold the conection properties
            env = new Hashtable<String, String>();
            //setup the ldap connection properties
            env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
            env.put(Context.PROVIDER_URL, ("ldap://"+ldapServer+":"+ldapServerPort));
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            //setup LDAP credentials with the located client distinguished name and the given password
            env.put(Context.SECURITY_PRINCIPAL, distinguishedName);
            env.put(Context.SECURITY_CREDENTIALS, pwToAuth);
            //try and create an inital dir context on the clients behalf
            //<CREDENTIALS_ERROR> This occurs if a bad password is supplied.
    		//<LDAP_INVALID_DN_SYNTAX> This occurs if an invalid DN is supplied.
            // use try catch block to detect results
            //an empty password would be an unauthenticated bind, so it never counts
            if (pwToAuth == null || pwToAuth.isEmpty())
            {
            	authenticated = false;
            }
            else
            try
            {
            	ctx = new InitialDirContext(env);
            	authenticated = true;
            }            
            catch (AuthenticationException authEx)
            {
            	authenticated = false;
            }
            catch (NamingException namEx) 
            {
            	authenticated = false;
            }	
        }
    	}
    	finally
    	{
    	//destory the connection as instructed by the API
    	ctx.close();
    	}
		return authenticated;
    }    
      
    public boolean authenticate(String idToAuth, String pwToAuth, String memberOf) throws NamingException
    {
    	//ArrayList to hold the users memeberOf attributes
    	this.memberOfAttributes = new ArrayList<String>();
    	//temp holder for out comes
        boolean authenticated = false;
        boolean authorised = false;
        boolean outCome = false;
        //take the given id and assign it to the variables
	    this.idToAuth = idToAuth;
	    this.pwToAuth = pwToAuth;
        this.memberOf = memberOf;
        //create a new hashtable to hold the conection properties to the LDAP server
        env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, ("ldap://"+ldapServer+":"+ldapServerPort));
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        //setup LDAP search credentials
        env.put(Context.SECURITY_PRINCIPAL, securityPrincipalDn);
        env.put(Context.SECURITY_CREDENTIALS, securityCredentials);
        //Create the inital directory context with the search credentials above
        ctx = new InitialDirContext(env);
        try
        {
        ctls = new SearchControls();
        // Specify the attributes to be returned
        returnAttributes = new String[]{"distinguishedName", "memberof"};
        ctls.setReturningAttributes(returnAttributes);
        // Specify the search scope
        ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        // Specify the search filter to match dn attribute with uid value
        filter = "(&(sAMAccountName="+escapeFilterValue(idToAuth)+"))";
        // Search for objects with those matching attributes
        result = ctx.search(domainToSearch, filter, ctls);
        if (result.hasMoreElements())
        {
        	sr = (SearchResult) result.next();
        	//close the search results too, or the service connection stays open
        	result.close();
        	attrs = sr.getAttributes();            
            //multiple locations may have a distinguished attribute so pick the first one
            distinguishedName = (attrs.get("distinguishedName").get().toString());
            //get the memberOf attributes for there client by first getting a NamingEnumeration of all the items
            //a user without any groups has no memberof attribute
            if (attrs.get("memberof") != null)
            {
            NamingEnumeration<?> memOfAtt = attrs.get("memberof").getAll();
            //loop through the NamingEnumeration and push the attributes to the ArrayList
            while (memOfAtt.hasMore())
            {
            	memberOfAttributes.add(memOfAtt.next().toString());
            }
            }
            //check if the array list has the group is has asked for
            //if it has the user is authorised so set to true
            if (memberOfAttributes.contains(memberOf))
            {
            	authorised = true;
            }
            //the search with the service credentials is done, so close that context
            ctx.close();
            //now try and bind the user to the local
            //create a new hashtable to hold the conection properties
            env = new Hashtable<String, String>();
            //setup the ldap connection properties
            env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
            env.put(Context.PROVIDER_URL, ("ldap://"+ldapServer+":"+ldapServerPort));
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            //setup LDAP credentials with the located client distinguished name and the given password
            env.put(Context.SECURITY_PRINCIPAL, distinguishedName);
            env.put(Context.SECURITY_CREDENTIALS, pwToAuth);
            //try and create an inital dir context on the clients behalf
            //<CREDENTIALS_ERROR> This occurs if a bad password is supplied.
    		//<LDAP_INVALID_DN_SYNTAX> This occurs if an invalid DN is supplied.
            //an empty password would be an unauthenticated bind, so it never counts
            if (pwToAuth == null || pwToAuth.isEmpty())
            {
            	authenticated = false;
            }
            else
        	try
        	{
        		ctx = new InitialDirContext(env);
        		authenticated = true;
        	}        	
        	catch (AuthenticationException authEx)
        	{
        		 authenticated = false;
        	}
        	catch (NamingException namEx) 
        	{
        		 authenticated = false;
        	}	
        }
        }
        finally
        {
        //destory the connection as instructed by the API
        ctx.close();
        }
        //the user must be both authenticated and authorised
        if (authenticated && authorised)
        {
        	outCome = true;
        }
        //return if they've authenticated or not
        return outCome;
    }
    

}
