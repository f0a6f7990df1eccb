package seltaRa.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class uploadImageProcessor7 {


    /**
     * Writes the upload resized with 800, then a thumbnail made from that resized image rather
     * than the original, since bufferedImage is overwritten at each step. It returns false for a
     * rejected name, data that is no image or any IOException, possibly after the full-size file
     * is written.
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

          File fileOut = null;

          bufferedImage = resizeImage.process(bufferedImage,800);
          fileOut = new File(putDownDirectory + imageName);       
          ImageIO.write(bufferedImage, "jpeg", fileOut);  

          // generate thumbs
          bufferedImage = resizeImage.process(bufferedImage,100);                
          bufferedImage = squareThumb.process(bufferedImage,100);      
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
