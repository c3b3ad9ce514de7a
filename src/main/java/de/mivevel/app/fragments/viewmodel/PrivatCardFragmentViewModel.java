/*
 * Shows the customer card screen: front and back card images turned on their side and a points
 * value, all exposed to data binding. A loader fills these, and image-loaded events refresh them.
 * init takes the binding already on the view and sets this as its handler. For a German mandator
 * it also shows a link; tapping it hands the hosting activity a result asking it to open a web
 * page, then navigates up. onLoadFinished keeps the card and notifies points and both images only
 * when the card status is not "NONE", while the image events re-notify one image each.
 * setFragmentActivity must be called before the link is tapped.
 */
package de.mivevel.app.fragments.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.NavUtils;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentPrivatcardBinding;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.loader.PrivatCardLoader;
import de.mivevel.core.data.models.Mandator;
import de.mivevel.core.data.models.PrivatCard;
import de.mivevel.core.events.PrivatCardBackImageLoadedEvent;
import de.mivevel.core.events.PrivatCardFrontImageLoadedEvent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivatCardFragmentViewModel extends BaseObservable implements LoaderManager.LoaderCallbacks<PrivatCard>,
        View.OnClickListener {
    private PrivatCard privatCard;
    private FragmentPrivatcardBinding binding;
    private FragmentActivity fragmentActivity;
    private Context context;

    public PrivatCardFragmentViewModel(@NonNull Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * Rotates about the origin, and createBitmap fits the result to its new bounds, so -90 turns
     * the image a quarter counter-clockwise and swaps its sides, e.g. 800x500 becomes 500x800.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public void init(View view) {
        // getBinding returns the binding already attached, so the view must have been inflated
        // through data binding.
        binding = DataBindingUtil.getBinding(view);
        binding.setHandler(this);

        // Currently PrivatCard-Link is only available for german customers
        Mandator mandator = SessionManager.getInstance().getMandator();

        Log.i("PrivatCard",mandator.getCountryName());

        // Only the German locale makes the link visible; other mandators keep the visibility the
        // layout gives it.
        if (mandator.getLocale().equals(Locale.GERMANY)) {
            binding.tLinkOnlyDe.setVisibility(View.VISIBLE);
        }


        // Click listener opening the card web page
        binding.tLinkOnlyDe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A freshly built Intent has no extras, so a new Bundle is created here.
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putBoolean("createWebFragment", true);
                bundle.putString("customServerUrl", "https://shop.example/m/customer-card.html");
                intent.putExtras(bundle);
                // The result is set before navigating up so that the parent activity can read
                // these flags.
                fragmentActivity.setResult(Activity.RESULT_OK, intent);
                NavUtils.navigateUpFromSameTask(fragmentActivity);
            }
        });


    }

    @Override
    public void onClick(View v) {
    }

    @Bindable
    public String getPoints() {
        // Until a card has loaded, the points show as "0".
        if (privatCard == null) {
            return String.valueOf(0);
        } else {
            return String.valueOf(privatCard.getPoints());
        }
    }

    @Override
    public Loader<PrivatCard> onCreateLoader(int id, Bundle args) {
        return new PrivatCardLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<PrivatCard> loader, PrivatCard data) {
        Log.i(getClass().getSimpleName(), "PrivatKarten Daten bekommen");

        // A null result leaves the views and points as they were.
        if (data == null) {
            return;
        }

        Log.i(getClass().getSimpleName(), "PrivatCard angekommen: " + data.getPoints());

        // A "NONE" status keeps the images and the points container hidden or shown as the layout
        // set them, and the points at 0.
        if (!"NONE".equals(data.getCardStatus())) {
            binding.ivPrivatcardBack.setVisibility(View.VISIBLE);
            binding.ivPrivatcardFront.setVisibility(View.VISIBLE);
            binding.llPrivatcardPointsContainer.setVisibility(View.VISIBLE);

            privatCard = data;
            // Each notification makes the binding call the matching getter again.
            notifyPropertyChanged(BR.points);
            notifyPropertyChanged(BR.frontImage);
            notifyPropertyChanged(BR.backImage);
        }
    }

    @Override
    public void onLoaderReset(Loader<PrivatCard> loader) {

    }

    @Subscribe
    public void onFrontImageLoaded(PrivatCardFrontImageLoadedEvent event) {
        notifyPropertyChanged(BR.frontImage);
    }

    @Subscribe
    public void onBackImageLoaded(PrivatCardBackImageLoadedEvent event) {
        notifyPropertyChanged(BR.backImage);
    }

    @Bindable
    public Bitmap getFrontImage() {
        Log.i("PrivatCardFragmentView", "getFront");
        // With no image from the card manager, a default front is chosen by gold status; every
        // call decodes and rotates a new bitmap.
        Bitmap bmp = PrivatCardManager.getInstance().getFrontImage();
        if (bmp == null) {
            if (PrivatCardManager.getInstance().isGoldStatus()) {
                bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.private_card_default_front_gold);
            } else {
                bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.private_card_default_front);
            }
        }

        return RotateBitmap(bmp, -90);
    }

    @Bindable
    public Bitmap getBackImage() {
        Log.i("PrivatCardFragmentView", "getBack");
        Bitmap bmp = PrivatCardManager.getInstance().getBackImage();

        if (bmp == null) bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.private_card_default_back);

        return RotateBitmap(bmp, -90);
    }

    /**
     * The attribute is named imageUrl, but it takes a ready Bitmap.
     */
    @BindingAdapter("bind:imageUrl")
    public static void setImageUrl(ImageView view, Bitmap bitmap) {
        Log.i("PrivatCardFragmentView", "setImageUrl");
        view.setImageBitmap(bitmap);
    }


}
