-- Tables that DataBase.RecommendationManager and SolneRel.RecommendationResult read and write.
CREATE DATABASE IF NOT EXISTS anycourse;
USE anycourse;

CREATE TABLE IF NOT EXISTS account (
	account_id INT,
	user_id VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS share_likes (
	user_id VARCHAR(64),
	unit_id INT,
	isShare INT,
	isLike INT,
	isAddToCourseList INT,
	isAddToCoursePlan INT,
	isBrowse INT
);

CREATE TABLE IF NOT EXISTS rating (
	account_id INT,
	unit_id INT,
	score INT
);

CREATE TABLE IF NOT EXISTS recommended_result (
	account_id INT,
	unit_id INT,
	recommended_score FLOAT
);
