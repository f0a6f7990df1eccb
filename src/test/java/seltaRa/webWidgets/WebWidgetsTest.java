/*
 * Renders webWidgets classes to HTML strings and compares them with the exact markup expected, so
 * a change in spacing, quoting or element order in any widget fails here. Widgets are filled
 * through setters and add methods and build their markup only in render. Static helpers such as
 * Button.renderButton return the same markup in one call. RequestParameters is fed a plain
 * parameter map and an HttpSession proxy backed by a HashMap.
 */
package seltaRa.webWidgets;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.HashMap;

import javax.servlet.http.HttpSession;

import org.junit.jupiter.api.Test;

class WebWidgetsTest {

	static int count(String html, String part) {
		// split with limit -1 keeps trailing empty strings, so a part at the very end still
		// counts: a<tr> splits into a and an empty string, giving 1. The part is a regular
		// expression.
		return html.split(part, -1).length - 1;
	}

	@Test
	void containers() {
		Container c = new Container();
		c.setCssClass("box");
		c.setCssHeaderClass("top");
		c.setHeading("News");
		c.addToolBar("<a>x</a>");
		c.addContent("body");
		c.addFooter("end");
		// Heading and toolbar share a two-cell table inside the header div, followed by content
		// and footer.
		assertEquals("<div class='box'><div class='top'><table><tr><td><div class='headingLeft'>News</div></td>"
				+ "<td><div class='headingRight'><a>x</a></div></td></tr></table></div>"
				+ "<div class='content'>body</div><div class='footer'>end</div></div>", c.render());
		Container empty = new Container();
		// An empty container keeps the space where the class attribute would go and always has its
		// content div; header and footer appear only when set.
		assertEquals("<div ><div class='content'></div></div>", empty.render());

		Container2 c2 = new Container2();
		c2.setHeading("Two");
		c2.setFooter("f2");
		assertTrue(c2.render().contains("<div class='divL'><div class='divR'><div class='divM'><table><tr><td><div class='headingLeft'>Two</div></td><td></td>"));
		assertTrue(c2.render().endsWith("<div class='footer'>f2</div></div>"));
		Container3 c3 = new Container3();
		c3.setCssId("c3");
		c3.addToolBar("tools");
		assertTrue(c3.render().startsWith("<div id='c3'><div class='yogl'><div class='yogr'><div class='yogm'><table><tr><td></td><td><div class='headingRight'>tools</div>"));
		Container4 c4 = new Container4();
		c4.setCssHeaderClass("h4");
		c4.setHeading("Four");
		c4.addToolBar("t4");
		assertTrue(c4.render().contains("<div class='h4'><table class='tabCon'><tr><td class='leftCon'>Four</td><td class='rightCon' align='right'>t4</td>"));
		Container5 c5 = new Container5();
		c5.setCssHeaderClass("h5");
		c5.setHeading("Five");
		c5.addFooter("f5");
		// Container5 puts the heading straight into its header div, with no table.
		assertEquals("<div ><div class='h5'>Five</div><div class='content'></div><div class='footer'>f5</div></div>", c5.render());
	}

	@Test
	void tablesOfElements() {
		Grid g = new Grid();
		g.setColumnNo(2);
		g.setBorder(1);
		for (String e : new String[] {"a", "b", "c"}) g.addElement(e);
		// A row closes after columnNo cells; a short last row isn't padded.
		assertEquals("<table border='1'><tr><td>a</td><td>b</td></tr><tr><td>c</td></tr></table>", g.render());
		g.addElement("d");
		assertEquals("<table border='1'><tr><td>a</td><td>b</td></tr><tr><td>c</td><td>d</td></tr></table>", g.render());

		Grid2 g2 = new Grid2();
		g2.setRowNo(2);
		g2.setColumnNo(3);
		g2.setCssClass("g");
		for (String e : new String[] {"a", "b", "c", "d"}) g2.addElement(e);
		// Grid2 draws rowNo × columnNo cells and fills the unused ones with empty cells.
		assertEquals("<table class='g'><tr><td>a</td><td>b</td><td>c</td></tr><tr><td>d</td><td></td><td></td></tr></table>", g2.render());

		Grid3 g3 = new Grid3();
		int[] sides = new int[18];
		for (int n = 1; n <= 17; n++) {
			g3.addElement("e" + n);
			String html = g3.render();
			sides[n] = count(html, "<tr>");
			assertEquals(sides[n] * sides[n], count(html, "<td>"));
		}
		// Every grid is square. The side is 2 for up to 4 elements, 3 for up to 9 and 4 from 10
		// on; 17 elements still give 4 × 4 = 16 cells, so e17 is left out.
		assertEquals("[2, 2, 2, 2, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4]", java.util.Arrays.toString(java.util.Arrays.copyOfRange(sides, 1, 18)));
		assertFalse(g3.render().contains("e17"));

		AlbumListView album = new AlbumListView();
		album.setCssId("al");
		album.addElement("one");
		album.addElement("two");
		assertEquals("<table id='al'><tr><td>one</td></tr><tr><td>two</td></tr></table>", album.render());
	}

