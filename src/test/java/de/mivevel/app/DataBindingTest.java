/*
 * Every layout in R.layout that has a generated data binding class is inflated through
 * DataBindingUtil, and each binding must be of that class with all its public instance fields set
 * and every view in them holding a context. Layouts without a binding are skipped, and the final
 * count pins how many bound layouts exist.
 */
package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    /** Each layout the app's mapper knows inflates into its binding class with every view field set. */
    @Test
    public void everyBoundLayoutInflatesIntoItsBinding() throws Exception {
        // The theme wrapper lets theme attributes in the layouts resolve during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        int layouts = 0;
        for (Field layoutField : R.layout.class.getFields()) {
            String name = layoutField.getName();
            Class<?> bindingClass;
            try {
                // The class name follows the binding naming rule, for example view_mandator_item
                // becomes ViewMandatorItemBinding.
                bindingClass = Class.forName("de.mivevel.app.databinding." + camelCase(name) + "Binding");
            } catch (ClassNotFoundException notBound) {
                // Layouts without a binding class are skipped and not counted.
                continue;
            }
            // A parent is passed so layout params resolve, but attachToParent is false so the view
            // stays detached.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutField.getInt(null),
                    new FrameLayout(context), false);
            assertNotNull(name, binding);
            assertTrue(name, bindingClass.isInstance(binding));
            for (Field field : bindingClass.getDeclaredFields()) {
                // Only public instance fields are checked, which is where bindings expose their
                // views; static fields are ignored.
                if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                    Object value = field.get(binding);
                    assertNotNull(name + "." + field.getName(), value);
                    if (value instanceof View) {
                        assertNotNull(name + "." + field.getName(), ((View) value).getContext());
                    }
                }
            }
            layouts++;
        }
        // Adding or removing a bound layout changes this count, so it must be updated with them.
        assertEquals(29, layouts);
    }

    private static String camelCase(String name) {
        StringBuilder result = new StringBuilder();
        for (String part : name.split("_")) {
            // Each underscore-separated part gets its first letter upper-cased; a name with an
            // empty part, such as a double underscore, would make charAt(0) throw.
            result.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return result.toString();
    }
}
