/*
 * Parses a multipart/form-data request body held entirely in memory and answers lookups for form
 * fields and uploaded files. A constructor reads the whole stream, takes its first line as the
 * boundary, records every offset where that boundary occurs, and hands the bytes between each pair
 * of neighbouring offsets to the segment constructor, which splits out the part's name, file name
 * and content. The resulting segObj list is shared by all lookup methods, which scan it in order
 * and act on the first part whose name matches, so a constructor must have run before any lookup.
 */
package seltaRa.htmlFileUpload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

public class MultiPartFormDataProccessor_byte{
	/**
	 * Parts in body order, one for each boundary except the closing one.
	 */
	ArrayList<segment> segObj;
	/**
	 * Each constructor allocates megabyteLimit × 1,000,000 buffer slots, here 200,000,000.
	 */
	int megabyteLimit = 200; //max no of megabytes read from the request body
	
	public ArrayList<segment> getSegmentObjects(){
		return segObj; 
	}
	
	public String getParameter(String name){
		Iterator<segment> it = segObj.iterator();
		// Returns "" when no part has this name; a matching file part yields null, since only
		// non-file parts get a value.
		String RETURN = "";
		while(it.hasNext()){
			segment tempSeg = it.next();
			if(tempSeg.getParameterName().equals(name)){
				RETURN = tempSeg.getParameterValue();
				break;
			}
		}
		return RETURN;
	}

	public byte[] getFile(String name){ //returns 1st file found under that name
		Iterator<segment> it = segObj.iterator();
		byte[] RETURN = null;
		while(it.hasNext()){
			segment tempSeg = it.next();
			// Parts with an empty file name, such as a file picker left blank, are skipped.
			if(tempSeg.getIsFile() && ! tempSeg.getFileName().equals("") && tempSeg.getParameterName().equals(name)){
				RETURN = tempSeg.getFile();
				break;
			}
		}
		return RETURN;
	}

	public String getFileName(String name){ //returns 1st file found under that name
		Iterator<segment> it = segObj.iterator();
		String RETURN = null;
		while(it.hasNext()){
			segment tempSeg = it.next();
			if(tempSeg.getIsFile() && ! tempSeg.getFileName().equals("") && tempSeg.getParameterName().equals(name)){
				RETURN = tempSeg.getFileName();
				break;
			}
		}
		return RETURN;
	}

	public boolean fileExists(String name){ //takes in name parameter of the <input type =file name=...> tag and answers if the file picker had a file selected
		Iterator<segment> it = segObj.iterator();
		boolean RETURN = false;
		while(it.hasNext()){
			segment tempSeg = it.next();
			// A blank picker sends filename="", which clears filePresent, so the answer is false
			// for it.
			if(tempSeg.getParameterName().equals(name) && tempSeg.getIsFile() && tempSeg.getFilePresent()){
				RETURN = true;
				break;
			}
		}
		return RETURN;
	}

	public boolean writeFile(String directory, String name){ //writes 1st file found under that name; false when none is written
		Iterator<segment> it = segObj.iterator();
		while(it.hasNext()){
			segment tempSeg = it.next();
			if(tempSeg.getIsFile() && ! tempSeg.getFileName().equals("") && tempSeg.getParameterName().equals(name)){
				byte[] file = tempSeg.getFile();
				try {
					// The stored name is lowercased and cut after the last slash or backslash, and
					// "", "." and ".." are refused, so the file lands directly in directory;
					// directory is joined by plain concatenation and needs its own trailing
					// separator.
					String outName = lastPathPart(getFileName(name).toLowerCase());
					if(outName.equals("") || outName.equals(".") || outName.equals("..")) break;
					File outFile = new File(directory+outName);
					FileOutputStream outfile = new FileOutputStream(outFile);
					try{
					for(int r = 0; r < file.length;r++){
						outfile.write(file[r]);
					}
					}finally{
					outfile.close();
					}
					return true;
				} catch (IOException e){}
				break;
			}
		}
		return false;
	}

	private static String lastPathPart(String fileName){
		int cut = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		return fileName.substring(cut + 1);
	}

