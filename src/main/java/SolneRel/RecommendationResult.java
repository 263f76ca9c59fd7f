/*
 * Produces recommendations with Mahout item-based collaborative filtering over the rating table,
 * where account_id is the user, unit_id the item and score the preference. The two calculate
 * methods first have RecommendationManager rebuild rating and clear recommended_result, then load
 * the table into memory, collect up to RECOMMENDER_NUM items for each user through result, and
 * write the whole list back in one step. The designatedItem methods instead explain one
 * recommendation for a given account and unit, and the two Evaluate methods score the recommender
 * through RecommendFactory. Each method builds its own data source and model, so they share no
 * state.
 */
package SolneRel;

import DataBase.Recommendation;
import DataBase.RecommendationManager;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.mahout.cf.taste.common.TasteException;
import org.apache.mahout.cf.taste.eval.RecommenderBuilder;
import org.apache.mahout.cf.taste.impl.common.LongPrimitiveIterator;
import org.apache.mahout.cf.taste.impl.model.jdbc.MySQLJDBCDataModel;
import org.apache.mahout.cf.taste.impl.model.jdbc.ReloadFromJDBCDataModel;
import org.apache.mahout.cf.taste.impl.recommender.GenericBooleanPrefItemBasedRecommender;
import org.apache.mahout.cf.taste.impl.recommender.GenericItemBasedRecommender;
import org.apache.mahout.cf.taste.impl.similarity.EuclideanDistanceSimilarity;
import org.apache.mahout.cf.taste.model.DataModel;
import org.apache.mahout.cf.taste.model.JDBCDataModel;
import org.apache.mahout.cf.taste.recommender.RecommendedItem;
import org.apache.mahout.cf.taste.similarity.ItemSimilarity;

public class RecommendationResult {

	static final int NEIGHBORHOOD_NUM = 2;
	/**
	 * Upper bound on the recommendations asked for per user in result.
	 */
	static final int RECOMMENDER_NUM = 30;
	public static void main(String[] args) throws TasteException, IOException, SQLException, InterruptedException {
		// main prints the explanation list for one fixed account and unit, then runs both
		// evaluations, and it writes nothing to the tables.
		List<RecommendedItem> test = designatedItemRecommendedResult(1, 284, 10);
		for(RecommendedItem r : test){
			System.out.println(r);
		}
		EvaluateBooleanPref();
		Evaluate();
	}
	
	/**
	 * The recommender is rebuilt from the builder on every call. When Mahout returns nothing for
	 * the user, nothing is printed or added; otherwise the user id is printed without a newline,
	 * and each item becomes a Recommendation appended to the caller's list, with its estimated
	 * value as the score.
	 */
	public static void result(long uid,RecommenderBuilder recommenderBuilder, DataModel dataModel, List<Recommendation> recommends) throws TasteException, IOException, SQLException {
		List<RecommendedItem> list = recommenderBuilder.buildRecommender(dataModel).recommend(uid, RECOMMENDER_NUM);
		if(list.size() > 0) {
			System.out.printf("userID:%s,", uid);
			for(RecommendedItem recommendation : list) {
				Recommendation recommend = new Recommendation();
				recommend.setUid(uid);
				recommend.setItemID(recommendation.getItemID());
				recommend.setScore(recommendation.getValue());
				recommends.add(recommend);
			}
		}
	}
	
