/*
 * Drives MineMenuAdapter in a ListView under Robolectric. The h2000dp qualifier makes the screen
 * tall enough that every row is laid out. The tests check each row's title, icon, gap or divider,
 * dot and phone view, then what a click opens, the toasts and logged events, and the preferences
 * written. The main Looper advances only when idle is called, so delayed work such as the
 * postponed login screen or the phone animation runs only as far as a test lets time pass.
 */
package com.lormevio.accounting.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lormevio.accounting.R;
import com.lormevio.accounting.data.BannerItem;
import com.lormevio.accounting.data.RedDotData;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.ApiResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MineMenuAdapterTest {
    private Activity activity;
    private ListView list;
    private MineMenuAdapter adapter;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ListView(activity);
        activity.setContentView(list);
        adapter = new MineMenuAdapter(activity, false);
        list.setAdapter(adapter);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        idle(20);
    }

    @After
    public void removeSkin() {
        com.h.a.d_2.a().a(null);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each frame advances the main Looper by 50 ms, so frames(6) lets 300 ms of animation run.
     */
    private void frames(int count) {
        for (int frame = 0; frame < count; frame++) {
            idle(50);
        }
    }

    private View view(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    private ImageView icon(int row) {
        return (ImageView) view(row, R.id.mine_menu_icon);
    }

    /**
     * Idling before the click lets the row's pending layout finish. Idling after it runs whatever
     * the click posts within 20 ms, such as a toast.
     */
    private void click(int row) {
        idle(20);
        list.getChildAt(row).performClick();
        idle(20);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next started
     * screen, and a later assertNull sees that nothing is left.
     */
    private Intent assertOpened(String screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lormevio.accounting.jz." + screen, intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Parses lenient JSON through Gson; for example, code 0 and money 12.5 give
     * {code:0,result:{money:12.5}}.
     */
    private static ApiResponse<RedDotData> answer(int code, double money) {
        return new Gson().fromJson("{code:" + code + ",result:{money:" + money + "}}",
                new TypeToken<ApiResponse<RedDotData>>() {}.getType());
    }

    @Test
    public void menuShowsSevenRowsWithIconsDotsAndGroups() {
        List<String> titles = Arrays.asList("我的钱包", "心愿存钱", "记账提醒", "周期记账", "主题皮肤", "帮助与反馈", "爱的鼓励");
        int[] icons = {R.drawable.ic_wallet, R.drawable.ic_wish_def, R.drawable.ic_tixing_mine_def, R.drawable.ic_zhouqi_mine,
                R.drawable.ic_pifu_def, R.drawable.ic_fankui_def, R.drawable.ic_haoping_def};
        String gaps = "", dots = "";
        assertEquals(7, list.getChildCount());
        for (int row = 0; row < 7; row++) {
            assertEquals(titles.get(row), text(row, R.id.mine_menu_name));
            assertEquals(icons[row], shadowOf(icon(row).getDrawable()).getCreatedFromResId());
            // Each row adds g when its item gap shows, d when only its divider shows, and - when
            // neither does. So -gdddgd means gaps on rows 1 and 5 and dividers on rows 2, 3, 4 and
            // 6.
            gaps += view(row, R.id.item_gap).getVisibility() == View.VISIBLE ? "g" : view(row, R.id.item_div).getVisibility() == View.VISIBLE ? "d" : "-";
            dots += view(row, R.id.new_message_dot).getVisibility() == View.VISIBLE ? "o" : "-";
            assertEquals(View.GONE, view(row, R.id.phone).getVisibility());
        }
        assertEquals("-gdddgd", gaps);
        // At start only the skin row (4) and the last row (6) show a dot, and no row shows the
        // phone view.
        assertEquals("----o-o", dots);
        // div_top shows above the first row only.
        assertEquals(View.VISIBLE, view(0, R.id.div_top).getVisibility());
        assertEquals(View.GONE, view(2, R.id.div_top).getVisibility());
    }

    @Test
    public void menuClicksOpenTheirScreensAndTrackEvents() {
        click(1);
        assertOpened("wish.WishRecordActivity");
        click(2);
        assertOpened("remind.RemindListActivity");
        click(3);
        assertOpened("autoAccount.AutoAccountConfigActivity");
        // With the book shared, the periodic booking row shows a toast instead of opening its
        // screen.
        JZApp.getCurrentUser().getUserExtra().setShareBook(true);
        click(3);
        assertEquals("共享账本暂无法设置周期记账", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(4);
        assertOpened("skin.SkinListActivity");
        // The skin row writes SP_SKIN_VERSION only after setSkinVersion has given a version, and
        // it stores the version as a string.
        assertFalse(preferences.contains("SP_SKIN_VERSION"));
        adapter.setSkinVersion(3);
        click(4);
        assertOpened("skin.SkinListActivity");
        assertEquals("3", preferences.getString("SP_SKIN_VERSION", null));
        click(5);
        assertOpened("HelpAndFeedbackActivity");
        click(6);
        assertOpened("LovePraiseActivity");
        // Opening the last row's screen also hides its dot and stores false under
        // SP_LOVE_PRISE_DOT.
        assertEquals(View.GONE, view(6, R.id.new_message_dot).getVisibility());
        assertFalse(preferences.getBoolean("SP_LOVE_PRISE_DOT", true));
        // Among the rows clicked, only the wish, remind and last rows log events, in click order.
        assertEquals(Arrays.asList("mine_wish: 心愿", "mine_remind: 提醒", "love_praise_click: 爱的鼓励"),
                ShadowLog.getLogsForTag("EventTracker").stream().map(log -> log.msg).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void walletRowBeforeDataAsksGuestToLogInAndChecksTheNetwork() {
        // Before any wallet answer, a guest gets a login toast. The login screen opens only after
        // a delay, which the test covers by idling 1000 ms.
        click(0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1000);
        assertOpened("LoginsActivity");

        // A registered user with no active network gets the not-connected toast; once the network
        // is back, the user gets a request-in-progress toast and no screen opens.
        JZApp.getCurrentUser().setUserRegistered(true);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(0);
        assertEquals(activity.getString(R.string.network_not_connected), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        click(0);
        assertEquals("数据请求中...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void walletAnswersReplaceTheRowOnScreen() {
        // A null answer makes the wallet row show a maintenance toast.
        adapter.updateWalletItem(null);
        click(0);
        assertEquals("系统维护中...", ShadowToast.getTextOfLatestToast());

        // A non-zero code other than the two below still asks a guest to log in and opens the
        // wallet for a registered user.
        adapter.updateWalletItem(answer(1, 0));
        click(0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        JZApp.getCurrentUser().setUserRegistered(true);
        click(0);
        assertOpened("WalletActivity");

        // A success answer keeps seven rows and shows the money with two decimals and the 元
        // suffix, so 12.5 becomes 12.50元.
        adapter.updateWalletItem(answer(0, 12.5));
        idle(20);
        assertEquals(7, adapter.getCount());
        assertEquals("12.50元", text(0, R.id.tv_totalMoney));
        click(0);
        assertOpened("WalletActivity");

        // Codes -4001 and -4014 each send the wallet click to phone binding, store 4 under
        // SP_BIND_JUMP1 and hide the money. The preferences are cleared first so that each code
        // writes the value itself.
        for (int code : new int[]{-4001, -4014}) {
            preferences.edit().clear().commit();
            adapter.updateWalletItem(answer(code, 0));
            click(0);
            assertOpened("setup.CheckBphoneActivity");
            assertEquals(4, preferences.getInt("SP_BIND_JUMP1", 0));
            assertEquals(View.GONE, view(0, R.id.tv_totalMoney).getVisibility());
        }
    }

    @Test
    public void topItemsGoFirstLoadTheirIconsAndAreReplaced() throws InterruptedException {
        Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/drawable/ic_activity");
        // Top items use icon id 0, so their icons load from the android.resource URI
        // asynchronously. The loop polls up to 100 times, idling and sleeping, until the second
        // row has a drawable.
        adapter.updateTopItems(Arrays.asList(new BannerItem(0, false, uri, false, "T1", "S1", null),
                new BannerItem(0, true, uri, false, "T2", null, null)));
        idle(20);
        for (int i = 0; i < 100 && icon(1).getDrawable() == null; i++) {
            idle(100);
            Thread.sleep(10);
        }
        assertEquals(9, list.getChildCount());
        assertEquals("T1", text(0, R.id.mine_menu_name));
        assertEquals("S1", text(0, R.id.mine_menu_sub_title));
        assertEquals("T2", text(1, R.id.mine_menu_name));
        // A null subtitle hides the subtitle view.
        assertEquals(View.GONE, view(1, R.id.mine_menu_sub_title).getVisibility());
        assertEquals("我的钱包", text(2, R.id.mine_menu_name));
        assertNotNull(icon(1).getDrawable());

        // A new list replaces the previous top items instead of adding to them, and null removes
        // them all.
        adapter.updateTopItems(Collections.singletonList(new BannerItem(0, false, uri, false, "T3", null, null)));
        idle(20);
        assertEquals(8, list.getChildCount());
        assertEquals("T3", text(0, R.id.mine_menu_name));
        assertEquals("我的钱包", text(1, R.id.mine_menu_name));
        adapter.updateTopItems(null);
        idle(20);
        assertEquals("我的钱包", text(0, R.id.mine_menu_name));
        assertEquals(7, list.getChildCount());
    }

    @Test
    public void featureRowsFollowTheWalletShakeThePhoneAndOpenTheirScreens() {
        ShadowChoreographer.setPaused(true);
        // Non-zero counts insert the share, joined-activity and followed-topic rows between the
        // wallet and wish rows; the third argument, 1, is stored under SP_PHONE_STATE.
        adapter.updateFeatureItems(2, 5, 1);
        idle(20);
        assertEquals(1, preferences.getInt("SP_PHONE_STATE", -1));
        assertEquals("我的钱包", text(0, R.id.mine_menu_name));
        assertEquals(MineMenuAdapter.TITLE_SHARE_APP, text(1, R.id.mine_menu_name));
        assertEquals(MineMenuAdapter.TITLE_JOINED_ACTIVITY, text(2, R.id.mine_menu_name));
        assertEquals(MineMenuAdapter.TITLE_FOLLOWED_TOPIC, text(3, R.id.mine_menu_name));
        assertEquals(MineMenuAdapter.TITLE_WISH, text(4, R.id.mine_menu_name));
        View phone = view(1, R.id.phone);
        assertEquals(View.VISIBLE, phone.getVisibility());
        frames(6);
        // With phone state 1 the phone view shows and animates, so after 300 ms its rotation is no
        // longer 0.
        assertNotEquals(0f, phone.getRotation(), 0.1f);

        click(2);
        // The joined-activity row starts ActivityListActivity with type extra 1.
        assertEquals(1, assertOpened("ActivityListActivity").getIntExtra("type", 0));
        click(3);
        assertOpened("FocusTopicActivity");
        click(1);
        assertOpened("invite.InviteUserActivity");
        assertEquals(2, preferences.getInt("SP_PHONE_STATE", -1));

        // After the invite screen has opened, the same arguments again show the phone without
        // moving it.
        adapter.updateFeatureItems(2, 5, 1);
        idle(20);
        phone = view(1, R.id.phone);
        float rotation = phone.getRotation();
        frames(6);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals(rotation, phone.getRotation(), 0f);

        // All zeros remove the three feature rows and leave the seven fixed ones.
        adapter.updateFeatureItems(0, 0, 0);
        idle(20);
        assertEquals(7, list.getChildCount());
        assertEquals(MineMenuAdapter.TITLE_WISH, text(1, R.id.mine_menu_name));
    }

    @Test
    public void skinDotAndSkinColourFollowTheirSetters() {
        adapter.setSkinDot(false);
        idle(20);
        assertEquals(View.GONE, view(4, R.id.new_message_dot).getVisibility());
        adapter.setSkinDot(true);
        idle(20);
        assertEquals(View.VISIBLE, view(4, R.id.new_message_dot).getVisibility());

        adapter.setUseSkinColor(true);
        idle(20);
        // With skin colour on but no colour map set, icons stay untinted.
        assertNull(icon(0).getColorFilter());
        com.h.a.d_2.a().a(Collections.singletonMap("skin_color_text_second", Color.RED));
        adapter.notifyDataSetChanged();
        idle(20);
        // Once a map names skin_color_text_second, a rebind tints the icons red with SRC_IN;
        // turning skin colour off clears the tint.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), icon(6).getColorFilter());
        adapter.setUseSkinColor(false);
        idle(20);
        assertNull(icon(6).getColorFilter());
    }
}
