/*
 * Loads the question list of one learn-by-analogy item for the logged-in student and parses the
 * "info" array into JuyiFanSanInfo.Question objects. The request posts the item id together with
 * the LoadStore student id. getId and setId read and write learnByAnalogyId under a shorter name,
 * and the id stays 0 until setId is called.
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

public class GetLearnByAnalogyListRequest extends AsyncHttpRequest {
    public int learnByAnalogyId;
    
    public int getId(){
    	return learnByAnalogyId;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_LEARN_BY_ANALOGY_LIST;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {
        if(!json.isNull("info")){
        	// Parsing is skipped when "info" is absent or null. The element type is the nested
        	// Question class, not JuyiFanSanInfo itself as in GetLearnByAnalogyRequest.
        	GsonUtils<JuyiFanSanInfo.Question> e = new GsonUtils<JuyiFanSanInfo.Question>();
            response.setData(e.analysisList(json.getJSONArray("info"),JuyiFanSanInfo.Question.class));
        }
    }
    
    public void setId(int id){
    	this.learnByAnalogyId = id;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        values.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        // The id is posted as a decimal string; for example, setId(7) sends "7".
        values.add(new BasicNameValuePair("learnByAnalogyId", String.valueOf(learnByAnalogyId)));
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

}
