/*
 * Exercises dbConnection and dbConnection2 against a live database. Rows go in as column-to-value
 * maps and come back as row maps, sorted maps, lists of lists or one value. dbConnection answers
 * every failure, a closed connection or an unknown database type with an empty result, while
 * dbConnection2 throws SQLException to the caller. The last test shares one open JDBC connection
 * between both wrappers and DataSet, which steps through a query's rows.
 */
package seltaRa.data;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

// Runs against the MariaDB that .ci/run starts: 127.0.0.1:3306, root with no password, database test.
class dbConnectionTest {

	/**
	 * Keys and values must alternate; with an odd count the last key reads past the array's end.
	 * row("id", "1", "name", "a") gives {id=1, name=a}.
	 */
	static HashMap<String, String> row(String... keysAndValues) {
		HashMap<String, String> hm = new HashMap<String, String>();
		for (int x = 0; x < keysAndValues.length; x += 2) {
			hm.put(keysAndValues[x], keysAndValues[x + 1]);
		}
		return hm;
	}

	static final String CREATE = "CREATE TABLE %s (id INT, name VARCHAR(50), note VARCHAR(50))";

	@Test
	void readsAndWritesThroughItsOwnConnection() throws SQLException {
		dbConnection db = new dbConnection("MYSQL", "127.0.0.1", "3306", "test", "root", "");
		db.executeSQL("DROP TABLE IF EXISTS seltara_one");
		db.executeSQL(String.format(CREATE, "seltara_one"));
		// The readback expects the quote and backslash unchanged, so values must reach the
		// database escaped or bound, not pasted raw into the SQL.
		db.insertData("seltara_one", row("id", "1", "name", "O'Brien \\ x"));
		db.insertData("seltara_one", row("id", "2", "name", "b", "note", "null"));

		ArrayList<HashMap<String, String>> rows = db.getData("SELECT id, name, note FROM seltara_one ORDER BY id");
		// Both rows read note back as a single space: row 1 never set it and row 2 passed the text
		// null.
		assertEquals(Arrays.asList(row("id", "1", "name", "O'Brien \\ x", "note", " "),
				row("id", "2", "name", "b", "note", " ")), rows);
		assertEquals(Arrays.asList(row("n", "b")), db.getData("SELECT name AS n FROM seltara_one WHERE id = 2"));
		// The expected value is the last column of the last row, here name of id 2; the same rule
		// gives b for the two columns both labelled v.
		assertEquals("b", db.getSingleValue("SELECT note, name FROM seltara_one ORDER BY id"));
		assertEquals("", db.getSingleValue("SELECT name FROM seltara_one WHERE id = 9"));
		TreeMap<String, String> tm = db.getDataTM("SELECT name AS k, id AS v FROM seltara_one");
		// TreeMap orders by String's natural order, which puts uppercase O before lowercase b.
		assertEquals("{O'Brien \\ x=1, b=2}", tm.toString());
		assertEquals("[[1, O'Brien \\ x], [2, b]]", db.getDataAL("SELECT id AS i, name AS m FROM seltara_one ORDER BY id").toString());
		// two columns under one label keep their own values
		assertEquals("[[a, b]]", db.getDataAL("SELECT 'a' AS v, 'b' AS v").toString());
		assertEquals("b", db.getSingleValue("SELECT 'a' AS v, 'b' AS v"));
		// Key and value come from the first and second columns by position, since both carry the
		// label v.
		assertEquals("{a=b}", db.getDataTM("SELECT 'a' AS v, 'b' AS v").toString());

		// No condition is given, so both rows change.
		db.updateData("seltara_one", row("note", "it's \\ all"));
		assertEquals("[[it's \\ all], [it's \\ all]]", db.getDataAL("SELECT note FROM seltara_one").toString());

		db.closeConnection();
		// After closing, queries give an empty list rather than an exception.
		assertTrue(db.getData("SELECT * FROM seltara_one").isEmpty());
	}

