/*
 * Runs RecommendationResult end to end on a fixed set of five accounts and eight units. Each test
 * first reloads the tables and recomputes ratings through RecommendationManager, then checks
 * printed output, stored recommendations or explanations against the rating table. No test depends
 * on exact scores; each checks only shape, finiteness and which units or accounts appear.
 */
package SolneRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.mahout.cf.taste.recommender.RecommendedItem;
import org.apache.mahout.common.RandomUtils;
import org.junit.Before;
import org.junit.Test;

import DataBase.RecommendationManager;
import DataBase.TestDatabase;

public class RecommendationResultTest {

	/** {account, unit, isShare, isLike, isAddToCourseList, isAddToCoursePlan, isBrowse} */
	static final int[][] ROWS = {
		{1, 281, 1, 1, 1, 0, 1}, {1, 282, 0, 1, 0, 0, 1}, {1, 283, 0, 0, 1, 1, 1}, {1, 285, 0, 0, 0, 0, 1}, {1, 286, 1, 1, 0, 1, 1},
		{2, 281, 1, 1, 1, 1, 1}, {2, 282, 0, 0, 0, 0, 1}, {2, 284, 1, 1, 1, 0, 1}, {2, 285, 0, 1, 0, 0, 1}, {2, 287, 0, 0, 1, 0, 1},
		{3, 282, 1, 1, 0, 0, 1}, {3, 283, 0, 1, 1, 1, 1}, {3, 284, 0, 1, 0, 0, 1}, {3, 286, 0, 0, 0, 1, 1}, {3, 288, 1, 0, 1, 0, 1},
		{4, 281, 0, 0, 0, 0, 1}, {4, 283, 1, 1, 1, 0, 1}, {4, 284, 1, 1, 1, 1, 1}, {4, 285, 0, 1, 1, 0, 1}, {4, 287, 1, 0, 0, 1, 1},
		{5, 281, 0, 1, 0, 1, 1}, {5, 282, 1, 1, 1, 0, 1}, {5, 284, 0, 0, 0, 0, 1}, {5, 286, 1, 0, 1, 1, 1}, {5, 287, 0, 1, 0, 0, 1}};

	/**
	 * Runs before every test, so each test starts from the same rating table no matter what
	 * earlier tests stored.
	 */
	@Before
	public void loadRatings() throws Exception {
		TestDatabase.load(ROWS);
		new RecommendationManager().caculateRating();
	}

	/**
	 * Guards against NaN or infinite values, which Mahout evaluators can give when they cannot
	 * estimate anything; the figure is passed as the message so a failure shows it.
	 */
	static void assertFinite(String figure) {
		double value = Double.parseDouble(figure);
		assertFalse(figure, Double.isNaN(value) || Double.isInfinite(value));
	}

	@Test
	public void mainPrintsInfluencingUnitsAndBothEvaluations() throws Exception {
		// Fixes Mahout's random seed so the evaluators' training splits repeat from run to run.
		RandomUtils.useTestSeed();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured with autoflush on, and the finally block restores System.out even if
		// main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			RecommendationResult.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text, text.startsWith("RecommendedItem[item:"));
		Matcher scores = Pattern.compile("Score:(\\S+)").matcher(text);
		Matcher stats = Pattern.compile("Precision:([^,]+),Recall:([^\\]]+)").matcher(text);
		// Two passes expect two "Score:" lines and two precision/recall pairs. Each find resumes
		// after the previous match, so the two evaluations are read in printed order.
		for(int i = 0; i < 2; i++) {
			assertTrue(text, scores.find() && stats.find());
			assertFinite(scores.group(1));
			assertFinite(stats.group(1));
			assertFinite(stats.group(2));
		}
	}

	/**
	 * Runs a store after leaving a stale row in recommended_result, and checks that the stored
	 * rows belong to every account in rating and name only units it has not rated.
	 */
	static List<String> store(Callable<?> calculate) throws Exception {
		// Account 9 is not in rating. The later check that the stored accounts are exactly 1 to 5
		// therefore fails if this row survives the store.
		TestDatabase.execute("insert into recommended_result values (9,99,1)");
		calculate.call();
		List<String> stored = TestDatabase.rows("select account_id,unit_id,recommended_score from recommended_result");
		Set<String> rated = new HashSet<>(TestDatabase.rows("select account_id,unit_id from rating"));
		Set<String> accounts = new HashSet<>();
		for(String row : stored) {
			String[] r = row.split(",");
			// A stored account_id,unit_id pair must not appear in rating; for example, account 1
			// rated 281, so "1,281,..." would fail.
			assertFalse(row, rated.contains(r[0] + "," + r[1]));
			accounts.add(r[0]);
		}
		assertEquals(new HashSet<>(Arrays.asList("1", "2", "3", "4", "5")), accounts);
		return stored;
	}

	@Test
	public void calculateRecommendedResultStoresUnratedUnitsOfEachAccount() throws Exception {
		store(() -> { RecommendationResult.calculateRecommendedResult(); return null; });
	}

	@Test
	public void calculateBooleanRecommendedResultStoresOtherRecommendations() throws Exception {
		// Each store call inserts its own stale row before it runs, so the second store starts
		// from the same state as the first.
		List<String> weighted = store(() -> { RecommendationResult.calculateRecommendedResult(); return null; });
		// Only a difference is required: the boolean recommender must store a different list from
		// the weighted one.
		assertNotEquals(weighted, store(() -> { RecommendationResult.calculateBooleanRecommendedResult(); return null; }));
	}

	static void assertExplains(List<RecommendedItem> because) throws Exception {
		List<String> rated = TestDatabase.rows("select unit_id from rating where account_id = 1");
		// With howMany 2, the explanation must name at least one and at most two items.
		assertTrue(because.size() > 0 && because.size() <= 2);
		for(RecommendedItem item : because) {
			assertTrue(item.toString(), rated.contains(String.valueOf(item.getItemID())));
		}
	}

	@Test
	public void designatedItemRecommendedResultNamesTheAccountsOwnUnits() throws Exception {
		// Account 1 has rated 281, 282, 283, 285 and 286 but not 284, so 284 is a unit it could be
		// recommended and the explanation must come from its own units.
		assertExplains(RecommendationResult.designatedItemRecommendedResult(1, 284, 2));
	}

	@Test
	public void designatedItemBooleanRecommendedResultNamesTheAccountsOwnUnits() throws Exception {
		assertExplains(RecommendationResult.designatedItemBooleanRecommendedResult(1, 284, 2));
	}
}
