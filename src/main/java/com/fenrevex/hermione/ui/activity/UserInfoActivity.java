/*
 * Lets the user fill in a friend category, age, industry, area and interest tags and submit them,
 * or, in read mode, shows the stored values. onCreate binds the views and calls setupMode, which
 * either wires click listeners for editing or hides the agreement and save controls and starts
 * loading the account info. Each selector dialog and the area picker is built on its first click
 * from a JSON asset, with a leading "-1" placeholder entry. The selection callbacks reject that
 * placeholder, keep the chosen id as the TextView's tag and set a per-field flag. saveUserInfo
 * checks the agreement box, those flags and the selected interests, then sends the tag ids to
 * SaveUserInfoCallback.
 */
package com.fenrevex.hermione.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ResourceUtils;

import com.umeng.analytics.MobclickAgent;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.BaseFragmentActivity;
import com.fenrevex.hermione.helper.DebugLog;
import com.fenrevex.hermione.helper.GsonUtils;
import com.fenrevex.hermione.model.AccountSingleInfoModel;
import com.fenrevex.hermione.model.AreaModel;
import com.fenrevex.hermione.ui.selector.widget.AreaPicker;
import com.fenrevex.hermione.ui.selector.widget.NormalSelectorDialog;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

public class UserInfoActivity extends BaseFragmentActivity implements View.OnClickListener, AreaPicker.OnAreaSelectListener,NormalSelectorDialog.OnItemSelectListener {
    /**
     * Integer codes carried by the "activity_type" intent extra: read is 1 and create is 2. Only
     * the int values are compared, so changing them changes how callers' intents are read.
     */
    public enum ActivityType{
        ActivityTypeRead(1),
        ActivityTypeCreate(2);

        private int value;
        ActivityType(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Raw int from the intent rather than the enum; setupMode treats any value other than 2 as
     * read mode.
     */
    private int activityType;
    private RelativeLayout friendLayout;
    private RelativeLayout ageLayout;
    private RelativeLayout industryLayout;
    private RelativeLayout areaLayout;
    private RelativeLayout interestLayout;

    TextView friendText;
    TextView ageText;
    TextView industryText;
    TextView areaText;
    private Button saveButton ;

    private AreaPicker areaPicker;
    private NormalSelectorDialog mFriendWindow;
    private NormalSelectorDialog mAgeWindow;
    private NormalSelectorDialog mIndustryWindow;

    private LinearLayout agreementLayout;
    private CheckBox agreeCheckBox;
    private Button agreementButton;
    /**
     * Set only by the selection callbacks after a non-placeholder pick and never reset here;
     * saveUserInfo requires all four to be true.
     */
    private boolean friendSelected;
    private boolean ageSelected;
    private boolean industrySelected;
    private boolean areaSelected;


    private TagGroup interestTagGroup;
    /**
     * interestNames and interestIds are parallel lists rebuilt by showInterestTags, so index i in
     * both comes from the same model.
     */
    ArrayList<String> interestNames = new ArrayList<>();
    private ArrayList<String> interestIds = new ArrayList<>();
    TagGroup selectedTagGroup;
    /**
     * Parallel name and id lists rebuilt from selectedModels by showSelectedTags.
     */
    ArrayList<String> selectedNames = new ArrayList<>();
    private ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * interestModels is replaced on each tag.json load; selectedModels is what saveUserInfo
     * submits, and it must be non-empty.
     */
    ArrayList<AccountSingleInfoModel> interestModels = new ArrayList<>();
    ArrayList<AccountSingleInfoModel> selectedModels = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // A missing extra falls back to read mode.
        activityType = getIntent().getIntExtra("activity_type", UserInfoActivity.ActivityType.ActivityTypeRead.getValue());

        friendLayout = (RelativeLayout) findViewById(R.id.u_friend_rl);
        ageLayout = (RelativeLayout) findViewById(R.id.u_age_rl);
        industryLayout = (RelativeLayout) findViewById(R.id.u_industry_rl);
        areaLayout = (RelativeLayout) findViewById(R.id.u_area_rl);
        interestLayout = (RelativeLayout) findViewById(R.id.u_interest_rl);

        friendText = (TextView) findViewById(R.id.friend_tv);
        ageText = (TextView) findViewById(R.id.age_tv);
        industryText = (TextView) findViewById(R.id.industry_tv);
        areaText = (TextView) findViewById(R.id.area_tv);

        saveButton = (Button) findViewById(R.id.u_save_btn);
        saveButton.setOnClickListener(new UserInfoSaveClickListener(this));

        interestTagGroup = (TagGroup) findViewById(R.id.tag_group);
        interestTagGroup.setBackgroundColor(Color.WHITE);
        // GONE doubles as the "tags not loaded yet" marker that onClick checks.
        interestTagGroup.setVisibility(View.GONE);
        selectedTagGroup = (TagGroup) findViewById(R.id.tag_group_selected);

        agreementLayout = (LinearLayout) findViewById(R.id.hetong_ll);
        agreeCheckBox = (CheckBox) findViewById(R.id.u_agree_checkbox);
        agreeCheckBox.setOnCheckedChangeListener(new UserInfoCheckedChangeListener(this));
        agreementButton = (Button) findViewById(R.id.u_agreement_btn);
        agreementButton.setOnClickListener(new UserAgreementClickListener(this));
        agreementButton.setBackgroundColor(Color.TRANSPARENT);

        setupMode();
    }


