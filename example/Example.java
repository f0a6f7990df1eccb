/*
 * Stores the image file named by the first argument in the folder named second, through
 * uploadImageProcessor7, then prints an HTML page whose two-column grid shows the stored thumbnail
 * beside the file name.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import seltaRa.image.uploadImageProcessor7;
import seltaRa.webWidgets.Container;
import seltaRa.webWidgets.Grid;
import seltaRa.webWidgets.Image;

/*
 * Stores an image as an upload would be stored, then prints a page showing its thumbnail.
 * java -cp target/classes example/Example.java photo.jpg out/
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String name = new File(args[0]).getName();
		String folder = args[1].endsWith("/") ? args[1] : args[1] + "/";
		// Made first because ImageTest shows the processor stores no thumbnail when thumbs/ is
		// missing.
		new File(folder + "thumbs").mkdirs();
		uploadImageProcessor7.process(name, Files.readAllBytes(Paths.get(args[0])), folder);

		Grid grid = new Grid();
		grid.setColumnNo(2);
		grid.addElement(Image.renderImage(folder + "thumbs/" + name));
		grid.addElement(name);
		Container page = new Container();
		page.setHeading("Uploaded");
		page.addContent(grid.render());
		System.out.println(page.render());
	}
}