	/**
	 * Order matters: ratings are rebuilt first so the model reads fresh scores, and old results
	 * are cleared before new ones are written. If anything throws after clearing,
	 * recommended_result stays empty or partly filled.
	 */
	public static void calculateRecommendedResult() throws TasteException, IOException, SQLException {
		RecommendationManager databaseManager = new RecommendationManager(); 
		databaseManager.caculateRating();  
		databaseManager.clearRecommendedResult();
		// A separate data source is opened for Mahout; the manager's own connection is used only
		// for the rating rebuild and the result writes.
		MysqlDataSource dataSource = new MysqlDataSource();
		// These connection settings repeat the URL in the RecommendationManager constructor and
		// every method below: the server comes from RecommendationManager.DB_HOST, while a port or
		// database change must be made in all of them.
		dataSource.setServerName(RecommendationManager.DB_HOST);
		dataSource.setUser("root");
		dataSource.setPassword("YOUR_DB_PASSWORD");
		dataSource.setPort(45021);
		dataSource.setDatabaseName("anycourse");
		// The final null means the model reads no timestamp column.
		JDBCDataModel jdbcDataModel = new MySQLJDBCDataModel(dataSource, "rating", "account_id", "unit_id", "score", null);
	    // ReloadFromJDBCDataModel loads the table into memory, so building a recommender for each
	    // user does not query MySQL for every preference.
	    ReloadFromJDBCDataModel dataModel = new ReloadFromJDBCDataModel(jdbcDataModel);
	    RecommenderBuilder rb = Evaluator.itemEuclidean(dataModel);
	    // The user ids are every account_id present in rating, so accounts with no interactions
	    // get no recommendations.
	    LongPrimitiveIterator iter = dataModel.getUserIDs();
	    List<Recommendation> recommends = new ArrayList<Recommendation>();
	    while(iter.hasNext()) {
	    	long uid = iter.nextLong();
	    	result(uid, rb, dataModel, recommends);
	    }
	    // Rows are written only after every user has been processed, in one call for the whole
	    // collected list.
	    databaseManager.insertRecommendedResult(recommends);
	}
	
	/**
	 * Same pipeline as calculateRecommendedResult, but it uses the itemEuclideanNoPref builder.
	 */
	public static void calculateBooleanRecommendedResult() throws TasteException, IOException, SQLException {
		RecommendationManager databaseManager = new RecommendationManager(); 
		databaseManager.caculateRating();  
		databaseManager.clearRecommendedResult();
		MysqlDataSource dataSource = new MysqlDataSource();
		dataSource.setServerName(RecommendationManager.DB_HOST);
		dataSource.setUser("root");
		dataSource.setPassword("YOUR_DB_PASSWORD");
		dataSource.setPort(45021);
		dataSource.setDatabaseName("anycourse");
		JDBCDataModel jdbcDataModel = new MySQLJDBCDataModel(dataSource, "rating", "account_id", "unit_id", "score", null);
        ReloadFromJDBCDataModel dataModel = new ReloadFromJDBCDataModel(jdbcDataModel);
        RecommenderBuilder rb = Evaluator.itemEuclideanNoPref(dataModel);
        LongPrimitiveIterator iter = dataModel.getUserIDs();
        List<Recommendation> recommends = new ArrayList<Recommendation>();
        while(iter.hasNext()) {
        	long uid = iter.nextLong();
        	result(uid, rb, dataModel, recommends);
        }
        databaseManager.insertRecommendedResult(recommends);
	}
	
	/**
	 * Builds the model directly and asks a boolean-preference item-based recommender, which
	 * ignores preference strengths, for up to howMany of the account's items that most support
	 * recommending ItemID.
	 */
	public static List<RecommendedItem> designatedItemBooleanRecommendedResult(long accountID, long ItemID, int howMany) throws TasteException, IOException {
		MysqlDataSource dataSource = new MysqlDataSource();
		dataSource.setServerName(RecommendationManager.DB_HOST);
		dataSource.setUser("root");
		dataSource.setPassword("YOUR_DB_PASSWORD");
		dataSource.setPort(45021);
		dataSource.setDatabaseName("anycourse");
		JDBCDataModel jdbcDataModel = new MySQLJDBCDataModel(dataSource, "rating", "account_id", "unit_id", "score", null);
		ReloadFromJDBCDataModel dataModel = new ReloadFromJDBCDataModel(jdbcDataModel);	
		// Euclidean-distance item similarity is built straight from Mahout here, not through
		// RecommendFactory or Evaluator.
		ItemSimilarity itemSimilarity = new EuclideanDistanceSimilarity(dataModel);
		GenericBooleanPrefItemBasedRecommender recommender = new GenericBooleanPrefItemBasedRecommender(dataModel,itemSimilarity);
		return recommender.recommendedBecause(accountID, ItemID, howMany);
	}
	
