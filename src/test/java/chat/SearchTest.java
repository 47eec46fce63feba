/*
 * Robolectric tests of SearchMainActivity after a login as Me, with friends Bob and Alice and the
 * groups "Bobsleigh club" and "Chess". The find helper types a keyword, waits for the results
 * fragment to settle and unwraps the shown items. Each test checks both what is listed and which
 * of the result list, no-result layout and description layout is visible. The last test searches
 * sent chat text and checks that an underscore is matched literally.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.search.SearchMainActivity;
import com.selsatec.chat.logic.search.model.MsgSummaryContentDTO;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Store;
import support.StandIns;
import unnamed.DataItem;
import unnamed.GroupSearchResult;
import unnamed.SearchResultFragment;

/** Search (SearchMainActivity): a keyword finds the matching friends and groups; no match and an empty keyword show their notices. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SearchMainActivity search;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        Store.User me = ChatLogin.user("me@example.com", "Me");
        Store.User bob = ChatLogin.user("bob@example.com", "Bob");
        Store.User alice = ChatLogin.user("alice@example.com", "Alice");
        Store.get().makeFriends(me.user_uid, bob.user_uid);
        Store.get().makeFriends(me.user_uid, alice.user_uid);
        // Me and Alice are in both groups, so "bob" can match only the group Bobsleigh club and
        // the friend Bob.
        StandIns.group("Bobsleigh club", me, alice);
        StandIns.group("Chess", me, alice);
        ChatLogin.login("me@example.com");
        search = ChatLogin.open(SearchMainActivity.class, null);
    }

    /** Types keyword into the search field and returns what the results list shows once it settled. */
    private List<Object> find(String keyword) throws Exception {
        search.searchInputView.getEditView().setText(keyword);
        SearchResultFragment results = search.resultFragment;
        // Results count as settled once the view model's lastKeyword is null; an empty keyword
        // ends the wait at the first check.
        ChatLogin.waitFor(() -> results.viewModel.lastKeyword == null || keyword.isEmpty());
        List<Object> shown = new ArrayList<>();
        // Each adapter entry wraps the shown object in DataItem.data, which the tests cast to the
        // result type they expect.
        for (Object o : results.adapter.dataItems) {
            shown.add(((DataItem) o).data);
        }
        return shown;
    }

    @After
    public void tearDown() {
        ChatLogin.closeAll();
    }

    @Test
    public void findsFriendAndGroup() throws Exception {
        List<Object> shown = find("bob");
        assertEquals(2, shown.size());
        // Friends are listed before groups: Bob at index 0, the group at index 1.
        assertEquals("Bob", ((UserEntity) shown.get(0)).getNickname());
        assertEquals("Bobsleigh club", ((GroupSearchResult) shown.get(1)).group.getG_name());
        assertEquals(View.VISIBLE, search.resultFragment.resultList.getVisibility());
    }

    @Test
    public void noMatchShowsTheNoResultNotice() throws Exception {
        assertTrue(find("zebra").isEmpty());
        assertEquals(View.VISIBLE, search.resultFragment.noDataLayout.getVisibility());
    }

    @Test
    public void emptyKeywordClearsTheResults() throws Exception {
        // Runs a search with results first, so clearing the keyword has results to remove.
        find("bob");
        assertTrue(find("").isEmpty());
        assertEquals(View.VISIBLE, search.resultFragment.descLayout.getVisibility());
        assertEquals(View.GONE, search.resultFragment.resultList.getVisibility());
    }

    @Test
    public void underscoreInKeywordMatchesOnlyItself() throws Exception {
        // Sends two texts to Bob that differ only in the middle character.
        FriendChattingActivity chat = ChatLogin.openFriendChat(Store.get().userByLoginName("bob@example.com").user_uid);
        for (String text : new String[] {"abc", "a_c"}) {
            chat.msgEditText.setText(text);
            chat.sendBtn.performClick();
            ChatLogin.waitFor(() -> !chat.sending);
        }
        // "_" is no wildcard: of "abc" and "a_c" only "a_c" is found
        List<Object> shown = find("a_c");
        assertEquals(1, shown.size());
        // One summary entry whose count is 1 shows that the match is the a_c text alone.
        assertEquals(1, ((MsgSummaryContentDTO) shown.get(0)).getResultCount());
        assertEquals("a_c", ((MsgSummaryContentDTO) shown.get(0)).getText());
    }
}
