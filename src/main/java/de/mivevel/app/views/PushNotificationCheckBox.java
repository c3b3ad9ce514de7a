/*
 * Adds plain holder fields to AppCompatCheckBox. The three constructors only forward to the
 * superclass, so the view can be built in code or inflated from XML. required and name start as
 * false and null until they are set.
 */
package de.mivevel.app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box of a carrier push form: it carries the name its state is submitted under and whether
 * the form needs it ticked.
 */
public class PushNotificationCheckBox extends AppCompatCheckBox {

    private boolean required;
    private String name;

    public PushNotificationCheckBox(Context context) {
        super(context);
    }

    public PushNotificationCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushNotificationCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The box never enforces this itself; it only stores it for whoever reads the form.
     */
    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
