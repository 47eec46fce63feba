package resources;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.selsatec.chat.logic.main.LaunchScreenActivity;
import com.selsatec.chat.logic.search.SearchMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.StandIns;

/** The app's texts (LocaleStrings): a screen shows the word of the current language, not its key. */
@RunWith(RobolectricTestRunner.class)
public class TextsTest {

    private Application app;

    @Before
    public void setUp() {
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
        // The app starts at its launcher; the search screen opens later from the messages page.
        Robolectric.buildActivity(LaunchScreenActivity.class).setup();
    }

    /** The search screen, opened as the messages page's search button opens it; returns its input's hint. */
    private String searchHint() {
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class,
                new Intent(app, SearchMainActivity.class)).setup().get();
        return String.valueOf(search.searchInputView.getEditView().getHint());
    }

    @Test
    public void systemLanguageShowsItsWord() {
        assertEquals("Search", searchHint());
    }

    @Test
    public void savedLanguageWins() {
        app.getSharedPreferences("flutter_prefs", Context.MODE_PRIVATE).edit().putString("app_language", "zh").commit();
        assertEquals("搜索", searchHint());
    }
}