	@Test
	void printsErrorsAndReturnsEmptyResults() {
		dbConnection db = new dbConnection("MYSQL", "127.0.0.1", "3306", "test", "root", "");
		assertTrue(db.getData("SELECT * FROM no_such_table").isEmpty());
		assertTrue(db.getDataAL("SELEC 1").isEmpty());
		// A one-column query can't fill both a key and a value: this wrapper returns an empty map,
		// where dbConnection2 throws.
		assertTrue(db.getDataTM("SELECT 1").isEmpty());
		assertEquals("", db.getSingleValue("SELEC 1"));
		db.closeConnection();

		dbConnection unknown = new dbConnection("ORACLE", "127.0.0.1", "3306", "test", "root", "");
		// An unknown database type leaves conn null, and queries on it still come back empty.
		assertNull(unknown.conn);
		assertTrue(unknown.getData("SELECT 1").isEmpty());
	}

	@Test
	void secondConnectionHandsErrorsToTheCaller() throws SQLException {
		dbConnection2 db = new dbConnection2("MYSQL", "127.0.0.1", "3306", "test", "root", "");
		db.executeSQL("DROP TABLE IF EXISTS seltara_two");
		db.executeSQL(String.format(CREATE, "seltara_two"));
		db.insertData("seltara_two", row("id", "1", "name", "a'\\"));
		db.updateData("seltara_two", row("note", "n"));
		assertEquals(Arrays.asList(row("id", "1", "name", "a'\\", "note", "n")), db.getData("SELECT * FROM seltara_two"));
		assertEquals(Arrays.asList(row("x", "a'\\")), db.getData("SELECT name AS x FROM seltara_two"));
		assertEquals("n", db.getSingleValue("SELECT note AS y FROM seltara_two"));
		assertEquals("{1=n}", db.getDataTM("SELECT id, note FROM seltara_two").toString());
		assertEquals("[[1, n]]", db.getDataAL("SELECT id AS a, note AS b FROM seltara_two").toString());
		assertEquals("[[1, n]]", db.getDataAL("SELECT id AS v, note AS v FROM seltara_two").toString());
		assertEquals("n", db.getSingleValue("SELECT id AS v, note AS v FROM seltara_two"));
		assertEquals("{1=n}", db.getDataTM("SELECT id AS v, note AS v FROM seltara_two").toString());
		assertFalse(db.getConnection().isClosed());

		assertThrows(SQLException.class, () -> db.getData("SELECT * FROM no_such_table"));
		assertThrows(SQLException.class, () -> db.getDataTM("SELECT 1"));
		db.closeConnection();
		// getConnection still returns the connection after closing, and later queries throw
		// SQLException.
		assertTrue(db.getConnection().isClosed());
		assertThrows(SQLException.class, () -> db.getSingleValue("SELECT 1"));
	}

	@Test
	void wrapsAnOpenConnectionAndWalksADataSet() throws SQLException {
		Connection con = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test?user=root&password=");
		// Neither wrapper closes the connection it is given, since every later statement here runs
		// on it; the test closes it itself at the end.
		new dbConnection(con).executeSQL("DROP TABLE IF EXISTS seltara_set");
		new dbConnection2(con).executeSQL(String.format(CREATE, "seltara_set"));
		new dbConnection2(con).insertData("seltara_set", row("id", "1", "name", "a"));
		new dbConnection(con).insertData("seltara_set", row("id", "2", "name", "b"));

		DataSet ds = new DataSet(con, "SELECT id, name AS label FROM seltara_set ORDER BY id");
		assertEquals(2, ds.size());
		assertTrue(ds.hasNextRow());
		DataSetRow first = ds.getNextRow();
		assertEquals("a", first.getField("label"));
		// Fields are keyed by label, so the aliased name column has no name field.
		assertNull(first.getField("name"));
		assertEquals("2", ds.getNextRow().getField("id"));
		assertFalse(ds.hasNextRow());
		ds.reset();
		assertEquals("1", ds.getNextRow().getField("id"));
		// The test expects reverseOrder to restart the walk: although one row was already read,
		// the next rows are 2 then 1.
		ds.reverseOrder();
		assertEquals("2", ds.getNextRow().getField("id"));
		assertEquals("1", ds.getNextRow().getField("id"));
		assertFalse(ds.hasNextRow());
		assertEquals(2, new DataSet(new dbConnection(con), "SELECT * FROM seltara_set").size());
		con.close();
	}
}
