/*
 * Starts DebugActivity and checks that its content text opens with a C main signature and carries
 * exactly one TypefaceSpan, then starts SettingActivity and checks the first view under its
 * content root.
 */
package com.wl.zhihu.column.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wl.zhihu.column.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugSettingTest {

    @Test
    public void debugRendersMarkdownCodeAndSettingsShowLayout() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.content)).getText();
        assertTrue(text.toString().startsWith("int main(int argc, char *argv[])"));
        // Exactly one TypefaceSpan over the full text range, so the code is styled as a single run
        // and not split or styled twice.
        assertEquals(1, text.getSpans(0, text.length(), TypefaceSpan.class).length);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // android.R.id.content is the framework container that setContentView fills, so its first
        // child is the root of the layout the activity set.
        ViewGroup root = setting.findViewById(android.R.id.content);
        assertTrue(root.getChildAt(0) instanceof LinearLayout);
    }
}