	/**
	 * Same as the boolean version, but GenericItemBasedRecommender weighs the stored score values.
	 */
	public static List<RecommendedItem> designatedItemRecommendedResult(long accountID, long ItemID, int howMany) throws TasteException, IOException {
		MysqlDataSource dataSource = new MysqlDataSource();
		dataSource.setServerName(RecommendationManager.DB_HOST);
		dataSource.setUser("root");
		dataSource.setPassword("YOUR_DB_PASSWORD");
		dataSource.setPort(45021);
		dataSource.setDatabaseName("anycourse");
		JDBCDataModel jdbcDataModel = new MySQLJDBCDataModel(dataSource, "rating", "account_id", "unit_id", "score", null);
		ReloadFromJDBCDataModel dataModel = new ReloadFromJDBCDataModel(jdbcDataModel);	
		ItemSimilarity itemSimilarity = new EuclideanDistanceSimilarity(dataModel);
		GenericItemBasedRecommender recommender = new GenericItemBasedRecommender(dataModel,itemSimilarity);
		return recommender.recommendedBecause(accountID, ItemID, howMany);
 	}
	
	/**
	 * Reports through RecommendFactory how well the item recommender does on rating and changes no
	 * table; it differs from Evaluate only in the false flag passed to itemRecommender.
	 */
	public static void EvaluateBooleanPref() throws TasteException, IOException, SQLException {
		MysqlDataSource dataSource = new MysqlDataSource();
		dataSource.setServerName(RecommendationManager.DB_HOST);
		dataSource.setUser("root");
		dataSource.setPassword("YOUR_DB_PASSWORD");
		dataSource.setPort(45021);
		dataSource.setDatabaseName("anycourse");
		JDBCDataModel jdbcDataModel = new MySQLJDBCDataModel(dataSource, "rating", "account_id", "unit_id", "score", null);
		ReloadFromJDBCDataModel dataModel = new ReloadFromJDBCDataModel(jdbcDataModel);	
		ItemSimilarity itemSimilarity = RecommendFactory.itemSimilarity(RecommendFactory.SIMILARITY.EUCLIDEAN, dataModel);
		RecommenderBuilder recommenderBuilder = RecommendFactory.itemRecommender(itemSimilarity,false);
		RecommendFactory.evaluate(RecommendFactory.EVALUATOR.AVERAGE_ABSOLUTE_DIFFERENCE, recommenderBuilder, null, dataModel, 0.7);
	    RecommendFactory.statsEvaluator(recommenderBuilder, null, dataModel, 2);
	}
	
	/**
	 * Same evaluation as EvaluateBooleanPref, with the flag set to true.
	 */
	public static void Evaluate() throws TasteException, IOException, SQLException {
		MysqlDataSource dataSource = new MysqlDataSource();
		dataSource.setServerName(RecommendationManager.DB_HOST);
		dataSource.setUser("root");
		dataSource.setPassword("YOUR_DB_PASSWORD");
		dataSource.setPort(45021);
		dataSource.setDatabaseName("anycourse");
		JDBCDataModel jdbcDataModel = new MySQLJDBCDataModel(dataSource, "rating", "account_id", "unit_id", "score", null);
		ReloadFromJDBCDataModel dataModel = new ReloadFromJDBCDataModel(jdbcDataModel);	
		ItemSimilarity itemSimilarity = RecommendFactory.itemSimilarity(RecommendFactory.SIMILARITY.EUCLIDEAN, dataModel);
		RecommenderBuilder recommenderBuilder = RecommendFactory.itemRecommender(itemSimilarity,true);
		RecommendFactory.evaluate(RecommendFactory.EVALUATOR.AVERAGE_ABSOLUTE_DIFFERENCE, recommenderBuilder, null, dataModel, 0.7);
	    RecommendFactory.statsEvaluator(recommenderBuilder, null, dataModel, 2);
	}
}
