/*
 * Moves interaction data through MySQL for the recommender: it reads share_likes joined with
 * account, writes a weighted score per row into rating, and clears or fills recommended_result
 * with computed recommendations. The constructor opens one connection that every method reuses and
 * the shown code never closes; each method then calls Close, which releases only the shared
 * statement, prepared statement and result set. caculateRating needs select_share_likes_Table to
 * fill the ratings list first, and it calls that method itself before reading the list.
 */
package DataBase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class RecommendationManager {
	/** Server that every connection goes to, set with the system property db.host. */
	public static final String DB_HOST = System.getProperty("db.host", "203.0.113.10");
	/**
	 * Filled by select_share_likes_Table and read by caculateRating; it lives as long as the
	 * instance.
	 */
	private List<Recommendation> ratings = new ArrayList<>();
	private Recommendation rating;
	private Connection con;
	/**
	 * stat, result and pst are shared by every method and released by Close, so one instance must
	 * not run two methods at once.
	 */
	private Statement stat;
	private ResultSet result;
	private PreparedStatement pst;
	
	public RecommendationManager() {
		con = null;
		stat = null;
		result = null;
		pst = null;
		// If the driver is missing or the connection fails, the error is only printed and con
		// stays null, so any later method on this instance fails at its first use of con.
		try
        {
            Class.forName("com.mysql.jdbc.Driver");                    
            con = DriverManager.getConnection("jdbc:mysql://" + DB_HOST + ":45021/anycourse?autoReconnect=true&useSSL=false&useUnicode=true&characterEncoding=Big5","root","YOUR_DB_PASSWORD");
        }
        catch(ClassNotFoundException e)
        {
        	System.out.println("DriverClassNotFound" + e.toString());
        }
        catch(SQLException x)
        {
            System.out.println("Exception" + x.toString());
        }
	}
	
	
	/**
	 * Each joined row becomes one Recommendation. The list is emptied first, so a second call on the
	 * same instance reads the rows once.
	 */
	public void select_share_likes_Table() throws SQLException {
		ratings.clear();
        try
        {
            stat = con.createStatement();
            // The inner join keeps only share_likes rows whose user_id matches an account row, and
            // each row is then read by column name.
            result = stat.executeQuery("select * from share_likes,account where share_likes.user_id = account.user_id"); 
            while(result.next())
            {
            	rating = new Recommendation();        	
            	rating.setAccountID(result.getInt("account_id"));
                rating.setUnitID(result.getInt("unit_id"));
                rating.setIsShare(result.getInt("isShare"));
                rating.setIsLike(result.getInt("isLike"));
                rating.setIsAddToCourseList(result.getInt("isAddToCourseList"));
                rating.setIsAddToCoursePlan(result.getInt("isAddToCoursePlan"));
                rating.setIsBrowse(result.getInt("isBrowse"));
                ratings.add(rating);
            }
            
        }
        catch(SQLException e)
        {
            System.out.println("Exception select" + e.toString());
            // Rethrown after logging so the caller stops, and the finally block still closes stat
            // and result.
            throw e;
        }
        finally
        {
            Close();
        }
    }
			
	public void insertRatingTable(int account_id, int unitID, int score) throws SQLException {
        try
        {   
        	pst = con.prepareStatement("insert into rating (account_id,unit_id,score) value(?,?,?)");     						
        	pst.setInt(1, account_id);
			pst.setInt(2, unitID);
			pst.setInt(3, score);
        	pst.executeUpdate();       	
        }
        catch (SQLException x)
        {
            System.out.println("Exception insert" + x.toString());
            throw x;
        }
        finally
        {
            Close();
        }
    }
	
	/**
	 * Rebuilds rating from scratch. For example, isShare 1, isLike 1, isAddToCourseList 0,
	 * isAddToCoursePlan 1 and isBrowse 2 give 1 + 2 + 0 + 3 + 2 = 8.
	 */
	public void caculateRating() throws SQLException{
		 try
	        {  
			 select_share_likes_Table();
			 stat = con.createStatement();
			 // Truncating only after the select succeeds keeps the old ratings if reading fails;
			 // if an insert fails partway, rating keeps just the rows written before it.
			 stat.executeUpdate("TRUNCATE TABLE rating");
			 // score is a weighted sum of the user's interactions with the unit
			 for(Recommendation ra : ratings){
				 insertRatingTable(ra.getAccountID(), ra.getUnitID(), ra.getIsShare() + ra.getIsLike() * 2 + ra.getIsAddToCourseList() * 3 + ra.getIsAddToCoursePlan() * 3 + ra.getIsBrows());
			 }
	        }
	        catch (SQLException x)
	        {
	            System.out.println("Exception insert" + x.toString());
	            throw x;
	        }
	        finally
	        {
	            Close();
	        }
	}
	
	/**
	 * Unlike the other methods, this one only prints an SQLException, so a caller carries on even
	 * if the table was not emptied.
	 */
	public void clearRecommendedResult(){
		 try
	        {   
	        	stat = con.createStatement(); 
	        	stat.executeUpdate("TRUNCATE TABLE recommended_result");    	
	        }
	        catch (SQLException x)
	        {
	            System.out.println("Exception insert" + x.toString());
	        }
	        finally
	        {
	            Close();
	        }
	}
	
	public void insertRecommendedResult(List<Recommendation> recommends) throws SQLException{
		 try
	     {  
			// One prepared statement is reused for every row. An empty list inserts nothing, and
			// an exception stops the remaining rows, earlier inserts stay, and it is thrown on.
			pst = con.prepareStatement("insert into recommended_result (account_id,unit_id,recommended_score) value(?,?,?)");
			for(Recommendation recommend : recommends){
				// When the list comes from RecommendationResult, these ids were read from the int
				// columns of rating, so narrowing back to int keeps their values.
				pst.setInt(1, (int) recommend.getUid());
	        	pst.setInt(2, (int) recommend.getItemID());
	        	pst.setFloat(3, recommend.getScore());
	        	pst.executeUpdate(); 
			}
	     }
	     catch (SQLException x)
	     {
	          System.out.println("Exception insert" + x.toString());
	          throw x;
	     }
	     finally
	     {
	          Close();
	     }
		
	}
	
	/**
	 * Closes result, stat and pst in that order and sets each to null, so a repeated call does
	 * nothing; the connection stays open. If one close throws, the ones after it are skipped and
	 * the error is only printed.
	 */
	private void Close()
    {
        try
        {
            if( (result!=null))
            {
                result.close();
                result=null;
            }
            if( (stat!=null))
            {
                stat.close();
                stat=null;
            }
            if((pst != null)){
            	pst.close();
            	pst=null;
            }
            
        } 
        catch (SQLException e)
        {
            System.out.println("Close Exception :" + e.toString());
        }
    }
}
