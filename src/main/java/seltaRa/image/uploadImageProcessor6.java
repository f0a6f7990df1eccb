/*
 * Scales an uploaded image so its shorter side is at most 800 pixels, keeping the aspect ratio.
 * The thumbnail is then built from that scaled image, or from the decoded original when no scaling
 * happened. checkedName must pass before ImageIO decodes anything. Each stage writes its file at
 * once, so a later failure leaves the earlier file on disk. The thumbnail is scaled so that both
 * sides reach at least 200x100 before the crop window is centered on it.
 */
package seltaRa.image;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes the upload as a JPEG plus a 200x100 center-cropped thumbnail under "thumbs/". It returns
 * false for a rejected name, data that is no image or any IOException.
 */
public class uploadImageProcessor6 {


    /**
     * putDownDirectory is joined to file names by plain concatenation, so it must end with a
     * separator. The thumbnail write also needs an existing thumbs subdirectory there.
     */
    static public boolean process(String imageName,byte[] ba,String putDownDirectory) {
 
      try {
      	  imageName = checkedName(putDownDirectory, imageName);
      	  ByteArrayInputStream bais = new ByteArrayInputStream(ba);                         
      	  BufferedImage bufferedImage = ImageIO.read(bais);       
      	  // no reader recognises the data
      	  if (bufferedImage == null) {
      	      return false;
      	  }

   		  BufferedImage resizedImage = null;                   
          BufferedImage thumbImage = null;            

        	int imageWidth = bufferedImage.getWidth(null);      
        	int imageHeight = bufferedImage.getHeight(null);   
        
        	// full_size image resize/scaling dimensions   
		    double aspectRatio = 0;
        

        	// newImgHeight starts at 800 and serves as the threshold for the test below; the
        	// scaling branches then set the short side to 800 explicitly.
        	int thumbHeight = 0, thumbWidth = 0, newImgHeight = 800, newImgWidth = 0;      

        	// only an image whose short side is over 800 is scaled
        	if( Math.min(imageWidth, imageHeight) > newImgHeight) {   

            	// A square image takes the portrait branch and becomes 800x800.
            	if( imageWidth > imageHeight) {                                 
                	//landscape format image                                            
                	aspectRatio =  (imageWidth+.0)/imageHeight;                 
                	newImgHeight = 800;                 
                	// Adding .0 forces floating division, and the cast truncates. For example,
                	// 2400x1200 becomes 1600x800, while 2000x1100 gives 1454.5, stored as 1454.
                	newImgWidth = (int) (newImgHeight*aspectRatio);                                
                	// TYPE_INT_RGB holds no alpha channel, so the JPEG produced from it is plain
                	// RGB.
                	resizedImage = new BufferedImage(newImgWidth, newImgHeight, BufferedImage.TYPE_INT_RGB);        
                	Graphics2D graphics2D = resizedImage.createGraphics();            
                	graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
     		    	graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);        
            		// Drawing into the target rectangle does the scaling, smoothed by the bilinear
            		// hint.
            		graphics2D.drawImage(bufferedImage, 0, 0, newImgWidth, newImgHeight, null);     
                	File fileOut = new File(putDownDirectory + imageName);        
                	ImageIO.write(resizedImage, "jpeg", fileOut);  
            	} else {             
                	//portrait format image               
                	aspectRatio = (imageHeight+.0)/imageWidth;
                	newImgWidth = 800;
                	// Portrait example: 900x1600 has ratio 1.777..., so the height is 1422 after
                	// truncation.
                	newImgHeight = (int) (newImgWidth*aspectRatio);
                	resizedImage = new BufferedImage(newImgWidth, newImgHeight, BufferedImage.TYPE_INT_RGB);
                	Graphics2D graphics2D = resizedImage.createGraphics();     
                	graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
     		    	graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);        
            		graphics2D.drawImage(bufferedImage, 0, 0, newImgWidth, newImgHeight, null);      
                	File fileOut = new File(putDownDirectory + imageName);         
                	ImageIO.write(resizedImage, "jpeg", fileOut);  
            	}      
        	} else { 
        	       	// An image whose short side is 800 or less keeps its size; for example,
        	       	// 1600x800 is not scaled.
        	       	File fileOut = new File(putDownDirectory + imageName);        
                	ImageIO.write(resizeImage.opaque(bufferedImage), "jpeg", fileOut);  
                	// The thumbnail below is drawn from the decoded original, not from what opaque
                	// returned.
                	resizedImage = bufferedImage;     
        	}
        	// generate thumbs for photo
 	       if( imageWidth > imageHeight) {                                 
                	//landscape format image                                            
                	if((imageWidth+.0)/(imageHeight+.0) > 1.5) {

                		// For landscapes wider than 1.5:1 the height is fixed at 140, so 140*ratio
                		// + 1 makes the width at least 211. For example, 1200x600 gives 281.
                		aspectRatio =  (imageWidth+.0)/imageHeight;                 
                		thumbHeight = 140;                 
                		thumbWidth = (int) (thumbHeight*aspectRatio + 1);                                
                		thumbImage = new BufferedImage(thumbWidth, thumbHeight, BufferedImage.TYPE_INT_RGB);        
                		Graphics2D graphics2D = thumbImage.createGraphics();            
                		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
     		    		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);        
            			graphics2D.drawImage(resizedImage, 0, 0, thumbWidth, thumbHeight, null);   
            			
            			// Centers horizontally: (281 - 200) / 2 = 40 columns are skipped.
            			int startPoint = (thumbWidth - 200 ) / 2;
            			// thumbHeight is fixed at 140 in this branch, so this offset is always
            			// (140 - 100) / 2 = 20.
            			int y_startPoint = (thumbHeight - 100 ) / 2;
            			 // crop image to 200x100 pixels
            			BufferedImage croppedThumb = thumbImage.getSubimage(startPoint, y_startPoint, 200, 100);                         
            			// getSubimage shares pixels with thumbImage instead of copying them; only
            			// the 200x100 window is encoded.
            			File thumbFile = new File(putDownDirectory + "thumbs/" + imageName);     
 	           		   	ImageIO.write(croppedThumb, "jpeg", thumbFile);
 	           		} else {
 	           			// For landscapes up to 1.5:1 the width is fixed at 200 and the height is
 	           			// about 134 or more. For example, 1200x900 gives 200*0.75 + 1 = 151.
 	           			aspectRatio = (imageHeight+.0)/imageWidth;
                		thumbWidth = 200;
                		thumbHeight = (int) (thumbWidth*aspectRatio + 1);
                		thumbImage = new BufferedImage(thumbWidth, thumbHeight, BufferedImage.TYPE_INT_RGB);
                		Graphics2D graphics2D = thumbImage.createGraphics();
                		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
     		    		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);        
     		    		graphics2D.drawImage(resizedImage, 0, 0, thumbWidth, thumbHeight, null);

