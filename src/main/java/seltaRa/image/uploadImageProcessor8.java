package seltaRa.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class uploadImageProcessor8 {


    /**
     * Like the 800 variant, but the full-size image uses width and the thumbnail uses 150. The
     * thumbnail is derived from the resized image. It returns false for a rejected name, data that
     * is no image or any IOException, possibly leaving only the full-size file.
     */
    static public boolean process(String imageName,byte[] ba,String putDownDirectory,int width) {
 
      try {
      	  imageName = checkedName(putDownDirectory, imageName);
      	  ByteArrayInputStream bais = new ByteArrayInputStream(ba);                         
      	  BufferedImage bufferedImage = ImageIO.read(bais);       
      	  // no reader recognises the data
      	  if (bufferedImage == null) {
      	      return false;
      	  }

          File fileOut = null;

          bufferedImage = resizeImage.process(bufferedImage,width);
          fileOut = new File(putDownDirectory + imageName);       
          ImageIO.write(bufferedImage, "jpeg", fileOut);  

          // generate thumbs
          bufferedImage = resizeImage.process(bufferedImage,150);                
          bufferedImage = squareThumb.process(bufferedImage,150);      
          fileOut = new File(putDownDirectory  + "thumbs/"  + imageName);       
          ImageIO.write(bufferedImage, "jpeg", fileOut);              
          return true;

        } catch (IOException e) {
          // nothing, or only the photo, was stored
          return false;
        }
    }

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
