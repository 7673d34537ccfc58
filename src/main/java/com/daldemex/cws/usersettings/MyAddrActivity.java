/*
 * Address editing screen: it loads the user's saved address from the server, lets the user edit
 * the text fields and pick a province and city from a wheel dialog, and saves everything back.
 * addrData is the shared record. The load reply replaces it, onCitySelected writes the chosen ids
 * into it, and saveAddress copies the edit fields into it before building the infoSave request.
 * All requests use this activity as callback; a successful save closes the screen, while failures
 * only show a toast.
 */
package com.daldemex.cws.usersettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.cws.DeviceInfo;
import com.daldemex.cws.R;
import com.daldemex.cws.dataparse.datatype.IovBaseRequest;
import com.daldemex.cws.dataparse.datatype.GetMyAddrRequestResult;
import com.daldemex.cws.dataparse.datatype.SaveMyAddrRequest;
import com.daldemex.cws.dataparse.datatype.SaveMyAddrRequestResult;
import com.daldemex.cws.views.CityWheelDialog;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description:我的地址主界面
 *
 */
public class MyAddrActivity extends Activity implements View.OnClickListener, CityWheelDialog.LocationSelectionListener, RequestCallback {

    private EditText nameEdit,mobileEdit,detailEdit,codeEdit;
    private TextView addrText;
    private Button saveButton;
    /**
     * Starts as an empty record, so city selection and saving work before or without a loaded
     * address; ids the user does not set come from the load reply.
     */
    private GetMyAddrRequestResult.MyAddrData addrData = new GetMyAddrRequestResult.MyAddrData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.myaddr_layout);
        super.onCreate(savedInstanceState);
        initTitleBar();
        initViews();
        // Loaded once, so returning to this screen keeps the user's unsaved edits.
        requestAddress();
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.editaddr_name_edit);
        mobileEdit = (EditText) findViewById(R.id.editaddr_mob_edit);
        detailEdit = (EditText) findViewById(R.id.editaddr_addr_detail_edit);
        codeEdit = (EditText) findViewById(R.id.editaddr_addr_code_edit);
        addrText = (TextView) findViewById(R.id.editaddr_addr_txt);
        addrText.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.editaddr_saveaddr);
        saveButton.setOnClickListener(this);
    }

    private void requestAddress() {
        LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
        // Uses module user and action userAddress; the GetMyAddrRequestResult type routes the
        // reply in onReplyValidData.
        IovBaseRequest getMyAddrRequest = new IovBaseRequest(loginInfo.getToken().access_token,"YOUR_APP_KEY",
                "user","userAddress",DeviceInfo.currentTimeSeconds());
        GetMyAddrRequestResult requestResult = new GetMyAddrRequestResult();
        ServerRequest request = new ServerRequest(getMyAddrRequest, requestResult, this);
        ServerRequestManager.getServerRequestManager().requestData(this, request);
    }

    private void saveAddress() {
        // The field text is copied in on every save, overwriting what the load reply put there.
        // Province and city ids are not taken from addrText but from addrData.
        addrData.consignee = nameEdit.getText().toString();
        addrData.telephone = mobileEdit.getText().toString();
        addrData.address = detailEdit.getText().toString();
        addrData.postcode = codeEdit.getText().toString();
        LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
        // Never false here: addrData starts set and a reply replaces it only with data.
        if(addrData != null){
            // country_id and district_id are sent as loaded, since nothing on this screen changes
            // them; province_id and city_id reflect the last onCitySelected call, if there was
            // one.
            SaveMyAddrRequest saveMyAddrRequest = new SaveMyAddrRequest(loginInfo.getToken().access_token,"YOUR_APP_KEY",
                    "user","infoSave",DeviceInfo.currentTimeSeconds(),addrData.consignee,addrData.telephone,addrData.country_id,
                    addrData.province_id,addrData.city_id,addrData.district_id,addrData.address,addrData.postcode);
            SaveMyAddrRequestResult requestResult = new SaveMyAddrRequestResult();
            ServerRequest request = new ServerRequest(saveMyAddrRequest, requestResult, this);
            ServerRequestManager.getServerRequestManager().requestData(this, request);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void initTitleBar() {
        ImageButton backButton = (ImageButton)findViewById(R.id.imgbtn_back_icon);
        backButton.setImageResource(R.drawable.general_top_back_icon);
        backButton.setOnClickListener(new MyAddrCloseListener(this));
        ImageButton msgBtn = (ImageButton)findViewById(R.id.imgbtn_forward_icon);
        msgBtn.setVisibility(View.GONE);

        TextView textTitle = (TextView)findViewById(R.id.textview_topview_title);
        textTitle.setText(R.string.usersetting_usercenter_myaddr);

    }

    private void showCityDialog(){
        CityWheelDialog cityWheelDialog = new CityWheelDialog(this,R.style.dialog);
        // Preselects the stored province and city; must be called before initViews builds the
        // wheels.
        if(addrData != null){
            cityWheelDialog.setSelection(addrData.province_id,addrData.city_id);
        }
        cityWheelDialog.initViews();
        cityWheelDialog.setSelectionListener(this);
        cityWheelDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editaddr_addr_txt:
                showCityDialog();
                break;
            case R.id.editaddr_saveaddr:
                saveAddress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationSelected(String location) {
        // Only the shown text changes; the ids arrive separately through onCitySelected.
        addrText.setText(location);
    }

    @Override
    public void onCitySelected(int provinceId, int cityId) {
        // Stored without saving; they are sent on the next press of the save button.
        addrData.province_id = provinceId;
        addrData.city_id = cityId;
    }

    @Override
    public void onReplyValidData(RequestResult requestResult) {
        if (requestResult instanceof GetMyAddrRequestResult) {
            // A reply without data keeps the current addrData, so saving and city selection still
            // work.
            if (((GetMyAddrRequestResult)requestResult).data != null) {
                // The reply's record replaces the starting one, so later city picks and saves edit
                // the server's copy.
                addrData = ((GetMyAddrRequestResult)requestResult).data;
                nameEdit.setText(addrData.consignee);
                mobileEdit.setText(addrData.telephone);
                codeEdit.setText(addrData.postcode);
                detailEdit.setText(addrData.address);
                // If only one name is present, it is shown alone.
                if(addrData.province_name != null || addrData.city_name != null){
                    // The names are joined with no separator; for example, province P and city C
                    // show as PC.
                    addrText.setText((addrData.province_name != null ? addrData.province_name : "")
                            + (addrData.city_name != null ? addrData.city_name : ""));
                }
            }
        } else if (requestResult instanceof SaveMyAddrRequestResult) {
            // Closes the screen as soon as the save reply is valid, without showing a message.
            finish();
        }
    }


    @Override
    public void onReplyFailedResult(RequestResult requestResult) {
        // Shows the server's error_msg; the user stays on the screen with edits intact and can
        // press save again.
        if (requestResult instanceof RequestFailResult) {
            String errorMsg = ((RequestFailResult) requestResult).error_msg;
            Toast.makeText(this,errorMsg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed failReason) {
        Toast.makeText(this,"服务器连接失败",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
