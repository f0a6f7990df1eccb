/*
 * String helpers that split file names at their last dot, and that pack a list of strings into one
 * string with "-;-" after each entry and unpack it again. Because the split uses the last dot,
 * "archive.tar.gz" yields the name "archive.tar" and the extension "gz".
 */
package seltaRa.util;

import java.util.ArrayList;

public class Utilities 
{
	/*
	 * Get file extension without the dot so will return txt and NOT .txt
	 */
	public static String getFileExtension(String arg)
	{
		//where is the last instance of . in the file to return?
		int dotPosition = arg.lastIndexOf('.');
		//no extension so return an empty one
		if (dotPosition < 0)
		{
			// A name with no dot gives ""; "name." also gives "" because the substring after its
			// final dot is empty.
			return "";
		}
		//use the position to cut the string from the . onwards
		String returnArg = arg.substring(dotPosition+1);
		return returnArg;
	}
	
	/*
	 * Get the file name without extension and return it
	 */
	public static String getFileNameWithOutExt(String arg)
	{
		//where is the last instance of . in the file to return?
		int dotPosition = arg.lastIndexOf('.');
		//no extension so return the name as it is
		if (dotPosition < 0)
		{
			// With no dot the input is returned as is; ".bashrc" gives "" because its only dot is
			// at index 0.
			return arg;
		}
		//use the position to cut the string from the start to the .
		String returnArg = arg.substring(0, dotPosition);
		return returnArg;
	}
	
	/*
	 * Encode Arraylists as a Http String so it can be send on its way rather that using
	 * object serialization
	 */
	public static String encodeHttpStringList(ArrayList<String> arg)
    {        	
        //make a new stringbuffer to hold the result
    	StringBuffer sb = new StringBuffer();
        //now loop through the arraylist tokenising as you go
        for (int x=0; x < arg.size(); x++)
        {
        	//create the string using a -;- token NOT A COMMA SO HTTP LIKES IT
            sb.append(arg.get(x)+"-;-");        
        }	
        //now return the concated NON spacial characters StringBuffer so HTTP wont think it breaks	
        return sb.toString();
    }
	/*
	 * Decode the send string lists and return them as Array list
	 */
    public static ArrayList<String> decodeHttpStringList(String arg)
    {
    	//create a striung array to hold the decoded strings and put them in an array list
        //-1 keeps empty entries; the empty piece after the last token is not an entry
        String[] strings = arg.split("-;-", -1);
        //make the new arraylist
        ArrayList<String> returnArg = new ArrayList<String>();
        //let go through the array add the entries to array list and return it to the caller
        for (int x=0; x < strings.length; x++)
        {
            // Every piece except the last is kept, even when empty. "a-;--;-" splits into "a", ""
            // and "", which yields "a" and "". The trailing piece left by the final token is
            // dropped.
            if (x < strings.length - 1 || !strings[x].isEmpty())
            returnArg.add(strings[x]);
        }
        // Input of "" splits into one empty piece, which is dropped, so the list is empty. This
        // mirrors encoding an empty list.
        return returnArg;
    }
}