	@Test
	void linksAndButtons() {
		Button b = new Button();
		b.setCssClass("btn");
		b.setLabel("Go");
		b.setLink("go.jsp");
		assertEquals("<span class='btn'><a href='go.jsp'>Go</a></span>", b.render());
		// The static helpers give the same markup as a configured Button.
		assertEquals(b.render(), Button.renderButton("btn", "Go", "go.jsp"));
		b.setTarget("_blank");
		assertEquals("<span class='btn'><a href='go.jsp' target='_blank'>Go</a></span>", b.render());
		assertEquals(b.render(), Button.renderButton("btn", "Go", "go.jsp", "_blank"));
		assertEquals("<div class='buttonOuter'><div class='buttonInner'><a href='x.jsp'>X</a></div></div>", Button2.renderButton("c", "X", "x.jsp"));
		assertEquals("<a class='l' href='p.jsp'>Page</a>", Link.renderLink("l", "Page", "p.jsp"));
		assertEquals("<img src='pic.jpg'/>", Image.renderImage("pic.jpg"));
	}

	@Test
	void formWithInputTextAreaAndDatePicker() {
		Input name = new Input();
		name.setType("text");
		name.setName("name");
		name.setLabel("Name");
		name.setCssId("nm");
		name.setValue("Ann");
		name.setMaxLength(20);
		Input hidden = new Input();
		hidden.setType("hidden");
		hidden.setName("id");
		hidden.setChecked(true);
		TextArea text = new TextArea();
		text.setName("msg");
		text.setRows(3);
		text.setCssClass("big");
		text.setCssId("ta");
		text.setValue("hi");
		Form form = new Form();
		form.setCssClass("f");
		form.setEnctype("multipart/form-data");
		form.addElement(name.render());
		form.addElement(hidden.render());
		form.addElement(text.render());
		form.addElement(DatePicker.render());
		String html = form.render();
		// Form wraps its rows in a table with class fTable and posts to an empty action, which
		// sends the form to the page's own address.
		assertTrue(html.startsWith("<table  class='fTable' ><form method='post' action=''  class='f'  enctype='multipart/form-data' >"));
		// The label's for attribute takes the input's cssId; maxlength appears only because it was
		// set.
		assertTrue(html.contains("<tr><td class='left'><label for='nm'>Name</label></td><td class='right'><input type='text' name='name'  value='Ann'  id='nm'  maxlength='20' ></td></tr>"));
		// A hidden input gets no row of its own, so its markup runs straight into the next row's
		// <tr>.
		assertTrue(html.contains("<input type='hidden' name='id'  checked='checked' ><tr>"));
		// A TextArea fills one cell spanning both columns.
		assertTrue(html.contains("<tr><td colspan='2'><textarea rows='3' name='msg' class='big' id='ta' >hi</textarea></td></tr>"));
		// Form appends its own submit button as the last row.
		assertTrue(html.endsWith("<input class='formButton' type='submit' value='Submit'></td></tr></form></table>"));

		Calendar now = Calendar.getInstance();
		String picker = DatePicker.render();
		assertEquals(3, count(picker, "selected='selected'"));
		// The picker offers 31 days, 12 months and 4 years, with today's day, month and year
		// preselected and day and month zero-padded.
		assertEquals(31 + 12 + 4, count(picker, "<option"));
		assertTrue(picker.contains("<option value='" + DatePicker.zeroPad(now.get(Calendar.DAY_OF_MONTH)) + "' selected='selected'>"));
		assertTrue(picker.contains("<option value='" + DatePicker.zeroPad(now.get(Calendar.MONTH) + 1) + "' selected='selected'>"));
		assertTrue(picker.contains("<option value='" + now.get(Calendar.YEAR) + "' selected='selected'>"));
	}

