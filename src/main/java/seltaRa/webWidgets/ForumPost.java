package seltaRa.webWidgets;

import java.util.ArrayList;

public class ForumPost {

    public ForumPost(String id, String forumId, String threadId, String postDate, String postTime, String poster, String comments, String replyTo, String document, String url, String status) {
        this.id = id;
        this.forumId = forumId;
        this.threadId = threadId;
        this.postDate = postDate;
        this.postTime = postTime;
        this.poster = poster;
        this.comments = comments;
        this.replyTo = replyTo;
        this.document = document;
        this.url = url;
        this.status = status;
    }

    /**
     * The short form sets the other seven fields to empty strings. As a result the document and
     * url checks skip their links, and the empty status, not being "0", shows the comment.
     */
    public ForumPost(String postDate, String postTime, String poster, String comments) {
        this("", "", "", postDate, postTime, poster, comments, "", "", "", "");
    }

    // Member Variables
    String id;
    String forumId;
    String threadId;
    String postDate;
    String postTime;
    String poster;
    String comments;
    String replyTo;
    String document;
    String url;
    String status;
    /**
     * Posts added here are drawn by render through their renderAsQuote, not their full row form.
     */
    ArrayList<ForumPost> quotes = new ArrayList<>();
    /**
     * Reassigned at the start of render and renderAsQuote, so each call returns only its own
     * output.
     */
    StringBuffer sb = new StringBuffer();

    public void addQuote(ForumPost forumPost) {
        quotes.add(forumPost);
    }

    /**
     * Replaces the five HTML-significant characters with entities, so a<b becomes a&lt;b. A null
     * input is returned as null, which string concatenation then writes as the text null.
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Keeps only the http, https, ftp and mailto schemes, compared without regard to case, and
     * returns # for any other scheme. Text before the first colon counts as a scheme only if it
     * contains no '/', '?' or '#'. So javascript:x becomes #, while /a:b and page?t=1:2 pass
     * through escaped, as does any value without a colon.
     */
    private static String linkHref(String value) {
        String trimmed = value.trim();
        int colon = trimmed.indexOf(':');
        if (colon >= 0) {
            String beforeColon = trimmed.substring(0, colon);
            if (beforeColon.indexOf('/') < 0 && beforeColon.indexOf('?') < 0 && beforeColon.indexOf('#') < 0) {
                String scheme = beforeColon.toLowerCase(java.util.Locale.ROOT);
                if (!scheme.equals("http") && !scheme.equals("https")
                        && !scheme.equals("ftp") && !scheme.equals("mailto")) {
                    return "#";
                }
            }
        }
        return escapeHtml(trimmed);
    }

    public String render() {
        sb = new StringBuffer();
        sb.append("<tr>");
        sb.append("<td class='forumLeft'><div class='name'>" + escapeHtml(poster) + "</div>"
                + "<div class='dateTime'>" + escapeHtml(postDate) + " " + escapeHtml(postTime) + "</div>"
                + "<div>" + escapeHtml(id) + "</div>"
                + "</td>"
                + "<td class='forumRight'>");
        // If this is a response i.e. it has quotes 
        if (quotes.size() > 0) {
            // Runs from the last quote added back to the first, so the most recently added quote
            // is shown first.
            for (int x = quotes.size() - 1; x > -1; x--) {
                sb.append(quotes.get(x).renderAsQuote());
            }
        }
        // If the comment status is not censored
        if (!status.equals("0")) {
            sb.append("<div class='comment'>" + escapeHtml(comments) + "</div>");
            // If the comment has been censored hide its message
        } else {
            sb.append("<div class='comment'>Censored</div>");
        }
        // If we have uploaded a document
        if (!document.trim().equals("")) {
            sb.append("<div><span class='forumDocLink'>Attached Document: </span><a href='./forumDocs/" + escapeHtml(id) + "_" + escapeHtml(document) + "' target='_blank'>" + escapeHtml(document) + "</a></div>");
        }
        // If a url has been submitted
        if (!url.equals("")) {
            sb.append("<div><span class='forumUrlLink'>External Link: </span><a href='" + linkHref(url) + "' target='_blank'>Click Here</a></div>");
        }
        sb.append("<div class='replyTo'>" + replyTo + "</div>"
                + "</td>");
        sb.append("</tr>");
        return sb.toString();
    }

    /**
     * Unlike render, this shows no id and no replyTo, and it does not draw this post's own quotes;
     * the caller's row cell supplies the surrounding markup.
     */
    public String renderAsQuote() {
        sb = new StringBuffer();
        // If the quote is not censored show it
        if (!status.equals("0")) {
            sb.append("<div class='quote'><div class='quoteComments'>" + escapeHtml(comments) 
                    + "</div><div class='quotePoster'>" + escapeHtml(poster) + "," + escapeHtml(postDate) + "-" + escapeHtml(postTime) + "</div>");
            // Else if it is censored don't show it
        } else {
            sb.append("<div class='quote'><div class='quoteComments'>" + "Censored"
                    + "</div><div class='quotePoster'>" + escapeHtml(poster) + "," + escapeHtml(postDate) + "-" + escapeHtml(postTime) + "</div>");
        }
        // If we have uploaded a document
        if (!document.trim().equals("")) {
            sb.append("<div><span class='forumDocLink'>Attached Document: </span><a href='./forumDocs/" + escapeHtml(id) + "_" + escapeHtml(document) + "' target='_blank'>" + escapeHtml(document) + "</a></div>");
        }
        // If a url has been submitted
        if (!url.equals("")) {
            sb.append("<div><span class='forumUrlLink'>External Link: </span><a href='" + linkHref(url) + "' target='_blank'>Click Here</a></div>");
        }
        sb.append("</div>");
        return sb.toString();
    }

}
