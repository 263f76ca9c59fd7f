/*
 * Maps small enum choices to Mahout similarity, recommender and evaluator classes, so callers pick
 * behaviour without naming implementation types. A caller builds an ItemSimilarity, wraps it in a
 * RecommenderBuilder, then passes that builder to evaluate or statsEvaluator, which split the data
 * themselves and print one result line to standard output.
 */
package SolneRel;

import org.apache.mahout.cf.taste.common.TasteException;
import org.apache.mahout.cf.taste.eval.DataModelBuilder;
import org.apache.mahout.cf.taste.eval.IRStatistics;
import org.apache.mahout.cf.taste.eval.RecommenderBuilder;
import org.apache.mahout.cf.taste.eval.RecommenderEvaluator;
import org.apache.mahout.cf.taste.impl.eval.AverageAbsoluteDifferenceRecommenderEvaluator;
import org.apache.mahout.cf.taste.impl.eval.GenericRecommenderIRStatsEvaluator;
import org.apache.mahout.cf.taste.impl.recommender.GenericBooleanPrefItemBasedRecommender;
import org.apache.mahout.cf.taste.impl.recommender.GenericItemBasedRecommender;
import org.apache.mahout.cf.taste.impl.similarity.EuclideanDistanceSimilarity;
import org.apache.mahout.cf.taste.model.DataModel;
import org.apache.mahout.cf.taste.similarity.ItemSimilarity;

/**
 * Builds the item similarities and item-based recommenders, and runs the evaluators, that
 * RecommendationResult uses.
 */
public class RecommendFactory {

	/**
	 * Each enum has a single constant, and each switch over one lets default fall through to that
	 * constant's branch, so every value, present or added later, gets the Euclidean or
	 * average-difference implementation.
	 */
	public enum SIMILARITY {
		EUCLIDEAN
	}

	public enum EVALUATOR {
		AVERAGE_ABSOLUTE_DIFFERENCE
	}

	public static ItemSimilarity itemSimilarity(SIMILARITY type, DataModel dataModel) throws TasteException {
		switch(type) {
		case EUCLIDEAN:
		default:
			return new EuclideanDistanceSimilarity(dataModel);
		}
	}

	/**
	 * With pref true the recommender weighs the score values; with false it treats every rating as
	 * a boolean preference.
	 */
	public static RecommenderBuilder itemRecommender(final ItemSimilarity itemSimilarity, boolean pref) {
		// Both lambdas capture the same similarity instance, so recommenders built for different
		// training models share it.
		if(pref) {
			return dataModel -> new GenericItemBasedRecommender(dataModel, itemSimilarity);
		}
		return dataModel -> new GenericBooleanPrefItemBasedRecommender(dataModel, itemSimilarity);
	}

	/**
	 * Trains on trainingPercentage of each user's ratings, estimates the rest and prints the score.
	 */
	public static void evaluate(EVALUATOR type, RecommenderBuilder recommenderBuilder, DataModelBuilder modelBuilder, DataModel dataModel, double trainingPercentage) throws TasteException {
		// Assigned only inside the switch; the default label ensures the compiler sees it
		// definitely assigned.
		RecommenderEvaluator evaluator;
		switch(type) {
		case AVERAGE_ABSOLUTE_DIFFERENCE:
		default:
			evaluator = new AverageAbsoluteDifferenceRecommenderEvaluator();
		}
		// The final 1.0 evaluates every user rather than a sample. The score is the mean absolute
		// gap between estimated and held-out ratings, so lower is better; with trainingPercentage
		// 0.7, each user's other 30% of ratings is estimated.
		double score = evaluator.evaluate(recommenderBuilder, modelBuilder, dataModel, trainingPercentage, 1.0);
		System.out.printf("Evaluater Score:%s\n", score);
	}

	/**
	 * Prints precision and recall of the top at recommendations of every user.
	 */
	public static void statsEvaluator(RecommenderBuilder recommenderBuilder, DataModelBuilder modelBuilder, DataModel dataModel, int at) throws TasteException {
		// Arguments: no rescorer, top `at` items per user, a relevance threshold Mahout chooses
		// per user from that user's own ratings, and all users evaluated (1.0).
		IRStatistics stats = new GenericRecommenderIRStatsEvaluator().evaluate(recommenderBuilder, modelBuilder, dataModel, null, at, GenericRecommenderIRStatsEvaluator.CHOOSE_THRESHOLD, 1.0);
		System.out.printf("Recommender IR Evaluator: [Precision:%s,Recall:%s]\n", stats.getPrecision(), stats.getRecall());
	}
}