	public boolean writeFileAs(String fileNameWithPath, String name){ //writes 1st file found under that name; false when none is written
		Iterator<segment> it = segObj.iterator();
		while(it.hasNext()){
			segment tempSeg = it.next();
			if(tempSeg.getIsFile() && ! tempSeg.getFileName().equals("") && tempSeg.getParameterName().equals(name)){
				byte[] file = tempSeg.getFile();
				try {
					// The path is used exactly as given, and an existing file there is
					// overwritten.
					File outFile = new File(fileNameWithPath);
					FileOutputStream outfile = new FileOutputStream(outFile);
					try{
					for(int r = 0; r < file.length;r++){
						outfile.write(file[r]);
					}
					}finally{
					outfile.close();
					}
					return true;
				} catch (IOException e){}
				break;
			}
		}
		return false;
	}

	public class segment {
		String name, parameter;
		String fileName = "";
		byte[] file;
		boolean isFile = false;
		boolean filePresent = true;

		public byte[] getFile(){return file;}
		public String getFileName(){return fileName;}
		public String getParameterName(){return name;}
		public String getParameterValue(){return parameter;}
		public boolean getIsFile(){return isFile;}
		public boolean getFilePresent(){return filePresent;}
		String contentDisposition;

		public segment (byte[] rawSegment){
			//deconstructing every segment
			//content disposition/header
			int lfCounter = 0;
			ByteArrayOutputStream SB = new ByteArrayOutputStream();
			for(int x = 0; x < rawSegment.length; x++){
				if(rawSegment[x] == 10) lfCounter++;
				if(lfCounter == 1) SB.write(rawSegment[x]);
				if(lfCounter > 1) break;
			}
			contentDisposition = new String(SB.toByteArray(), StandardCharsets.UTF_8); //names are sent as UTF-8
			
			if(contentDisposition.contains("filename")) isFile = true;
			if(contentDisposition.contains("filename=\"\"")) filePresent = false;
			
			// name is the text inside the first pair of quotes, e.g. form-data; name="title" gives
			// title.
			int startIndexOfName = contentDisposition.indexOf('\"') + 1;
			int endIndexOfName = contentDisposition.indexOf('\"', startIndexOfName + 1) - 1;
			name = contentDisposition.substring(startIndexOfName,endIndexOfName + 1);
			
			if(isFile && filePresent){
				int startIndexOfFileName, endIndexOfFileName;
				// With a backslash in the header the file name runs from the last backslash to the
				// last quote, so filename="C:\docs\a.txt" gives a.txt; otherwise it is the quoted
				// text after the name's closing quote.
				if(contentDisposition.contains("\\")){ //file name sent with a client-side path: keep only the last part
					startIndexOfFileName = contentDisposition.lastIndexOf('\\') + 1;
					endIndexOfFileName = contentDisposition.lastIndexOf('\"');
				}else{
					startIndexOfFileName = contentDisposition.indexOf('\"',(endIndexOfName + 2)) + 1;
					endIndexOfFileName = contentDisposition.indexOf('\"', startIndexOfFileName + 1);
				}
				fileName = contentDisposition.substring(startIndexOfFileName, endIndexOfFileName);
			}
			
			if(isFile && filePresent){//file
				int lfCounter3 = 0;
				int startIndexOfFile = 0;
				// File content starts after the fourth LF (boundary line, Content-Disposition,
				// Content-Type, blank line); the minus 2 drops the CRLF that comes before the next
				// boundary.
				for(int k = 0; k < rawSegment.length; k++){
					if(rawSegment[k] == 10) lfCounter3++;
					if(lfCounter3 == 4){
						startIndexOfFile = k + 1; 
						break;
					}
				}
				file = new byte[rawSegment.length - startIndexOfFile - 2];
				for(int h = 0; h < file.length; h++){
					file[h] = rawSegment[startIndexOfFile];
					startIndexOfFile++;
				}
			}else if(! isFile){
				int lfCounter2 = 0;
				int startIndexOfParameter = 0;
				for(int g = 0; g < rawSegment.length; g++){
					if(rawSegment[g] == 10) lfCounter2++;
					if(lfCounter2 == 3){
						startIndexOfParameter = g+1; 
						break;
					}
				}
				ByteArrayOutputStream SB2 = new ByteArrayOutputStream();
				for(int j = startIndexOfParameter; j < (rawSegment.length - 2); j++){
					SB2.write(rawSegment[j]);
				}
				parameter = new String(SB2.toByteArray(), StandardCharsets.UTF_8); //form values are sent as UTF-8
			}
		}
	}

