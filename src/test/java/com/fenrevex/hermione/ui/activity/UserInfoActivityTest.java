/*
 * Tests the user info screen, opened both in create mode and from the drawer. It covers the
 * agreement and completeness checks before saving, the wheel pickers for followers, age, industry
 * and area, and the limit of three interest tags. It also covers the agreement link, a profile
 * saved through the API and shown back, queued messages, and a picker reopened after recreation.
 * The helpers keep the screen under test in the screen field. message reads the message bar and
 * then idles four seconds so a queued message gets its turn, while pick and areaPicker turn dialog
 * wheels by index.
 */
package com.fenrevex.hermione.ui.activity;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.model.BaseModel;
import com.fenrevex.hermione.model.UserModel;
import com.fenrevex.hermione.network.ApiClient;
import com.fenrevex.hermione.ui.selector.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import me.gujun.android.taggroup.TagGroup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends AppTestCase {
    /**
     * Set by openFromDrawer, createMode or the recreation test. text, pick, areaPicker and tapTag
     * all act on it, so one of those must run first.
     */
    private UserInfoActivity screen;

    /** Starts the app logged in and opens the user info from the drawer view given. */
    private void openFromDrawer(int row, int menuIndex) throws Exception {
        // When row is non-zero, the view with that id is clicked; otherwise the drawer menu's
        // child at menuIndex is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout menu = main.findViewById(R.id.menu_container);
        // Waits for all six menu children so that menuIndex points at a filled row.
        await(() -> menu.getChildCount() == 6);
        (row != 0 ? main.findViewById(row) : menu.getChildAt(menuIndex)).performClick();
        screen = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private UserInfoActivity createMode() {
        Intent intent = new Intent(app(), UserInfoActivity.class);
        // The create type opens the screen directly, without the main screen or a login.
        intent.putExtra("activity_type", UserInfoActivity.ActivityType.ActivityTypeCreate.getValue());
        return screen = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String message() {
        // Reads the bar before idling, because four seconds later a queued message may have
        // replaced it.
        String shown = text(R.id.msg_title_tv);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return shown;
    }

    private WheelView wheel(Dialog dialog, int id) {
        return (WheelView) dialog.findViewById(id);
    }

    /** Turns the row's wheel to the given entry (0 is "请选择") and saves. */
    private void pick(int row, int index) {
        screen.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Every single-list row's dialog is read through the wv_friend wheel, whichever row opened
        // it.
        wheel(dialog, R.id.wv_friend).setCurrentItem(index);
        dialog.findViewById(R.id.fl_dialog_title_next).performClick();
    }

    private Dialog areaPicker(int province, int city, int county) {
        screen.findViewById(R.id.u_area_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sets province, then city, then county. Setting a wheel resets the wheels after it, so
        // this order is needed. The dialog is returned unsaved.
        wheel(dialog, R.id.wv_province).setCurrentItem(province);
        wheel(dialog, R.id.wv_city).setCurrentItem(city);
        wheel(dialog, R.id.wv_county).setCurrentItem(county);
        return dialog;
    }

    /**
     * In tag_group a tap takes an interest; in tag_group_selected a tap gives one back.
     */
    private void tapTag(int group, int index) {
        ((TagGroup) screen.findViewById(group)).getChildAt(index).performClick();
    }

    @Test
    public void aNewUserCompletesTheInfoAndTheServerTakesIt() throws Exception {
        loginWithWeChatIds("wx-info-1");
        openFromDrawer(R.id.user_info_tv, 0);
        // Saving with the agreement box unticked is refused. Once it is ticked, saving with no
        // field picked gets a different refusal.
        screen.findViewById(R.id.u_save_btn).performClick();
        assertEquals("\u8bf7\u5148\u540c\u610f\u7528\u6237\u670d\u52a1\u534f\u8bae", message());
        ((CheckBox) screen.findViewById(R.id.u_agree_checkbox)).setChecked(true);
        screen.findViewById(R.id.u_save_btn).performClick();
        assertEquals("\u4e0d\u8981\u5077\u61d2\uff0c\u4f60\u8fd8\u6709\u9700\u8981\u5b8c\u5584\u7684\u4fe1\u606f", message());

        // Wheel indices count the placeholder as 0. The area indices 3, 2, 3 choose province, city
        // and county, and the joined text below checks all five choices.
        pick(R.id.u_friend_rl, 2);
        pick(R.id.u_age_rl, 3);
        pick(R.id.u_industry_rl, 9);
        areaPicker(3, 2, 3).findViewById(R.id.fl_dialog_title_next).performClick();
        screen.findViewById(R.id.u_interest_rl).performClick();
        tapTag(R.id.tag_group, 9);
        assertEquals("100-300\u4eba 25-30\u5c81 \u5176\u4ed6 \u5e7f\u4e1c\u7701 \u6df1\u5733\u5e02 \u5357\u5c71\u533a \u6e38\u620f",
                text(R.id.friend_tv) + " " + text(R.id.age_tv) + " " + text(R.id.industry_tv) + " " + text(R.id.area_tv)
                        + " " + ((TagGroup) screen.findViewById(R.id.tag_group_selected)).getTags()[0]);

        // The agreement button starts the web view screen with a web_title extra.
        screen.findViewById(R.id.u_agreement_btn).performClick();
        Intent agreement = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("\u5fae\u64ad\u5708\u7528\u6237\u670d\u52a1\u534f\u8bae", agreement.getStringExtra("web_title"));

        screen.findViewById(R.id.u_save_btn).performClick();
        // The save completes login. The stored user's step reaches LoginStepDidSuccess, and after
        // a further second of idling the screen has finished.
        await(() -> UserModel.fetchData(app()).step == BaseModel.LoginStep.LoginStepDidSuccess);
        assertEquals("\u606d\u559c!\u53ef\u4ee5\u5206\u4eab\u4efb\u52a1\u5566", text(R.id.msg_title_tv));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAccountRowShowsWhatWasSaved() throws Exception {
        loginWithWeChatIds("wx-info-2");
        // Saves the info straight through the API, with area 110108 and interest ids 7 and 1, so
        // the screen must read these values back from the server.
        new ApiClient(app()).submitPersonalInfo("", "5", "1", "2", "110108", "7,1");
        await(() -> UserModel.fetchData(app()).step == BaseModel.LoginStep.LoginStepDidSuccess);
        // Passing row 0 makes openFromDrawer click the menu's child at index 1.
        openFromDrawer(0, 1);
        await(() -> text(R.id.friend_tv).equals("1000\u4eba\u4ee5\u4e0a"));
        assertEquals("18\u5c81\u4ee5\u4e0b IT/\u4e92\u8054\u7f51 \u5317\u4eac\u5e02 \u5317\u4eac\u5e02 \u6d77\u6dc0\u533a",
                text(R.id.age_tv) + " " + text(R.id.industry_tv) + " " + text(R.id.area_tv));
        assertEquals(Arrays.asList("\u6570\u7801", "\u7f8e\u98df"),
                Arrays.asList(((TagGroup) screen.findViewById(R.id.tag_group_selected)).getTags()));
        // An account whose info is complete has no visible save button.
        assertFalse(screen.findViewById(R.id.u_save_btn).isShown());
    }

    @Test
    public void atMostThreeInterestTagsAndATapOnAChosenOneGivesItBack() throws Exception {
        createMode();
        screen.findViewById(R.id.u_interest_rl).performClick();
        // Each tap at index 0 takes a new tag, as the three distinct tags expected below show.
        for (int i = 0; i < 3; i++) {
            tapTag(R.id.tag_group, 0);
        }
        // A fourth tap is refused, and three tags stay chosen.
        tapTag(R.id.tag_group, 0);
        assertEquals("\u6700\u591a\u53ea\u80fd\u9009\u4e09\u4e2a\u5174\u8da3\u6807\u7b7e\u54e6", message());
        TagGroup chosen = screen.findViewById(R.id.tag_group_selected);
        assertEquals(Arrays.asList("\u7f8e\u98df", "\u65c5\u6e38", "\u7535\u5f71"), Arrays.asList(chosen.getTags()));

        // Giving back the second chosen tag frees a place, and the next tap fills it at the end of
        // the list.
        tapTag(R.id.tag_group_selected, 1);
        tapTag(R.id.tag_group, 0);
        assertEquals(Arrays.asList("\u7f8e\u98df", "\u7535\u5f71", "\u97f3\u4e50"), Arrays.asList(chosen.getTags()));
    }

    @Test
    public void theAreaWheelsFollowEachOtherAndAPlaceholderIsRefused() throws Exception {
        createMode();
        // Changing the city resets the county to its placeholder, and changing the province resets
        // both.
        Dialog dialog = areaPicker(3, 2, 1);
        WheelView city = wheel(dialog, R.id.wv_city), county = wheel(dialog, R.id.wv_county);
        assertEquals("\u6df1\u5733\u5e02 \u7f57\u6e56\u533a", city.getCurrentItemValue() + " " + county.getCurrentItemValue());
        city.setCurrentItem(1);
        assertEquals("\u5e7f\u5dde\u5e02 \u8bf7\u9009\u62e9", city.getCurrentItemValue() + " " + county.getCurrentItemValue());
        wheel(dialog, R.id.wv_province).setCurrentItem(2);
        assertEquals("\u8bf7\u9009\u62e9 \u8bf7\u9009\u62e9", city.getCurrentItemValue() + " " + county.getCurrentItemValue());
        city.setCurrentItem(1);
        county.setCurrentItem(3);
        assertEquals("310115", county.getCurrentItemId());
        assertEquals("\u4e0a\u6d77\u5e02 \u6d66\u4e1c\u65b0\u533a", city.getCurrentItemValue() + " " + county.getCurrentItemValue());

        // Saving with the county on its placeholder is refused, and the area row keeps its
        // placeholder text.
        county.setCurrentItem(0);
        dialog.findViewById(R.id.fl_dialog_title_next).performClick();
        assertEquals("\u4e0d\u8981\u5077\u61d2\uff0c\u8bf7\u9009\u62e9\u6b63\u786e\u7684\u5b8c\u5584\u4fe1\u606f", message());
        assertEquals("\u8bf7\u9009\u62e9", text(R.id.area_tv));
    }

    @Test
    public void aMessageGivenWhileAnotherShowsFollowsIt() throws Exception {
        createMode();
        screen.findViewById(R.id.u_save_btn).performClick();
        ((CheckBox) screen.findViewById(R.id.u_agree_checkbox)).setChecked(true);
        // Two refusals come in quick succession. The first message() call reads the first refusal,
        // and its four idle seconds bring the second to the bar.
        screen.findViewById(R.id.u_save_btn).performClick();
        assertEquals("\u8bf7\u5148\u540c\u610f\u7528\u6237\u670d\u52a1\u534f\u8bae", message());
        assertEquals("\u4e0d\u8981\u5077\u61d2\uff0c\u4f60\u8fd8\u6709\u9700\u8981\u5b8c\u5584\u7684\u4fe1\u606f", message());
    }

    @Test
    public void aScreenRecreatedWhileAPickerShowsOpensItsPickerOnItself() throws Exception {
        Intent intent = new Intent(app(), UserInfoActivity.class);
        intent.putExtra("activity_type", UserInfoActivity.ActivityType.ActivityTypeCreate.getValue());
        // Built with a controller so it can be recreated while the age picker is open.
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
        info.get().findViewById(R.id.u_age_rl).performClick();
        // As after a change of language: the old screen is gone, not finished.
        info.recreate();
        // recreate leaves a new activity in the controller, so screen must point at it before pick
        // runs.
        screen = info.get();
        pick(R.id.u_age_rl, 3);
        // The picker's dialog belongs to the new screen, not to the one recreate replaced.
        assertSame(screen, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertEquals("25-30\u5c81", text(R.id.age_tv));
    }
}
