/*
 * Fetches one page of learn-by-analogy items for the logged-in student and parses the "info" array
 * into JuyiFanSanInfo objects. page starts at 1, so a request with no setters called asks for the
 * first page. The student id is read from LoadStore when the post values are built.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.JuyiFanSanInfo;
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

public class GetLearnByAnalogyRequest extends AsyncHttpRequest {
    public int page=1;
    
    public int getPage(){
    	return page;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_LEARN_BY_ANALOGY;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {
        // A missing or null "info" leaves the response data unset rather than throwing; a present
        // value that is not an array still throws JSONException.
        if(!json.isNull("info")){
        	GsonUtils<JuyiFanSanInfo> e = new GsonUtils<JuyiFanSanInfo>();
            response.setData(e.analysisList(json.getJSONArray("info"),JuyiFanSanInfo.class));
        }
    }
    
    public void setPage(int page){
    	this.page = page;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        values.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        // page is posted as a decimal string; for example, setPage(2) sends "2".
        values.add(new BasicNameValuePair("page", String.valueOf(page)));
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

}
