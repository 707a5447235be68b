/*
 * Drives a two-step province-then-city picker, shown as a bottom-sheet dialog holding a WheelView,
 * whose result becomes a BranchInfo region for GetDepositActivity. One shared instance, created by
 * getInstance and cleared by Destroy, keeps the activity, the province list, the fetched city list
 * and the selected indices selProvince and selCity across both steps. loadCities requests the
 * cities for the selected province through WalletHttpManager and, on success, opens the city
 * wheel. Confirming there passes the province and city codes and names to
 * GetDepositActivity.onAreaSelected. Each confirm also hands the centered text to the caller's
 * OnSelectSubBank.
 */
package com.velnetor.normallib.wallet.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.manager.CusActivityManager;
import com.velnetor.normallib.base.utils.ScreenUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.wallet.bean.BranchInfo;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.CityInfo;
import com.velnetor.normallib.wallet.http.model.CityListResult;
import com.velnetor.normallib.wallet.http.model.ProvinceInfo;
import com.velnetor.normallib.wallet.ui.GetDepositActivity;
import com.velnetor.normallib.wallet.widget.WheelView;

import java.util.List;

/**
 * @description 支行地域选择
 */
public class SelectSubBankUtils {

    /**
     * Single shared instance; getInstance creates it only when it is null, so later calls get it
     * back with the first activity and province list it was built with.
     */
    public static SelectSubBankUtils subBankUtils;
    public Dialog dialog;
    public WheelView wheelView;
    public Activity activity;

    public List<ProvinceInfo> provinces;

    public List<CityInfo> cities;

    /**
     * Indices into provinces and cities, where -1 means nothing chosen; a non-null province list
     * starts selProvince at 0 so that loadCities has a province to read.
     */
    public int selProvince = -1;
    public int selCity = -1;

    public SelectSubBankUtils(Activity activity, List<ProvinceInfo> provinces) {
        this.activity = activity;
        this.provinces = provinces;
        if (provinces != null) {
            selProvince = 0;
        }
    }

    public static void Destroy() {
        if (subBankUtils != null) {
            subBankUtils.onDestroy();
        }
    }

    public static synchronized SelectSubBankUtils getInstance(Activity activity, List<ProvinceInfo> provinces) {
        if (subBankUtils == null) {
            subBankUtils = new SelectSubBankUtils(activity, provinces);
        }
        return subBankUtils;
    }

    /**
     * Drops the dialog reference and the shared instance, so the next getInstance call builds a
     * fresh picker from its new arguments.
     */
    private void onDestroy() {
        this.dialog = null;
        subBankUtils = null;
    }


    /**
     * 加载市级信息
     */
    public void loadCities(String provinceCode, String cityName, final OnSelectSubBank bank) {
        // The province area code comes from the selected index rather than from provinceCode, so
        // selProvince must point into provinces here.
        final String id = provinces.get(selProvince).areacode;
        // The activity is cast to GetDepositActivity for the loading dialog, so this method
        // expects to be called from that screen.
        DialogDisplay.getInstance().dialogLoading(activity, "加载中...", (GetDepositActivity) activity);
        WalletHttpManager.requestCityList(activity, provinceCode, cityName, id, new OkHttpModelCallBack<CityListResult>() {
            @Override
            public void onFail(String error) {
                DialogDisplay.getInstance().dialogCloseLoading(activity);
                ToastUtil.showToast(activity, activity.getString(R.string.jrmf_w_net_error_l));
            }

            @Override
            public void onSuccess(CityListResult cityListResult) {
                DialogDisplay.getInstance().dialogCloseLoading(activity);
                if (cityListResult == null) {
                    ToastUtil.showToast(activity, activity.getString(R.string.jrmf_w_net_error_l));
                    return;
                }

                if (cityListResult.isSuccess()) {
                    // The stored list stays available to the confirm handler, which indexes it
                    // with selCity.
                    SelectSubBankUtils.this.cities = cityListResult.cityList;
                    showButtomPop(1, bank);
                } else {
                    ToastUtil.showToast(activity, cityListResult.respmsg);
                }
            }
        });
    }

