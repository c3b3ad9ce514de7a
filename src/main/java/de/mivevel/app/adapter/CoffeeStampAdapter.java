/*
 * Shows a coffee stamp card as a RecyclerView list: a header, one cup per stamp needed for a
 * voucher, then an arrow, a coupon and a footer. Cup holders animate collected stamps into the
 * activated cup background, staggered by position, and the coupon pulses and shows the voucher
 * count when vouchers exist. On a display with a voucher while the KEY_VOUCHER_ANIMATION_SEEN flag
 * is unset, every cup animates; when the coupon's pulse ends, the cups held in cupViewHolderList
 * are reset, toolbar and list snapshots are blurred, the list blur is posted on the EventBus, and
 * the flag is set so later binds take the plain path. setItemSize must be called before cups and
 * coupon get a nonzero size. Taps on any row go to the listener.
 */
package de.mivevel.app.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.mivevel.app.R;
import de.mivevel.app.databinding.ViewCoffeeStampArrowBinding;
import de.mivevel.app.databinding.ViewCoffeeStampCouponBinding;
import de.mivevel.app.databinding.ViewCoffeeStampCupBinding;
import de.mivevel.app.databinding.ViewCoffeeStampFooterBinding;
import de.mivevel.app.databinding.ViewCoffeeStampHeaderBinding;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.models.PrivatCard;
import de.mivevel.core.events.CoffeeCardAnimationFinishedEvent;
import de.mivevel.core.utils.BadgeBounceInterpolator;
import de.mivevel.core.utils.BlurUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Row kinds are picked purely from position, so the only data it reads is coffeeStampInformation.
 */
