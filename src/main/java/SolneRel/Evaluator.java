/*
 * Gives RecommenderBuilders that build item-based recommenders over Euclidean item similarity,
 * weighted or boolean.
 */
package SolneRel;

import org.apache.mahout.cf.taste.common.TasteException;
import org.apache.mahout.cf.taste.eval.RecommenderBuilder;
import org.apache.mahout.cf.taste.model.DataModel;

/**
 * Item-based recommenders on the Euclidean similarity of a model, as used to store
 * recommendations.
 */
public class Evaluator {

	/**
	 * The similarity is built once, from the model passed here, and every recommender the builder
	 * makes reuses it, whatever model the builder is later handed.
	 */
	public static RecommenderBuilder itemEuclidean(DataModel dataModel) throws TasteException {
		return RecommendFactory.itemRecommender(RecommendFactory.itemSimilarity(RecommendFactory.SIMILARITY.EUCLIDEAN, dataModel), true);
	}

	/**
	 * Same as itemEuclidean, but the recommender treats each rating only as present or absent.
	 */
	public static RecommenderBuilder itemEuclideanNoPref(DataModel dataModel) throws TasteException {
		return RecommendFactory.itemRecommender(RecommendFactory.itemSimilarity(RecommendFactory.SIMILARITY.EUCLIDEAN, dataModel), false);
	}
}
