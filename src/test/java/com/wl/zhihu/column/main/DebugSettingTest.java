package com.wl.zhihu.column.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.setting.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugSettingTest {

    @Test
    public void debugRendersMarkdownCodeAndSettingsShowLayout() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals("调试", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TextView content = activity.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        assertTrue(text.toString().startsWith("int main(int argc, char *argv[])"));
        assertFalse(text.toString().contains("```"));
        TypefaceSpan[] code = text.getSpans(0, text.length(), TypefaceSpan.class);
        assertEquals(1, code.length);
        assertEquals("monospace", code[0].getFamily());
        assertEquals(0, text.getSpanStart(code[0]));
        assertEquals(text.length(), text.getSpanEnd(code[0]));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ViewGroup root = setting.findViewById(android.R.id.content);
        assertTrue(root.getChildAt(0) instanceof LinearLayout);
        SettingFragment fragment = new SettingFragment();
        setting.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.getView() instanceof LinearLayout);
        assertEquals(2, root.getChildCount());
    }
}