     		    		// Centers vertically: (151 - 100) / 2 = 25 rows are skipped from the top.
     		    		int startPoint = (thumbHeight - 100 ) / 2;
            			 // crop image to 200x100 pixels
            			BufferedImage croppedThumb = thumbImage.getSubimage(0, startPoint, 200, 100);                         
 
            			File thumbFile = new File(putDownDirectory + "thumbs/" + imageName);     
 	           		   	ImageIO.write(croppedThumb, "jpeg", thumbFile);
 	           		}
 	           		      
        	} else { 
        	    // For portrait and square images h/w is at least 1, so the height is at least 201.
        	    // For example, 800x1200 gives 301.
        	    aspectRatio = (imageHeight+.0)/imageWidth;
                thumbWidth = 200;
                thumbHeight = (int) (thumbWidth*aspectRatio + 1);
                thumbImage = new BufferedImage(thumbWidth, thumbHeight, BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics2D = thumbImage.createGraphics();
                graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
     		    graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);        
     		    graphics2D.drawImage(resizedImage, 0, 0, thumbWidth, thumbHeight, null);

     		    // With height 301, (301 - 100) / 2 = 100 rows are skipped, keeping the middle
     		    // band.
     		    int startPoint = (thumbHeight - 100 ) / 2;
            	// crop image to 200x100 pixels
            	BufferedImage croppedThumb = thumbImage.getSubimage(0, startPoint, 200, 100);                         
 
            	File thumbFile = new File(putDownDirectory + "thumbs/" + imageName);     
 	           	ImageIO.write(croppedThumb, "jpeg", thumbFile);
        	}
 
        	// Reached only after both files are written.
        	return true;
 
        } catch (IOException e) {
        	// The IOException thrown by checkedName for a rejected name ends here as well.
        	return false;
        }
    }

    /**
     * Resolves imageName against the absolute form of the directory and throws unless the
     * canonical result sits strictly below it. For example, "sub/../a.jpg" passes, while
     * "../a.jpg" is refused.
     */
    private static String checkedName(String directory, String imageName) throws IOException {
        File base = new File(directory).getAbsoluteFile();
        String basePath = base.getCanonicalPath();
        // The trailing separator keeps a sibling directory that shares the prefix, such as
        // /data/img2 next to /data/img, from passing. A name resolving to the directory itself
        // fails too.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!new File(base, imageName).getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Invalid image name: " + imageName);
        }
        // Callers get the original string back, not the canonical path.
        return imageName;
    }
    
}