	@Test
	void forumWithPostsAndQuotes() {
		ForumPost first = new ForumPost("2024-05-01", "10:00", "Ann", "Hello <b>all</b>");
		ForumPost censored = new ForumPost("7", "1", "2", "2024-05-02", "11:00", "Bob", "rude", "", " ", "javascript:alert(1)", "0");
		ForumPost reply = new ForumPost("8", "1", "2", "2024-05-03", "12:00", "Cy", "Agreed", "7", "notes.pdf", "https://example.org/a?b=1&c=2", "1");
		reply.addQuote(first);
		reply.addQuote(censored);
		Forum forum = new Forum();
		forum.setForumName("General");
		forum.setForumThread("Welcome");
		forum.addPost(first);
		forum.addPost(censored);
		forum.addPost(reply);
		String html = forum.render();
		// Rendering twice gives the same markup, so render doesn't alter the posts or their
		// quotes.
		assertEquals(html, forum.render());
		assertTrue(html.startsWith("<div ><h2>General - Welcome</h2><table border='1'><tr><td class='forumLeft'><div class='name'>Ann</div>"));
		assertEquals(3, count(html, "<tr>"));
		// Comments are HTML-escaped.
		assertTrue(html.contains("<div class='comment'>Hello &lt;b&gt;all&lt;/b&gt;</div>"));
		assertTrue(html.contains("<div class='comment'>Censored</div>"));
		assertFalse(html.contains("rude</div><div class='quotePoster'>"));
		// The censored post's comment is replaced by Censored both in its own row and where it is
		// quoted.
		assertTrue(html.contains("<div class='quote'><div class='quoteComments'>Censored</div><div class='quotePoster'>Bob,2024-05-02-11:00</div>"));
		// Quotes appear newest first: the quote added last shows above the one added before it.
		assertTrue(html.indexOf("quoteComments'>Censored") < html.indexOf("quoteComments'>Hello &lt;b&gt;"));
		assertTrue(html.contains("<a href='#' target='_blank'>Click Here</a>"));
		// The & in the link is escaped as &amp; inside the attribute.
		assertTrue(html.contains("<a href='https://example.org/a?b=1&amp;c=2' target='_blank'>"));
		assertEquals(1, count(html, "Attached Document"));
		// Only one post shows an attachment. Its link is ./forumDocs/ plus the post's first
		// constructor argument, an underscore and the file name.
		assertTrue(html.contains("<a href='./forumDocs/8_notes.pdf' target='_blank'>notes.pdf</a>"));
	}

	@Test
	void listAndRoundedCornerBox() {
		List list = new List();
		list.setCssClass("menu");
		list.addItem("a");
		list.addItem("b");
		assertEquals("<ul class='menu'><li>a</li><li>b</li></ul>", list.render());

		RoundedCornerBox box = new RoundedCornerBox();
		box.setTableWidth(200);
		box.setTableHeight(120);
		box.setBorderWidth(10);
		box.setCornerImage(".png");
		box.setContent("inside");
		box.setContentClass("inner");
		String html = box.render();
		assertTrue(html.startsWith("<table border='0' width='200px' height='120px'"));
		// The inner cell is the box less two borders: 200 − 2 × 10 = 180 wide and 120 − 2 × 10 =
		// 100 high.
		assertTrue(html.contains("<td class='inner' width='180px' height='100px' >inside</td>"));
		for (String corner : new String[] {"tl", "tr", "bl", "br"}) {
			// Each corner image is its tl, tr, bl or br prefix followed by the cornerImage suffix,
			// drawn borderWidth square.
			assertTrue(html.contains("<img src='" + corner + ".png' width='10px' height='10px' alt=''>"));
		}
	}

	@Test
	void requestParameters() {
		RequestParameters rp = new RequestParameters();
		HashMap<String, String[]> request = new HashMap<String, String[]>();
		request.put("tags", new String[] {"a b", "c"});
		rp.addRequestParams(request);
		// getValue gives the first of a parameter's values.
		assertEquals("a b", rp.getValue("tags"));
		assertArrayEquals(new String[] {"a b", "c"}, rp.getValues("tags"));
		assertNull(rp.getValue("none"));
		assertNull(rp.getValues("none"));
		// Only the first value is encoded, with + for a space, and each pair ends in &.
		assertEquals("?tags=a+b&", rp.getUrlParameters());
		rp.setValue("tags", "x&y=z");
		// setValue replaces the value, and & and = are percent-encoded.
		assertEquals("?tags=x%26y%3Dz&", rp.getUrlParameters());

		assertNull(rp.getSessionObject("user"));
		// With no session set, the session getters return null.
		assertNull(rp.getSessionString("user"));
		final HashMap<String, Object> attributes = new HashMap<String, Object>();
		HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpSession.class},
				(proxy, method, args) -> method.getName().equals("setAttribute") ? attributes.put((String) args[0], args[1])
						: method.getName().equals("getAttribute") ? attributes.get(args[0]) : null);
		rp.setSession(session);
		rp.setSessionObject("user", "ann");
		rp.setSessionObject("count", 3);
		assertEquals("ann", rp.getSessionString("user"));
		assertEquals(3, rp.getSessionObject("count"));
		assertSame(session, rp.getSession());
	}
}
