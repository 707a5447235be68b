/*
 * Fetches one page of the user's error questions, filtered by the public fields that the setters
 * fill. setRequestPostValue posts every filter, together with the user id and class id from
 * LoadStore. parseResponse records the server's totalCount in a static field and turns the "info"
 * array into a list of ErrorCollectInfo for the response data. The total is available only through
 * the static totalCount field, not through the ApiResponse.
 */
package com.dradenor.app.api.http.request.errorcollect;

import com.dradenor.app.api.data.errorcollect.ErrorCollectInfo;
import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错题列表请求
 */
public class GetErrorQuestionListRequest extends AsyncHttpRequest {
	/**
	 * 科目ID
	 */
	public String subjectId = "";
	/**
	 * 题型id
	 */
	public String questionTypeNameId = "";
	/**
	 * 搜索错误率：起始范围
	 */
	public String beginErrorRate = "";
	/**
	 * 搜索错误率：结束范围
	 */
	public String endErrorRate = "";
	/**
	 * 搜索错误时间：起始范围
	 */
	public String beginDate = "";
	/**
	 * 搜索错误时间：结束范围
	 */
	public String endDate = "";
	/**
	 * 教材版本ID
	 */
	public String editionId = "";
	/**
	 * 教材出版社ID
	 */
	public String bookId = "";
	/**
	 * 类别
	 */
	public String category = "";
	/**
	 * 题目考点
	 */
	public String point = "";
	/**
	 * 搜索答题正确与错误类型
	 */
	public String searchType;

	/**
	 * Page number kept as a string, starting at "1"; later pages are reached through setPage.
	 */
	public String page = "1";
	/**
	 * 每页显示数量
	 */
	public String pageSize;
	/**
	 * 试题类型
	 */
	public String type = "";

	/**
	 * Static, so all instances share one value: each parsed reply overwrites it, and if two lists
	 * load at once the last reply wins.
	 */
	public static int totalCount;

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.URL_GET_ERROR_QUESTION_LIST;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
		nameValuePairs.add(new BasicNameValuePair("subjectId", subjectId));
		nameValuePairs.add(new BasicNameValuePair("classId", LoadStore.getInstances().getClassId()));
		// searchType and pageSize have no default and are posted as null values unless their
		// setters were called.
		nameValuePairs.add(new BasicNameValuePair("searchType", searchType));
		nameValuePairs.add(new BasicNameValuePair("questionTypeNameId", questionTypeNameId));
		nameValuePairs.add(new BasicNameValuePair("beginErrorRate", beginErrorRate));
		nameValuePairs.add(new BasicNameValuePair("endErrorRate", endErrorRate));
		nameValuePairs.add(new BasicNameValuePair("beginDate", beginDate));
		nameValuePairs.add(new BasicNameValuePair("endDate", endDate));
		nameValuePairs.add(new BasicNameValuePair("category", category));
		nameValuePairs.add(new BasicNameValuePair("point", point));
		nameValuePairs.add(new BasicNameValuePair("type", type));
		nameValuePairs.add(new BasicNameValuePair("page", page));
		nameValuePairs.add(new BasicNameValuePair("pageSize", pageSize));
		//筛选条件：教材版本和出版社
		nameValuePairs.add(new BasicNameValuePair("editionId", editionId));
		nameValuePairs.add(new BasicNameValuePair("bookId", bookId));
	}

	@Override
	public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException {
		try {
			// A JSONException from getInt or getJSONArray is caught and printed, so parseResponse
			// returns normally with no data set.
			if (!jsonObj.isNull("info")) {
				GsonUtils<ErrorCollectInfo> gsonUtils = new GsonUtils<>();
				// Read before the list is parsed. If "info" then fails to parse as an array,
				// totalCount already holds the new value while the data stays unset. If
				// "totalCount" is missing, the old value is kept.
				totalCount = jsonObj.getInt("totalCount");
				List<ErrorCollectInfo> infoList = gsonUtils.analysisList(jsonObj.getJSONArray("info"),
						ErrorCollectInfo.class);

				apiResponse.setData(infoList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}


	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	//=========================================错题集筛选框使用的set方法================================

	public void setQuestionTypeNameId(String questionTypeNameId) {
		// Filter setters only store the value, and none of them resets page, so a filter change
		// keeps whatever page was last set.
		this.questionTypeNameId = questionTypeNameId;
	}

	public void setBeginErrorRate(String beginErrorRate) {
		this.beginErrorRate = beginErrorRate;
	}

	public void setEndErrorRate(String endErrorRate) {
		this.endErrorRate = endErrorRate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setEditionId(String editionId) {
		this.editionId = editionId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setPoint(String point) {
		this.point = point;
	}


	//================================默认带入值的set方法========================================
	public void setPage(String page) {
		this.page = page;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
}
