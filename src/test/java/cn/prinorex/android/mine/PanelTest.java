/*
 * Tests the React Native settings view, the sign-in view and the push setting screen. Settings
 * rows are tapped, and the screen the host starts is checked by class name or by the JS event
 * sent. The sign-in view's week strip is read back as text from its day labels and dot colours,
 * then compared with a strip built separately from the server's gold records for the current
 * Monday-to-Sunday week. Opening the sign-in view signs today in, and opening it again must add
 * neither a record nor gold.
 */
package cn.prinorex.android.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import cn.prinorex.android.R;
import cn.prinorex.android.ui.gift.activity.GiftAddressActivity;
import cn.prinorex.android.ui.mine.message.PersonalDataActivity;
import cn.prinorex.android.ui.mine.message.SafetyChangePasswordActivity;
import cn.prinorex.android.ui.setting.SettingView;
import cn.prinorex.android.ui.setting.activity.PushSettingActivity;
import cn.prinorex.android.ui.signin.SignInView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings view, the sign-in view and the push settings. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest extends MineTestBase {

    /** The settings view; the host may read the cache. */
    private SettingView settings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return rnView("RNSettingView");
    }

    /** Taps a row; returns the screen it starts, or null. */
    private Intent tap(View view, int row) {
        click(view, row);
        // Consuming the started intent here means the next tap sees only its own. If nothing was
        // started, the result is null.
        return shadowOf(host).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void settingsRowsOpenTheirScreensAndExitTellsJs() {
        startHost("STUDENT");
        SettingView view = settings();
        assertEquals(PersonalDataActivity.class.getName(), screen(tap(view, R.id.rl_gerenziliao)));
        Intent addresses = tap(view, R.id.rl_shouhuodizhi);
        // getIntExtra defaults to 0, so a missing isSetting extra fails the check instead of
        // passing.
        assertEquals(GiftAddressActivity.class.getName() + "|1", screen(addresses) + "|" + addresses.getIntExtra("isSetting", 0));
        assertEquals(SafetyChangePasswordActivity.class.getName(), screen(tap(view, R.id.rl_xiugaimima)));
        assertEquals(PushSettingActivity.class.getName(), screen(tap(view, R.id.rl_dingxiangtuisong)));
        view.findViewById(R.id.tv_exit).performClick();
        // Exit starts no screen; it only sends logOut to JS.
        assertEquals("logOut", jsEvent("onClick").getString("type"));
    }

    @Test
    public void settingsHideAddressesForTeacher() {
        startHost("TEACHER");
        SettingView teacher = settings();
        // For a teacher, both the address row and its divider are hidden.
        assertEquals(View.GONE, teacher.findViewById(R.id.rl_shouhuodizhi).getVisibility());
        assertEquals(View.GONE, teacher.findViewById(R.id.v_shouhuodizhi).getVisibility());
        // Starting the host again switches users, and a fresh settings view is built for the
        // parent.
        startHost("PARENT");
        assertEquals(View.VISIBLE, settings().findViewById(R.id.rl_shouhuodizhi).getVisibility());
    }

    /** Each day of the strip as "MM-dd:S" (signed), ":M" (missed) or ":F" (to come). */
    private static String week(SignInView view) {
        LinearLayout strip = view.findViewById(R.id.sign_week);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View day = strip.getChildAt(i);
            // The day dot is a GradientDrawable, and its solid colour gives the state: mine_gold
            // means signed, mine_gray means missed, and any other colour means a day still to
            // come.
            int color = ((GradientDrawable) ((ImageView) day.findViewById(R.id.sign_day_image)).getDrawable()).getColor().getDefaultColor();
            // Each entry ends with a space, matching expectedWeek's format.
            s.append(text(day, R.id.sign_day_date)).append(color == view.getContext().getColor(R.color.mine_gold) ? ":S "
                    : color == view.getContext().getColor(R.color.mine_gray) ? ":M " : ":F ");
        }
        return s.toString();
    }

    /** Sign-in records of the user on a day, as the server keeps them. */
    private static int signs(String uid, LocalDate day) {
        synchronized (server) {
            // Type 0 records are sign-ins. The day is matched as a prefix of recordTime, since
            // LocalDate.toString gives the ISO yyyy-MM-dd form.
            return (int) server.data().getJSONArray("goldRecords").stream().map(JSONObject.class::cast)
                    .filter(g -> uid.equals(g.getString("user")) && g.getIntValue("type") == 0 && g.getString("recordTime").startsWith(day.toString())).count();
        }
    }

    /** This week's strip as the server's records make it. */
    private static String expectedWeek(String uid) {
        StringBuilder s = new StringBuilder();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            // with(MONDAY) gives this week's ISO Monday, so i runs Monday to Sunday. substring(5)
            // turns "yyyy-MM-dd" into "MM-dd", as the strip shows it.
            LocalDate d = today.with(DayOfWeek.MONDAY).plusDays(i);
            // Days after today are ":F" whatever the records say; earlier days are ":S" if any
            // sign-in exists, else ":M".
            s.append(d.toString().substring(5)).append(d.isAfter(today) ? ":F " : signs(uid, d) > 0 ? ":S " : ":M ");
        }
        return s.toString();
    }

    private static SignInView signedIn(SignInView view, String uid) {
        // Waits until today's dot is signed and the total matches the server's balance, so the
        // sign-in round trip is complete.
        waitFor("signed in", () -> week(view).contains(LocalDate.now().toString().substring(5) + ":S")
                && text(view, R.id.mine_sign_gold_count).equals("金币总数:" + gold(uid)));
        return view;
    }

    @Test
    public void signInViewSignsTodayOnceAndShowsStreakAndTasks() {
        startHost("STUDENT");
        SignInView view = signedIn(rnView("RNSignInView"), "s1");
        String week = expectedWeek("s1");
        assertEquals(week, week(view));
        int streak = 0;
        // Starts at today's index (Monday is 1, so index 0) and counts back while days are signed,
        // stopping at Monday. For example, on a Wednesday with Wednesday and Tuesday signed but
        // Monday missed, the streak is 2.
        for (int i = LocalDate.now().getDayOfWeek().getValue() - 1; i >= 0 && week.split(" ")[i].endsWith("S"); i--) {
            streak++;
        }
        assertEquals(String.valueOf(streak), text(view, R.id.mine_sign_lianxu));
        assertEquals("李小明", text(view, R.id.mine_sign_user));
        ListView tasks = view.findViewById(R.id.lv_sign_type);
        // The view asks for the tasks before and after signing; the later answer counts today's sign.
        waitFor("today's gold", () -> tasks.getAdapter() != null && text(view, R.id.sign_today_gold).equals("今日已得5金币"));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
            View row = tasks.getAdapter().getView(i, null, tasks);
            // Name, reward and today's count are joined so each row is checked as one string.
            rows.add(text(row, R.id.gold_type_name) + text(row, R.id.gold_type_count) + text(row, R.id.gold_type_today_count));
        }
        assertEquals(4, rows.size());
        assertTrue(rows.contains("每日签到+5今日已得5金币"));
        int read = rows.indexOf("完成一次朗读+10每日可得一次");
        // Tapping the reading task sends onClick type 11 to JS.
        tasks.performItemClick(null, read, read);
        assertEquals(11, jsEvent("onClick").getInt("type"));
        int gold = gold("s1");
        // Reopening the view signs in again, which must create no second record and add no gold.
        signedIn(rnView("RNSignInView"), "s1");
        assertEquals(1, signs("s1", LocalDate.now()));
        assertEquals(gold, gold("s1"));
    }

    @Test
    public void signInViewForTeacherShowsOwnProfileWithoutTasks() {
        startHost("TEACHER");
        SignInView view = signedIn(rnView("RNSignInView"), "t1");
        assertEquals("王老师", text(view, R.id.mine_sign_user));
        // A teacher's view hides the more-gold row and never sets a task adapter.
        assertEquals(View.GONE, view.findViewById(R.id.rl_more_gold).getVisibility());
        assertNull(((ListView) view.findViewById(R.id.lv_sign_type)).getAdapter());
        view.findViewById(R.id.mine_sign_back).performClick();
        assertEquals("return", jsEvent("onClick").getString("type"));
        view.findViewById(R.id.mine_sign_gift).performClick();
        assertEquals("gift", jsEvent("onClick").getString("type"));
    }

    @Test
    public void pushSettingIsKept() {
        startHost("STUDENT");
        SettingView view = settings();
        Switch push = open(PushSettingActivity.class, tap(view, R.id.rl_dingxiangtuisong)).findViewById(R.id.sw_push);
        // Push starts on, and toggling it must still show as off when the screen is opened anew.
        assertTrue(push.isChecked());
        push.performClick();
        Switch again = open(PushSettingActivity.class, tap(view, R.id.rl_dingxiangtuisong)).findViewById(R.id.sw_push);
        assertFalse(again.isChecked());
    }
}
