package de.mivevel.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.activities.NewsActivity;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.models.AppLoginResult;
import de.mivevel.core.events.GoToNativeScreenEvent;
import de.mivevel.core.events.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class NewsTest {

    @Test
    public void explore() throws Exception {
        TestApp.restartIn("de_DE");
        AppLoginResult result = new Gson().fromJson(TestApp.pageLogin("anna", "bohne42"), AppLoginResult.class);
        EventBus.getDefault().post(new LoginSuccessEvent(result));
        TestApp.await(() -> NewsManager.getInstance().getNewsCount() == 3);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new GoToNativeScreenEvent("MESSAGES"));
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_news);
        for (int k = 0; k < 20; k++) { TestApp.await(() -> true); Thread.sleep(100); }
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("ROW " + CouponsTest.texts(list.getChildAt(i)));
        }
        System.out.println("EMPTY " + activity.findViewById(R.id.sv_empty_news).getVisibility());
    }
}
