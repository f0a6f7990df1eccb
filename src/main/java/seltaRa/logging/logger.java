/*
 * Appends one line, either text or an integer, to a named file. Each call opens the file in append
 * mode, creating it if absent, then writes the payload and a line separator, flushes and closes.
 * Any IOException is swallowed, so callers never learn that a write failed.
 */
package seltaRa.logging;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class logger 
{
	public static void logit(String fileName, String payLoad)
	{
		try 
		{
			//output file
			File outputFile = new File(fileName);
			//new FileWriter and set to true so appends to file
			FileWriter out = new FileWriter(outputFile,true);
			//create new BufferedWriter object
			BufferedWriter BW = new BufferedWriter(out);
			try
			{
		    //write the bytes to a file
		    BW.write(payLoad); 
		    //make a new line
		    BW.newLine();
		    //flush the write object
		    BW.flush();
			}
			finally
			{
		    //close the write writer, also when a write fails
		    BW.close();
			}
		 } 
		catch (IOException e)
		{	
		}   
	}
	
	/**
	 * Writer.write(int) would output a single character with that code, so the body converts the
	 * value to its decimal digits first; 42 is written as "42".
	 */
	public static void logit(String fileName, int payLoad)
	{
		try 
		{
			//output file
			File outputFile = new File(fileName);
			//new FileWriter and set to true so appends to file
			FileWriter out = new FileWriter(outputFile,true);
			//create new BufferedWriter object
			BufferedWriter BW = new BufferedWriter(out);
			try
			{
		    //write the value as its digits
		    BW.write(String.valueOf(payLoad)); 
		    //make a new line
		    BW.newLine();
		    //flush the write object
		    BW.flush();
			}
			finally
			{
		    //close the write writer, also when a write fails
		    BW.close();
			}
		 } 
		catch (IOException e)
		{	
		}   
	}
}