public class CoffeeStampAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These constants only label row kinds; getItemViewType maps positions to them and
     * onCreateViewHolder and onBindViewHolder branch on them.
     */
    private static final int VIEW_TYPE_CUP = 0;
    private static final int VIEW_TYPE_ARROW = 1;
    private static final int VIEW_TYPE_COUPON = 2;
    private static final int VIEW_TYPE_HEADER = 3;
    private static final int VIEW_TYPE_FOOTER = 4;
    private PrivatCard.CoffeeStampInformation coffeeStampInformation;
    private CoffeeStampListener listener;
    /**
     * Stays 0 until setItemSize is called, so cup and coupon containers are bound at zero size
     * until then.
     */
    private int itemSize;
    /**
     * The list and the layout below are read only for the blurred snapshots taken after the
     * congratulation animation.
     */
    private RecyclerView recyclerView;
    private ConstraintLayout constraintLayout;
    /**
     * Holds the cup holders that unstampAll resets. Holders are added during bind and removed
     * when bound again to a collected stamp.
     */
    private List<CupViewHolder> cupViewHolderList = new ArrayList<>();

    public CoffeeStampAdapter(PrivatCard.CoffeeStampInformation coffeeStampInformation, ConstraintLayout constraintLayout, RecyclerView recyclerView, CoffeeStampListener listener) {
        this.coffeeStampInformation = coffeeStampInformation;
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.constraintLayout = constraintLayout;
    }

    /**
     * Draws the view at its current bounds into a new ARGB_8888 bitmap; Bitmap.createBitmap throws
     * IllegalArgumentException if the view has zero width or height, for example before it has
     * been laid out.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

        view.draw(canvas);

        return returnedBitmap;
    }

    /**
     * Resets every listed holder to the plain cup background; called only from the coupon's
     * congratulation path.
     */
    private void unstampAll() {
        for (CupViewHolder cup : cupViewHolderList) {
            cup.unstamp();
        }
    }

    @Override
    public int getItemCount() {
        // one cup per stamp plus header, arrow, coupon and footer
        return coffeeStampInformation.getStampsForVoucher() + 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Header is checked first, then the last three positions. With 10 stamps the count is 14:
        // 0 is the header, 1 to 10 are cups, 11 the arrow, 12 the coupon and 13 the footer. With 0
        // stamps the positions are header 0, arrow 1, coupon 2 and footer 3.
        return position == 0
                ? VIEW_TYPE_HEADER
                : position == (getItemCount() - 1)
                ? VIEW_TYPE_FOOTER
                : position == (getItemCount() - 2)
                ? VIEW_TYPE_COUPON
                : position == (getItemCount() - 3)
                ? VIEW_TYPE_ARROW
                : VIEW_TYPE_CUP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type not matched above falls through to a cup holder, so the cast in
        // onBindViewHolder matches what was created here.
        return viewType == VIEW_TYPE_HEADER
                ? new CoffeeStampAdapter.HeaderViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_coffee_stamp_header, parent, false))
                : viewType == VIEW_TYPE_COUPON
                ? new CoffeeStampAdapter.CoffeeCouponViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_coffee_stamp_coupon, parent, false))
                : viewType == VIEW_TYPE_ARROW
                ? new CoffeeStampAdapter.ArrowViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_coffee_stamp_arrow, parent, false))
                : viewType == VIEW_TYPE_FOOTER
                ? new CoffeeStampAdapter.FooterViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_coffee_stamp_footer, parent, false))
                : new CoffeeStampAdapter.CupViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_coffee_stamp_cup, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, which gives the same value the holder was
        // created for.
        final int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_HEADER) {
            ((CoffeeStampAdapter.HeaderViewHolder) holder).bind();
        } else if (viewType == VIEW_TYPE_COUPON) {
            ((CoffeeStampAdapter.CoffeeCouponViewHolder) holder).bind(position);
        } else if (viewType == VIEW_TYPE_ARROW) {
            ((CoffeeStampAdapter.ArrowViewHolder) holder).bind();
        } else if (viewType == VIEW_TYPE_CUP) {
            ((CoffeeStampAdapter.CupViewHolder) holder).bind(position);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            ((CoffeeStampAdapter.FooterViewHolder) holder).bind();
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so existing cups and coupon pick up the new size and
     * replay their animations.
     */
    public void setItemSize(int size) {
        this.itemSize = size;
        notifyDataSetChanged();
    }

    /**
     * Single callback for a tap on any row; no row passes its position.
     */
    public interface CoffeeStampListener {
        void itemClicked();
    }

    private class CupViewHolder extends RecyclerView.ViewHolder {

        private ViewCoffeeStampCupBinding viewBinding;

        CupViewHolder(ViewCoffeeStampCupBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
        }

        protected void bind(int position) {
            // Cups are square at itemSize per side.
            final ViewGroup.LayoutParams layoutParams = viewBinding.clCupContainer.getLayoutParams();
            layoutParams.height = itemSize;
            layoutParams.width = itemSize;
            viewBinding.clCupContainer.setLayoutParams(layoutParams);
            // A recycled holder may still show the stamped background of its last position.
            unstamp();

            // Plain path: the congratulation was already shown or there is no voucher, so only
            // collected cups animate.
            if (SharedPrefs.getInstance().getBoolean(PrivatCardManager.KEY_VOUCHER_ANIMATION_SEEN, false) || coffeeStampInformation.getNumberOfVouchers() <= 0) {
                // Cup positions start at 1, so position - 1 is the stamp index; with 3 stamps
                // collected, positions 1 to 3 animate. The check also limits this path to
                // positions 1 through 12.
                if (position > 0 && position < 13 && (position - 1) < coffeeStampInformation.getStampsCollected()) {
                    setAnimation(viewBinding.clCupContainer, viewBinding.coffeeStampCupBackground, position);
                    cupViewHolderList.add(this);
                }
            } else {
                // Congratulation path: every cup animates to stamped, and the coupon later resets
                // the uncollected ones through unstampAll.
                setAnimation(viewBinding.clCupContainer, viewBinding.coffeeStampCupBackground, position);

                // With 3 collected, positions 4 and up are listed for the reset and positions 1 to
                // 3 keep the stamped look.
                if (position > coffeeStampInformation.getStampsCollected()) {
                    cupViewHolderList.add(this);
                } else {
                    cupViewHolderList.remove(this);
                }
            }

            // A new listener is set on each bind; it only forwards the tap.
            viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClicked();
                }
            });
        }

        /**
         * Replaces the background only; animations already started on the cup are not cancelled
         * here.
         */
        private void unstamp() {
            viewBinding.coffeeStampCupBackground.setBackgroundResource(R.drawable.bg_coffee_stamp_cup);
        }

        /**
         * Shrinks the cup to 0.6, fading its background toward 0.3, then grows it back while the
         * activated background fades in from 0. The pivot is the centre of an itemSize square.
         */
        private void setAnimation(View viewToAnimate, View backgroundToAnimate, int position) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.6f, 1f, 0.6f, itemSize / 2f, itemSize / 2f);
            scaleAnimation.setDuration(200);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            // Cups start 100 ms apart by position: position 1 at 0 ms, position 4 at 300 ms.
            scaleAnimation.setStartOffset((position - 1) * 100);
            // Fill after keeps each step's end state until the next step replaces it, so the cup
            // does not jump back to full size between steps.
            scaleAnimation.setFillAfter(true);

            ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, itemSize / 2f, itemSize / 2f);
            scaleAnimation2.setDuration(200);
            scaleAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimation2.setFillAfter(true);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.3f);
            alphaAnimation.setDuration(100);
            alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            // This offset is 100 ms more than the scale's offset for the same position.
            alphaAnimation.setStartOffset((position - 1) * 100 + 100);
            alphaAnimation.setFillAfter(true);

            AlphaAnimation alphaAnimation2 = new AlphaAnimation(0f, 1f);
            alphaAnimation2.setDuration(200);
            alphaAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimation2.setFillAfter(true);

            // The second scale and fade only start from onAnimationEnd of the first scale, so
            // their lack of a start offset makes them follow it directly.
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    backgroundToAnimate.startAnimation(alphaAnimation);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewToAnimate.startAnimation(scaleAnimation2);
                    // The swap to the activated background comes before the fade from 0, so the
                    // new background appears gradually.
                    backgroundToAnimate.setBackgroundResource(R.drawable.bg_coffee_stamp_cup_activated);
                    backgroundToAnimate.startAnimation(alphaAnimation2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            viewToAnimate.startAnimation(scaleAnimation);
        }
    }

    private class CoffeeCouponViewHolder extends RecyclerView.ViewHolder {

        private ViewCoffeeStampCouponBinding viewBinding;

        CoffeeCouponViewHolder(ViewCoffeeStampCouponBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
        }

        protected void bind(int position) {
            final ViewGroup.LayoutParams layoutParams = viewBinding.clCouponContainer.getLayoutParams();
            // Integer division adds a fifth, rounded down: itemSize 100 gives 120, itemSize 103
            // gives 123.
            layoutParams.height = itemSize + (itemSize / 5);
            layoutParams.width = itemSize + (itemSize / 5);
            viewBinding.clCouponContainer.setLayoutParams(layoutParams);

            // Lets the container's children draw beyond its bounds.
            viewBinding.clCouponContainer.setClipChildren(false);
            // Reset to the no-voucher look and empty count first, since a recycled holder may
            // still show an earlier bind's state.
            viewBinding.clCouponContainer.setBackgroundResource(R.drawable.cc_voucher_not_available_bg);
            viewBinding.tvCoffeeStampVoucherCount.setText("");

            // The congratulation flag passed on is true only while KEY_VOUCHER_ANIMATION_SEEN is
            // still false.
            if (coffeeStampInformation.getNumberOfVouchers() > 0) {
                pulsateVoucher(viewBinding.clCouponContainer, viewBinding.tvCoffeeStampVoucherCount, !SharedPrefs.getInstance().getBoolean(PrivatCardManager.KEY_VOUCHER_ANIMATION_SEEN, false));
            }

            viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClicked();
                }
            });
        }

        /**
         * Shrinks the coupon to 0.8 and fades the count text out, then bounces it back to full
         * size with the available background and the voucher count shown. On the congratulation
         * path it also starts the card-wide reset and blur.
         */
        private void pulsateVoucher(final View viewToAnimate, final TextView textToAnimate, final boolean showCongratulation) {
            final int START_TIME = 1300;

            // The coupon is itemSize plus a fifth; the pulse pivots at its centre.
            final ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, (itemSize + itemSize / 5) / 2f, (itemSize + itemSize / 5) / 2f);
            scaleAnimation.setDuration(200);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            // Each bind of the coupon starts the pulse only after this delay of 1300 ms.
            scaleAnimation.setStartOffset(START_TIME);
            scaleAnimation.setFillAfter(true);

            final ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, (itemSize + itemSize / 5) / 2f, (itemSize + itemSize / 5) / 2f);
            scaleAnimation2.setDuration(200);
            scaleAnimation2.setStartOffset(100);
            // Only the grow-back uses the bounce interpolator; its two numbers are passed through
            // as given.
            scaleAnimation2.setInterpolator(new BadgeBounceInterpolator(0.4, 5));
            scaleAnimation2.setFillAfter(true);

            final AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(50);
            alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimation.setStartOffset(START_TIME);
            alphaAnimation.setFillAfter(true);

            final AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.6f, 1f);
            alphaAnimation2.setDuration(50);
            alphaAnimation2.setStartOffset(100);
            alphaAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnimation2.setFillAfter(true);

            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    textToAnimate.startAnimation(alphaAnimation);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Background and count text change at the end of the shrink, while the coupon
                    // is at 0.8 and the text has faded to 0.
                    viewToAnimate.startAnimation(scaleAnimation2);
                    viewToAnimate.setBackgroundResource(R.drawable.cc_voucher_available_bg);
                    textToAnimate.setText(String.valueOf(coffeeStampInformation.getNumberOfVouchers()));
                    textToAnimate.startAnimation(alphaAnimation2);

                    if (showCongratulation) {
                        // Runs before the delayed snapshot, so the uncollected cups show the plain
                        // background when the list is captured.
                        unstampAll();
                        // A Handler created with no arguments posts to the looper of the current
                        // thread, here the one delivering the animation callback; the snapshot
                        // runs 450 ms later.
                        final Handler handlerAnimation = new Handler();
                        handlerAnimation.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ImageView toolbarBackground = constraintLayout.findViewById(R.id.iv_foreround_toolbar);

                                toolbarBackground.setVisibility(View.VISIBLE);
                                constraintLayout.findViewById(R.id.iv_foreround_toolbar_dark).setVisibility(View.VISIBLE);
                                // Snapshots are taken at the views' current size, after both
                                // toolbar overlays have been made visible, and each is blurred
                                // using the context of its view.
                                Bitmap backgroundToolbar = BlurUtils.blur(toolbarBackground.getContext(), getBitmapFromView(constraintLayout.findViewById(R.id.toolbar)));
                                Bitmap backgroundRecyclerView = BlurUtils.blur(recyclerView.getContext(), getBitmapFromView(recyclerView));

                                constraintLayout.findViewById(R.id.iv_foreround_toolbar).setBackground(new BitmapDrawable(constraintLayout.getContext().getResources(), backgroundToolbar));
                                // The blurred list image goes out on the default EventBus; the
                                // blurred toolbar stays local as the overlay's background.
                                EventBus.getDefault().post(new CoffeeCardAnimationFinishedEvent(backgroundRecyclerView));
                                // The flag is written last, so any bind before this point still
                                // takes the congratulation path.
                                SharedPrefs.getInstance().putBoolean(PrivatCardManager.KEY_VOUCHER_ANIMATION_SEEN, true);
                            }
                        }, 450);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            viewToAnimate.startAnimation(scaleAnimation);
        }
    }

    private class ArrowViewHolder extends RecyclerView.ViewHolder {

        private ViewCoffeeStampArrowBinding viewBinding;

        ArrowViewHolder(ViewCoffeeStampArrowBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
        }

        /**
         * The arrow has no data to show; binding only wires the tap.
         */
        protected void bind() {
            viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClicked();
                }
            });
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        private ViewCoffeeStampFooterBinding viewBinding;

        FooterViewHolder(ViewCoffeeStampFooterBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
        }

        protected void bind() {
            // Fills the format string with the number of stamps needed for a voucher.
            viewBinding.tvNecessaryCoupons.setText(String.format(viewBinding.tvNecessaryCoupons.getContext().getString(R.string.coffee_stamp_card_card_info), coffeeStampInformation.getStampsForVoucher()));

            viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClicked();
                }
            });
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private ViewCoffeeStampHeaderBinding viewBinding;

        HeaderViewHolder(ViewCoffeeStampHeaderBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
        }

        /**
         * The header has no data to show; binding only wires the tap.
         */
        protected void bind() {
            viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemClicked();
                }
            });
        }
    }
}
