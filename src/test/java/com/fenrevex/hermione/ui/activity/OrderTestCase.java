package com.fenrevex.hermione.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.ListView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenrevex.hermione.AppTestCase;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.model.OrderModel;
import com.fenrevex.hermione.network.ApiClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order screens' tests: open screens as the app joins them, find texts, talk to the server. */
public abstract class OrderTestCase extends AppTestCase {

    /** The next started activity of that class, passing over the others. */
    static Intent started(Class<?> screen) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !i.getComponent().getClassName().equals(screen.getName())) {
        }
        return i;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view with that text in the showing dialogs, or null. */
    static View inDialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static String bar(Activity a) {
        return ((TextView) a.findViewById(R.id.msg_title_tv)).getText().toString();
    }

    OrderDetailActivity open(Intent intent) throws Exception {
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        await(() -> a.orderModel != null || a.isFinishing());
        return a;
    }

    static String button(OrderDetailActivity a) {
        return a.shareButton.getText().toString();
    }

    /** The logged-in user's order of that campaign, as the server holds it. */
    OrderModel order(String campaignId) throws Exception {
        final ArrayList<OrderModel> found = new ArrayList<>();
        new ApiClient(app()) {
            @Override
            public void onRequestSuccess(ApiResponseHandler handler, Object... args) {
                for (OrderModel o : (ArrayList<OrderModel>) args[0]) {
                    if (o.campaignId.equals(campaignId)) found.add(o);
                }
            }
        }.fetchOrderPage(1, "", "", "0");
        await(() -> !found.isEmpty());
        return found.get(0);
    }

    /** Sends one request through the app's client and waits for its answer. */
    void call(Consumer<ApiClient> request) throws Exception {
        final boolean[] done = {false};
        request.accept(new ApiClient(app()) {
            @Override
            public void onRequestSuccess(ApiResponseHandler handler, Object... args) {
                done[0] = true;
            }

            @Override
            public void onRequestFailure(ApiResponseHandler handler) {
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** A user who logged in and filled in their account info, with the server's first options. */
    void newUser(String phone) throws Exception {
        AppPrefs.getInstance(app()).setLoggedIn(false);
        loginAs(phone);
        completeInfo();
    }

    void completeInfo() throws Exception {
        // The first choice of each of the app's own option tables (its assets); an area is a county.
        String[] id = new String[4];
        String[] tables = {"follower", "age", "industry", "area"};
        for (int i = 0; i < 4; i++) {
            JsonObject first = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets", tables[i] + ".json")),
                    "UTF-8")).getAsJsonArray().get(0).getAsJsonObject();
            if (i == 3) {
                first = first.getAsJsonArray("city").get(0).getAsJsonObject().getAsJsonArray("county").get(0).getAsJsonObject();
            }
            id[i] = first.get("id").getAsString();
        }
        call(c -> c.submitPersonalInfo("", id[0], id[1], id[2], id[3], ""));
        assertEquals(0, UserStatusHelper.getUserStatus(app()) & 8);
    }

    static int row(ListView list, String campaignId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof OrderModel && ((OrderModel) o).campaignId.equals(campaignId)) {
                return i;
            }
        }
        return -1;
    }

    /** Starts the app and opens the order of that campaign from the index list; the list is main's. */
    OrderDetailActivity openFromList(String campaignId, ListView[] list) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list[0] = ((PullToRefreshListView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0)).getRefreshableView();
        await(() -> row(list[0], campaignId) >= 0);
        int p = row(list[0], campaignId);
        list[0].performItemClick(list[0].getAdapter().getView(p, null, list[0]), p, 0);
        return open(started(OrderDetailActivity.class));
    }

    OrderDetailActivity openFromList(String campaignId) throws Exception {
        return openFromList(campaignId, new ListView[1]);
    }

    /** A screenshot in the device's pictures, taken at that time (ms). */
    static File screenshot(String name, long taken) throws Exception {
        File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "Screenshots");
        dir.mkdirs();
        File shot = new File(dir, name);
        Files.copy(Paths.get("stubs/server/files/c1.png"), shot.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shot.setLastModified(taken);
        return shot;
    }

    /** The user taps that picture in the gallery the upload screen opens. */
    void pick(OrderUploadActivity u, File picture) throws Exception {
        System.setProperty("galleryfinal.pick", picture.getPath());
        try {
            u.findViewById(R.id.select_btn).performClick();
            await(() -> u.imagePath.equals(picture.getPath()));
        } finally {
            System.clearProperty("galleryfinal.pick");
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Whether the view, or a row its list's adapter makes, shows that text. */
    static boolean lists(View v, String text) {
        if (find(v, text) != null) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (lists(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            for (int i = 0; i < ((ListView) v).getAdapter().getCount(); i++) {
                if (find(((ListView) v).getAdapter().getView(i, null, (ListView) v), text) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The guide's pager, turned to its last page; returns that page's action button. */
    static View lastPageAction(GuideActivity g) {
        ViewPager pages = (ViewPager) ((ConvenientBanner) g.findViewById(R.id.convenientBanner)).getChildAt(0);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pages.getChildCount(); i++) {
            View action = pages.getChildAt(i).findViewById(R.id.iv_action);
            if (action.getVisibility() == View.VISIBLE) {
                return action;
            }
        }
        return null;
    }
}