    /**
     * 弹窗
     *
     * @type 0-省份 1-城市
     */
    public void showButtomPop(final int type, final OnSelectSubBank bank) {
        // Any earlier dialog is dismissed before a new one is built, so this picker keeps one
        // sheet open at a time.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(activity, R.style.Jrmf_w_ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View actionView = inflater.inflate(R.layout.jrmf_w_dialog_select_sub_bank, null);
        wheelView = (WheelView) actionView.findViewById(R.id.wheelView);
        wheelView.setLineColor(activity.getResources().getColor(R.color.jrmf_b_title_bar_color));
        View quitView = actionView.findViewById(R.id.tv_quit);
        View confirmView = actionView.findViewById(R.id.tv_confirm);

        addDataToWheelView(type);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.setContentView(actionView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.height = ScreenUtil.dp2px(activity, 300);
        lp.width = ScreenUtil.getScreenWidth(activity);
        dialogWindow.setAttributes(dialogWindow.getAttributes());
        // The sheet is shown only when the wheel received items; an empty city list leaves it
        // hidden after the no-city toast.
        if (wheelView.getDataSize() > 0) {
            dialog.show();
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSeleceted updates selProvince or selCity and dismisses the dialog before the
                // caller receives the chosen text.
                String result = onSeleceted(type);
                bank.onClick(result);

                if (type == 1) { //选择地市级
                    // For a city choice, the region is pushed to the open GetDepositActivity only
                    // if the activity manager still holds one.
                    GetDepositActivity activity = CusActivityManager.getInstance().findActivity(GetDepositActivity.class);
                    if (activity != null) {
                        ProvinceInfo selProvinceInfo = provinces.get(selProvince);
                        CityInfo selCityInfo = cities.get(selCity);

                        BranchInfo branchInfo = new BranchInfo();
                        branchInfo.provinceCode = selProvinceInfo.areacode;
                        branchInfo.provinceName = selProvinceInfo.areaname;
                        branchInfo.cityCode = selCityInfo.areacode;
                        branchInfo.cityName = selCityInfo.areaname;

                        activity.onAreaSelected(branchInfo);
                    }
                }

            }
        });
        quitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the centered wheel text; when nothing is centered it returns an empty string and
     * leaves both the selection and the dialog untouched.
     */
    final String onSeleceted(int type) {
        String centerItem = (String) wheelView.getCenterItem();
        if (centerItem == null) return "";

        if (type == 0) { //省份
            // Picking a different province clears the city choice, because that index refers to
            // the old province's list; picking the same province again keeps it.
            if (selProvince != wheelView.getCenterIndex())
                selCity = -1;
            selProvince = wheelView.getCenterIndex();
        } else if (type == 1) { //城市
            selCity = wheelView.getCenterIndex();
        }

        dialog.dismiss();
        return centerItem;
    }

    private void setWheelViewCircle(List list) {
        if (list != null && list.size() > 0) {
            // Lists longer than five entries wrap around, while five or fewer scroll as a fixed
            // list, so four cities do not loop.
            if (list.size() > 5) {
                wheelView.setCircle(true);
            } else {
                wheelView.setCircle(false);
            }
        }
    }

    private void addDataToWheelView(int type) {
        if (type == 0) { //省份
            for (int i = 0; i < provinces.size(); i++) {
                ProvinceInfo provinceInfo = provinces.get(i);
                wheelView.addData(provinceInfo.areaname);
            }
            // The province wheel wraps whatever the list length, and it centers on the earlier
            // selection or on the first entry.
            wheelView.setCircle(true);
            wheelView.setCenterItem(selProvince >= 0 ? selProvince : 0);
        } else if (type == 1) { //城市
            if (cities != null && cities.size() > 0) {
                setWheelViewCircle(cities);
                for (int i = 0; i < cities.size(); i++) {
                    CityInfo cityInfo = cities.get(i);
                    wheelView.addData(cityInfo.areaname);
                }
                // Reopening the city wheel centers on the last chosen city; after a province
                // change selCity is -1, so the wheel starts at index 0.
                wheelView.setCenterItem(selCity >= 0 ? selCity : 0);
            } else {
                ToastUtil.showToast(activity, activity.getString(R.string.jrmf_w_no_city));
            }
        }

    }

    /**
     * Receives the centered text of each confirmed wheel, in both the province and the city step.
     */
    public interface OnSelectSubBank {
        void onClick(String data);
    }
}
