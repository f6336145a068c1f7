/*
 * Turns JSON replies from the server into the app's entity and model objects, with one static
 * method per reply shape. Most methods walk a JSONArray, or the "list" array inside a wrapper
 * object, and create one object per element. They copy fields with opt* calls so a missing key
 * falls back to a default, and they catch any exception, print its stack trace and return whatever
 * was built up to that point. getCities hands each nested "item" array to getCitiess, which hands
 * its own to getDistrictEntities, building a three-level region tree. Beyond their return values,
 * getMyMoney writes the static liusan, UsersLogin fills the application-wide MyApplication.user,
 * getMessage reads a stored time from shared preferences, and getMemberLevelList appends to a list
 * its caller passes in.
 */
package com.oblanor.learndriving.util;

import android.app.Activity;

import com.oblanor.learndriving.activity.MyApplication;
import com.oblanor.learndriving.entity.CarEntity;
import com.oblanor.learndriving.entity.CityEntity;
import com.oblanor.learndriving.entity.CitysEntity;
import com.oblanor.learndriving.entity.CoachCommentEntity;
import com.oblanor.learndriving.entity.CoachEntity;
import com.oblanor.learndriving.entity.CommentEntity;
import com.oblanor.learndriving.entity.DistrictEntity;
import com.oblanor.learndriving.entity.ItemEntity;
import com.oblanor.learndriving.entity.LearnTypeEntity;
import com.oblanor.learndriving.entity.Message;
import com.oblanor.learndriving.entity.MyMoneyEntity;
import com.oblanor.learndriving.entity.OrderEntity;
import com.oblanor.learndriving.entity.ProcessEntity;
import com.oblanor.learndriving.entity.TestEntity;
import com.oblanor.learndriving.entity.UserEntity;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.model.DataCentersKDA;
import com.oblanor.learndriving.model.DataCentersScore;
import com.oblanor.learndriving.model.Events;
import com.oblanor.learndriving.model.Guess;
import com.oblanor.learndriving.model.GuessLottery;
import com.oblanor.learndriving.model.HeadNews;
import com.oblanor.learndriving.model.HistorySingleTeam;
import com.oblanor.learndriving.model.MatchLabel;
import com.oblanor.learndriving.model.MatchMember;
import com.oblanor.learndriving.model.MatchSubprime;
import com.oblanor.learndriving.model.Member;
import com.oblanor.learndriving.model.MemberIntelligence;
import com.oblanor.learndriving.model.MemberLevel;
import com.oblanor.learndriving.model.MemberNews;
import com.oblanor.learndriving.model.News;
import com.oblanor.learndriving.model.NewsType;
import com.oblanor.learndriving.model.Player;
import com.oblanor.learndriving.model.Post;
import com.oblanor.learndriving.model.PostType;
import com.oblanor.learndriving.model.Prop;
import com.oblanor.learndriving.model.QuizSingleGuess;
import com.oblanor.learndriving.model.RaceLive;
import com.oblanor.learndriving.model.Remind;
import com.oblanor.learndriving.model.ScoreType;
import com.oblanor.learndriving.model.SingleLineup;
import com.oblanor.learndriving.model.SingleMatch;
import com.oblanor.learndriving.model.SingleMatchLineup;
import com.oblanor.learndriving.model.Team;
import com.oblanor.learndriving.model.TeamMember;
import com.oblanor.learndriving.model.TeamNews;
import com.oblanor.learndriving.model.User;
import com.oblanor.learndriving.model.WritingLivePlayer;
import com.oblanor.learndriving.model.WrotingLive;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static. Each call builds fresh objects, so results from two calls share no
 * entities, with two exceptions: UsersLogin reuses MyApplication.user, and getMemberLevelList
 * fills the list it is given.
 */
public class AnalyzeJson {

	/**
	 * Holds the amount of the latest itemType "63" record that getMyMoney has seen, read with
	 * optInt, so a missing or non-numeric amount stores 0. It starts at 100 and keeps its value
	 * across calls. A getMyMoney call whose data holds no "63" record leaves it unchanged, so it
	 * reflects the last call that did contain one.
	 */
	public static int liusan = 100;

