/*
 * Gives tests a way to reset the schema, insert fixture rows and read query results as text. Each
 * call opens and closes its own connection, so no state is held between calls, and the tables must
 * already exist.
 */
package DataBase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain JDBC access to the test database at RecommendationManager.DB_HOST, for setting up rows and
 * reading them back.
 */
public class TestDatabase {

	public static Connection connect() throws SQLException {
		// Opens a fresh connection every time; callers close it with try-with-resources.
		return DriverManager.getConnection("jdbc:mysql://" + RecommendationManager.DB_HOST + ":45021/anycourse?useSSL=false", "root", "YOUR_DB_PASSWORD");
	}

	public static void execute(String sql, Object... values) throws SQLException {
		try(Connection con = connect(); PreparedStatement pst = con.prepareStatement(sql)) {
			// JDBC parameters are numbered from 1, so values[0] binds to the first placeholder.
			for(int i = 0; i < values.length; i++) {
				pst.setObject(i + 1, values[i]);
			}
			pst.executeUpdate();
		}
	}

	/**
	 * Empties every table, then inserts the rows {account, unit, isShare, isLike,
	 * isAddToCourseList, isAddToCoursePlan, isBrowse}; account N has user_id "uN".
	 */
	public static void load(int[][] rows) throws SQLException {
		// Clears all four tables so rows left by earlier tests cannot change the result.
		for(String table : new String[] {"account", "share_likes", "rating", "recommended_result"}) {
			execute("delete from " + table);
		}
		List<Integer> accounts = new ArrayList<>();
		for(int[] r : rows) {
			// An account is inserted only on its first appearance, since its rows repeat in the
			// input; the list keeps account ids in first-seen order.
			if(!accounts.contains(r[0])) {
				accounts.add(r[0]);
				execute("insert into account (account_id,user_id) values (?,?)", r[0], "u" + r[0]);
			}
			// share_likes is keyed by the text user_id "uN", not the numeric account id, which
			// ties it to the account inserted above.
			execute("insert into share_likes values (?,?,?,?,?,?,?)", "u" + r[0], r[1], r[2], r[3], r[4], r[5], r[6]);
		}
	}

	/** Each row of the query as its column values joined by commas. */
	public static List<String> rows(String sql) throws SQLException {
		List<String> rows = new ArrayList<>();
		try(Connection con = connect(); ResultSet result = con.createStatement().executeQuery(sql)) {
			while(result.next()) {
				// The first column starts the builder; a SQL NULL there would make the
				// StringBuilder constructor throw, while NULLs in later columns append as "null".
				StringBuilder row = new StringBuilder(result.getString(1));
				for(int i = 2; i <= result.getMetaData().getColumnCount(); i++) {
					row.append(',').append(result.getString(i));
				}
				rows.add(row.toString());
			}
		}
		return rows;
	}
}
