/*
 * Loads every view-binding class named by the files in the databinding source folder and checks
 * each by reflection: inflate must attach its root to the parent, each public field must be the
 * view with a matching id, and clearing one view's id must make bind fail naming that id.
 */
package com.evvatia.amongus;

import static org.junit.Assert.*;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {
    // Job 12: each binding inflates its layout into the parent, binds every view by its id, and names a missing one.
    @Test
    public void bindingsBindTheirViewsAndNameAMissingOne() throws Exception {
        // The app theme is applied so layouts that use theme attributes can inflate.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The path is relative to the working directory, and each X.java there is taken as class
        // X.
        for (String name : new File("src/main/java/com/evvatia/amongus/databinding").list()) {
            Class<?> c = Class.forName("com.evvatia.amongus.databinding." + name.replace(".java", ""));
            FrameLayout parent = new FrameLayout(inflater.getContext());
            Object b = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, inflater, parent, true);
            View root = ((ViewBinding) b).getRoot();
            assertSame(c.getName(), root, parent.getChildAt(0));
            for (Field f : c.getFields()) {
                View v = (View) f.get(b);
                int viewId = v.getId();
                String id = root.getResources().getResourceEntryName(viewId);
                assertSame(id, v, root.findViewById(viewId));
                // For example, a field categoryButton and an id category_button both reduce to
                // categorybutton.
                assertEquals(f.getName().toLowerCase(), id.replace("_", "").toLowerCase());
                // The root is passed to bind directly, so only the views below it are looked up by
                // id.
                if (v == root) continue;
                v.setId(View.NO_ID);
                try {
                    c.getMethod("bind", View.class).invoke(null, root);
                    fail(c.getName() + " bound without " + id);
                } catch (InvocationTargetException e) {
                    assertEquals("Missing required view with ID: com.evvatia.amongus:id/" + id, ((NullPointerException) e.getCause()).getMessage());
                }
                // The id is restored so the next field's check starts from a complete tree.
                v.setId(viewId);
            }
        }
    }
}
