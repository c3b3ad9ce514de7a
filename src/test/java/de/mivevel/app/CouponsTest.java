package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import de.mivevel.app.activities.CouponActivity;
import de.mivevel.app.activities.MainActivity;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.models.AppLoginResult;
import de.mivevel.core.events.LoginSuccessEvent;
import de.mivevel.core.widgetMenu.WidgetView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class CouponsTest {

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        for (String t : new String[]{"GenericRequest", "Engine", "EngineRunnable", "HttpUrlFetcher", "DecodeJob", "Downsampler", "Glide", "ImageHeaderParser", "RMRetriever"}) org.robolectric.shadows.ShadowLog.setLoggable(t, android.util.Log.VERBOSE);
        TestApp.restartIn("de_DE");
        AppLoginResult result = new Gson().fromJson(TestApp.pageLogin("anna", "bohne42"), AppLoginResult.class);
        EventBus.getDefault().post(new LoginSuccessEvent(result));
        TestApp.await(() -> !CouponManager.getInstance().getCoupons().isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTile(main, "VOUCHER");
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_coupons);
        TestApp.await(() -> list.getChildCount() == 5);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("ROW " + texts(list.getChildAt(i)));
        }
        list.getChildAt(0).performClick();
        TestApp.await(() -> activity.getSupportFragmentManager().findFragmentByTag("CouponDetailFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("CouponDetailFragment").getView() != null);
        View detail = activity.getSupportFragmentManager().findFragmentByTag("CouponDetailFragment").getView();
        for (int k = 0; k < 20; k++) { TestApp.await(() -> true); Thread.sleep(100);
            System.out.println("DRAW " + k + " " + ((android.widget.ImageView) ((android.view.ViewGroup) ((android.view.ViewGroup) detail).getChildAt(0)).getChildAt(0)).getDrawable()); }
        System.out.println("DETAIL " + texts(detail));
        android.widget.ImageView image = (android.widget.ImageView) detail.findViewWithTag(null);
        System.out.println("DETAIL image " + ((android.view.ViewGroup) ((android.view.ViewGroup) detail).getChildAt(0)).getChildAt(0));
        System.out.println("DETAIL drawable " + ((android.widget.ImageView) ((android.view.ViewGroup) ((android.view.ViewGroup) detail).getChildAt(0)).getChildAt(0)).getDrawable());
        android.widget.Button redeem = (android.widget.Button) ((android.view.ViewGroup) ((android.view.ViewGroup) detail).getChildAt(0)).getChildAt(5);
        System.out.println("REDEEM " + redeem.getVisibility() + " " + redeem.getText() + " " + redeem.isEnabled());
        redeem.performClick();
        System.out.println("RESULT " + shadowOf(activity).getResultCode() + " " + shadowOf(activity).getResultIntent().getExtras() + " finishing=" + activity.isFinishing());
        Intent up = shadowOf(activity).getNextStartedActivity();
        System.out.println("UP " + up);
    }

    @Test
    public void explorePush() throws Exception {
        TestApp.restartIn("de_DE");
        AppLoginResult result = new Gson().fromJson(TestApp.pageLogin("anna", "bohne42"), AppLoginResult.class);
        EventBus.getDefault().post(new LoginSuccessEvent(result));
        TestApp.await(() -> !CouponManager.getInstance().getCoupons().isEmpty());
        android.os.Bundle b = new android.os.Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.body", "Neuer Coupon");
        b.putString("dc", "2");
        b.putString("cn", "camp");
        de.mivevel.app.fcm.PhoneFirebaseInstanceService service = Robolectric.setupService(de.mivevel.app.fcm.PhoneFirebaseInstanceService.class);
        service.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(b));
        android.app.NotificationManager nm = (android.app.NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        System.out.println("PUSH " + java.util.Arrays.toString(intents) + " " + intents[intents.length - 1].getExtras());
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, intents[intents.length - 1]).setup().get();
        TestApp.await(() -> activity.getSupportFragmentManager().findFragmentByTag("CouponDetailFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("CouponDetailFragment").getView() != null);
        View detail = activity.getSupportFragmentManager().findFragmentByTag("CouponDetailFragment").getView();
        for (int k = 0; k < 5; k++) { TestApp.await(() -> true); Thread.sleep(100); }
        System.out.println("PUSHDETAIL " + texts(detail));
    }

    static void tapTile(MainActivity main, String target) throws Exception {
        RecyclerView bar = main.findViewById(R.id.rv_widget_menu);
        for (int i = 0; i < bar.getAdapter().getItemCount(); i++) {
            bar.scrollToPosition(i);
            TestApp.await(() -> true);
            bar.measure(View.MeasureSpec.makeMeasureSpec(bar.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(bar.getHeight(), View.MeasureSpec.EXACTLY));
            bar.layout(bar.getLeft(), bar.getTop(), bar.getRight(), bar.getBottom());
            RecyclerView.ViewHolder holder = bar.findViewHolderForAdapterPosition(i);
            WidgetView tile = holder.itemView.findViewById(R.id.widget_view);
            if (target.equals(tile.getType())) {
                tile.performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + target);
    }

    static List<String> texts(View row) {
        List<String> out = new ArrayList<>();
        collect(row, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add((v.getVisibility() == View.VISIBLE ? "" : "(hidden)") + ((TextView) v).getText());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
