package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import de.mivevel.app.activities.PushNotificationActivity;
import de.mivevel.core.events.MivevelMobilLoginEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TestApp.restartIn("de_DE");
        JsonObject login = TestApp.carrierPageLogin("anna@mobile.example", "netz42");
        System.out.println("LOGIN " + login);
        EventBus.getDefault().post(new MivevelMobilLoginEvent(login.get("simCardID").getAsString(),
                login.get("secToken").getAsString(), "anna@mobile.example", "netz42", true));
        Intent intent = PushNotificationActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "4711");
        PushNotificationActivity activity = Robolectric.buildActivity(PushNotificationActivity.class, intent).setup().get();
        for (int i = 0; i < 30; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100); }
        System.out.println("TEXTS " + texts(activity.getWindow().getDecorView()));
        ViewGroup container = activity.findViewById(R.id.ll_notification_content_container);
        android.widget.Button submit = null;
        List<de.mivevel.app.views.PushNotificationCheckBox> boxes = new ArrayList<>();
        find(container, submit, boxes);
        for (int i = 0; i < container.getChildCount(); i++) if (container.getChildAt(i) instanceof android.widget.Button) submit = (android.widget.Button) container.getChildAt(i);
        submit.performClick();
        System.out.println("ERR " + boxes.get(0).getError() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        boxes.get(0).setChecked(true);
        submit.performClick();
        for (int i = 0; i < 30; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100); }
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d + " " + (d == null ? null : texts(d.getWindow().getDecorView())));
        ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("RESULT " + shadowOf(activity).getResultIntent() + " next=" + shadowOf(activity).getNextStartedActivity() + " finishing=" + activity.isFinishing());
    }

    @Test
    public void explore2() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TestApp.restartIn("de_DE");
        JsonObject login = TestApp.carrierPageLogin("anna@mobile.example", "netz42");
        EventBus.getDefault().post(new MivevelMobilLoginEvent(login.get("simCardID").getAsString(),
                login.get("secToken").getAsString(), "anna@mobile.example", "netz42", true));
        Intent intent = PushNotificationActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "9999");
        PushNotificationActivity activity = Robolectric.buildActivity(PushNotificationActivity.class, intent).setup().get();
        for (int i = 0; i < 30; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100); }
        java.lang.reflect.Method get = Class.forName("retrofit2.Platform").getDeclaredMethod("get"); get.setAccessible(true);
        Object platform = get.invoke(null);
        System.out.println("PLATFORM " + platform.getClass() + " vm=" + System.getProperty("java.vm.name"));
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    static void find(View v, Object x, List<de.mivevel.app.views.PushNotificationCheckBox> out) {
        if (v instanceof de.mivevel.app.views.PushNotificationCheckBox) out.add((de.mivevel.app.views.PushNotificationCheckBox) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), x, out);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(v.getClass().getSimpleName() + ":" + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
