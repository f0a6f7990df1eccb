package seltaRa.webWidgets;

import java.util.ArrayList;
import java.util.Iterator;

public class Forum {

    // Default Constructor
    public Forum() {
    }

    // Member Variables
    String cssClass;
    String cssId;
    String forumName;
    String forumThread;
    ArrayList<ForumPost> posts = new ArrayList<>();

    public void setCssId(String cssId) {
        this.cssId = "id='" + cssId + "'";
    }

    public void setCssClass(String cssClass) {
        this.cssClass = "class='" + cssClass + "'";
    }

    public void setForumName(String name) {
        this.forumName = name;
    }

    public void setForumThread(String name) {
        this.forumThread = name;
    }

    /**
     * Posts are kept in insertion order, and each supplies one table row when the forum is
     * rendered.
     */
    public void addPost(ForumPost post) {
        posts.add(post);
    }

    public String render() {
        StringBuffer sb = new StringBuffer();
        Iterator<ForumPost> it = posts.iterator();
        sb.append("<div ");
        if (cssClass != null) {
            sb.append(cssClass);
        }
        if (cssId != null) {
            sb.append(cssId);
        }
        // The heading joins the name and the thread with " - ", for example General - Welcome.
        sb.append("><h2>" + forumName + " - " + forumThread + "</h2><table border='1'>");
        while (it.hasNext()) {
            // Each post's render returns a complete tr, so the table receives one row per post.
            sb.append(it.next().render());
        }
        sb.append("</table></div>");
        return sb.toString();
    }

}