	public MultiPartFormDataProccessor_byte(ServletInputStream input){
		//deconstructing initial data bulk, parsing apart each multi-part segment
		
		byte msgBlock[] = new byte[megabyteLimit*1000000];
		int msgBlockLength = 0;
		int x = 0;
		int w = 0;
		try {
			// Reads one byte at a time until end of stream; an IOException stops reading and keeps
			// what was read so far.
			while((w = input.read()) != -1){
				msgBlock[x] = (byte) w;
				msgBlockLength++;
				x++;
			}
		} catch (IOException e) {}
		int y = 0;
		StringBuffer mpBoundary = new StringBuffer();
		// The boundary is every byte before the first CR, i.e. the whole first line including its
		// leading dashes.
		for(x = 0; (y = msgBlock[x]) != 13; x++){
			mpBoundary.append(((char) y));
		}
		String boundary = mpBoundary.toString();

		int boundaryLength = boundary.length();

		ArrayList<Integer> boundaryList = new ArrayList<Integer>();
		
		// Tries a match at every offset, turning each byte into a char before comparing. The final
		// boundary, followed by "--", matches too and only closes the last part.
		for(int q = 0; q < msgBlockLength; q++){
			StringBuffer temp = new StringBuffer();
			for(int a = 0; a < boundaryLength; a++){
				temp.append((char) msgBlock[q + a]);
			}
			if(temp.toString().equals(boundary)){
				boundaryList.add(q);
			}
		}

		segObj = new ArrayList<segment>();
		for(x = 0; x < (boundaryList.size() - 1); x++){
			int startMarker = boundaryList.get(x);
			int endMarker = boundaryList.get(x + 1);
			// Each raw part runs from one boundary's first byte up to the next boundary, so it
			// begins with the boundary line itself.
			byte[] rawSegment = new byte[endMarker - startMarker];
			int d = 0;
			
			for(int f = startMarker; f < endMarker; f++){
				rawSegment[d] = msgBlock[f];
				d++;
			}
			segObj.add(new segment(rawSegment));	
		}
	}

	public MultiPartFormDataProccessor_byte(HttpServletRequest request){
		// This is for HttpServletRequest msgs. This is multi-threadable only because all variables relevent to request processing
		// are in here and there are no outside entanglements

		ServletInputStream input = null;
		try {
			// If getInputStream throws, input stays null.
			input = request.getInputStream();
		} catch (IOException e) {}
		// Same steps as the ServletInputStream constructor; this buffer holds ints, which are
		// narrowed back to bytes when each part is copied.
		int[] msgBlock = new int[megabyteLimit*1000000];
		int msgBlockLength = 0;
		int x = 0;
		int w = 0;
		try {
			while((w = input.read()) != -1){
				msgBlock[x] = w;
				msgBlockLength++;
				x++;
			}
		} catch (IOException e) {}
		int y = 0;
		StringBuffer mpBoundary = new StringBuffer();
		for(x = 0; (y = msgBlock[x]) != 13; x++){
			mpBoundary.append(((char) y));
		}
		String boundary = mpBoundary.toString();

		int boundaryLength = boundary.length();

		ArrayList<Integer> boundaryList = new ArrayList<Integer>();

		for(int q = 0; q < msgBlockLength; q++){
			StringBuffer temp = new StringBuffer();
			for(int a = 0; a < boundaryLength; a++){
				temp.append((char) msgBlock[q + a]);
			}
			if(temp.toString().equals(boundary)){
				boundaryList.add(q);
			}
		}

		segObj = new ArrayList<segment>();

		for(x = 0; x < (boundaryList.size() - 1); x++){
			int startMarker = boundaryList.get(x);
			int endMarker = boundaryList.get(x + 1);
			byte[] rawSegment = new byte[endMarker - startMarker];
			int d = 0;

			for(int f = startMarker; f < endMarker; f++){
				rawSegment[d] = (byte) msgBlock[f];
				d++;
			}
			segObj.add(new segment(rawSegment));	
		}
	}
}
