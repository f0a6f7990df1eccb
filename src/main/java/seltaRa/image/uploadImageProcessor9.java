package seltaRa.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class uploadImageProcessor9 {


    /**
     * Writes "0_" plus the name, and a thumbnail "thumbs/00_" plus the name made from the resized
     * photo using thumbWidth. Failures, a rejected name included, return false, possibly after the
     * photo is written.
     */
    static public boolean process(String imageName,byte[] ba,String putDownDirectory,int photoWidth,int thumbWidth) {
 
      try {
      	  imageName = checkedName(putDownDirectory, imageName);
      	  ByteArrayInputStream bais = new ByteArrayInputStream(ba);                         
      	  BufferedImage bufferedImage = ImageIO.read(bais);       
      	  // no reader recognises the data
      	  if (bufferedImage == null) {
      	      return false;
      	  }

          File fileOut = null;

          bufferedImage = resizeImage.process(bufferedImage,photoWidth);
          fileOut = new File(putDownDirectory + "/0_" + imageName);       
          ImageIO.write(bufferedImage, "jpeg", fileOut);  

          // generate thumbs
          bufferedImage = resizeImage.process(bufferedImage,thumbWidth);                
          bufferedImage = squareThumb.process(bufferedImage,thumbWidth);      
          fileOut = new File(putDownDirectory  + "/thumbs/00_"  + imageName);       
          ImageIO.write(bufferedImage, "jpeg", fileOut);              
          return true;

        } catch (IOException e) {
          // nothing, or only the photo, was stored
          return false;
        }
    }

    /**
     * Writes only the resized photo, under the plain name, with no prefix and no thumbnail. Failures
     * return false.
     */
    static public boolean process(String imageName,byte[] ba,String putDownDirectory,int photoWidth) {
 
      try {
      	  imageName = checkedName(putDownDirectory, imageName);
      	  ByteArrayInputStream bais = new ByteArrayInputStream(ba);                         
      	  BufferedImage bufferedImage = ImageIO.read(bais);       
      	  // no reader recognises the data
      	  if (bufferedImage == null) {
      	      return false;
      	  }

          File fileOut = null;

          bufferedImage = resizeImage.process(bufferedImage,photoWidth);
          fileOut = new File(putDownDirectory + "/" + imageName);       
          ImageIO.write(bufferedImage, "jpeg", fileOut);  
          return true;

        } catch (IOException e) {
          return false;
        }
    }

    /**
     * Throws when imageName, resolved under directory and made canonical, falls outside it.
     * Otherwise the name is returned unchanged.
     */
    private static String checkedName(String directory, String imageName) throws IOException {
        File base = new File(directory).getAbsoluteFile();
        String basePath = base.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!new File(base, imageName).getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Invalid image name: " + imageName);
        }
        return imageName;
    }
    
}
