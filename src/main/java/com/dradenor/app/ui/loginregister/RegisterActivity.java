/*
 * Drives the sign-up screen. After a 3-second delay it loads a province, city and area tree from
 * the bundled area.json. Spinner picks then cascade down to a school list, a grade list and a
 * subject list, and the register button validates the form and posts it. Four request objects
 * share this activity as their callback, and onSuccess tells their replies apart by request types
 * 1 to 4 (code, register, schools, grades). Each select step selects the first entry of the level
 * below, so one province pick runs through city and area to a school request. That reply picks the
 * first school and then uses either a local grade table (school id 0, name typed in) or a server
 * grade request. The chosen ids sit in shared fields that the register button reads.
 */
package com.dradenor.app.ui.loginregister;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dradenor.app.R;
import com.dradenor.app.api.data.GetJsonDataUtil;
import com.dradenor.app.api.data.loginregister.GetGradeInfo;
import com.dradenor.app.api.data.loginregister.GetSchoolInfo;
import com.dradenor.app.api.data.mine.GradeInfo;
import com.dradenor.app.api.data.mine.SubjectInfo;
import com.dradenor.app.api.http.request.loginregister.GetCodeRequest;
import com.dradenor.app.api.http.request.loginregister.GetGradeRequest;
import com.dradenor.app.api.http.request.loginregister.GetSchoolRequest;
import com.dradenor.app.api.http.request.loginregister.RegisterRequest;
import com.dradenor.app.utils.AreaUtils;
import com.dradenor.app.utils.spinner.NiceSpinner;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.CountDownHelper;
import app.util.KeyboardHelper;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Implements the countdown, API and click callbacks itself, so every request and the code button
 * report back to this one instance.
 */