    // Create mode makes the fields editable; read mode hides the save controls and loads the stored info
    private void setupMode(){
        if(activityType == ActivityType.ActivityTypeCreate.getValue()){
            friendLayout.setOnClickListener(this);
            ageLayout.setOnClickListener(this);
            industryLayout.setOnClickListener(this);
            areaLayout.setOnClickListener(this);
            interestLayout.setOnClickListener(this);
            interestTagGroup.setOnTagClickListener(new InterestTagAddListener(this));
            selectedTagGroup.setOnTagClickListener(new InterestTagRemoveListener(this));
        }
        else {
            agreementLayout.setVisibility(View.INVISIBLE);
            saveButton.setVisibility(View.INVISIBLE);
            interestTagGroup.setOnTagClickListener(new NoopTagClickListener(this));
            selectedTagGroup.setOnTagClickListener(new NoopSelectedTagClickListener(this));
            loadUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // The activity is registered as the click listener only in create mode, so these branches
        // run only there.
        switch (v.getId()){
            case R.id.u_friend_rl:{
                // The dialog is built once; later clicks reuse it with the data loaded the first
                // time.
                if(mFriendWindow==null){
                    String json = ResourceUtils.geFileFromAssets(UserInfoActivity.this, "follower.json");
                    ArrayList<AccountSingleInfoModel> data =  GsonUtils.fromJsonList(json, AccountSingleInfoModel[].class);

                    AccountSingleInfoModel placeholder = new AccountSingleInfoModel();
                    placeholder.id = "-1";
                    placeholder.name = "请选择";
                    // Index 0 becomes a "-1" placeholder, so a follower.json with 3 entries shows
                    // 4 rows; onItemSelected rejects that row.
                    data.add(0,placeholder);

                    mFriendWindow = NormalSelectorDialog.getInstance(this);
                    mFriendWindow.setOnItemSelectListener(this);
                    // The row's view id is passed along so onItemSelected can tell which field the
                    // pick belongs to.
                    mFriendWindow.setData(data, v.getId());
                }
                mFriendWindow.show();
            }
            break;

            case R.id.u_age_rl: {
                if (mAgeWindow == null) {
                    String json = ResourceUtils.geFileFromAssets(UserInfoActivity.this, "age.json");
                    ArrayList<AccountSingleInfoModel> data = GsonUtils.fromJsonList(json, AccountSingleInfoModel[].class);

                    AccountSingleInfoModel placeholder = new AccountSingleInfoModel();
                    placeholder.id = "-1";
                    placeholder.name = "请选择";
                    data.add(0, placeholder);

                    mAgeWindow = NormalSelectorDialog.getInstance(this);
                    mAgeWindow.setOnItemSelectListener(this);
                    mAgeWindow.setData(data, v.getId());
                }
                mAgeWindow.show();
            }
            break;

            case R.id.u_industry_rl:{
                if(mIndustryWindow==null){
                    String json = ResourceUtils.geFileFromAssets(UserInfoActivity.this, "industry.json");
                    ArrayList<AccountSingleInfoModel> data =  GsonUtils.fromJsonList(json, AccountSingleInfoModel[].class);

                    AccountSingleInfoModel placeholder = new AccountSingleInfoModel();
                    placeholder.id = "-1";
                    placeholder.name = "请选择";
                    data.add(0,placeholder);

                    mIndustryWindow = NormalSelectorDialog.getInstance(this);
                    mIndustryWindow.setOnItemSelectListener(this);
                    mIndustryWindow.setData(data, v.getId());
                }
                mIndustryWindow.show();
            }
            break;

            case R.id.u_area_rl:{
                if (areaPicker == null) {
                    String json = ResourceUtils.geFileFromAssets(UserInfoActivity.this, "area.json");
                    ArrayList<AreaModel> data = GsonUtils.fromJsonList(json, AreaModel[].class);
                    // Prepend a "please choose" entry on every level
                    for(int i = 0 ; i < data.size(); i ++){
                        AreaModel provinceModel = data.get(i);
                        ArrayList<AreaModel.City> cities =  provinceModel.city;
                        for(int ii = 0; ii < cities.size(); ii++){
                            AreaModel.City cityModel = cities.get(ii);
                            // Each real city gets a placeholder county; the placeholder city is
                            // added after this loop so it is not given a second one.
                            cityModel.county.add(0, createPlaceholderCounty());
                        }
                        provinceModel.city.add(0, createPlaceholderCity());
                    }

                    // Added after the loop for the same reason; it carries its own placeholder
                    // city and county, so every level begins with a "-1" entry.
                    data.add(0, createPlaceholderProvince());

                    areaPicker = AreaPicker.create(this);
                    areaPicker.setOnAreaSelectListener(this);
                    areaPicker.setData(data);
                }
                areaPicker.show();
            }
            break;

            case R.id.u_interest_rl: {
                // Loads tag.json and renders both tag groups only while the list is still hidden;
                // this branch then makes it visible.
                if(interestTagGroup.getVisibility() == View.GONE){
                    String json = ResourceUtils.geFileFromAssets(UserInfoActivity.this, "tag.json");
                    interestModels = GsonUtils.fromJsonList(json, AccountSingleInfoModel[].class);
                    showInterestTags();
                    showSelectedTags();
                    interestTagGroup.setVisibility(View.VISIBLE);
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Each placeholder nests a placeholder of the next level, so choosing the placeholder province
     * still leaves non-empty city and county lists to scroll.
     */
    private AreaModel createPlaceholderProvince(){
        AreaModel provinceModel = new AreaModel();
        provinceModel.id = "-1";
        provinceModel.name = "请选择";
        provinceModel.city = new ArrayList<>();
        provinceModel.city.add(0, createPlaceholderCity());
        return provinceModel;
    }
    private AreaModel.City createPlaceholderCity(){
        AreaModel.City cityModel = new AreaModel.City();
        cityModel.id = "-1";
        cityModel.name = "请选择";
        cityModel.county = new ArrayList<>();
        cityModel.county.add(0, createPlaceholderCounty());
        return cityModel;
    }
    private AreaModel.City.County createPlaceholderCounty(){
        AreaModel.City.County countyModel = new AreaModel.City.County();
        countyModel.id = "-1";
        countyModel.name = "请选择";
        return countyModel;
    }


    /**
     * Clears both lists first so repeated calls do not duplicate tags; package-private and final
     * so other classes in this package can call it.
     */
    final void showInterestTags(){
        interestNames.clear();
        interestIds.clear();
        for(AccountSingleInfoModel m : interestModels){
            interestNames.add(m.name);
            interestIds.add(m.id);
        }
        interestTagGroup.setTags(interestNames);
    }

    final void showSelectedTags(){
        selectedNames.clear();
        selectedIds.clear();
        for(AccountSingleInfoModel m : selectedModels){
            selectedNames.add(m.name);
            selectedIds.add(m.id);
        }
        selectedTagGroup.setTags(selectedNames);
    }


    @Override
    public void onAreaSelected(String address, String province, String city, String area) {
        DebugLog.log("location = " + address + " id = " + province + " " + city + " " + area);
        // The three ids are checked separately, so a real province and city with the placeholder
        // county (for example "12", "34", "-1") is still refused.
        if(province.equals("-1") || city.equals("-1") || area.equals("-1")){
            messageBar.show("不要偷懒，请选择正确的完善信息", 0, 1);
            return;
        }

        areaSelected = true;
        areaText.setText(address);
        // The county id is stored as the tag; saveUserInfo casts it back to String.
        areaText.setTag(area);
    }


    @Override
    public void onItemSelected(AccountSingleInfoModel d, int viewId) {
        // A rejected pick leaves the flag and text untouched, so an earlier valid choice stays in
        // place.
        if(d.id.equals("-1")){
            messageBar.show("不要偷懒，请选择正确的完善信息", 0, 1);
            return;
        }

        switch (viewId){
            case R.id.u_friend_rl:
                friendSelected = true;
                friendText.setText(d.name);
                friendText.setTag(d.id);
                break;
            case R.id.u_age_rl:
                ageSelected = true;
                ageText.setText(d.name);
                ageText.setTag(d.id);
                break;
            case R.id.u_industry_rl:
                industrySelected = true;
                industryText.setText(d.name);
                industryText.setTag(d.id);
                break;
            default:
                break;
        }
    }

    private void loadUserInfo(){
        UserInfoLoadCallback c = new UserInfoLoadCallback(UserInfoActivity.this, this);
        c.fetchAccountInfo();
    }



    /**
     * The analytics event is sent before validation, so rejected attempts are counted too.
     */
    final void saveUserInfo(){
        MobclickAgent.onEvent(this, "click_save_user_info_btn");

        if (!agreeCheckBox.isChecked()){
            messageBar.show("请先同意用户服务协议", 0, 1);
            return;
        }

        // All five inputs must be present; the messages differ so the user knows whether the
        // agreement or a field is missing.
        if(selectedModels.size() == 0 || !friendSelected || !ageSelected || !industrySelected || !areaSelected){
            messageBar.show("不要偷懒，你还有需要完善的信息", 0, 1);
            return;
        }
        ArrayList<String> temp = new ArrayList<>();
        for (AccountSingleInfoModel d : selectedModels) {
            temp.add(d.id);
        }
        // ArrayList.toString gives "[1, 5, 9]"; the loops below delete brackets and spaces, giving
        // "1,5,9". Any spaces inside an id are removed as well.
        String interest = temp.toString();
        // The name argument is always sent as an empty string.
        String name = "";
        // Turn "[a, b, c]" into "a,b,c"
        StringBuffer sb = new StringBuffer(interest);
        while(sb.indexOf("[") != -1)
            sb.deleteCharAt(sb.indexOf("["));
        while(sb.indexOf("]") != -1)
            sb.deleteCharAt(sb.indexOf("]"));
        while(sb.indexOf(" ") != -1)
            sb.deleteCharAt(sb.indexOf(" "));

        SaveUserInfoCallback c = new SaveUserInfoCallback(UserInfoActivity.this, this);
        // The casts rely on the tags having been set by the selection callbacks, which the flag
        // check above ensures.
        c.submitPersonalInfo(name, (String) friendText.getTag(), (String) ageText.getTag(), (String) industryText.getTag(), (String) areaText.getTag(), sb.toString());
    }

    AccountSingleInfoModel movedTag;
}
