/*
 * Tests RecommendationManager against the live test database, seeding share_likes through
 * TestDatabase and reading the resulting tables back as comma-joined strings.
 */
package DataBase;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RecommendationManagerTest {

	@Test
	public void caculateRatingWeighsEachInteractionOncePerJoinedRow() throws Exception {
		// Each row sets exactly one flag, so each expected score shows the weight of that one
		// interaction: share 1, like 2, course list 3, course plan 3, browse 1.
		TestDatabase.load(new int[][] {
			{1, 10, 1, 0, 0, 0, 0},
			{1, 11, 0, 1, 0, 0, 0},
			{1, 12, 0, 0, 1, 0, 0},
			{2, 13, 0, 0, 0, 1, 0},
			{2, 14, 0, 0, 0, 0, 1}});
		// This share_likes row has no matching account, so it must yield no rating row.
		TestDatabase.execute("insert into share_likes values ('nobody',15,1,1,1,1,1)");
		// A stale rating row that the expected result excludes, so caculateRating must replace the
		// table rather than add to it.
		TestDatabase.execute("insert into rating values (9,99,5)");
		RecommendationManager manager = new RecommendationManager();
		manager.caculateRating();
		// A second run must give the same rows, which shows that repeated runs do not add up
		// scores.
		manager.caculateRating();
		assertEquals(Arrays.asList("1,10,1", "1,11,2", "1,12,3", "2,13,3", "2,14,1"),
				TestDatabase.rows("select account_id,unit_id,score from rating order by unit_id"));
	}

	@Test
	public void insertRecommendedResultWritesEachRowAndNothingForAnEmptyList() throws Exception {
		// Empty input still clears all four tables, so recommended_result starts empty.
		TestDatabase.load(new int[0][]);
		List<Recommendation> recommends = new ArrayList<>();
		new RecommendationManager().insertRecommendedResult(recommends);
		assertEquals(0, TestDatabase.rows("select * from recommended_result").size());
		Recommendation recommend = new Recommendation();
		recommend.setUid(3);
		recommend.setItemID(42);
		recommend.setScore(2.5f);
		recommends.add(recommend);
		new RecommendationManager().insertRecommendedResult(recommends);
		// The float score 2.5 reads back as "2.5", and the row holds uid, item and score in that
		// column order.
		assertEquals(Arrays.asList("3,42,2.5"), TestDatabase.rows("select * from recommended_result"));
	}
}