public class RegisterActivity extends BaseActivity implements CountDownHelper.CountDownListener, ApiCallback, View.OnClickListener {
    @BindView(R.id.et_phone_number)
    public EditText etPhone;
    @BindView(R.id.et_identifying_code)
    public EditText etIdentifyingCode;
    @BindView(R.id.getCode_tv)
    public Button getCodeTv;
    @BindView(R.id.et_confirm_pwd)
    public EditText etConfirmPwd;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.title_tv)
    public NavigationView title;
    @BindView(R.id.school_spinner)
    public NiceSpinner schoolSpinner;
    @BindView(R.id.grade_spinner)
    public NiceSpinner gradeSpinner;
    @BindView(R.id.subject_spinner)
    public NiceSpinner subjectSpinner;
    @BindView(R.id.province_spinner)
    public NiceSpinner provinceSpinner;
    @BindView(R.id.city_spinner)
    public NiceSpinner citySpinner;
    @BindView(R.id.area_spinner)
    public NiceSpinner areaSpinner;
    @BindView(R.id.et_username)
    public EditText etUserName;
    @BindView(R.id.et_schoolOther)
    public EditText etSchoolOther;
    @BindView(R.id.tvPrimarySchool)
    public TextView tvPrimarySchool;
    @BindView(R.id.tvJuniorMiddleSchool)
    public TextView tvJuniorMiddleSchool;
    @BindView(R.id.tvHighSchool)
    public TextView tvHighSchool;
    /**
     * Id of the chosen school from the server list; 0 selects the typed-in school path with the
     * local grade table, and provinceSelect resets it to 0 before each new lookup.
     */
    public Integer schoolId;
    /**
     * Grade id sent on registration, written by gradeData from the local grade position or by
     * gradeDataList from the server record.
     */
    public String  gradeId = "0";
    /**
     * Subject id sent on registration; subjectData resets it to the first subject of its category
     * and the subject listener overwrites it on each pick.
     */
    public String  subjectId = "1";
    /**
     * One shared record that gradeData refills; every entry it adds to gradeList is this same
     * instance.
     */
    public GradeInfo gradeInfo = new GradeInfo();
    public SubjectInfo     subjectInfo = new SubjectInfo();
    public List<String> subjectString = new ArrayList<>();
    /**
     * Labels for the local grade spinner used when the school id is 0; gradeData maps position i
     * here to grade id i + 3.
     */
    public String[] gradeString = {"三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三"};
    public List<SubjectInfo> subjectList = new ArrayList<>();
    public GetCodeRequest codeRequest;
    public RegisterRequest registerRequest;
    public GetSchoolRequest getSchoolRequest;
    public GetGradeRequest          getGradeRequest;
    public LoadingDialog dialog;
    /**
     * Ids of the current cascade picks; provinceSelect zeroes them all before they are filled
     * again level by level.
     */
    public Integer provinceId,cityId,areaId;
    /**
     * Province tree parsed from area.json; it stays null until the delayed load in areaData runs,
     * and every select method indexes into it.
     */
    public List<AreaUtils> areaUtilsList;
    public ArrayAdapter<String> provinceAdapter;
    public ArrayAdapter<String> cityAdapter;
    public ArrayAdapter<String> areaAdapter;
    /**
     * Cities of the chosen province, kept in spinner order so a position maps straight to an id.
     */
    public List<AreaUtils.cityList> cityListStr=new ArrayList<>();
    /**
     * Areas of the chosen city, kept in spinner order for the same reason.
     */
    public List<AreaUtils.cityList.areaList> areaListStr=new ArrayList<>();
    public List<GradeInfo> gradeList=new ArrayList<>();
    public ArrayAdapter<String>   gradeAdapter;
    public ArrayAdapter<String>   subjectAdapter;
    public ArrayAdapter<String> schoolAdapter;
    @BindView(R.id.tv_schoolOther)
    public TextView     tvSchoolOther;
    @BindView(R.id.rel_schoolOther)
    public RelativeLayout               relschoolOther;
    /**
     * Last school and grade replies, replaced wholesale in onSuccess; their positions match the
     * school and grade spinner rows.
     */
    public List<GetSchoolInfo>          getSchoolInfoList = new ArrayList<>();
    public List<GetGradeInfo>           getGradeInfoList  = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        title.setTitle("注册");
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Each request gets this activity as its listener and a distinct type that onSuccess
        // switches on: 1 code, 2 register, 3 schools, 4 grades.
        codeRequest = new GetCodeRequest();
        codeRequest.setOnResponseListener(this);
        codeRequest.setRequestType(1);
        registerRequest =new RegisterRequest();
        registerRequest.setOnResponseListener(this);
        registerRequest.setRequestType(2);
        getSchoolRequest =new GetSchoolRequest();
        getSchoolRequest.setOnResponseListener(this);
        getSchoolRequest.setRequestType(3);
        getGradeRequest = new GetGradeRequest();
        getGradeRequest.setOnResponseListener(this);
        getGradeRequest.setRequestType(4);
        // The dialog stays up until the delayed area load in areaData finishes and dismisses it.
        dialog = new LoadingDialog(this);
        dialog.show();
        areaData();
    }

    /**
     * Forwards each province pick to provinceSelect; a cleared selection does nothing.
     */
    class provinceSelectListener implements AdapterView.OnItemSelectedListener {
        public Context context;

        public provinceSelectListener(Context context) {
            this.context = context;

        }

        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            provinceSelect(position);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
    /**
     * Takes the province at the given position, resets all lower ids to 0, rebuilds the city
     * spinner from that province and forces the first city through citySelect(0). Because of that
     * forced pick, changing a province always ends in a school lookup. The province must have at
     * least one city.
     */
    private void provinceSelect(int type) {
        // Clearing first keeps both lists in step with the spinners about to be rebuilt.
        cityListStr.clear();
        areaListStr.clear();
        provinceId=0;
        cityId=0;
        areaId=0;
        schoolId=0;
        provinceId=areaUtilsList.get(type).id;
        List<String> cityListName =new ArrayList<>();
        for (int i=0;i<areaUtilsList.get(type).cityList.size();i++){
            cityListName.add(areaUtilsList.get(type).cityList.get(i).name);
        }
        cityListStr.addAll(areaUtilsList.get(type).cityList);
        // A fresh adapter and listener replace the previous ones on every province pick.
        cityAdapter = new ArrayAdapter<>(getApplication(), android.R.layout.simple_spinner_item, cityListName);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setOnItemSelectedListener(new citySelectListener(this));
        citySelect(0);
    }
    class citySelectListener implements AdapterView.OnItemSelectedListener {
        public Context context;

        public citySelectListener(Context context) {
            this.context = context;

        }

        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            citySelect(position);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
    /**
     * Same pattern one level down: records the city id, rebuilds the area spinner and picks area
     * 0; the city must have at least one area.
     */
    private void citySelect(int type) {
        areaListStr.clear();
        cityId=cityListStr.get(type).id;
        List<String> areaListname =new ArrayList<>();
        for (int i=0;i<cityListStr.get(type).areaList.size();i++){
            areaListname.add(cityListStr.get(type).areaList.get(i).name);
        }
        areaListStr.addAll(cityListStr.get(type).areaList);
        areaAdapter = new ArrayAdapter<>(getApplication(), android.R.layout.simple_spinner_item, areaListname);
        areaSpinner.setAdapter(areaAdapter);
        areaSpinner.setOnItemSelectedListener(new areaSelectListener(this));
        areaSelect(0);
    }
    class areaSelectListener implements AdapterView.OnItemSelectedListener {
        public Context context;

        public areaSelectListener(Context context) {
            this.context = context;

        }

        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            areaSelect(position);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
    /**
     * Records the area id and posts the school lookup for it. The reply comes back to onSuccess as
     * type 3, so every province, city or area change triggers a new school request.
     */
    private void areaSelect(int type) {
        Log.i("area : ",areaListStr.get(type).name+" : "+areaListStr.get(type).id);
        areaId=areaListStr.get(type).id;
        getSchoolRequest.setAreaId(String.valueOf(areaId));
        getSchoolRequest.executePost();
    }
    /**
     * Builds grade data for a typed-in school from the local table. Each of the ten passes writes
     * values derived from id into the shared gradeInfo, so gradeList ends with ten references to
     * that one record. Its category follows id: 0 to 3 gives "1", 4 to 6 gives "2", 7 to 9 gives
     * "3".
     */
    private void gradeData(int id) {
        List<String> gradeString = new LinkedList<>(Arrays.asList("三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三"));
        gradeList.clear();
        subjectString.clear();
        subjectList.clear();
        int sub  = 0;

        for (int i = 0; i < gradeString.size(); i++) {
            gradeInfo.setGradeId(String.valueOf(id + 1));
            gradeInfo.setGradeName(gradeString.get(id));
            if (id <= 3) {
                gradeInfo.setGradeCategory("1");
                sub = id;
            } else if (id > 3 && id <=6) {
                gradeInfo.setGradeCategory("2");
                sub = id - 3;
            }else  if (id > 6 && id <= 9) {
                gradeInfo.setGradeCategory("3");
                sub = id - 6;
            }
            gradeList.add(gradeInfo);
        }
        // The sent grade id is position + 3. For example, position 4 gives 5 + 2 = 7 with category
        // "2", which matches gradeDataList, where ids 7 to 9 also mean category 2.
        gradeId =  Integer.parseInt(gradeList.get(id).getGradeId())+2+"";
        // All gradeList entries are the same record, so index sub returns the category just
        // computed from id.
        subjectData(gradeList.get(sub).getGradeCategory());
    }

    class gradeSelectListener implements AdapterView.OnItemSelectedListener {
        public Context context;

        public gradeSelectListener(Context context) {
            this.context = context;

        }

        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            // A school id of 0 means the grade spinner holds the local gradeString table.
            // Otherwise it holds the server grades from the type 4 reply, and the position is
            // resolved against that list.
            if(schoolId == 0) {
                gradeData(position);
            }else {
                gradeDataList(position);
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Takes the server grade id at the position and picks the subject category from its numeric
     * value: below 7 gives 1, 7 to 9 gives 2, above 9 gives 3. For example, id "10" calls
     * subjectData("3"). A non-numeric id makes parseInt throw NumberFormatException.
     */
    private void gradeDataList(int id) {
        gradeList.clear();
        subjectString.clear();
        subjectList.clear();
        gradeId = getGradeInfoList.get(id).getId();
        if (Integer.parseInt(gradeId) < 7) {
            subjectData("1");

        }
        if (Integer.parseInt(gradeId) > 6 && Integer.parseInt(gradeId) < 10) {
            subjectData("2");
        }
        if( Integer.parseInt(gradeId) > 9){
            subjectData("3");
        }
    }
    /**
     * Category sent with a typed-in school, where "0" means none chosen and blocks registration.
     * Both the three school-type buttons and subjectData write it, so whichever ran last wins.
     */
    public String schoolType="0";
    /**
     * Rebuilds the subject names and a parallel subjectList of id records for category 1, 2 or 3.
     * It also resets subjectId to that category's first subject (1, 2 or 11) and installs a new
     * subject spinner. Any other type leaves both lists empty and subjectId at "0".
     */
    private void subjectData(String type) {
        String[] subjects1 = {"小学数学", "小学语文", "小学英语"};
        String[] subjects2 = {"初中数学", "初中物理", "初中化学", "初中生物", "初中地理", "初中英语", "初中语文","初中政治","初中历史"};
        String[] subjects3 = {"高中数学", "高中物理", "高中化学", "高中生物", "高中地理", "高中英语", "高中语文","高中政治","高中历史", "高中信息", "高中通用"};
        subjectString.clear();
        subjectList.clear();
        subjectId = "0";
        schoolType=type;
        if (type.equals("1")) {
            subjectString.addAll(Arrays.asList(subjects1));
            for (int i = 0; i < subjects1.length; i++) {
                // A new SubjectInfo per entry, so each slot of subjectList holds its own record.
                subjectInfo =new SubjectInfo();
                if (subjects1[i].equals("小学数学")) {
                    subjectInfo.setSubjectName("小学数学");
                    subjectInfo.setSubjectId("1");
                    subjectInfo.setGradeCategory("1");
                } else if (subjects1[i].equals("小学语文")) {
                    subjectInfo.setSubjectName("小学语文");
                    subjectInfo.setSubjectId("20");
                    subjectInfo.setGradeCategory("1");
                } else if (subjects1[i].equals("小学英语")) {
                    subjectInfo.setSubjectName("小学英语");
                    subjectInfo.setSubjectId("21");
                    subjectInfo.setGradeCategory("1");
                }
                subjectList.add(subjectInfo);
            }
            // Nothing in the loop changes subjectId, so this always applies the category default
            // until the user picks a subject.
            if (subjectId.equals("0")) {
                subjectId = "1";
            }
        } else if (type.equals("2")) {
            subjectString.addAll(Arrays.asList(subjects2));
            for (int i = 0; i < subjects2.length; i++) {
                subjectInfo =new SubjectInfo();
                if (subjects2[i].equals("初中数学")) {
                    subjectInfo.setSubjectName("初中数学");
                    subjectInfo.setSubjectId("2");
                    subjectInfo.setGradeCategory("2");
                } else if (subjects2[i].equals("初中物理")) {
                    subjectInfo.setSubjectName("初中物理");
                    subjectInfo.setSubjectId("3");
                    subjectInfo.setGradeCategory("2");
                } else if (subjects2[i].equals("初中化学")) {
                    subjectInfo.setSubjectName("初中化学");
                    subjectInfo.setSubjectId("4");
                    subjectInfo.setGradeCategory("2");
                } else if (subjects2[i].equals("初中生物")) {
                    subjectInfo.setSubjectName("初中生物");
                    subjectInfo.setSubjectId("5");
                    subjectInfo.setGradeCategory("2");
                } else if (subjects2[i].equals("初中地理")) {
                    subjectInfo.setSubjectName("初中地理");
                    subjectInfo.setSubjectId("6");
                    subjectInfo.setGradeCategory("2");
                } else if (subjects2[i].equals("初中英语")) {
                    subjectInfo.setSubjectName("初中英语");
                    subjectInfo.setSubjectId("7");
                    subjectInfo.setGradeCategory("2");
                } else if (subjects2[i].equals("初中语文")) {
                    subjectInfo.setSubjectName("初中语文");
                    subjectInfo.setSubjectId("8");
                    subjectInfo.setGradeCategory("2");
                }else if (subjects2[i].equals("初中政治")) {
                    subjectInfo.setSubjectName("初中政治");
                    subjectInfo.setSubjectId("9");
                    subjectInfo.setGradeCategory("2");
                }else if (subjects2[i].equals("初中历史")) {
                    subjectInfo.setSubjectName("初中历史");
                    subjectInfo.setSubjectId("10");
                    subjectInfo.setGradeCategory("2");
                }
                subjectList.add(subjectInfo);
            }
            if (subjectId.equals("0")) {
                subjectId = "2";
            }
        } else if (type.equals("3")) {
            subjectString.addAll(Arrays.asList(subjects3));
            for (int i = 0; i < subjects3.length; i++) {
                subjectInfo =new SubjectInfo();
                if (subjects3[i].equals("高中数学")) {
                    subjectInfo.setSubjectName("高中数学");
                    subjectInfo.setSubjectId("11");
                    subjectInfo.setGradeCategory("3");
                } else if (subjects3[i].equals("高中物理")) {
                    subjectInfo.setSubjectName("高中物理");
                    subjectInfo.setSubjectId("12");
                    subjectInfo.setGradeCategory("3");
                } else if (subjects3[i].equals("高中化学")) {
                    subjectInfo.setSubjectName("高中化学");
                    subjectInfo.setSubjectId("13");
                    subjectInfo.setGradeCategory("3");
                } else if (subjects3[i].equals("高中生物")) {
                    subjectInfo.setSubjectName("高中生物");
                    subjectInfo.setSubjectId("14");
                    subjectInfo.setGradeCategory("3");
                } else if (subjects3[i].equals("高中地理")) {
                    subjectInfo.setSubjectName("高中地理");
                    subjectInfo.setSubjectId("15");
                    subjectInfo.setGradeCategory("3");
                } else if (subjects3[i].equals("高中英语")) {
                    subjectInfo.setSubjectName("高中英语");
                    subjectInfo.setSubjectId("16");
                    subjectInfo.setGradeCategory("3");
                } else if (subjects3[i].equals("高中语文")) {
                    subjectInfo.setSubjectName("高中语文");
                    subjectInfo.setSubjectId("17");
                    subjectInfo.setGradeCategory("3");
                }else if (subjects3[i].equals("高中政治")) {
                    subjectInfo.setSubjectName("高中政治");
                    subjectInfo.setSubjectId("18");
                    subjectInfo.setGradeCategory("3");
                }else if (subjects3[i].equals("高中历史")) {
                    subjectInfo.setSubjectName("高中历史");
                    subjectInfo.setSubjectId("19");
                    subjectInfo.setGradeCategory("3");
                }else if (subjects3[i].equals("高中信息")) {
                    subjectInfo.setSubjectName("高中信息");
                    subjectInfo.setSubjectId("22");
                    subjectInfo.setGradeCategory("3");
                }else if (subjects3[i].equals("高中通用")) {
                    subjectInfo.setSubjectName("高中通用");
                    subjectInfo.setSubjectId("23");
                    subjectInfo.setGradeCategory("3");
                }
                subjectList.add(subjectInfo);
            }
            if (subjectId.equals("0")) {
                subjectId = "11";
            }
        }
        subjectAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, subjectString);
        subjectSpinner.setAdapter(subjectAdapter);
        subjectSpinner.setOnItemSelectedListener(new subjectSelectListener(this));
    }

    class subjectSelectListener implements AdapterView.OnItemSelectedListener {
        public Context context;

        public subjectSelectListener(Context context) {
            this.context = context;

        }

        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            // subjectList is built in the same order as subjectString, so the spinner position
            // indexes the matching id record.
            subjectId = subjectList.get(position).getSubjectId();

        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    public CountDownHelper countDownUtils;


    /**
     * Runs after a successful code request: it disables the button and shows 60 seconds before
     * starting the helper.
     */
    private void startCountDown() {
        ToastUtils.show("验证码已发送至手机");
        getCodeTv.setClickable(false);
        getCodeTv.setText("60 's");
        getCodeTv.setTextColor(getResColor(R.color.font_gray_b3));
        // The helper and its listener are built once and reused by later code requests.
        if (null == countDownUtils) {
            countDownUtils = new CountDownHelper(60, 1, 1);
            countDownUtils.setCountDownListener(this);
        }
        countDownUtils.start();
    }


    @Override
    public void countDownUpdate(final boolean isEnd, final int number) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEnd) {
                    countDownUtils.stop();
                    getCodeTv.setClickable(true);
                    getCodeTv.setText("获取验证码");
                    getCodeTv.setTextColor(getResColor(R.color.color_title_bg));
                } else {
                    getCodeTv.setText(String.format("%s's", number));
                }
            }
        });
    }


    @Override
    @OnClick({R.id.getCode_tv, R.id.btn_register, R.id.tvPrimarySchool, R.id.tvJuniorMiddleSchool, R.id.tvHighSchool})
    public void onClick(View view) {
        switch (view.getId()) {
            // Sends the phone field as typed, with type "1". Nothing checks the number locally,
            // and the countdown starts only when onSuccess sees type 1.
            case R.id.getCode_tv:
                codeRequest.setType("1");
                codeRequest.setValue(getViewStr(etPhone));
                codeRequest.executePost();
                break;
            // Checks run in order and stop at the first failure: phone, code, matching passwords,
            // password pattern, non-empty name, name pattern, then the school fields.
            case R.id.btn_register:
                KeyboardHelper.hideKeyboard(this, view);
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(getViewStr(etIdentifyingCode))) {
                    ToastUtils.show("请输入验证码");
                    return;
                }

                // The passwords are compared after trimming, but the pattern check below uses the
                // untrimmed confirm text, so a leading or trailing space fails that check.
                if(etConfirmPwd.getText().toString().trim().equals(etPwd.getText().toString().trim())) {
                    // pwdFilter returns its input only on a match, so inequality here means the
                    // text broke the pattern.
                    if(!etConfirmPwd.getText().toString().equals(pwdFilter(etConfirmPwd.getText().toString()))){
                        ToastUtils.show("只能输入长度为6-10位常用标点符号、大小写字母和数字作为密码。");
                        return;
                    }
                    if(TextUtils.isEmpty(etUserName.getText().toString())){
                        ToastUtils.show("请输入真实姓名");
                    } else {
                        if (!etUserName.getText().toString().equals(stringFilter(etUserName.getText().toString()))) {
                            ToastUtils.show("真实姓名请输入中文或英文");
                        } else {
                            // School id 0 is the typed-in school path, which needs a school type
                            // and a non-empty name and sends both. A listed school sends an empty
                            // name and type instead.
                            if (schoolId == 0) {
                                if (schoolType.equals("0")) {
                                    ToastUtils.show("请选择你的学校的类别");
                                    return;
                                }
                                if (etSchoolOther.getText().toString().trim().equals("")) {
                                    ToastUtils.show("请输入你的学校的名称");
                                } else {
                                    registerRequest.setCode(etIdentifyingCode.getText().toString().trim());
                                    registerRequest.setGradeId(gradeId);
                                    registerRequest.setSubjectId(subjectId);
                                    registerRequest.setPassword(etPwd.getText().toString().trim());
                                    registerRequest.setPhone(etPhone.getText().toString().trim());
                                    registerRequest.setUserName(etUserName.getText().toString().trim());
                                    // areaId and schoolId are boxed Integers, so concatenation
                                    // sends their decimal text.
                                    registerRequest.setAreaId(areaId + "");
                                    registerRequest.setSchoolId(schoolId + "");
                                    registerRequest.setSchoolName(etSchoolOther.getText().toString().trim());
                                    registerRequest.setSchoolType(schoolType);
                                    registerRequest.executePost();
                                }
                            } else {
                                registerRequest.setCode(etIdentifyingCode.getText().toString().trim());
                                registerRequest.setGradeId(gradeId);
                                registerRequest.setSubjectId(subjectId);
                                registerRequest.setPassword(etPwd.getText().toString().trim());
                                registerRequest.setPhone(etPhone.getText().toString().trim());
                                registerRequest.setUserName(etUserName.getText().toString().trim());
                                registerRequest.setAreaId(areaId + "");
                                registerRequest.setSchoolId(schoolId + "");
                                registerRequest.setSchoolName("");
                                registerRequest.setSchoolType("");
                                registerRequest.executePost();
                            }
                        }
                    }
                }else {
                    Toast.makeText(this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
                }
                break;
            // The three type buttons behave as one choice: each sets schoolType and marks only
            // itself selected.
            case R.id.tvPrimarySchool:
                schoolType = "1";
                tvPrimarySchool.setSelected(true);
                tvJuniorMiddleSchool.setSelected(false);
                tvHighSchool.setSelected(false);
                break;
            case R.id.tvJuniorMiddleSchool:
                schoolType = "2";
                tvPrimarySchool.setSelected(false);
                tvJuniorMiddleSchool.setSelected(true);
                tvHighSchool.setSelected(false);
                break;
            case R.id.tvHighSchool:
                schoolType = "3";
                tvPrimarySchool.setSelected(false);
                tvJuniorMiddleSchool.setSelected(false);
                tvHighSchool.setSelected(true);
                break;
        }
    }

    /**
     * 判断输入的密码位数
     */
    public static String pwdFilter(String str) throws PatternSyntaxException {
        // Accepts 6 to 10 characters drawn from letters, digits and !@#$%&*. For example, "abc12"
        // has 5 characters and returns "", while "abc123!" returns itself.
        String regEx="^[A-Za-z0-9!@#\\$%&*]{6,10}+$";
        if (Pattern.matches(regEx, str)) {
            return str;
        }else
            return "";
    }
    /**
     * Created with the activity, so its runnable runs on the UI thread and may touch views;
     * onDestroy drops the pending load.
     */
    private final Handler areaHandler = new Handler();
    /**
     * Waits 3000 ms, then parses area.json into areaUtilsList with Gson. It fills the province
     * spinner, selects province 0 to start the cascade and closes the loading dialog shown in
     * onCreate.
     */
    private void areaData(){
        areaHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String json = new GetJsonDataUtil().getJson(RegisterActivity.this, "area.json");
                Gson gson = new Gson();
                areaUtilsList = gson.fromJson(json, new TypeToken<List<AreaUtils>>(){}.getType());
                List<String> provinceListName =new ArrayList<>();
                for (int i=0;i<areaUtilsList.size();i++){
                    provinceListName.add(areaUtilsList.get(i).name);
                }
                provinceAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, provinceListName);
                provinceSpinner.setAdapter(provinceAdapter);
                provinceSpinner.setOnItemSelectedListener(new provinceSelectListener(RegisterActivity.this));
                // The parsed list must be non-empty, since provinceSelect(0) reads entry 0.
                provinceSelect(0);
                dialog.dismiss();
            }
        }, 3000);
    }
    /**
     * Reads the id of the school at the position. Id 0 shows the typed-school row and fills grades
     * from the local table via gradeData(0). Any other id hides the row and requests that school's
     * grades, which are answered as type 4.
     */
    private void schoolSelect(int type){
        // A non-numeric school id makes parseInt throw NumberFormatException.
        schoolId =  Integer.parseInt(getSchoolInfoList.get(type).getId());
        if (schoolId == 0){
            gradeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, gradeString);
            gradeSpinner.setAdapter(gradeAdapter);
            gradeSpinner.setOnItemSelectedListener(new gradeSelectListener(this));
            gradeData(0);
            relschoolOther.setVisibility(View.VISIBLE);
        }else {
            getGradeRequest.setSchoolId(schoolId + "");
            getGradeRequest.executePost();
            relschoolOther.setVisibility(View.GONE);
        }
    }
    class schoolSelectListener implements AdapterView.OnItemSelectedListener {
        public Context context;

        public schoolSelectListener(Context context) {
            this.context = context;

        }

        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            schoolSelect(position);
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
    /**
     * 输入的实际名称只能为中文或者英文
     */
    public static String stringFilter(String str)throws PatternSyntaxException {
        // 只允许字母和汉字
        String regEx = "^[a-zA-Z\\u4e00-\\u9fa5]+$";
        // Only ASCII letters and characters from U+4E00 to U+9FA5 pass. Digits or spaces make it
        // return "", which the caller treats as a bad name.
        if (Pattern.matches(regEx, str)) {
            return str;
        }else
            return "";
    }

    @Override
    public void onStart(ApiResponse response) {
        dialog.show();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        dialog.dismiss();
        switch (response.getRequestType()) {
            case 1:
                startCountDown();
                break;
            case 2:
                // The register reply is parsed from the raw result. Only status "10001" gets a
                // reaction here: a dialog with the server msg whose OK button closes the screen.
                // Other statuses show nothing.
                JsonObject json = new JsonParser().parse(response.getResult()).getAsJsonObject();
                String status = json.get("status").getAsString();
                if (status.equals("10001")) {
                    new android.support.v7.app.AlertDialog.Builder(this).setMessage(new JsonParser().parse(response.getResult()).getAsJsonObject().get("msg").getAsString())
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();

                }
                break;
            case 3:
                List<String> schoolNameList=new ArrayList<>();
                getSchoolInfoList.clear();
                // The list is already cleared, so a null payload leaves it empty while the school
                // spinner keeps its old rows. With data, the first school is selected and the
                // cascade continues.
                if(response.getData()!=null) {
                    getSchoolInfoList = (List<GetSchoolInfo>)response.getData();
                    for (int i=0;i<getSchoolInfoList.size();i++){
                        schoolNameList.add(getSchoolInfoList.get(i).getName());
                    }
                    schoolAdapter = new ArrayAdapter<>(getApplicationContext(),android.R.layout.simple_spinner_item, schoolNameList);
                    schoolSpinner.setAdapter(schoolAdapter);
                    schoolSpinner.setOnItemSelectedListener(new schoolSelectListener(this));
                    schoolSelect(0);
                }
                break;
            case 4:
                getGradeInfoList.clear();
                List<String> gradeNameList=new ArrayList<>();
                // With data, the grade spinner switches to the server grades and gradeDataList(0)
                // sets the first grade's subject category.
                if (response.getData() != null) {
                    getGradeInfoList=(List<GetGradeInfo>)response.getData();
                    for (int i=0;i<getGradeInfoList.size();i++){
                        gradeNameList.add(getGradeInfoList.get(i).gradeName);
                    }
                    gradeAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, gradeNameList);
                    gradeSpinner.setAdapter(gradeAdapter);
                    gradeSpinner.setOnItemSelectedListener(new gradeSelectListener(this));
                    gradeDataList(0);
                }
                break;
                default:
                    break;
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        dialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onDestroy() {
        areaHandler.removeCallbacksAndMessages(null);
        if (null != countDownUtils) {
            countDownUtils.stop();
        }
        super.onDestroy();
    }
}