	/**
	 * 分析 热门赛事数据
	 * @param jsonObject
	 * @return
	 */
	public static List<NewsType> getNewsTypeList(JSONObject jsonObject){
		// Unlike most parsers here, this one takes a wrapper object whose entries sit under
		// "list". getJSONArray throws when that key is missing or is not an array, and a null
		// jsonObject throws as well. Both cases end in the catch with the list still empty.
		List<NewsType> newsTypes = new ArrayList<NewsType>();
		try {
			JSONArray jsonArr = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArr.length(); i++){
				JSONObject obj = jsonArr.getJSONObject(i);
				NewsType newsType = new NewsType();
				// A missing numeric key falls back to 0 and a missing text key to an empty string,
				// so callers get a default rather than null for an absent field. optInt also turns
				// a numeric string such as "12" into 12.
				newsType.setId(obj.optInt("NewsTypeID",0));
				newsType.setNewsTypeName(obj.optString("NewsTypeName",""));
				newsType.setPid(obj.optInt("PID",0));
				newsType.setTType(obj.optInt("TType",0));
				newsTypes.add(newsType);
			}
		} catch (Exception e) {
			// A failure part-way, such as an element that is not an object, stops the loop but
			// keeps the entries added before it. The caller receives no signal that the list is
			// partial.
			e.printStackTrace();
		}
		return newsTypes;
	}

	/**
	 * 资讯信息解析
	 * @param newsArr
	 * @return
	 */
	public static List<News> getNewsList(JSONArray newsArr){
		// Takes the bare array. A null newsArr throws on length() inside the try and yields an
		// empty list, which the caller cannot tell apart from an empty array.
		List<News> news = new ArrayList<News>();
		try {
			for (int i = 0; i < newsArr.length(); i++){
				JSONObject obj = newsArr.getJSONObject(i);
				News newsTemp = new News();

				// Keys here are PascalCase ("NewsID", "Title"). JSON key lookup is case-sensitive,
				// so a reply using other casing leaves every field at its default without raising
				// any error.
				newsTemp.setNewsId(obj.optInt("NewsID",0));
				newsTemp.setTitle(obj.optString("Title",""));
				newsTemp.setIntroduction(obj.optString("Introduction",""));
				newsTemp.setContent(obj.optString("Content",""));
				newsTemp.setNewsTypeId(obj.optInt("NewsTypeID",0));
				newsTemp.setSource(obj.optString("Source",""));
				newsTemp.setSourceUrl(obj.optString("SourceUrl",""));
				newsTemp.setPhotoFileName(obj.optString("PhotoFileName",""));
				newsTemp.setAuthor(obj.optString("Author",""));
				newsTemp.setClickCount(obj.optInt("ClickCount",0));
				newsTemp.setZanCount(obj.optInt("ZanCount",0));
				newsTemp.setReZanCount(obj.optInt("ReZanCount",0));
				newsTemp.setUserZan(obj.optInt("UserZan",0));
				newsTemp.setCommentCount(obj.optInt("CommentCount",0));
				newsTemp.setRelayCount(obj.optInt("RelayCount",0));
				newsTemp.setTopCount(obj.optInt("TopCount",0));
				newsTemp.setHotCount(obj.optInt("HotCount",0));
				newsTemp.setSort(obj.optInt("Sort",0));
				newsTemp.setNote(obj.optString("Note",""));
				newsTemp.setState(obj.optInt("State",0));
				// Time and user-ID fields are kept as the raw strings the server sent. Nothing
				// here parses or checks their format, so callers must handle an empty or malformed
				// time themselves.
				newsTemp.setCreateTime(obj.optString("CreateTime",""));
				newsTemp.setCreateUserId(obj.optString("CreateUserID",""));
				newsTemp.setUpdateTime(obj.optString("UpdateTime",""));
				newsTemp.setUpdateUserId(obj.optString("UpdateUserID",""));
				newsTemp.setNewsTypeName(obj.optString("NewsTypeName",""));
				newsTemp.setUserCollect(obj.optInt("UserCollect",0));
				newsTemp.setUserShareCount(obj.optInt("UserShareCount",0));
				newsTemp.setLabel(obj.optString("Label",""));
				news.add(newsTemp);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		return news;
	}

	/**
	 * 资讯头条信息解析
	 * @param headNewsArr
	 * @return
	 */
	public static List<HeadNews> getHeadNewsList(JSONArray headNewsArr){
		// Reads the headline array with the same per-element pattern and partial-result behaviour
		// as getNewsList, filling HeadNews objects instead.
		List<HeadNews> news = new ArrayList<HeadNews>();
		try {
			for (int i = 0; i < headNewsArr.length(); i++){
				JSONObject obj = headNewsArr.getJSONObject(i);
				HeadNews headNews = new HeadNews();

				headNews.setBannersId(obj.optInt("BannersID",0));
				headNews.setNewsTypeId(obj.optInt("NewsTypeID",0));
				headNews.setTitle(obj.optString("Title",""));
				headNews.setIntroduction(obj.optString("Introduction",""));
				headNews.setLinkUrl(obj.optString("LinkUrl",""));
				// LinkType falls back to -1 instead of 0, so a record with no LinkType key can be
				// told apart from one whose link type really is 0.
				headNews.setLinkType(obj.optInt("LinkType",-1));
				headNews.setPhotoFile(obj.optString("PhotoFile",""));
				headNews.setSort(obj.optInt("Sort",0));
				headNews.setState(obj.optInt("State",0));
				headNews.setCreateTime(obj.optString("CreateTime",""));
				headNews.setCreateUserId(obj.optString("CreateUserID",""));
				// ObjectID falls back to 0, so 0 means either absent or a literal 0. Code that
				// branches on ObjectID cannot tell the two apart.
				headNews.setObjectId(obj.optInt("ObjectID",0));
				headNews.setCommentCount(obj.optInt("CommentCount",0));
				headNews.setUserShareCount(obj.optInt("UserShareCount",0));
				headNews.setUserZan(obj.optInt("UserZan",0));
				headNews.setZanCount(obj.optInt("ZanCount",0));
				headNews.setUserCollect(obj.optInt("UserCollect",0));

				news.add(headNews);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return news;
	}

	/**
	 * 交流版块PostType
	 * @param postTypeArr
	 * @return
	 */
	public static List<PostType> getPostTypeList(JSONArray postTypeArr){
		// Key casing differs from getNewsTypeList: "newsTypeID", "newsTypeName", "notice",
		// "photoFileName", "usersCount" and "postsCount" start lower-case, while "PID" and "TType"
		// stay upper-case. Because matching is case-sensitive, each key must be spelled exactly as
		// it appears here.
		List<PostType> types = new ArrayList<PostType>();
		try {
			for (int i = 0; i < postTypeArr.length(); i++){
				PostType postType = new PostType();
				JSONObject obj = postTypeArr.getJSONObject(i);
				postType.setNewsTypeId(obj.optInt("newsTypeID",0));
				postType.setPid(obj.optInt("PID",0));
				postType.setNewsTypeName(obj.optString("newsTypeName",""));
				postType.settType(obj.optInt("TType",0));
				postType.setNotice(obj.optString("notice",""));
				postType.setPhotoFileName(obj.optString("photoFileName",""));
				postType.setUsersCount(obj.optInt("usersCount",0));
				postType.setPostsCount(obj.optInt("postsCount",0));
				types.add(postType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return types;
	}

	/**
	 * 社区帖子信息
	 * @param postArr
	 * @return
	 */
	public static List<Post> getPostList(JSONArray postArr){
		// Posts arrive as a bare array whose keys are mostly lower-camel-case. The post ID is
		// taken from "newsID".
		List<Post> posts = new ArrayList<Post>();
		try {
			for (int i = 0; i < postArr.length(); i++){
				JSONObject obj = postArr.getJSONObject(i);
				Post post = new Post();
				// TType and PID are read as strings with "0" as the fallback, even when the server
				// sends numbers; optString turns a numeric 12 into "12".
				post.setTTypeID(obj.optString("TType", "0"));
				post.setPID(obj.optString("PID", "0"));
				post.setPostId(obj.optInt("newsID",0));
				post.setTitle(obj.optString("title",""));
				post.setIntroduction(obj.optString("introduction",""));
				post.setContent(obj.optString("content",""));
				// PID is read a second time with an empty fallback. When PID is absent, setPID
				// gets "0" but setBasePostId gets "". When PID is present, both get the same text.
				post.setBasePostId(obj.optString("PID",""));
				// The key "photoFile" feeds setPhotoFileName and "photoFileName" feeds
				// setPhotoFile, so each setter receives the value stored under the other key name.
				post.setPhotoFileName(obj.optString("photoFile",""));
				post.setPhotoFile(obj.optString("photoFileName",""));
				post.setZanCount(obj.optInt("zanCount",0));
				post.setCommentCount(obj.optInt("commentCount",0));
				post.setTopCount(obj.optInt("topCount",0));
				post.setHotCount(obj.optInt("hotCount",0));
				post.setState(obj.optInt("state",0));
				post.setCreateTime(obj.optString("createTime",""));
				post.setUsercollect(obj.optInt("userCollect",0));
				post.setUserShareCount(obj.optInt("userShareCount",0));
				post.setNickName(obj.optString("nickName",""));
				posts.add(post);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return posts;
	}

	/**
	 * 评论详细
	 * @param commentArr
	 * @return
	 */
	public static List<CommentEntity> getCommentsList(JSONArray commentArr){
		// Comments arrive as a bare array, and every field, counts included, is kept as a string.
		List<CommentEntity> comments = new ArrayList<CommentEntity>();
		try {
			for (int i = 0; i < commentArr.length(); i++){
				JSONObject obj = commentArr.getJSONObject(i);
				CommentEntity commentEntity = new CommentEntity();
				commentEntity.setPID(obj.optString("PID", "0"));
				commentEntity.setTType(obj.optString("TType","0"));
				// Most fields here fall back to the string "0" rather than "", content included,
				// so a comment with no content key reads as "0". nickName is the only field whose
				// fallback is an empty string.
				commentEntity.setContent(obj.optString("content","0"));
				commentEntity.setCreateUserID(obj.optString("createUserID","0"));
				commentEntity.setNickName(obj.optString("nickName",""));
				commentEntity.setDiscussID(obj.optString("discussID","0"));
				commentEntity.setObjectID(obj.optString("objectID","0"));
				commentEntity.setPicture(obj.optString("picture","0"));
				commentEntity.setRemark(obj.optString("remark","0"));
				commentEntity.setWriteTime(obj.optString("writeTime","0"));
				commentEntity.setZanNum(obj.optString("zanNum","0"));
				comments.add(commentEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return comments;
	}

	/**
	 * 获取首页精细的比赛信息
	 * @param gameArr
	 * @return
	 */
	public static List<MatchSubprime> getMatchGamesList(JSONArray gameArr){
		// Builds the detailed match list for the home page. Both teams' IDs, images, codes and
		// scores are read, plus label, event, round, date, current inning and attention count.
		List<MatchSubprime> gameList = new ArrayList<MatchSubprime>();
	    try {
			for (int i = 0; i < gameArr.length(); i++){
				JSONObject obj = gameArr.getJSONObject(i);
				MatchSubprime matchSubprime = new MatchSubprime();
				matchSubprime.setMatchLabelID(obj.optInt("MatchLabelID",0));
				matchSubprime.setMatchGamesID(obj.optInt("MatchGamesID",0));
				matchSubprime.setMatchEventID(obj.optInt("MatchEventID",0));
				matchSubprime.setMatchRound(obj.optString("MatchRound",""));
				matchSubprime.setMatchName(obj.optString("MatchName",""));
				matchSubprime.setMatchDate(obj.optString("MatchDate",""));
				matchSubprime.setCurInningID(obj.optInt("CurInningID",0));
				matchSubprime.setTeamAID(obj.optInt("TeamAID",0));
				matchSubprime.setTeamAImage(obj.optString("TeamAImage",""));
				matchSubprime.setTeamACode(obj.optString("TeamACode",""));
				matchSubprime.setTeamAScore(obj.optInt("TeamAScore",0));
				matchSubprime.setTeamBID(obj.optInt("TeamBID",0));
				matchSubprime.setTeamBImage(obj.optString("TeamBImage",""));
				matchSubprime.setTeamBCode(obj.optString("TeamBCode",""));
				matchSubprime.setTeamBScore(obj.optInt("TeamBScore",0));
				// Only TeamA's win, fail and tie counts are read. No TeamB counterparts exist in
				// this mapping.
				matchSubprime.setTeamAWinCount(obj.optInt("TeamAWinCount",0));
				matchSubprime.setTeamAFailCount(obj.optInt("TeamAFailCount",0));
				matchSubprime.setTeamATieCount(obj.optInt("TeamATieCount",0));
				matchSubprime.setPayAttentionCount(obj.optInt("PayAttentionCount",0));
				matchSubprime.setState(obj.optInt("State",0));
				gameList.add(matchSubprime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gameList;
	}

	/**
	 * 分析 驾校类型
	 * @param jsonArray
	 * @return
	 */
	public static List<LearnTypeEntity> getLearnTypeList(JSONArray jsonArray){
		// IDs stay strings ("learnTypeID" goes to setID), so a numeric ID such as 3 arrives as
		// "3", and callers comparing IDs must compare text.
		List<LearnTypeEntity> learntypeList = new ArrayList<LearnTypeEntity>();
		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				LearnTypeEntity learnTypeEntity = new LearnTypeEntity();
				learnTypeEntity.setID(obj.optString("learnTypeID",""));
				learnTypeEntity.setName(obj.optString("learnTypeName",""));
				learnTypeEntity.setDescription(obj.optString("learnTypeDesc",""));
				learntypeList.add(learnTypeEntity);
			}
		}catch (Exception e){
            e.printStackTrace();
		}

		return learntypeList;
	}

	/**
	 * 分析 城市列表
	 * @param jsonArray
	 * @return
	 */
	public static List<CityEntity> getCityList(JSONArray jsonArray){
		// Builds a flat list of cityID/cityName pairs. Unlike getCities, no nested "item" arrays
		// are read, so no sub-regions are filled.
		List<CityEntity> cityList = new ArrayList<CityEntity>();
		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				CityEntity cityEntity = new CityEntity();
				cityEntity.setID(obj.optString("cityID",""));
				cityEntity.setName(obj.optString("cityName",""));
				cityList.add(cityEntity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return cityList;
	}

	/**
	 * 分析 地区列表
	 * @param jsonArray
	 * @return
	 */
	public static List<DistrictEntity> getDistrictList(JSONArray jsonArray){
		// Reads "addressID"/"addressName", whereas getDistrictEntities fills the same
		// DistrictEntity type from "id"/"name". Use the parser that matches the reply's key names,
		// or every entry ends up with empty strings.
		List<DistrictEntity> districtList = new ArrayList<DistrictEntity>();
		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				DistrictEntity districtEntity = new DistrictEntity();
				districtEntity.setID(obj.optString("addressID",""));
				districtEntity.setName(obj.optString("addressName",""));
				districtList.add(districtEntity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return districtList;
	}

	/**
	 * 分析 车型列表
	 * @param jsonArray
	 * @return
	 */
	public static List<CarEntity> getCarList(JSONArray jsonArray){
		// Car models as carID/carName string pairs, following the same pattern and partial-result
		// behaviour as getCityList.
		List<CarEntity> carList = new ArrayList<CarEntity>();
		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				CarEntity carEntity = new CarEntity();
				carEntity.setID(obj.optString("carID",""));
				carEntity.setName(obj.optString("carName",""));
				carList.add(carEntity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return carList;
	}

	/**
	 * 分析 教练基本信息
	 * @param jsonObject
	 * @return
	 */
	public static CoachEntity getCoachSimpleInfo(JSONObject jsonObject){
		CoachEntity coachEntity = null;
		try {
			// The entity is created as the first step of the try, so any later failure, including
			// a null jsonObject, returns this blank or partly filled CoachEntity rather than null.
			// Callers should test fields, not only the reference.
			coachEntity = new CoachEntity();
			coachEntity.setAddress(jsonObject.optString("address",""));
			coachEntity.setImage(jsonObject.optString("coachImage", ""));
			coachEntity.setName(jsonObject.optString("coachName", ""));
			coachEntity.setHasCertificate(jsonObject.optString("certificate", ""));
			// Several keys feed two setters each: carName goes to setCar and setCarName, coachTime
			// to setTeachAge and setCoachTime, coachCount to setStuCount and setCoachCount, and
			// rate to setLevel and setPassRate. Each pair therefore starts out equal.
			coachEntity.setCar(jsonObject.optString("carName", ""));
			coachEntity.setTeachAge(jsonObject.optString("coachTime", ""));
			coachEntity.setDriveAge(jsonObject.optString("driveTime", ""));
			coachEntity.setHomeTown(jsonObject.optString("homeTown", ""));
			coachEntity.setMobile(jsonObject.optString("mobile", ""));
			coachEntity.setPassedStuCount(jsonObject.optString("passStud", ""));
			coachEntity.setPrice(jsonObject.optString("priceFor", ""));
			coachEntity.setLevel(jsonObject.optString("rate", ""));
			coachEntity.setStuCount(jsonObject.optString("coachCount",""));

			coachEntity.setState(jsonObject.optString("state", ""));
			coachEntity.setCreateTime(jsonObject.optString("createTime", ""));
			// The key is "surdays" in lower case here, while getCoachFullInfo and getUserInfo read
			// "surDays". Since matching is case-sensitive, the two forms are not interchangeable.
			coachEntity.setSurdays(jsonObject.optString("surdays", ""));
			coachEntity.setScore(jsonObject.optString("score", ""));
			coachEntity.setPassRate(jsonObject.optString("rate", ""));

			coachEntity.setViewName(jsonObject.optString("viewName",""));
			coachEntity.setTrainArea(jsonObject.optString("trainArea",""));
			coachEntity.setCarName(jsonObject.optString("carName",""));
			coachEntity.setCoachCount(jsonObject.optString("coachCount",""));
			coachEntity.setSchoolName(jsonObject.optString("schoolName",""));
			coachEntity.setCoachTime(jsonObject.optString("coachTime",""));

		}catch (Exception e){
			e.printStackTrace();
		}

		return coachEntity;
	}

	/**
	 * 分析 教练完整信息
	 * @param jsonObject
	 * @return
	 */
	public static CoachEntity getCoachFullInfo(JSONObject jsonObject){
		CoachEntity coachEntity = null;
		try {
			// Follows the same pattern as getCoachSimpleInfo: the entity exists before any field
			// is read, so an error returns it with whatever was copied so far, never null.
			coachEntity = new CoachEntity();

			coachEntity.setTrainTreet(jsonObject.optString("trainTreet",""));
			coachEntity.setDriverType(jsonObject.optString("driverType",""));
			// Identity comes from usersID, userName and userImage here, not the
			// coachName/coachImage keys used by getCoachSimpleInfo, so each parser fits a
			// differently shaped reply.
			coachEntity.setID(jsonObject.optString("usersID",""));
			coachEntity.setName(jsonObject.optString("userName",""));
			coachEntity.setAddress(jsonObject.optString("address",""));
			coachEntity.setBank(jsonObject.optString("bankName",""));
			coachEntity.setCar(jsonObject.optString("carName",""));
			coachEntity.setBidDesc(jsonObject.optString("bidDesc",""));
			// The value under "cardNo" is stored through setCarNo. "carName" is read twice, once
			// into setCar and again into setCarName further down.
			coachEntity.setCarNo(jsonObject.optString("cardNo",""));
			coachEntity.setTeachAge(jsonObject.optString("coachTime",""));
			coachEntity.setDriveTime(jsonObject.optString("driveTime",""));
			coachEntity.setMobile(jsonObject.optString("mobile",""));
			coachEntity.setHomeTown(jsonObject.optString("homeTown",""));
			coachEntity.setState(jsonObject.optString("state",""));
			coachEntity.setSurdays(jsonObject.optString("surDays",""));
			coachEntity.setImage(jsonObject.optString("userImage", ""));
			// rate is the only numeric field here and falls back to 5 when missing or not numeric.
			// For example, "4" or 4 becomes 4, and a missing key becomes 5.
			coachEntity.setRate(jsonObject.optInt("rate",5));
			coachEntity.setWorkID(jsonObject.optString("workID",""));
			coachEntity.setScore(jsonObject.optString("score",""));
			coachEntity.setPrice(jsonObject.optString("priceFor",""));
			coachEntity.setAveragePrice(jsonObject.optString("averagePrice",""));

			coachEntity.setViewName(jsonObject.optString("viewName",""));
			coachEntity.setTrainArea(jsonObject.optString("trainArea",""));
			coachEntity.setCarName(jsonObject.optString("carName",""));
			coachEntity.setCoachCount(jsonObject.optString("coachCount",""));
			coachEntity.setSchoolName(jsonObject.optString("schoolName",""));
			coachEntity.setCoachTime(jsonObject.optString("coachTime",""));

			coachEntity.setBirthDay(jsonObject.optString("birthDay",""));
			coachEntity.setPayMethod(jsonObject.optString("payMethod",""));
			coachEntity.setSex(jsonObject.optString("sex",""));
			coachEntity.setCustomSchoolName(jsonObject.optString("customSchoolName",""));
			coachEntity.setUrl(jsonObject.optString("url",""));
		}catch (Exception e){
			e.printStackTrace();
		}

		return coachEntity;
	}

	/**
	 * 分析 报名信息
	 * @param jsonObject
	 * @return
	 */
	public static ProcessEntity getProcessInfo(JSONObject jsonObject){
		ProcessEntity processEntity = null;
		try {
			// Every progress field is kept as a string with an empty fallback, so the current and
			// total process values must be parsed by the caller before any arithmetic.
			processEntity = new ProcessEntity();

			processEntity.setTotalProc(jsonObject.optString("totalProc",""));
			processEntity.setCoachName(jsonObject.optString("coachName",""));
			processEntity.setcoachPhone(jsonObject.optString("coachPhone",""));
			processEntity.setCurProc(jsonObject.optString("curProc",""));
			processEntity.setFinishTime(jsonObject.optString("finishTime",""));
			processEntity.setCompleteItem(jsonObject.optString("completeItem",""));
			processEntity.setDoItem(jsonObject.optString("doItem",""));
			processEntity.setDoSubject(jsonObject.optString("doSubject",""));

		}catch (Exception e){
			e.printStackTrace();
		}

		return processEntity;
	}

	/**
	 * 分析个人信息
	 * @param jsonObject
	 * @return
	 */
	public static UserEntity getUserInfo(JSONObject jsonObject){
		UserEntity userEntity = null;

		try {
			userEntity = new UserEntity();

			// "user_sessionID" is the only snake-case key in this parser. A missing key gives an
			// empty session string rather than null.
			userEntity.setSessionID(jsonObject.optString("user_sessionID",""));
			userEntity.setID(jsonObject.optString("usersID",""));
			userEntity.setName(jsonObject.optString("userName",""));
			userEntity.setImage(jsonObject.optString("userImage", ""));
			userEntity.setLevel(jsonObject.optString("usersLevelID",""));
			userEntity.setServpath(jsonObject.optString("servpath", ""));
            userEntity.setState(jsonObject.optString("state",""));
			userEntity.setSex(jsonObject.optString("sex",""));
			userEntity.setCreateTime(jsonObject.optString("createTime",""));
			userEntity.setProcessID(jsonObject.optString("processID",""));
			userEntity.setSurdays(jsonObject.optString("surDays",""));
			userEntity.setMobile(jsonObject.optString("mobile",""));
			userEntity.setNickName(jsonObject.optString("nickName",""));
		}catch (Exception e){
			e.printStackTrace();
		}

		return userEntity;
	}

	/**
	 * 分析订单信息
	 * @param jsonObject
	 * @return
	 */
	public static OrderEntity getOrderInfo(JSONObject jsonObject){
		OrderEntity orderEntity = null;

		try {
			// Every field, including counts such as biddingNum and numberOf, is kept as a string
			// with an empty fallback. Callers must parse numbers themselves and treat "" as
			// absent.
			orderEntity = new OrderEntity();
			orderEntity.setDriveLicenseType(jsonObject.optString("driveLicenseType", ""));	// 驾照类型
			orderEntity.setName(jsonObject.optString("userName", ""));	// 学员姓名
			orderEntity.setAddress(jsonObject.optString("address", ""));	// 居住地址

			orderEntity.setAge(jsonObject.optString("age", ""));	// 年龄
			orderEntity.setBiddingNum(jsonObject.optString("biddingNum", ""));	// 竞标次数
			orderEntity.setBirthDay(jsonObject.optString("birthDay", ""));	// 生日
			orderEntity.setCoachID(jsonObject.optString("coachID", ""));	// 指派教练的id
			orderEntity.setHopeStart(jsonObject.optString("hopeStart", ""));	// 期望起始时间
			orderEntity.setMobile(jsonObject.optString("mobile", ""));		// 手机号
			orderEntity.setNumberOf(jsonObject.optString("numberOf", ""));	// 期望陪练天数
			orderEntity.setOrderID(jsonObject.optString("orderID", ""));	// 定单编号
			orderEntity.setPickUp(jsonObject.optString("pickUp", ""));	// 是否需要接送
			orderEntity.setReportTime(jsonObject.optString("reportTime", ""));	// 报名时间
			orderEntity.setSex(jsonObject.optString("sex", ""));			// 性别
			orderEntity.setStartTime(jsonObject.optString("startTime", ""));		// 定单创建时间
			orderEntity.setUserID(jsonObject.optString("userID", ""));		// 用户的id
		}catch (Exception e){
			e.printStackTrace();
		}

		return orderEntity;
	}

	/**
	 * 驾校概况字段分析
	 * @param jsonArray
	 * @return
	 */
	public static List<CoachEntity> getCoachPriceList(JSONArray jsonArray){
		// Builds the per-coach price list for a school overview. Each element becomes one
		// CoachEntity filled only with these eight fields.
		List<CoachEntity> coachEntityList = new ArrayList<CoachEntity>();
		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				CoachEntity coachEntity = new CoachEntity();
				coachEntity.setID(obj.optString("coachID",""));
				coachEntity.setName(obj.optString("coachName",""));
				// coachPrice goes to setPrice and priceFor to setPriceFor. In getCoachSimpleInfo,
				// by contrast, priceFor feeds setPrice, so setPrice holds different source keys
				// depending on which parser filled the entity.
				coachEntity.setPrice(obj.optString("coachPrice",""));
				coachEntity.setPriceFor(obj.optString("priceFor",""));
				// The level comes from "coachRate" here, whereas getCoachSimpleInfo takes it from
				// "rate".
				coachEntity.setLevel(obj.optString("coachRate",""));
				coachEntity.setImage(obj.optString("coachImage", ""));
				coachEntity.setViewName(obj.optString("viewName",""));
				coachEntity.setbID(obj.optString("bID",""));

				coachEntityList.add(coachEntity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return coachEntityList;
	}

    /**
     * 分析 我的金币
     * @param jsonArray
     * @return
     */
    public static List<MyMoneyEntity> getMyMoneys(JSONArray jsonArray){
        // Keeps every trade record as it is, with no filtering by itemType or amount and no effect
        // on liusan; compare getMyMoney below.
        List<MyMoneyEntity> myMoneyEntities = new ArrayList<MyMoneyEntity>();
        try {
            for (int i=0;i<jsonArray.length();i++){
                JSONObject obj = jsonArray.getJSONObject(i);
                MyMoneyEntity myMoneyEntity = new MyMoneyEntity();
                // tradeID maps to ID, itemType to name, createTime to time, and amount to price,
                // all as strings.
                myMoneyEntity.setID(obj.optString("tradeID",""));
                myMoneyEntity.setName(obj.optString("itemType",""));
                myMoneyEntity.setTime(obj.optString("createTime",""));
                myMoneyEntity.setPrice(obj.optString("amount",""));

				myMoneyEntities.add(myMoneyEntity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return myMoneyEntities;
    }

	/**
	 * 分析 我的金币
	 * @param jsonArray
	 * @return
	 */
	public static List<MyMoneyEntity> getMyMoney(JSONArray jsonArray){
		// Uses the same four-field mapping as getMyMoneys, but filters records and may update
		// liusan as a side effect.
		List<MyMoneyEntity> myMoneyEntities = new ArrayList<MyMoneyEntity>();
		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				MyMoneyEntity myMoneyEntity = new MyMoneyEntity();
				myMoneyEntity.setID(obj.optString("tradeID",""));
				myMoneyEntity.setName(obj.optString("itemType",""));
				myMoneyEntity.setTime(obj.optString("createTime",""));
				myMoneyEntity.setPrice(obj.optString("amount",""));

				// Records whose itemType is "63", "64", "55" or "59" never reach the list. The
				// test compares exact text, so a numeric 63 still matches because optString
				// renders it as "63".
				if (obj.optString("itemType").equals("63") || obj.optString("itemType").equals("64") || obj.optString("itemType").equals("55") || obj.optString("itemType").equals("59")){
					if(obj.optString("itemType").equals("63")){
						// Of those four types, only "63" updates liusan. With several "63" records
						// the last one in array order wins; for example, amounts 20 then 35 leave
						// liusan at 35.
						liusan = obj.optInt("amount",0);
					}
				}else{
					// Other records are kept unless amount is literally "0.0" or "0". Because the
					// test compares text, "0.00" and a missing amount (read as "") are still
					// added. Given the amounts "5", "0", "0.0" and "0.00", the first and last are
					// kept.
					if(!obj.optString("amount","").equals("0.0") && !obj.optString("amount","").equals("0")){
						myMoneyEntities.add(myMoneyEntity);
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return myMoneyEntities;
	}

	/**
	 * 获取消息
	 * @param jsonArray
	 * @param activity
	 * @return
	 */
	public static List<Message> getMessage(JSONArray jsonArray,Activity activity){
		// The formatter is created per call and stays local, so SimpleDateFormat's mutable parsing
		// state is never shared between calls.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<Message> myMoneyEntities = new ArrayList<Message>();

		// The activity serves only to reach shared preferences. The stored "time" falls back to ""
		// when absent, and parsing it below then throws ParseException.
		String time = SharedPreferencesFactory.getSharedPreferences(activity).getString("time","");
		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				Message myMoneyEntity = new Message();
				myMoneyEntity.setMsgID(obj.optInt("msgID",0));
				myMoneyEntity.setMsgTitle(obj.optString("msgTitle",""));
				myMoneyEntity.setMsgTime(obj.optString("msgTime",""));
				myMoneyEntity.setMsgCont(obj.optString("msgCont",""));
				myMoneyEntity.setMsgType(obj.optString("msgType",""));

				// The time comparison has its own try, so a message is still added when its
				// msgTime or the stored time does not match yyyy-MM-dd HH:mm:ss. Only the printed
				// difference is skipped.
				try {
					Date d1 = df.parse(obj.optString("msgTime",""));
					Date d2 = df.parse(time);
					// diff is msgTime minus the stored time in milliseconds: one minute later
					// gives 60000, and an earlier message gives a negative value. The result is
					// only printed and leaves the Message unchanged.
					long diff = d1.getTime() - d2.getTime();
					System.out.println("时间差"+diff);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				myMoneyEntities.add(myMoneyEntity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return myMoneyEntities;
	}

	/**
	 * 分析 教练主页评论列表
	 * @param jsonArray
	 * @return
	 */
	public static List<CoachCommentEntity> getCoachCommentList(JSONArray jsonArray){
		// Reads the array from its last element to its first. For three comments, i = 0, 1, 2
		// fetch indices 2, 1, 0, so the returned list is the reverse of the server's order.
		List<CoachCommentEntity> coachCommentEntities = new ArrayList<CoachCommentEntity>();
		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(jsonArray.length() - 1 -i);
				CoachCommentEntity coachCommentEntity = new CoachCommentEntity();
				// userID goes to setID, userInput to setInput, and viewName to setViewnam. Every
				// field is kept as a string with an empty fallback.
				coachCommentEntity.setID(obj.optString("userID",""));
				coachCommentEntity.setName(obj.optString("userName",""));
				coachCommentEntity.setScore(obj.optString("score",""));
				coachCommentEntity.setInput(obj.optString("userInput",""));
				coachCommentEntity.setImage(obj.optString("userImage", ""));
				coachCommentEntity.setTime(obj.optString("createTime",""));
				coachCommentEntity.setViewnam(obj.optString("viewName",""));

				coachCommentEntities.add(coachCommentEntity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return coachCommentEntities;
	}

	// 分析 教练评论列表（倒序）
	public static List<CoachCommentEntity> getCoachCommentLists(JSONArray jsonArray){
		// Uses the same reversed walk and the same field mapping as getCoachCommentList, so both
		// methods produce identical lists for the same input.
		List<CoachCommentEntity> coachCommentEntities = new ArrayList<CoachCommentEntity>();
		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(jsonArray.length() - 1 -i);
				CoachCommentEntity coachCommentEntity = new CoachCommentEntity();
				coachCommentEntity.setID(obj.optString("userID",""));
				coachCommentEntity.setName(obj.optString("userName",""));
				coachCommentEntity.setScore(obj.optString("score",""));
				coachCommentEntity.setInput(obj.optString("userInput",""));
				coachCommentEntity.setImage(obj.optString("userImage", ""));
				coachCommentEntity.setTime(obj.optString("createTime",""));
				coachCommentEntity.setViewnam(obj.optString("viewName",""));

				coachCommentEntities.add(coachCommentEntity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return coachCommentEntities;
	}

	// 分析城市
	public static List<CityEntity> getCities(JSONArray jsonArray){

		// Top of the region tree. Each element's "item" array goes to getCitiess, whose own "item"
		// arrays go to getDistrictEntities, and all three levels read plain "id" and "name" keys.
		List<CityEntity> cityEntities = new ArrayList<CityEntity>();

		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);

				CityEntity cityEntity = new CityEntity();
				cityEntity.setID(obj.optString("id",""));
				cityEntity.setName(obj.optString("name",""));


				// optJSONArray returns null when "item" is absent or not an array. getCitiess then
				// fails on length() inside its own try and returns an empty list, so the city
				// still gets a non-null, empty sub-list, plus a printed stack trace.
				cityEntity.setCitysEntity(AnalyzeJson.getCitiess(obj.optJSONArray("item")));

				cityEntities.add(cityEntity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return cityEntities;
	}

	// 分析城市
	public static List<CitysEntity> getCitiess(JSONArray jsonArray){

		// Second level of the region tree. It is also called on its own with any array of id/name
		// objects.
		List<CitysEntity> citysEntities = new ArrayList<CitysEntity>();

		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);

				CitysEntity cityEntity = new CitysEntity();
				cityEntity.setID(obj.optString("id",""));
				cityEntity.setName(obj.optString("name",""));
				// Unlike the caller above, this level checks for a missing "item" array first. A
				// city with no districts never reaches getDistrictEntities, and
				// setDistrictEntities is not called for it here.
				if(obj.optJSONArray("item") != null){
					cityEntity.setDistrictEntities(getDistrictEntities(obj.optJSONArray("item")));
				}
				citysEntities.add(cityEntity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return citysEntities;
	}

	// 分析地区
	public static List<DistrictEntity> getDistrictEntities(JSONArray jsonArray){

		// Leaf level of the region tree. Only "id" and "name" are read, and any deeper "item"
		// arrays are ignored.
		List<DistrictEntity> districtEntities = new ArrayList<DistrictEntity>();

		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);

				DistrictEntity districtEntity = new DistrictEntity();

				districtEntity.setID(obj.optString("id",""));
				districtEntity.setName(obj.optString("name",""));
				districtEntities.add(districtEntity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return districtEntities;
	}

	/**
	 * 分析 比赛标签
	 * @param jsonObject
	 * @return
	 */
	public static List<MatchLabel> getMatchLabelList(JSONObject jsonObject){
		// Reads a wrapper object's "list" array, like getNewsTypeList, but keeps only labels whose
		// PID is positive.
		List<MatchLabel> labels = new ArrayList<MatchLabel>();

		try {
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				// A missing or non-numeric PID counts as 0 and is dropped. For PIDs 0, 3 and -1,
				// only the label with PID 3 is returned.
				if(obj.optInt("PID", 0) > 0) {
					MatchLabel matchLabel = new MatchLabel();
					matchLabel.setMatchLabelID(obj.optInt("MatchLabelID", 0));
					matchLabel.setMatchLabelName(obj.optString("MatchLabelName", ""));
					matchLabel.setPID(obj.optInt("PID", 0));
					matchLabel.setSort(obj.optInt("Sort", 0));
					labels.add(matchLabel);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return labels;
	}

	/**
	 * 分析 比赛筛选标签
	 * @param jsonObject
	 * @return
	 */
	public static List<MatchLabel> getScreenMatchLabelList(JSONObject jsonObject){
		// Reads the same four fields as getMatchLabelList but has no PID filter, so top-level
		// labels with PID 0 are included too.
		List<MatchLabel> labels = new ArrayList<MatchLabel>();

		try {
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				MatchLabel matchLabel = new MatchLabel();
				matchLabel.setMatchLabelID(obj.optInt("MatchLabelID",0));
				matchLabel.setMatchLabelName(obj.optString("MatchLabelName",""));
				matchLabel.setPID(obj.optInt("PID",0));
				matchLabel.setSort(obj.optInt("Sort",0));
				labels.add(matchLabel);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return labels;
	}

	/**
	 * 竞猜头条
	 * @param obj
	 * @return
	 */
	public static QuizSingleGuess getQuizSingleGuess(JSONObject obj){
		QuizSingleGuess quizSingleGuess = null;
		try {
			// Unlike the coach parsers, this method sets its result back to null in the catch. Any
			// failure, including a null obj, returns null instead of a half-filled object, so
			// callers must check for null.
			quizSingleGuess = new QuizSingleGuess();
			quizSingleGuess.setGuessID(obj.optInt("GuessID",0));
			quizSingleGuess.setMatchEventID(obj.optInt("MatchEventID",0));
			quizSingleGuess.setMatchGamesID(obj.optInt("MatchGamesID",0));
			quizSingleGuess.setTeamAID(obj.optInt("TeamAID",0));
			quizSingleGuess.setTeamBID(obj.optInt("TeamBID",0));
			quizSingleGuess.setWinScore(obj.optInt("WinScore",0));
			quizSingleGuess.setFailScore(obj.optInt("FailScore",0));
			quizSingleGuess.setTieScore(obj.optInt("TieScore",0));
			// Default and current odds are doubles with 0 as the fallback, so a 0.0 here means the
			// key was missing or not numeric.
			quizSingleGuess.setDefaultOdds1(obj.optDouble("DefaultOdds1", 0));
			quizSingleGuess.setDefaultOdds2(obj.optDouble("DefaultOdds2", 0));
			quizSingleGuess.setDefaultOdds3(obj.optDouble("DefaultOdds3", 0));
			quizSingleGuess.setCurOdds1(obj.optDouble("CurOdds1", 0));
			quizSingleGuess.setCurOdds2(obj.optDouble("CurOdds2", 0));
			quizSingleGuess.setCurOdds3(obj.optDouble("CurOdds3", 0));
			quizSingleGuess.setMaxValue(obj.optInt("MaxValue",0));
			quizSingleGuess.setStartTime(obj.optString("StartTime",""));
			quizSingleGuess.setEndTime(obj.optString("EndTime",""));
			quizSingleGuess.setState(obj.optInt("State",0));
			quizSingleGuess.setCreateTime(obj.optString("CreateTime",""));
			quizSingleGuess.setCreateUserID(obj.optInt("CreateUserID",0));
			quizSingleGuess.setMatchName(obj.optString("MatchName",""));
			quizSingleGuess.setMatchRound(obj.optString("MatchRound",""));
			quizSingleGuess.setTeamAWinCount(obj.optInt("TeamAWinCount",0));
			quizSingleGuess.setMatchDate(obj.optString("MatchDate",""));
			quizSingleGuess.setTeamAFailCount(obj.optInt("TeamAFailCount",0));
			quizSingleGuess.setTeamACode(obj.optString("TeamACode",""));
			quizSingleGuess.setTeamAImage(obj.optString("TeamAImage",""));
			quizSingleGuess.setTeamBCode(obj.optString("TeamBCode",""));
			quizSingleGuess.setTeamBImage(obj.optString("TeamBImage",""));
			quizSingleGuess.setUsersGuessTeamID(obj.optInt("UsersGuessTeamID",0));
			quizSingleGuess.setUsersGuessResult(obj.optInt("UsersGuessResult",0));
			quizSingleGuess.setResult(obj.optInt("Result",0));
			quizSingleGuess.setGuessScore(obj.optInt("GuessScore",0));
			quizSingleGuess.setGuessOdds(obj.optDouble("GuessOdds",0));
			quizSingleGuess.setIncomeScore(obj.optInt("IncomeScore",0));
			// The value under "IsUseDefaultOdds" is stored through setIsUserDefaultOdds.
			quizSingleGuess.setIsUserDefaultOdds(obj.optInt("IsUseDefaultOdds",0));

			// These are stake totals and user counts for the three outcomes: TeamA win, tie and
			// TeamB win. Each falls back to 0 when the key is missing.
			quizSingleGuess.setTeamAWin_ScoreCount(obj.optInt("TeamAWin_ScoreCount",0));
			quizSingleGuess.setTeamAWin_UserCount(obj.optInt("TeamAWin_UserCount",0));
			quizSingleGuess.setTeamTie_ScoreCount(obj.optInt("TeamTie_ScoreCount",0));
			quizSingleGuess.setTeamTie_UserCount(obj.optInt("TeamTie_UserCount",0));
			quizSingleGuess.setTeamBWin_ScoreCount(obj.optInt("TeamBWin_ScoreCount",0));
			quizSingleGuess.setTeamBWin_UserCount(obj.optInt("TeamBWin_UserCount",0));
		}catch (Exception e){
			e.printStackTrace();
			quizSingleGuess = null;
		}
		return quizSingleGuess;
	}


	/**
	 * 首页赛事交锋信息相关信息解析
	 * @param gameArr
	 * @return
	 */
	public static List<SingleMatch> getMatchGamesInfo(JSONArray gameArr){
		// Reads the same team, score and win/fail/tie keys as getMatchGamesList, but no label,
		// event, name, current inning or state, and fills SingleMatch instead of MatchSubprime.
		List<SingleMatch> gameList = new ArrayList<SingleMatch>();
	    try {
			for (int i = 0; i < gameArr.length(); i++){
				JSONObject obj = gameArr.getJSONObject(i);
				SingleMatch singleMatchInfo = new SingleMatch();
				singleMatchInfo.setMatchGamesID(obj.optInt("MatchGamesID",0));
				singleMatchInfo.setMatchRound(obj.optString("MatchRound",""));
				singleMatchInfo.setMatchDate(obj.optString("MatchDate",""));
				singleMatchInfo.setTeamAID(obj.optInt("TeamAID",0));
				singleMatchInfo.setTeamAImage(obj.optString("TeamAImage",""));
				singleMatchInfo.setTeamACode(obj.optString("TeamACode",""));
				singleMatchInfo.setTeamAScore(obj.optInt("TeamAScore",0));
				singleMatchInfo.setTeamBID(obj.optInt("TeamBID",0));
				singleMatchInfo.setTeamBImage(obj.optString("TeamBImage",""));
				singleMatchInfo.setTeamBCode(obj.optString("TeamBCode",""));
				singleMatchInfo.setTeamBScore(obj.optInt("TeamBScore",0));
				singleMatchInfo.setTeamAWinCount(obj.optInt("TeamAWinCount",0));
				singleMatchInfo.setTeamAFailCount(obj.optInt("TeamAFailCount",0));
				singleMatchInfo.setTeamATieCount(obj.optInt("TeamATieCount",0));
				singleMatchInfo.setPayAttentionCount(obj.optInt("PayAttentionCount",0));
				gameList.add(singleMatchInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gameList;
	}

	/**
	 * 累计得分
	 * @param gameArr
	 * @return
	 */
	public static List<DataCentersScore> getMagDataScore(JSONArray gameArr){
		// Builds the team-score table. WinRate is kept as the server's text and not parsed, while
		// the match and score counts are ints with 0 as the fallback.
		List<DataCentersScore> gameList = new ArrayList<DataCentersScore>();
		try {
			for (int i = 0; i < gameArr.length(); i++){
				JSONObject obj = gameArr.getJSONObject(i);
				DataCentersScore dataCentersScore = new DataCentersScore();
				dataCentersScore.setTeamID(obj.optInt("TeamID",0));
				dataCentersScore.setTeamName(obj.optString("TeamName",""));
				dataCentersScore.setWinRate(obj.optString("WinRate",""));
				dataCentersScore.setMatchCount(obj.optInt("MatchCount",0));
				dataCentersScore.setMatchCount_Win(obj.optInt("MatchCount_Win",0));
				dataCentersScore.setMatchCount_Fail(obj.optInt("MatchCount_Fail",0));
				dataCentersScore.setMatchCount_Tie(obj.optInt("MatchCount_Tie",0));
				dataCentersScore.setTeamTotalScore(obj.optInt("TeamTotalScore",0));
				gameList.add(dataCentersScore);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gameList;
	}

	/**
	 * 选手kda
	 * @param gameArr
	 * @return
	 */
	public static List<DataCentersKDA> getMagDataKDA(JSONArray gameArr){
		// Builds the player KDA table. The KDA value stays text, while the match, kill, die and
		// assist counts are ints that default to 0.
		List<DataCentersKDA> gameList = new ArrayList<DataCentersKDA>();
		try {
			for (int i = 0; i < gameArr.length(); i++){
				JSONObject obj = gameArr.getJSONObject(i);
				DataCentersKDA dataCentersKDA = new DataCentersKDA();
				dataCentersKDA.setMemberID(obj.optInt("MemberID",0));
				dataCentersKDA.setMemberName(obj.optString("MemberName",""));
				dataCentersKDA.setKDA(obj.optString("KDA",""));
				dataCentersKDA.setMatchCount(obj.optInt("MatchCount",0));
				dataCentersKDA.setKillCount(obj.optInt("KillCount",0));
				dataCentersKDA.setDieCount(obj.optInt("DieCount",0));
				dataCentersKDA.setAssistCount(obj.optInt("AssistCount",0));
				gameList.add(dataCentersKDA);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gameList;
	}

	/**
	 *  比赛成员信息解析
	 * @param teamArr
	 * @return
	 */
	public static List<Team> getTeamInfo(JSONArray teamArr){
		// Each element becomes one Team with its ID, name, code, abstract, photo file name and
		// sponsor. Only TeamID is numeric.
		List<Team> teamList = new ArrayList<Team>();
		try {
			for (int i = 0; i < teamArr.length(); i++){
				JSONObject obj = teamArr.getJSONObject(i);
				Team team = new Team();
				team.setTeamID(obj.optInt("TeamID",0));
				team.setTeamName(obj.optString("TeamName",""));
				team.setTeamCode(obj.optString("TeamCode",""));
				team.setAbstract(obj.optString("Abstract",""));
				team.setPhotoFileName(obj.optString("PhotoFileName",""));
				team.setSponsor(obj.optString("Sponsor",""));
				teamList.add(team);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return teamList;
	}

	/**
	 * 赛事成员列表
	 * @param memberArr
	 * @return
	 */
	public static List<TeamMember> getTeamMemberList(JSONArray memberArr){
		// The hero icon value is read from the key "HreoIconFiles" exactly as written. A reply
		// using a different spelling leaves it "".
		List<TeamMember> teamMemberList = new ArrayList<TeamMember>();
		try {
			for (int i = 0; i < memberArr.length(); i++){
				JSONObject obj = memberArr.getJSONObject(i);
				TeamMember teamMember = new TeamMember();
				teamMember.setMemberID(obj.optInt("MemberID",0));
				teamMember.setMemberName(obj.optString("MemberName",""));
				teamMember.setPhotoFileName(obj.optString("PhotoFileName",""));
				teamMember.setMemberRoleName(obj.optString("MemberRoleName",""));
				teamMember.setHreoIconFiles(obj.optString("HreoIconFiles",""));
				teamMemberList.add(teamMember);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return teamMemberList;
	}

	/**
	 * 战队动态news
	 * @param newsArr
	 * @return
	 */
	public static List<TeamNews> getTeamNewsList(JSONArray newsArr){
		// Team news items keep their IDs and counts as ints and their title, label, source, photo
		// and time as raw text.
		List<TeamNews> teamNewsList = new ArrayList<TeamNews>();
		try {
			for (int i = 0; i < newsArr.length(); i++){
				JSONObject obj = newsArr.getJSONObject(i);
				TeamNews teamNews = new TeamNews();
				teamNews.setNewsID(obj.optInt("NewsID",0));
				teamNews.setNewsTypeID(obj.optInt("NewsTypeID",0));
				teamNews.setTitle(obj.optString("Title",""));
				teamNews.setIntroduction(obj.optString("Introduction",""));
				teamNews.setLabel(obj.optString("Label",""));
				teamNews.setPhotoFileName(obj.optString("PhotoFileName",""));
				teamNews.setSource(obj.optString("Source",""));
				teamNews.setCreateTime(obj.optString("CreateTime",""));
				teamNews.setZanCount(obj.optInt("ZanCount",0));
				teamNews.setCommentCount(obj.optInt("CommentCount",0));
				teamNews.setUserCollect(obj.optInt("UserCollect",0));
				teamNews.setUserShareCount(obj.optInt("UserShareCount",0));
				teamNews.setState(obj.optInt("State",0));
				teamNewsList.add(teamNews);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return teamNewsList;
	}

	/**
	 * 选手详情相关信息解析
	 * @param obj
	 * @return
	 */
	public static Member getMemberInfo(JSONObject obj){
		Member member = null;
	    try {
				// The catch resets member to null, so any failure, including a null obj, returns
				// null rather than a partly filled Member.
				member = new Member();
				member.setMemberID(obj.optInt("MemberID",0));
				member.setNickName(obj.optString("NickName",""));
				member.setMemberName(obj.optString("MemberName",""));
				member.setCountryName(obj.optString("CountryName",""));
				member.setPhotoFileName(obj.optString("PhotoFileName",""));
				member.setBirthday(obj.optString("Birthday",""));
				member.setMemberRoleName(obj.optString("MemberRoleName",""));
		} catch (Exception e) {
			e.printStackTrace();
			member = null;
		}
		return member;
	}

	/**
	 * 选手成绩相关信息解析
	 * @param teamArr
	 * @return
	 */
	public static List<MatchMember> getMmemberMatchList(JSONArray teamArr){
		List<MatchMember> memberlist = new ArrayList<MatchMember>();
		try {
			for (int i = 0; i < teamArr.length(); i++){
				JSONObject obj = teamArr.getJSONObject(i);
				// Each element must carry a nested "list" array, fetched with getJSONArray before
				// anything else. An element lacking it stops the whole parse: earlier members are
				// returned, and that member and all after it are lost.
				JSONArray playerlist = obj.getJSONArray("list");
				MatchMember matchMember = new MatchMember();
				matchMember.setMemberID(obj.optInt("MemberID",0));
				matchMember.setMemberName(obj.optString("MemberName",""));
				matchMember.setMatchRound(obj.optString("MatchRound",""));
				matchMember.setMatchDate(obj.optString("MatchDate",""));
				matchMember.setTeamAName(obj.optString("TeamAName",""));//赛队
				matchMember.setTeamBName(obj.optString("TeamBName",""));//赛队
				matchMember.setMatchGamesID(obj.optInt("MatchGamesID",0));
				List<Player> pList = new ArrayList<>();
				for (int j = 0; j < playerlist.length(); j ++){
					JSONObject jlist = playerlist.getJSONObject(j);
					// Player is built through its constructor, so the arguments must follow its
					// parameter order: MatchGamesInningID, MemberRoleName, HreoIconFiles, KDA,
					// KillCount, DieCount, AssistCount, MVP, IsWin. Swapping two int arguments
					// would still compile.
					Player player = new Player(jlist.optInt("MatchGamesInningID",0),
							jlist.optString("MemberRoleName",""),
							jlist.optString("HreoIconFiles",""),
							jlist.optString("KDA",""),
							jlist.optInt("KillCount",0),
							jlist.optInt("DieCount",0),
							jlist.optInt("AssistCount",0),
							jlist.optInt("MVP",0),
							jlist.optInt("IsWin",0));
					pList.add(player);
			}
			    // Each member gets a fresh player list holding exactly the entries of its own
			    // nested "list", in array order.
			    matchMember.setPlayer(pList);
				memberlist.add(matchMember);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return memberlist;
	}

	/**
	 * 选手详情情报解析
	 * @param intelligenceArr
	 * @return
	 */
	public static List<MemberIntelligence> getMemberIntelligenceList(JSONArray intelligenceArr){
		// Intelligence items read exactly the same keys as getMemberNewsList, but fill
		// MemberIntelligence objects.
		List<MemberIntelligence> intelligenceList = new ArrayList<MemberIntelligence>();
		try {
			for (int i = 0; i < intelligenceArr.length(); i++){
				JSONObject obj = intelligenceArr.getJSONObject(i);
				MemberIntelligence memberIntelligence = new MemberIntelligence();
				memberIntelligence.setNewsID(obj.optInt("NewsID",0));
				memberIntelligence.setTitle(obj.optString("Title",""));
				memberIntelligence.setPhotoFileName(obj.optString("PhotoFileName",""));
				memberIntelligence.setSource(obj.optString("Source",""));
				memberIntelligence.setCreateTime(obj.optString("CreateTime",""));
				memberIntelligence.setZanCount(obj.optInt("ZanCount",0));
				memberIntelligence.setCommentCount(obj.optInt("CommentCount",0));
				memberIntelligence.setUserCollect(obj.optInt("UserCollect",0));
				memberIntelligence.setUserShareCount(obj.optInt("UserShareCount",0));
				memberIntelligence.setState(obj.optInt("State",0));
				intelligenceList.add(memberIntelligence);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intelligenceList;
	}

	/**
	 * 选手详情动态news
	 * @param newsArr
	 * @return
	 */
	public static List<MemberNews> getMemberNewsList(JSONArray newsArr){
		// Reads the same ten keys as getMemberIntelligenceList into MemberNews. The two parsers
		// differ only in their result type.
		List<MemberNews> memberNewsList = new ArrayList<MemberNews>();
		try {
			for (int i = 0; i < newsArr.length(); i++){
				JSONObject obj = newsArr.getJSONObject(i);
				MemberNews memberNews = new MemberNews();
				memberNews.setNewsID(obj.optInt("NewsID",0));
				memberNews.setTitle(obj.optString("Title",""));
				memberNews.setPhotoFileName(obj.optString("PhotoFileName",""));
				memberNews.setSource(obj.optString("Source",""));
				memberNews.setCreateTime(obj.optString("CreateTime",""));
				memberNews.setZanCount(obj.optInt("ZanCount",0));
				memberNews.setCommentCount(obj.optInt("CommentCount",0));
				memberNews.setUserCollect(obj.optInt("UserCollect",0));
				memberNews.setUserShareCount(obj.optInt("UserShareCount",0));
				memberNews.setState(obj.optInt("State",0));
				memberNewsList.add(memberNews);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return memberNewsList;
	}

	/**
	 * 文字直播相关信息解析
	 * @param obj
	 * @return
	 */
	public static WrotingLive getBroadCastList(JSONObject obj){
		WrotingLive wrotingLive = null;
		try {
			// The "list" array is fetched before the object is created. A reply without it returns
			// null before any field is set, and any later failure also resets the result to null.
			JSONArray playerlist = obj.getJSONArray("list");
			wrotingLive = new WrotingLive();
			wrotingLive.setInningNumber(obj.optInt("InningNumber",0));
			wrotingLive.setMatchGamesInningID(obj.optInt("MatchGamesInningID",0));
			wrotingLive.setState(obj.optInt("State",0));
			wrotingLive.setTeamAID(obj.optInt("TeamAID",0));
			wrotingLive.setTeamAName(obj.optString("TeamAName",""));
			wrotingLive.setTeamBID(obj.optInt("TeamBID",0));
			wrotingLive.setTeamBName(obj.optString("TeamBName",""));
			wrotingLive.setStartTime(obj.optString("StartTime",""));
			wrotingLive.setEndTime(obj.optString("EndTime",""));
			wrotingLive.setKillCountA(obj.optInt("KillCountA",0));
			wrotingLive.setKillCountB(obj.optInt("KillCountB",0));
			wrotingLive.setGoldCountA(obj.optInt("GoldCountA",0));
			wrotingLive.setGoldCountB(obj.optInt("GoldCountB",0));
			wrotingLive.setGamesCount(obj.optInt("GamesCount",0));
			// CurInningID is stored through setCurInningNumber, alongside InningNumber, which
			// comes from its own key.
			wrotingLive.setCurInningNumber(obj.optInt("CurInningID",0));
			List<WritingLivePlayer> wList = new ArrayList<>();
			for (int j = 0; j < playerlist.length(); j ++){
				JSONObject jlist = playerlist.getJSONObject(j);
				// The constructor order is MemberName, TeamID, IconFile, MemberRoleName, the same
				// four keys in the same order that getLineupList passes to SingleLineup.
				WritingLivePlayer writingLivePlayer = new WritingLivePlayer(
						jlist.optString("MemberName",""),
						jlist.optInt("TeamID",0),
						jlist.optString("IconFile",""),
						jlist.optString("MemberRoleName",""));
				wList.add(writingLivePlayer);
			}
			wrotingLive.setWritingLivePlayers(wList);
		} catch (Exception e) {
			e.printStackTrace();
			wrotingLive = null;
		}
		return wrotingLive;
	}

	/**
	 * 比赛竞猜
	 * @param guessArr
	 * @return
	 */
	public static List<Guess> getGuessList(JSONArray guessArr) {
		List<Guess> guessList = new ArrayList<Guess>();
		try {
			// Each guess carries three sets of three odds: DefaultOdds1..3, CurOdds1..3 (stored
			// through setCurOdds01..03) and Odds1..3. All are doubles falling back to 0.
			DecimalFormat   df=new   DecimalFormat(".00");
			for (int i = 0; i < guessArr.length(); i++){
				JSONObject obj = guessArr.getJSONObject(i);
				Guess guess = new Guess();
				guess.setGuessId(obj.optInt("GuessID",0));
				guess.setTeamAID(obj.optInt("TeamAID",0));
				guess.setTeamAImage(obj.optString("TeamAImage",""));
				guess.setTeamACode(obj.optString("TeamACode",""));
				guess.setTeamBID(obj.optInt("TeamBID",0));
				guess.setTeamBImage(obj.optString("TeamBImage",""));
				guess.setTeamBCode(obj.optString("TeamBCode",""));
				guess.setWinScore(obj.optInt("WinScore",0));
				guess.setFailScore(obj.optInt("FailScore",0));
				guess.setTieScore(obj.optInt("TieScore",0));
				guess.setDefaultOdds1(obj.optDouble("DefaultOdds1", 0));
				guess.setDefaultOdds2(obj.optDouble("DefaultOdds2", 0));
				guess.setDefaultOdds3(obj.optDouble("DefaultOdds3", 0));
				guess.setCurOdds01(obj.optDouble("CurOdds1", 0));
				guess.setCurOdds02(obj.optDouble("CurOdds2", 0));
				guess.setCurOdds03(obj.optDouble("CurOdds3", 0));
				guess.setMaxValue(obj.optInt("MaxValue",0));
				guess.setMinValue(obj.optInt("MinValue",0));
				guess.setMatchEventID(obj.optInt("MatchEventID",0));
				guess.setMatchGamesID(obj.optInt("MatchGamesID",0));
				// MatchName is stored through setMatchGamesName, and MinValue is read here
				// alongside MaxValue, unlike getQuizSingleGuess, which reads only MaxValue.
				guess.setMatchGamesName(obj.optString("MatchName",""));
				guess.setMatchDate(obj.optString("MatchDate",""));
				guess.setStartTime(obj.optString("StartTime",""));
				guess.setEndTime(obj.optString("EndTime",""));
				guess.setState(obj.optInt("State",0));
				guess.setUsersGuessTeamID(obj.optInt("UsersGuessTeamID",0));
				guess.setUsersGuessResult(obj.optInt("UsersGuessResult",0));
				guess.setResult(obj.optInt("Result",0));
				guess.setIsUseDefaultOdds(obj.optInt("IsUseDefaultOdds",0));
				guess.setOdds1(obj.optDouble("Odds1",0));
				guess.setOdds2(obj.optDouble("Odds2",0));
				guess.setOdds3(obj.optDouble("Odds3",0));
				// The count is read from the key "payAttectionCount" exactly as written. A reply
				// that uses "PayAttentionCount", the key the match parsers read, leaves it 0.
				guess.setPayAttentionCount(obj.optInt("payAttectionCount",0));
				guessList.add(guess);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return guessList;
	}

	/**
	 * 竞猜列表
	 * @param lotteryArr
	 * @return
	 */
	public static List<GuessLottery> getGuessLotteryList(JSONArray lotteryArr) {
		// Each lottery entry has a single odds pair, DefaultOdds and CurOdds. The user's stake
		// odds come from "GuessOdds" and are stored through setOdds.
		List<GuessLottery> lotteryList = new ArrayList<GuessLottery>();
		try {
			for (int i = 0; i < lotteryArr.length(); i++){
				JSONObject obj = lotteryArr.getJSONObject(i);
				GuessLottery guessLottery = new GuessLottery();
				guessLottery.setTeamAID(obj.optInt("TeamAID",0));
				guessLottery.setTeamAImage(obj.optString("TeamAImage",""));
				guessLottery.setTeamACode(obj.optString("TeamACode",""));
				guessLottery.setTeamBID(obj.optInt("TeamBID",0));
				guessLottery.setTeamBImage(obj.optString("TeamBImage",""));
				guessLottery.setTeamBCode(obj.optString("TeamBCode",""));
				guessLottery.setWinScore(obj.optInt("WinScore",0));
				guessLottery.setFailScore(obj.optInt("FailScore",0));
				guessLottery.setTieScore(obj.optInt("TieScore",0));
				guessLottery.setDefaultOdds(obj.optDouble("DefaultOdds", 0));
				guessLottery.setCurOdds(obj.optDouble("CurOdds", 0));
				guessLottery.setMaxValue(obj.optInt("MaxValue",0));
				guessLottery.setMatchEventID(obj.optInt("MatchEventID",0));
				guessLottery.setMatchGamesID(obj.optInt("MatchGamesID",0));
				guessLottery.setMatchDate(obj.optString("MatchDate",""));
				guessLottery.setStartTime(obj.optString("StartTime",""));
				guessLottery.setEndTime(obj.optString("EndTime",""));
				guessLottery.setState(obj.optInt("State",0));
				guessLottery.setGuessTeamID(obj.optInt("GuessTeamID",0));
				guessLottery.setGuessResult(obj.optInt("GuessResult",0));
				guessLottery.setGuessScore(obj.optInt("GuessScore",0));
				guessLottery.setOdds(obj.optDouble("GuessOdds",0));
				guessLottery.setIncomeScore(obj.optInt("IncomeScore",0));
				// StageProperty is kept as raw text, while GuessTeamID, GuessResult, GuessScore
				// and IncomeScore are ints with 0 as the fallback.
				guessLottery.setStageProperty(obj.optString("StageProperty",""));
				guessLottery.setResult(obj.optInt("Result",0));
				guessLottery.setTeamAWinCount(obj.optInt("TeamAWinCount",0));
				guessLottery.setTeamAFailCount(obj.optInt("TeamAFailCount",0));
				lotteryList.add(guessLottery);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lotteryList;
	}

	/**
	 * 道具列表
	 * @param propArr
	 * @return
	 */
	public static List<Prop> getPropList(JSONArray propArr){
		// Each prop keeps its name, results, label, detail and times as text and its IDs, level,
		// type and score as ints.
		List<Prop> propList = new ArrayList<Prop>();
		try {
			for (int i = 0; i < propArr.length(); i++){
				JSONObject obj = propArr.getJSONObject(i);
				Prop prop = new Prop();
				prop.setStagePropertyId(obj.optInt("StagePropertyID",0));
				prop.setStagePropertyName(obj.optString("StagePropertyName",""));
				prop.setLevel(obj.optInt("Level",0));
				prop.setResult1(obj.optString("Result1",""));
				prop.setResult2(obj.optString("Result2",""));
				prop.setExchangeTypeId(obj.optInt("ExchangeTypeID",0));
				prop.setLabel(obj.optString("Label",""));
				prop.setDetail(obj.optString("Detail",""));
				// The image name comes from "PhotoFileName" and is stored through setFileName.
				prop.setFileName(obj.optString("PhotoFileName",""));
				prop.setState(obj.optInt("State",0));
				prop.setCreateTime(obj.optString("CreateTime",""));
				prop.setCreateUserId(obj.optInt("CreateUserID",0));
				prop.setUpdateTime(obj.optString("UpdateTime",""));
				prop.setUpdateUserId(obj.optInt("UpdateUserID",0));
				prop.setStagePropertyType(obj.optInt("StagePropertyType",0));
				prop.setScore(obj.optInt("Score",0));
				// UsersOwnCount is read twice and clamped at zero: -2 becomes 0, 3 stays 3, and a
				// missing key gives 0.
				prop.setUserOwnCount(obj.optInt("UsersOwnCount",0)<0?0:obj.optInt("UsersOwnCount",0));
				propList.add(prop);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return propList;
	}

	/**
	 * 号码登录
	 * @param jsonObject
	 * @return
	 */
	public static User UsersLogin(JSONObject jsonObject) {

		User user = null;

		try {

			// Fills the application-wide MyApplication.user in place when one exists. Otherwise it
			// creates a User and publishes it there before copying any field, so the global refers
			// to the object being updated from the first step.
			if(MyApplication.user != null){
				user = MyApplication.user;
			} else {
				user = new User();
				MyApplication.user = user;
			}

			// Because an existing object is reused, a field absent from this reply is overwritten
			// with its fallback ("" or 0) rather than kept from an earlier login.
			user.setUsersID(jsonObject.optString("UsersID", ""));
			// UsersLevelID falls back to 2 rather than 0 when the key is missing or not numeric.
			user.setUsersLevelID(jsonObject.optInt("UsersLevelID", 2));
			user.setUsersTotalScore(jsonObject.optLong("UsersTotalScore", 0));
			user.setState(jsonObject.optInt("State", 0));
			user.setPassword(jsonObject.optString("Password", ""));
			user.setSex(jsonObject.optInt("Sex", 0));
			user.setMobile(jsonObject.optString("Mobile", ""));
			user.setPhone(jsonObject.optString("Phone", ""));
			user.setEmail(jsonObject.optString("EMail", ""));
			user.setLastLoginDate(jsonObject.optString("LastLoginDate", ""));
			user.setLastLoginIp(jsonObject.optString("LastLoginIP", ""));
			user.setRegisterType(jsonObject.optInt("RegisterType", 0));
			user.setOpenId(jsonObject.optString("OpenID", ""));
			user.setNickName(jsonObject.optString("NickName", ""));
			user.setPhotoName(jsonObject.optString("PhotoFile", ""));
			user.setSignName(jsonObject.optString("SignName", ""));
			user.setUsersTotalScore(jsonObject.optInt("UsersTotalScore", 0));
			user.setState(jsonObject.optInt("State", 0));
			user.setCreateTime(jsonObject.optString("CreateTime", ""));
			user.setCreateUserId(jsonObject.optString("CreateUserID", ""));
			user.setToken(jsonObject.optString("Token", ""));
			// UnGetScore is read as a long with a fallback of 0, and SurDays as an int.
			user.setUnGetScore(jsonObject.optLong("UnGetScore", 0));
			user.setSurDays(jsonObject.optInt("SurDays", 0));

		} catch (Exception e) {
			e.printStackTrace();
			// The return value becomes null, but MyApplication.user still holds the object with
			// whatever fields were copied before the failure. Code that reads the global rather
			// than this return value sees that object.
			user = null;
		}

		return user;

	}

	/**
	 * 会员等级相关字段解析
	 * @param MemberArr
	 * @return
	 */
	public static List<MemberLevel> getMemberLevelList(JSONArray MemberArr,List<MemberLevel> resultList) {
		// Appends to the caller's resultList and returns that same list, so existing entries stay,
		// and calling twice with one list adds the levels twice. A null resultList makes the first
		// add throw, which is swallowed, and null is returned.
		try {
			for (int i = 0; i < MemberArr.length(); i++) {
				JSONObject obj = MemberArr.getJSONObject(i);
				MemberLevel memberlevel = new MemberLevel();
				memberlevel.setUserLevelPriceId(obj.optInt("UsersLevelPriceID", 0));
				memberlevel.setUsersLevelId(obj.optInt("UsersLevelID", 0));
				memberlevel.setUsersLevelName(obj.optString("UsersLevelName", ""));
				memberlevel.setDetail(obj.optString("Detail", ""));
				memberlevel.setPeriod(obj.optInt("Period", 0));
				// The value under "RealMoney" is stored through setReadyMoney. Period and QB are
				// plain ints with 0 as the fallback.
				memberlevel.setReadyMoney(obj.optInt("RealMoney", 0));
				memberlevel.setQB(obj.optInt("QB", 0));
				List<ScoreType> scoreTypeList = new ArrayList<>();
				// Each level must have a nested "list" array. A level without one stops the loop,
				// keeping only the levels appended before it.
				JSONArray jsonArray = obj.getJSONArray("list");
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject jsonObject = jsonArray.getJSONObject(j);
					ScoreType scoreType = new ScoreType();
					// Score is read as an int and turned into text, so a missing score becomes "0"
					// and a numeric 12.7 becomes "12".
					scoreType.setScore(jsonObject.optInt("Score", 0) + "");
					scoreType.setScoreTypeName(jsonObject.optString("ScoreTypeName", ""));
					scoreTypeList.add(scoreType);
				}
				memberlevel.setList(scoreTypeList);
				resultList.add(memberlevel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/**
	 * 两对交锋信息相关信息解析
	 * @param intersectArr
	 * @return
	 */
	public static List<HistorySingleTeam> getHistorySingleTeamList(JSONArray intersectArr){
		// Head-to-head history entries read the same team, score and count keys as
		// getMatchGamesList, plus event, name, round and state, into HistorySingleTeam.
		List<HistorySingleTeam> historySingleTeamList = new ArrayList<HistorySingleTeam>();
		try {
			for (int i = 0; i < intersectArr.length(); i++){
				JSONObject obj = intersectArr.getJSONObject(i);
				HistorySingleTeam historySingleTeam = new HistorySingleTeam();
				historySingleTeam.setMatchGamesID(obj.optInt("MatchGamesID",0));
				historySingleTeam.setMatchEventID(obj.optInt("MatchEventID",0));
				historySingleTeam.setMatchName(obj.optString("MatchName",""));
				historySingleTeam.setMatchRound(obj.optString("MatchRound",""));
				historySingleTeam.setMatchDate(obj.optString("MatchDate",""));
				historySingleTeam.setTeamAID(obj.optInt("TeamAID",0));
				historySingleTeam.setTeamAImage(obj.optString("TeamAImage",""));
				historySingleTeam.setTeamAScore(obj.optInt("TeamAScore",0));
				historySingleTeam.setTeamACode(obj.optString("TeamACode",""));
				historySingleTeam.setTeamBID(obj.optInt("TeamBID",0));
				historySingleTeam.setTeamBImage(obj.optString("TeamBImage",""));
				historySingleTeam.setTeamBCode(obj.optString("TeamBCode",""));
				historySingleTeam.setTeamBScore(obj.optInt("TeamBScore",0));
				historySingleTeam.setTeamAWinCount(obj.optInt("TeamAWinCount",0));
				historySingleTeam.setTeamAFailCount(obj.optInt("TeamAFailCount",0));
				historySingleTeam.setTeamATieCount(obj.optInt("TeamATieCount",0));
				historySingleTeam.setState(obj.optInt("State",0));
				historySingleTeamList.add(historySingleTeam);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return historySingleTeamList;
	}

	/**
	 * Builds one lineup per inning. Each element needs a nested "list" array, and an element
	 * without one stops the parse, keeping the innings read before it.
	 */
	public static List<SingleMatchLineup> getLineupList(JSONArray lineupArr){
		List<SingleMatchLineup> singleMatchLineupList = new ArrayList<SingleMatchLineup>();
		try {
			for (int i = 0; i < lineupArr.length(); i++){
				JSONObject obj = lineupArr.getJSONObject(i);
				JSONArray playerlist = obj.getJSONArray("list");
				SingleMatchLineup singleMatchLineup = new SingleMatchLineup();
				singleMatchLineup.setInningNumber(obj.optInt("InningNumber",0));
				singleMatchLineup.setMatchGamesInningID(obj.optInt("MatchGamesInningID",0));
				singleMatchLineup.setState(obj.optInt("State",0));
				singleMatchLineup.setWinTeamName(obj.optString("WinTeamName",""));
				List<SingleLineup> sList = new ArrayList<>();
				for (int j = 0; j < playerlist.length(); j ++){
					JSONObject jlist = playerlist.getJSONObject(j);
					// The SingleLineup constructor takes MemberName, TeamID, IconFile and
					// MemberRoleName in that order. TeamID is the only int and falls back to 0.
					SingleLineup singleLineup = new SingleLineup(jlist.optString("MemberName",""), jlist.optInt("TeamID",0),
							jlist.optString("IconFile",""), jlist.optString("MemberRoleName",""));
					sList.add(singleLineup);
				}
				singleMatchLineup.setLineup(sList);
				singleMatchLineupList.add(singleMatchLineup);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return singleMatchLineupList;
	}

	/**
	 * 赛事直播列表
	 * @param raceLiveArr
	 * @return
	 */
	public static List<RaceLive> getRaceLiveList(JSONArray raceLiveArr){
		// Each live entry carries only a video ID, type name and type ID. Anything else in the
		// reply is ignored.
		List<RaceLive> raceLiveList = new ArrayList<RaceLive>();
		try {
			for (int i = 0; i < raceLiveArr.length(); i++){
				JSONObject obj = raceLiveArr.getJSONObject(i);
				RaceLive raceLive = new RaceLive();
				raceLive.setVideoID(obj.optInt("VideoID",0));
				raceLive.setVideoTypeName(obj.optString("VideoTypeName",""));
				raceLive.setVideoTypeID(obj.optInt("VideoTypeID",0));
				raceLiveList.add(raceLive);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return raceLiveList;
	}

	/**
	 * 赛事分类
	 * @param eventsArr
	 * @return
	 */
	public static List<Events> getEventsList(JSONArray eventsArr){
		// Each event keeps its IDs as ints with 0 as the fallback and its name, abstract and times
		// as raw text.
		List<Events> eventsList = new ArrayList<Events>();
		try {
			for (int i = 0; i < eventsArr.length(); i++){
				JSONObject obj = eventsArr.getJSONObject(i);
				Events events = new Events();
				events.setMatchID(obj.optInt("MatchID",0));
				events.setMatchName(obj.optString("MatchName",""));
				events.setSort(obj.optInt("Sort",0));
				events.setAbstract(obj.optString("Abstract",""));
				events.setCountryID(obj.optInt("CountryID",0));
				events.setState(obj.optInt("State",0));
				events.setCreateTime(obj.optString("CreateTime",""));
				events.setCreateUserID(obj.optInt("CreateUserID",0));
				events.setUpdateTime(obj.optString("UpdateTime",""));
				events.setUpdateUserID(obj.optInt("UpdateUserID",0));
				events.setMatchLabelID(obj.optInt("MatchLabelID",0));
				eventsList.add(events);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return eventsList;
	}

	/**
	 * 我的关注赛事
	 * @param remindArr
	 * @return
	 */
	public static List<Remind> getRemindList(JSONArray remindArr){
		// Followed matches read the same team and score keys as getMatchGamesList, plus
		// PayAttentionTime kept as raw text.
		List<Remind> remindList = new ArrayList<Remind>();
		try {
			for (int i = 0; i < remindArr.length(); i++){
				JSONObject obj = remindArr.getJSONObject(i);
				Remind remind = new Remind();
				remind.setMatchLabelID(obj.optInt("MatchLabelID",0));
				remind.setMatchName(obj.optString("MatchName",""));
				remind.setMatchGamesID(obj.optInt("MatchGamesID",0));
				remind.setMatchEventID(obj.optInt("MatchEventID",0));
				remind.setMatchRound(obj.optString("MatchRound",""));
				remind.setMatchDate(obj.optString("MatchDate",""));
				remind.setCurInningID(obj.optInt("CurInningID",0));
				remind.setTeamAID(obj.optInt("TeamAID",0));
				remind.setTeamAImage(obj.optString("TeamAImage",""));
				remind.setTeamAScore(obj.optInt("TeamAScore",0));
				remind.setTeamACode(obj.optString("TeamACode",""));
				remind.setTeamBID(obj.optInt("TeamBID",0));
				remind.setTeamBImage(obj.optString("TeamBImage",""));
				remind.setTeamBScore(obj.optInt("TeamBScore",0));
				remind.setTeamBCode(obj.optString("TeamBCode",""));
				remind.setTeamAWinCount(obj.optInt("TeamAWinCount",0));
				remind.setTeamAFailCount(obj.optInt("TeamAFailCount",0));
				remind.setTeamATieCount(obj.optInt("TeamATieCount",0));
				remind.setState(obj.optInt("State",0));
				remind.setPayAttentionTime(obj.optString("PayAttentionTime",""));
				remind.setPayAttentionCount(obj.optInt("PayAttentionCount",0));
				remindList.add(remind);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return remindList;
	}

	/**
	 * 分析 试题信息
	 * @param jsonArray
	 * @return
	 */
	public static List<TestEntity> getTestPaperList(JSONArray jsonArray){
		List<TestEntity> testEntities = new ArrayList<TestEntity>();
		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				TestEntity testEntity = new TestEntity();
				testEntity.setID(obj.optString("testID", ""));
				testEntity.setQuest(obj.optString("testQuest", ""));
				// The option text uses the capitalised key "TestOption" and the one-argument
				// optString, which returns "" when the key is missing, so it behaves like the
				// other fields with an empty fallback.
				testEntity.setOption(obj.optString("TestOption"));
				testEntity.setAnswer(obj.optString("testAnswer", ""));
				testEntity.setOrderValue(obj.optString("orderValue", ""));
				testEntity.setScore(obj.optString("score", ""));
				testEntity.setAType(obj.optString("AType", ""));
				testEntity.setQType(obj.optString("QType", ""));
				testEntity.setOptionImg(obj.optString("optionImg",""));
				testEntities.add(testEntity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return testEntities;
	}

	/**
	 * 分析 服务信息
	 * @param jsonArray
	 * @return
	 */
	public static List<ItemEntity> getItemList(JSONArray jsonArray){
		// Service items keep every field as a string. The ID comes from the upper-case key "ID",
		// and the link from "contenturl", stored through setUrl.
		List<ItemEntity> itemEntities = new ArrayList<ItemEntity>();
		try {
			for (int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				ItemEntity itemEntity = new ItemEntity();
				itemEntity.setID(obj.optString("ID", ""));
				itemEntity.setName(obj.optString("name", ""));
				itemEntity.setIntro(obj.optString("intro", ""));
				itemEntity.setImage(obj.optString("image", ""));
				itemEntity.setGroups(obj.optString("groups", ""));
				itemEntity.setTType(obj.optString("TType", ""));
				itemEntity.setPID(obj.optString("PID", ""));
				itemEntity.setUrl(obj.optString("contenturl", ""));
				itemEntities.add(itemEntity);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return itemEntities;
	}
}
