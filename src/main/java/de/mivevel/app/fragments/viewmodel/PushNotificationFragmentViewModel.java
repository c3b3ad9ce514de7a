/*
 * Loads the content of one push notification over the network and turns it into a form built at
 * runtime inside the bound layout's content container. init stores the binding, shows progress and
 * starts the request. On success the result bean is stored and notifyChange lets the bindable
 * header getters refresh their visibility flags. processContent then adds text, checkbox, input
 * and submit views. Checkboxes and input fields are kept in lists. A submit click reads them into
 * requestParameters and validates them, then posts them to the button's destination. The submit
 * result either opens an error dialog or stores the next token and finishes with a success event.
 */
package de.mivevel.app.fragments.viewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentPushNotificationBinding;
import de.mivevel.app.views.PushNotificationCheckBox;
import de.mivevel.core.data.models.mobil.TMContent;
import de.mivevel.core.data.models.mobil.TMContentResultBean;
import de.mivevel.core.data.models.mobil.TMPushNotificationContent;
import de.mivevel.core.data.models.mobil.TMPushNotificationRequestResult;
import de.mivevel.core.data.models.mobil.TMTextPlaceholder;
import de.mivevel.core.events.PlaceholderClickEvent;
import de.mivevel.core.events.WorkflowRequestSuccessfulEvent;
import de.mivevel.core.network.MivevelMobilNetworkManager;
import de.mivevel.core.network.TrackingManager;
import de.mivevel.core.widgets.HMTTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushNotificationFragmentViewModel extends BaseObservable {
    public static final String TAG = "PushNotificationFragmentViewModel";
    private final Context context;
    private FragmentPushNotificationBinding binding;
    /**
     * Set only by createTextView, for a required item without placeholders. Nothing shown resets
     * it. processContent reads it after its loop to decide whether to append the required-field
     * hint.
     */
    private boolean hasRequiredFormFields = false;
    private TMContentResultBean pushNotificationContent;
    /**
     * Filled by createCheckBoxContainer and read on every submit click to build parameters and
     * mark errors.
     */
    private List<PushNotificationCheckBox> pushNotificationCheckBoxList = new ArrayList<>();
    /**
     * Input fields created for customerResponseText items, each tagged with its field name, read
     * on submit.
     */
    private List<EditText> editTextList = new ArrayList<>();
    /**
     * Rebuilt by requiredCheckBoxesChecked on each submit click and then passed to the submit
     * request, so it must be built before startSubmitRequest runs.
     */
    private List<Pair> requestParameters;
    /**
     * Starts as the ID given to the constructor and is replaced by the content ID from the loaded
     * bean. The later submit sends that returned ID.
     */
    private String pushNotificationContentID;
    /**
     * The three has* flags are set as a side effect of the matching getters, so they only change
     * when the binding reads those getters.
     */
    public final ObservableBoolean hasHeadline = new ObservableBoolean();
    public final ObservableBoolean hasSubline = new ObservableBoolean();
    public final ObservableBoolean hasHeaderImage = new ObservableBoolean();
    /**
     * True while a load or submit request is running; every callback branch sets it back to false.
     */
    public final ObservableBoolean showProgress = new ObservableBoolean();

    public PushNotificationFragmentViewModel(Context context, String pushNotificationContentID) {
        this.context = context;
        this.pushNotificationContentID = pushNotificationContentID;
    }

    public void init(View v) {
        // getBinding returns the binding already attached to the view, so the view must have been
        // inflated through DataBinding before init is called.
        binding = DataBindingUtil.getBinding(v);
        showProgress.set(true);
        MivevelMobilNetworkManager.getInstance().getPushNotificationContent(pushNotificationContentCallback, pushNotificationContentID);
    }

    /**
     * Returns the headline, or "" when the bean, header or headline is missing or empty, and
     * updates hasHeadline to match.
     */
    @Bindable
    public String getHeadline() {
        if (pushNotificationContent != null && pushNotificationContent.getHeader() != null && !TextUtils.isEmpty(pushNotificationContent.getHeader().getHeadline())) {
            hasHeadline.set(true);
            return pushNotificationContent.getHeader().getHeadline();
        }
        hasHeadline.set(false);
        return "";
    }

    @Bindable
    public String getSubline() {
        if (pushNotificationContent != null && pushNotificationContent.getHeader() != null && !TextUtils.isEmpty(pushNotificationContent.getHeader().getSubline())) {
            hasSubline.set(true);
            return pushNotificationContent.getHeader().getSubline();
        }
        hasSubline.set(false);
        return "";
    }

    /**
     * Unlike the text getters, returns null rather than "" when no image URL is present, and
     * updates hasHeaderImage.
     */
    @Bindable
    public String getHeaderImageUrl() {
        if (pushNotificationContent != null && pushNotificationContent.getHeader() != null && !TextUtils.isEmpty(pushNotificationContent.getHeader().getImageUrl())) {
            hasHeaderImage.set(true);
            return pushNotificationContent.getHeader().getImageUrl();
        }
        hasHeaderImage.set(false);
        return null;
    }

    /**
     * Binding adapter for the headerImageUrl attribute. Glide loads the URL into the view with a
     * cross-fade and caches the transformed result on disk.
     */
    @BindingAdapter(value = "bind:headerImageUrl")
    public static void setHeaderImageUrl(ImageView imageView, String headerImageUrl) {
        Glide.with(imageView.getContext())
                .load(headerImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .into(imageView);
    }

    /**
     * This metod analyzes the content list and creates the correct views for the different types
     * @param contentList List with TMContent objects
     */
    private void processContent(List<TMContent> contentList) {
        // A null list returns early, so neither the required hint nor the headline focus setting
        // is applied.
        if (contentList == null) return;
        // One params object is shared by every added view, giving each a top margin of
        // default_activity_margin and full width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.default_activity_margin), 0, 0);

        for (TMContent content : contentList) {
            // Views are added in list order. Types other than the four handled strings are skipped
            // without a view.
            switch (content.getType()){
                case "text":
                    HMTTextView tv = createTextView(content);
                    binding.llNotificationContentContainer.addView(tv, params);
                    break;
                case "checkbox":
                    LinearLayout cbContainer = createCheckBoxContainer(content);
                    binding.llNotificationContentContainer.addView(cbContainer, params);
                    break;
                // The tag holds the item's name, which requiredCheckBoxesChecked later uses as the
                // parameter key for the typed text.
                case "customerResponseText":
                    EditText editText = createEditText();
                    editText.setTag(content.getName());
                    binding.llNotificationContentContainer.addView(editText, params);
                    break;
                case "submit":
                    Button btnSubmit = createButton(content);
                    binding.llNotificationContentContainer.addView(btnSubmit, params);
                    break;
            }
        }
        // The hint goes after all items because the flag is only known once every text view has
        // been created.
        if (hasRequiredFormFields) {
            HMTTextView requiredHint = createRequiredFieldInfo();
            binding.llNotificationContentContainer.addView(requiredHint, params);
        }
        binding.tvNotificationHeadline.setFocusableInTouchMode(true);
    }

    /**
     * This method creates a TextView with the info that required fields are marked with *
     * @return HMTTextVIew
     */
    private HMTTextView createRequiredFieldInfo() {
        HMTTextView tv = new HMTTextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_small));
        tv.setTextColor(ContextCompat.getColor(context, R.color.textColorDefault));
        tv.setText("* Pflichtfelder");
        return tv;
    }

    /**
     * This method creates a simple TextView for simple text or text with placeholders if they are available
     * @param content
     * @return HMTTextView
     */
    private HMTTextView createTextView(TMContent content) {
        // Also used for checkbox labels, so a required checkbox without placeholders gets the " *"
        // marker and sets hasRequiredFormFields too.
        HMTTextView tv = new HMTTextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_small));
        tv.setTextColor(ContextCompat.getColor(context, R.color.textColorDefault));

        String contentText = content.getContent();
        // Placeholders take precedence. With a non-null placeholder list the " *" marker is never
        // added and the required flag is not set, even for a required item.
        if (content.getPlaceholders() != null) {
            SpannableStringBuilder ssb = createSpannableString(contentText, content.getPlaceholders());
            tv.setText(ssb);
            // LinkMovementMethod is needed so taps reach the ClickableSpans in the text.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            if (content.isRequired()) {
                // For example, a required item with content "Accept" is shown as "Accept *".
                tv.setText(content.getContent() + " *");
                hasRequiredFormFields = true;
            } else {
                tv.setText(content.getContent());
            }
        }
        return tv;
    }

    /**
     * Creates a horizontal LinearLayout container that holds a checkbox and a corresponding TextView
     * @param content
     * @return LinearLayout
     */
    private LinearLayout createCheckBoxContainer(TMContent content) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);

        // parseBoolean is true only for "true" in any case, so a null or other value starts the
        // box unchecked.
        PushNotificationCheckBox cb = new PushNotificationCheckBox(context);
        cb.setChecked(Boolean.parseBoolean(content.getValue()));
        cb.setRequired(content.isRequired());
        cb.setName(content.getName());
        // Registered so its name, state and error display take part in every later submit.
        pushNotificationCheckBoxList.add(cb);

        HMTTextView tv = createTextView(content);

        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Centers the label vertically next to the checkbox, whose height may differ from the
        // text.
        tvParams.gravity = Gravity.CENTER_VERTICAL;

        container.addView(cb);
        container.addView(tv, tvParams);

        return container;
    }

    /**
     * EditText for customer input, min 3 lines, limited to max 250 chars
     * @return EditText
     */
    private EditText createEditText() {
        EditText editText = new EditText(context);
        editText.setTextColor(ContextCompat.getColor(context, R.color.textColorDefault));
        // Uses the rounded pixel size, where the other views use the unrounded getDimension value.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_small));
        editText.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
        editText.setGravity(Gravity.TOP);
        editText.setMinLines(3);
        // The length filter caps typed or pasted input at 250 characters.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(250)});
        editTextList.add(editText);
        return editText;
    }

    /**
     * This is the container with the content text that and several inserted words with different destinations or links
     * @param content
     * @param placeholders
     * @return SpannableStringBuilder
     */
    private SpannableStringBuilder createSpannableString(String content, List<TMTextPlaceholder> placeholders) {
         SpannableStringBuilder ssb = new SpannableStringBuilder("");
        // Splits on each "%s" marker, and one placeholder name is inserted after each text piece.
        // For example, "Read %s and %s." gives ["Read ", " and ", "."], and with placeholders A
        // and B the result is "Read A and B.". split drops trailing empty pieces, so "See %s"
        // gives ["See "] and still shows "See A".
        String[] texts = content.split("(\\%s)");
        int i = 0;
        for (String text : texts) {
            ssb.append(text);
            // Placeholders beyond the number of pieces are ignored. Pieces beyond the number of
            // placeholders are appended without a name after them.
            if (i < placeholders.size()) {
                final TMTextPlaceholder placeholder = placeholders.get(i);
                String placeholderName = placeholder.getName();
                ssb.append(placeholderName);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        String destination = placeholder.getDestination();
                        // The click only posts an event when the destination is non-null and fully
                        // matches the web URL pattern. Otherwise the tap does nothing.
                        if (destination != null && destination.matches(Patterns.WEB_URL.pattern())) {
                            EventBus.getDefault().post(new PlaceholderClickEvent(destination));
                        }
                    }
                };
                // The span covers exactly the name just appended. For example, with "Read " then
                // "A", the length is 6 and the span runs from 5 to 6.
                ssb.setSpan(clickableSpan, ssb.length() - placeholderName.length(), ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                i++;
            }
        }
        return ssb;
    }

    /**
     * Creates a button with the destination address where the request is sent to.
     * Also the values of the checkboxes are added to a list of parameters and sent with the request
     * @param contentItem TMContent item
     * @return Button
     */
    private Button createButton(final TMContent contentItem) {
        Button button = new Button(context);
        button.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_yellow));
        button.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_medium));
        button.setText(contentItem.getContent());
        // The destination is read once when the button is created and captured by the click
        // listener.
        final String destination = contentItem.getDestination();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This call also rebuilds requestParameters as a side effect, so tracking and the
                // request happen only when every required checkbox is checked.
                if (requiredCheckBoxesChecked()) {
                    TrackingManager.getInstance(context).trackMivevelMobilFormSendEvent(contentItem.getContent());
                    startSubmitRequest(destination);
                }
            }
        });
        return button;
    }

    /**
     * Every checkbox is iterated and its checked state is added as parameter
     * If the checkbox is required but not set, it is set as error and shown in the UI
     * @return True if all required checkboxes are checked, otherwise false
     */
    private boolean requiredCheckBoxesChecked() {
        // A fresh list on each click keeps repeated clicks from piling up old parameters.
        requestParameters = new ArrayList<>();
        boolean allRequiredCBfillOut = true;
        for (PushNotificationCheckBox cb : pushNotificationCheckBoxList) {
            // Checkbox values are sent as the strings "true" or "false".
            requestParameters.add(new Pair(cb.getName(), String.valueOf(cb.isChecked())));
            if (cb.isRequired() && !cb.isChecked()) {
                allRequiredCBfillOut = false;
                // Every unchecked required box is marked, and the loop keeps going so that all of
                // them are flagged in one pass.
                cb.setError("Feld muss ausgewählt werden");
            } else {
                // Clears any error left from an earlier failed click once the box is checked or
                // not required.
                cb.setError(null);
            }
        }
        // The typed customer responses are sent under their field names.
        for (EditText editText : editTextList) {
            requestParameters.add(new Pair(editText.getTag(), editText.getText().toString()));
        }
        // Only checkboxes are validated. Input fields are sent whatever they contain, including
        // empty text.
        return allRequiredCBfillOut;
    }

    /**
     * Starts the request with the parameters and the specific destination that is set for this button
     * @param destination
     */
    private void startSubmitRequest(String destination) {
        // With a null or empty destination nothing is sent and progress stays off. The tracking
        // call in the click listener has already run.
        if (!TextUtils.isEmpty(destination)) {
            showProgress.set(true);
            MivevelMobilNetworkManager.getInstance().submit(requestResultCallback, destination, pushNotificationContentID, requestParameters);
        }
    }

    /**
     * Handles the content load. Only HTTP 200 is processed, and any other code just hides the
     * progress indicator.
     */
    private final Callback<TMPushNotificationContent> pushNotificationContentCallback = new Callback<TMPushNotificationContent>() {
        @Override
        public void onResponse(@NonNull  Call<TMPushNotificationContent> call, @NonNull Response<TMPushNotificationContent> response) {
            Log.d(TAG, "response code = " + response.code());
            showProgress.set(false);
            if (response.code() == 200) {
                TMPushNotificationContent notification = response.body();
                // A result code of 0 is treated as success. Any other code shows the server's
                // result message as a toast.
                if (notification.getResultCode() == 0) {
                    handlePushNotificationContentResult(notification);
                } else {
                    Toast.makeText(context, notification.getResultMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, notification.getResultMessage());
                }
            }
        }

        @Override
        public void onFailure(@NonNull Call<TMPushNotificationContent> call, @NonNull Throwable t) {
            showProgress.set(false);
            // A network-level failure shows the generic loading-failed string instead of a server
            // message.
            Toast.makeText(context, context.getString(R.string.tm_push_content_loading_failed), Toast.LENGTH_SHORT).show();
            Log.d(TAG, "request failed");
        }
    };

    /**
     * Reacts to the response. If error occurs it shows a dialog.
     * If response was successful the success message is shown
     * and the success url is posted as event
     */
    private final Callback<TMPushNotificationRequestResult> requestResultCallback = new Callback<TMPushNotificationRequestResult>() {
        @Override
        public void onResponse(@NonNull Call<TMPushNotificationRequestResult> call, @NonNull Response<TMPushNotificationRequestResult> response) {
            Log.d(TAG, "response code = " + response.code());
            showProgress.set(false);
            if (response.code() == 200) {
                TMPushNotificationRequestResult submitResponse = response.body();
                if (submitResponse.getResultCode() == 0) {
                    // The next request token is handed to the network manager before the success
                    // handling runs.
                    String token = submitResponse.getNextRequestToken();
                    MivevelMobilNetworkManager.getInstance().setSecureToken(token);
                    handleSubmitResult(submitResponse);
                } else {
                    showRequestFailedDialog(submitResponse.getResultMessage());
                    Log.e(TAG, submitResponse.getResultMessage());
                }
            } else {
                // Non-200 HTTP codes get the generic request-failed text, since no server message
                // is read.
                showRequestFailedDialog(context.getString(R.string.tm_push_content_request_failed));
            }
        }

        @Override
        public void onFailure(@NonNull Call<TMPushNotificationRequestResult> call, @NonNull Throwable t) {
            showProgress.set(false);
            showRequestFailedDialog(context.getString(R.string.tm_push_content_request_failed));
            Log.d(TAG, "request failed");
        }
    };

    /**
     * The dialog cannot be cancelled, so it closes only through its OK button.
     */
    private void showRequestFailedDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    private void handlePushNotificationContentResult(TMPushNotificationContent notification) {
        // A null notification or bean is ignored, leaving the screen without form content.
        if (notification != null && notification.getContentResultBean() != null) {
            pushNotificationContent = notification.getContentResultBean();
            pushNotificationContentID = pushNotificationContent.getContentId();
            // notifyChange makes the binding re-read all bindable getters, which refreshes the
            // header texts and their has* flags before the form views are added.
            notifyChange();
            processContent(pushNotificationContent.getContent());
        }
    }

    /**
     * Uses the success message and URL from the loaded content, not from the submit response.
     */
    private void handleSubmitResult(TMPushNotificationRequestResult submitResponse) {
        // With a success message, the success event is only posted when the user taps OK on the
        // non-cancelable dialog. Without one it is posted at once.
        if (!TextUtils.isEmpty(pushNotificationContent.getSuccessMessage())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(pushNotificationContent.getSuccessMessage());
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    EventBus.getDefault().post(new WorkflowRequestSuccessfulEvent(pushNotificationContent.getSuccessUrl()));
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        } else {
            EventBus.getDefault().post(new WorkflowRequestSuccessfulEvent(pushNotificationContent.getSuccessUrl()));
        }
        Log.d(TAG, "submitResponse" + submitResponse.getResultMessage());
    }
}
