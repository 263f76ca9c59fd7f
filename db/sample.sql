-- A few accounts and their interactions with units, enough for the program's start: load it, then
-- rebuild the ratings (README). Reloading replaces the earlier sample rows.
USE anycourse;
DELETE FROM account;
DELETE FROM share_likes;
INSERT INTO account (account_id, user_id) VALUES
	(1, 'amy'), (2, 'ben'), (3, 'cho'), (4, 'dan'), (5, 'eva'), (6, 'fay');
-- user_id, unit_id, isShare, isLike, isAddToCourseList, isAddToCoursePlan, isBrowse
INSERT INTO share_likes VALUES
	('amy', 281, 1, 1, 1, 0, 1), ('amy', 282, 0, 1, 0, 0, 1), ('amy', 283, 0, 0, 1, 1, 1),
	('amy', 285, 0, 0, 0, 0, 1), ('amy', 286, 1, 1, 0, 1, 1),
	('ben', 281, 1, 1, 1, 1, 1), ('ben', 282, 0, 0, 0, 0, 1), ('ben', 284, 1, 1, 1, 0, 1),
	('ben', 285, 0, 1, 0, 0, 1), ('ben', 287, 0, 0, 1, 0, 1),
	('cho', 282, 1, 1, 0, 0, 1), ('cho', 283, 0, 1, 1, 1, 1), ('cho', 284, 0, 1, 0, 0, 1),
	('cho', 286, 0, 0, 0, 1, 1), ('cho', 288, 1, 0, 1, 0, 1),
	('dan', 281, 0, 0, 0, 0, 1), ('dan', 283, 1, 1, 1, 0, 1), ('dan', 284, 1, 1, 1, 1, 1),
	('dan', 285, 0, 1, 1, 0, 1), ('dan', 287, 1, 0, 0, 1, 1), ('dan', 288, 0, 0, 0, 0, 1),
	('eva', 281, 0, 1, 0, 1, 1), ('eva', 282, 1, 1, 1, 0, 1), ('eva', 284, 0, 0, 0, 0, 1),
	('eva', 286, 1, 0, 1, 1, 1), ('eva', 287, 0, 1, 0, 0, 1),
	('fay', 283, 0, 0, 1, 0, 1), ('fay', 284, 1, 0, 0, 1, 1), ('fay', 285, 1, 1, 0, 1, 1),
	('fay', 286, 0, 1, 0, 0, 1), ('fay', 288, 1, 1, 1, 1, 1);
