/*
 * Carries one row in either of two roles: RecommendationManager fills accountID, unitID and the
 * five interaction values from the share_likes join, while RecommendationResult fills uid, itemID
 * and score from a Mahout recommendation before it is written out. Fields a role does not use keep
 * their Java defaults.
 */
package DataBase;

public class Recommendation {
		private String userID;
		private int unitID;
		private int isShare;
		/**
		 * caculateRating turns the five interaction values into a score with weights 1 for share,
		 * 2 for like, 3 for course list, 3 for course plan and 1 for browse.
		 */
		private int isLike;
		private int isAddToCourseList;
		private int isAddToCoursePlan;
		private int isBrowse;
		private int accountID;
		/**
		 * uid and itemID are long to match Mahout ids, and insertRecommendedResult casts them back
		 * to int.
		 */
		private long uid;
		private long itemID;
		private float score;
		
		public int getAccountID() {
			return accountID;
		}

		public void setAccountID(int accountID) {
			this.accountID = accountID;
		}

		

		public void setUserID(String userID) {
			this.userID = userID;
		}

		public void setUnitID(int unitID) {
			this.unitID = unitID;
		}

		public void setIsShare(int isShare) {
			this.isShare = isShare;
		}

		public void setIsLike(int isLike) {
			this.isLike = isLike;
		}

		public void setIsAddToCourseList(int isAddToCourseList) {
			this.isAddToCourseList = isAddToCourseList;
		}

		public void setIsAddToCoursePlan(int isAddToCoursePlan) {
			this.isAddToCoursePlan = isAddToCoursePlan;
		}

		public void setIsBrowse(int isBrowse) {
			this.isBrowse = isBrowse;
		}
		
		public void setUid(long uid) {
			this.uid = uid;
		}

		public void setItemID(long itemID) {
			this.itemID = itemID;
		}

		public void setScore(float score) {
			this.score = score;
		}

		public String getUserID() {
			return userID;
		}

		public int getUnitID() {
			return unitID;
		}	

		public int getIsShare() {
			return isShare;
		}

		public int getIsLike() {
			return isLike;
		}

		public int getIsAddToCourseList() {
			return isAddToCourseList;
		}

		public int getIsAddToCoursePlan() {
			return isAddToCoursePlan;
		}

		/**
		 * Returns isBrowse, and caculateRating reads it under this name.
		 */
		public int getIsBrows() {
			return isBrowse;
		}
		
		public long getUid() {
			return uid;
		}

		public long getItemID() {
			return itemID;
		}

		public float getScore() {
			return score;
		}
}
